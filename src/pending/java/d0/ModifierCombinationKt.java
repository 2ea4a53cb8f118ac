/*
 * Joins two modifiers, returning outer unchanged when next is the very object Modifier.a, checked
 * by reference.
 */
package d0;

import androidx.compose.ui.CombinedModifier;
import androidx.compose.ui.Modifier;

public abstract class ModifierCombinationKt {
    public static Modifier combine(Modifier outer, Modifier next) {
        return (next == Modifier.a) ? outer : new CombinedModifier(outer, next);
    }
}
