/*
 * Provider that builds AttendanceAdapter instances from four other providers: context, activity,
 * preferences and main fragment. Each get() asks every provider for a value and constructs a new
 * adapter from them. The static create and newInstance methods give construction without, or with,
 * a factory instance.
 */
package cz.velverio.tg.app.attendance;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import cz.velverio.tg.common.prefs.Preferences;

import javax.inject.Provider;

public final class AttendanceAdapter_Factory implements Provider<AttendanceAdapter> {
    private final Provider<Context> contextProvider;
    private final Provider<AppCompatActivity> activityProvider;
    private final Provider<Preferences> preferencesProvider;
    private final Provider<AttendanceMainFragment> mainFragmentProvider;

    public AttendanceAdapter_Factory(Provider<Context> contextProvider, Provider<AppCompatActivity> activityProvider,
            Provider<Preferences> preferencesProvider, Provider<AttendanceMainFragment> mainFragmentProvider) {
        this.contextProvider = contextProvider;
        this.activityProvider = activityProvider;
        this.preferencesProvider = preferencesProvider;
        this.mainFragmentProvider = mainFragmentProvider;
    }

    /**
     * Only wraps the constructor, keeping the provider order context, activity, preferences, main
     * fragment.
     */
    public static AttendanceAdapter_Factory create(Provider<Context> contextProvider,
            Provider<AppCompatActivity> activityProvider, Provider<Preferences> preferencesProvider,
            Provider<AttendanceMainFragment> mainFragmentProvider) {
        return new AttendanceAdapter_Factory(contextProvider, activityProvider, preferencesProvider,
                mainFragmentProvider);
    }

    /**
     * Builds an adapter directly from ready values, bypassing the providers.
     */
    public static AttendanceAdapter newInstance(Context context, AppCompatActivity activity, Preferences preferences,
            AttendanceMainFragment mainFragment) {
        return new AttendanceAdapter(context, activity, preferences, mainFragment);
    }

    @Override
    public AttendanceAdapter get() {
        return newInstance(contextProvider.get(), activityProvider.get(), preferencesProvider.get(),
                mainFragmentProvider.get());
    }
}
