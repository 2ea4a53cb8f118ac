/*
 * Dagger Android injector for GcmIntentService; its nested Factory builds the injector from the
 * service instance given.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.GcmIntentService;

import dagger.android.AndroidInjector;

public interface ServiceBuilder_BindGcmIntentService$GcmIntentServiceSubcomponent extends AndroidInjector<GcmIntentService> {
  interface Factory extends AndroidInjector.Factory<GcmIntentService> {}
}
