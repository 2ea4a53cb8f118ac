/*
 * Dagger Android injector for QueueSubservice; its nested Factory builds the injector from the
 * instance to be injected.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.service.QueueSubservice;

import dagger.android.AndroidInjector;

public interface ServiceBuilder_BindQueueSubservice$QueueSubserviceSubcomponent extends AndroidInjector<QueueSubservice> {
  interface Factory extends AndroidInjector.Factory<QueueSubservice> {}
}
