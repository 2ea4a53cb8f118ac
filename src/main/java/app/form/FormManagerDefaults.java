/*
 * Forwards updateSignature calls on a FormManager, first applying the default for an omitted list
 * argument.
 */
package app.form;

import android.os.Bundle;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import cz.velverio.tg.app.repo.form.FormManager;

import java.io.File;

import kotlin.coroutines.Continuation;

public abstract class FormManagerDefaults {
   // Fills in the omitted list argument (mask bit 4) before calling updateSignature.
   public static Object updateSignature$default(FormManager manager, Bundle bundle, File file, SnapshotStateList list, Continuation continuation, int defaultMask, Object handler) {
      // A non-null handler is rejected with UnsupportedOperationException before anything is
      // forwarded.
      if (handler != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateSignature");
      } else {
         // Mask 4 or 5 forwards null as the list; mask 0 keeps the caller's list.
         if ((defaultMask & 4) != 0) {
            list = null;
         }

         return manager.updateSignature(bundle, file, list, continuation);
      }
   }
}
