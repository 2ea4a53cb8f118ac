/*
 * Dagger member injection for GcmIntentService, assigning each dependency directly into its field.
 */
package cz.velverio.tg.app;

import cz.velverio.tg.app.repo.queue.Enqueuer;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.Lazy;

public abstract class GcmIntentService_MembersInjector  {
  public static void injectEnqueuer(GcmIntentService instance, Enqueuer enqueuer) {
    instance.enqueuer = enqueuer;
  }

  public static void injectPreferences(GcmIntentService instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Stores the Lazy wrapper itself, so the push processing object is created only when the service
   * first calls get on it.
   */
  public static void injectLazy(GcmIntentService instance,
      Lazy pushProcessingLazy) {
    instance.pushProcessing = pushProcessingLazy;
  }
}
