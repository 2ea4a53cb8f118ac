/*
 * Static setters that field-inject ToolbarActivity with an Android injector, an alarm DAO,
 * preferences and a ViewModel factory; each assigns one field directly, so the calls can run in
 * any order.
 */
package cz.velverio.tg.app.main;

import androidx.lifecycle.ViewModelProvider;

import cz.velverio.tg.app.dao.MobileDeviceAlarmDao;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.android.DispatchingAndroidInjector;

public abstract class ToolbarActivity_MembersInjector {
  public static void injectDispatchingAndroidInjector(ToolbarActivity instance,
      DispatchingAndroidInjector dispatchingAndroidInjector) {
    // The parameter is stored in the field named androidInjector, not one named after the
    // parameter.
    instance.androidInjector = dispatchingAndroidInjector;
  }

  public static void injectMobileDeviceAlarmDao(ToolbarActivity instance,
      MobileDeviceAlarmDao mobileDeviceAlarmDao) {
    instance.mobileDeviceAlarmDao = mobileDeviceAlarmDao;
  }

  public static void injectPreferences(ToolbarActivity instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectViewModelFactory(ToolbarActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
