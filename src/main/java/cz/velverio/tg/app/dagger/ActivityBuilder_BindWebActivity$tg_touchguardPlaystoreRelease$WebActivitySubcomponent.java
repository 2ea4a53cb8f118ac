/*
 * Injector contract for WebActivity; its nested Factory creates injectors from a WebActivity
 * instance.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.main.WebActivity;

import dagger.android.AndroidInjector;

public interface ActivityBuilder_BindWebActivity$tg_touchguardPlaystoreRelease$WebActivitySubcomponent extends AndroidInjector<WebActivity> {

    public interface Factory extends AndroidInjector.Factory<WebActivity> {}
}
