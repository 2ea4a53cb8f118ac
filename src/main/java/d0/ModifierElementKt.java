/*
 * Applies a predicate or a single fold step to one Modifier.Element.
 */
package d0;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class ModifierElementKt {
    public static boolean invokePredicate(Modifier.Element element, Function1 predicate) {
        // The result is cast to Boolean and unboxed, so a null or non-Boolean result throws.
        return ((Boolean) predicate.invoke(element)).booleanValue();
    }

    public static Object invokeFold(Modifier.Element element, Object initial, Function2 operation) {
        // The accumulator is passed first and the element second.
        return operation.invoke(initial, element);
    }
}
