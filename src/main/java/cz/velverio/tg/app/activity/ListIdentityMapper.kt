/*
 * Returns each list as the same instance, unchanged, through one lazily built shared instance.
 */
package cz.velverio.tg.app.activity

import io.reactivex.functions.Function

class ListIdentityMapper : Function<List<Any?>, List<Any?>> {

    override fun apply(list: List<Any?>) = list

    companion object {
        val LIST_IDENTITY: ListIdentityMapper by lazy {  ListIdentityMapper() }
    }
}
