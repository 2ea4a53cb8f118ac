/*
 * Emits true whenever any input flow's latest value is true.
 */
package cz.velverio.tg.app.repo.form

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal fun anyTrue(flows: Array<Flow<Boolean>>): Flow<Boolean> = combine(*flows) { array ->
    array.any { it }
}
