/*
 * Each method writes straight to a LoginFragment field, so gson, persistence and preferences must
 * stay reachable from this package and cannot be private. The methods are independent of one
 * another, and each call replaces the previous value without checks.
 */
package cz.velverio.tg.app.main.login;

import com.google.gson.Gson;

import cz.velverio.tg.app.utils.Persistence;
import cz.velverio.tg.common.prefs.Preferences;

// Injects Gson, Persistence and Preferences into LoginFragment's fields.
@SuppressWarnings("unchecked")
public abstract class LoginFragment_MembersInjector {
  public static void injectGson(LoginFragment instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectPersistence(LoginFragment instance, Persistence persistence) {
    instance.persistence = persistence;
  }

  public static void injectPreferences(LoginFragment instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
