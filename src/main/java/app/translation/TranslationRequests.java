/*
 * Starts a view translation request builder for one virtual child, identified by the view's
 * autofill id plus the child id.
 */
package app.translation;

import android.view.autofill.AutofillId;
import android.view.translation.ViewTranslationRequest;

public abstract class TranslationRequests {
   public static ViewTranslationRequest.Builder createBuilder(AutofillId autofillId, long virtualChildId) {
      return new ViewTranslationRequest.Builder(autofillId, virtualChildId);
   }
}
