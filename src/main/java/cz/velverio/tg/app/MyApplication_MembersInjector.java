/*
 * Assigns the Dagger-provided injector straight into MyApplication's package-visible
 * androidInjector field when the component injects the application.
 */
package cz.velverio.tg.app;

import dagger.android.DispatchingAndroidInjector;

public abstract class MyApplication_MembersInjector {
    
    // cz.velverio.tg.app.MyApplication.androidInjector
    public static void injectAndroidInjector(MyApplication instance, DispatchingAndroidInjector androidInjector) {
        instance.androidInjector = androidInjector;
    }
}
