/*
 * Dagger Android injector for UploadService; its nested Factory builds the injector from the
 * service instance.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.service.UploadService;

import dagger.android.AndroidInjector;

public interface ServiceBuilder_BindUploadService$UploadServiceSubcomponent extends AndroidInjector<UploadService> {
  interface Factory extends AndroidInjector.Factory<UploadService> {}
}
