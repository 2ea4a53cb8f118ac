/*
 * Casts any object to an autofill callback; null passes through, and a wrong type throws
 * ClassCastException.
 */
package app.autofill;

import android.view.autofill.AutofillManager;

public abstract class AutofillCallbacks {
   public static AutofillManager.AutofillCallback asAutofillCallback(Object callback) {
      return (AutofillManager.AutofillCallback)callback;
   }
}
