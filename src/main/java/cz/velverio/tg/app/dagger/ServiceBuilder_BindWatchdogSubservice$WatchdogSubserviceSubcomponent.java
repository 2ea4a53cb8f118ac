/*
 * Dagger Android injector for WatchdogSubservice; its nested Factory builds the injector from the
 * instance to be injected.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.WatchdogSubservice;

import dagger.android.AndroidInjector;

public interface ServiceBuilder_BindWatchdogSubservice$WatchdogSubserviceSubcomponent extends AndroidInjector<WatchdogSubservice> {
  interface Factory extends AndroidInjector.Factory<WatchdogSubservice> {}
}
