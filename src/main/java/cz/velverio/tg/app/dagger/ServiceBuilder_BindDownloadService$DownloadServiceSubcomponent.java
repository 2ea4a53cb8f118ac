/*
 * Dagger Android injector for DownloadService; its nested Factory builds the injector from the
 * service instance given.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.service.DownloadService;

import dagger.android.AndroidInjector;

public interface ServiceBuilder_BindDownloadService$DownloadServiceSubcomponent extends AndroidInjector<DownloadService> {
  interface Factory extends AndroidInjector.Factory<DownloadService> {}
}
