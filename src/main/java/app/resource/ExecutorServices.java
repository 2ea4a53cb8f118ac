/*
 * Shuts an executor down and blocks until it terminates. If the waiting thread is interrupted, it
 * escalates to shutdownNow once and restores the interrupt flag at the end.
 */
package app.resource;

import android.os.Build;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class ExecutorServices {
   // Shuts the executor down and waits for it; the common pool is left alone above API 23.
   public static void shutdownAndAwait(ExecutorService service) {
      // Above API 23 the common pool is skipped, because it ignores shutdown and awaiting it would
      // block indefinitely.
      if (Build.VERSION.SDK_INT <= 23 || service != ForkJoinPool.commonPool()) {
         boolean terminated = service.isTerminated();
         if (!terminated) {
            service.shutdown();
            boolean interrupted = false;

            while(!terminated) {
               try {
                  // A false return after one day just loops and waits again.
                  terminated = service.awaitTermination(1L, TimeUnit.DAYS);
               } catch (InterruptedException e) {
                  // Only the first interrupt triggers shutdownNow; later ones are absorbed while
                  // waiting continues.
                  if (!interrupted) {
                     service.shutdownNow();
                     interrupted = true;
                  }
               }
            }

            // Re-asserts the caught interrupt so callers still see it.
            if (interrupted) {
               Thread.currentThread().interrupt();
            }

         }
      }
   }
}
