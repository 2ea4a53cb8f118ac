/*
 * Dagger Android injector for DialerService; its nested Factory builds the injector from the
 * service instance.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.service.DialerService;

import dagger.android.AndroidInjector;

public interface ServiceBuilder_BindDialerService$DialerServiceSubcomponent extends AndroidInjector<DialerService> {
  interface Factory extends AndroidInjector.Factory<DialerService> {}
}
