/*
 * Declares the Dagger Android injector for FormDetailFragment, with a nested factory interface
 * that builds one for a given fragment instance.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.form.FormDetailFragment;

import dagger.android.AndroidInjector;

public interface MainActivityModule_ProvideFormDetailFragmentFactory$tg_touchguardFullLauncherRelease$FormDetailFragmentSubcomponent extends AndroidInjector<FormDetailFragment> {
  interface Factory extends AndroidInjector.Factory<FormDetailFragment> {}
}
