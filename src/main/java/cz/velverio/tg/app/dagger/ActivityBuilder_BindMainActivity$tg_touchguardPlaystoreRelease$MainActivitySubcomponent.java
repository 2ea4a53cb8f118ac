/*
 * Injector contract for MainActivity, with a nested factory type that creates such injectors from
 * an activity instance.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.MainActivity;

import dagger.android.AndroidInjector;

public interface ActivityBuilder_BindMainActivity$tg_touchguardPlaystoreRelease$MainActivitySubcomponent extends AndroidInjector<MainActivity> {

    public interface Factory extends AndroidInjector.Factory<MainActivity> {}
}
