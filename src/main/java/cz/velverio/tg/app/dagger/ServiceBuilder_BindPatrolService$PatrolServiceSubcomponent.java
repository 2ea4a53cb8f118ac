/*
 * Dagger Android injector for PatrolService; its nested Factory builds the injector from the
 * service instance.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.service.PatrolService;

import dagger.android.AndroidInjector;

public interface ServiceBuilder_BindPatrolService$PatrolServiceSubcomponent extends AndroidInjector<PatrolService> {
  interface Factory extends AndroidInjector.Factory<PatrolService> {}
}
