/*
 * Maps a Person to its fullName, as an RxJava mapping function.
 */
package cz.velverio.tg.app.main.rwe

object PatrolmanFullNameFunction : io.reactivex.functions.Function<cz.velverio.tg.app.model.Person, String> {

    override fun apply(it: cz.velverio.tg.app.model.Person): String {
        return it.fullName
    }
}
