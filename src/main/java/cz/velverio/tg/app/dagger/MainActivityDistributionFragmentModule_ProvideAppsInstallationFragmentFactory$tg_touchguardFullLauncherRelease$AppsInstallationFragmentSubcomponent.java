/*
 * Declares the Dagger Android injector for AppsInstallationFragment, with a nested factory
 * interface that builds an injector for a given fragment instance.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.apps.AppsInstallationFragment;

import dagger.android.AndroidInjector;

public interface MainActivityDistributionFragmentModule_ProvideAppsInstallationFragmentFactory$tg_touchguardFullLauncherRelease$AppsInstallationFragmentSubcomponent extends AndroidInjector<AppsInstallationFragment> {
  interface Factory extends AndroidInjector.Factory<AppsInstallationFragment> {}
}
