/*
 * Returns the static MotionDurationScale.c as the coroutine context key and ignores its argument.
 */
package d0;

import androidx.compose.ui.MotionDurationScale;

import kotlin.coroutines.CoroutineContext;

public abstract class MotionDurationScaleKt {
    public static CoroutineContext.Key getKey(MotionDurationScale motionDurationScale) {
        return MotionDurationScale.c;
    }
}
