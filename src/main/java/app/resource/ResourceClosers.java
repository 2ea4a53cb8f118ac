/*
 * Closes any resource by choosing its release method from its runtime type, falling back to
 * CloseFallback for unsupported types. Any Throwable raised is rethrown unchanged through
 * sneakyThrow, so callers need not declare checked exceptions.
 */
package app.resource;

import android.content.ContentProviderClient;
import android.content.res.TypedArray;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import java.util.concurrent.ExecutorService;

public abstract class ResourceClosers {
   public static void close(Object resource) {
      try {
         // AutoCloseable is tested first, so a type that also matches a later branch gets close()
         // instead of its release method.
         if (resource instanceof AutoCloseable) {
            ((AutoCloseable)resource).close();
         } else if (resource instanceof ExecutorService) {
            ExecutorServices.shutdownAndAwait((ExecutorService)resource);
         } else if (resource instanceof TypedArray) {
            ((TypedArray)resource).recycle();
         } else if (resource instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever)resource).release();
         } else if (resource instanceof MediaDrm) {
            ((MediaDrm)resource).release();
         } else if (resource instanceof DrmManagerClient) {
            ((DrmManagerClient)resource).release();
         } else if (resource instanceof ContentProviderClient) {
            ((ContentProviderClient)resource).release();
         } else {
            // Any other type, null included, ends here in IllegalArgumentException, which the
            // catch then rethrows.
            CloseFallback.rejectClose(resource);
         }
      } catch (Throwable thrown) {
         // sneakyThrow always throws, so this throw is never reached; it only ends the catch
         // block.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so the original Throwable escapes without wrapping.
      throw (T)thrown;
   }
}
