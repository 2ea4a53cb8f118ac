/*
 * Exposes a supplied coroutine context as a CoroutineScope for launching coroutines.
 */
package cz.velverio.tg.app

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

class PushProcessingScope(override val coroutineContext: CoroutineContext) : CoroutineScope
