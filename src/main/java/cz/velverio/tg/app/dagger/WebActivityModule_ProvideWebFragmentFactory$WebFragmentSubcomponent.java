/*
 * Dagger Android injector for WebFragment; its nested Factory builds the injector from the
 * fragment instance.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.web.WebFragment;

import dagger.android.AndroidInjector;

public interface WebActivityModule_ProvideWebFragmentFactory$WebFragmentSubcomponent extends AndroidInjector<WebFragment> {
  interface Factory extends AndroidInjector.Factory<WebFragment> {}
}
