/*
 * Sets dependencies into an existing DashboardFragment through four static methods, each assigning
 * one field directly, so those fields must be visible within this package; none depends on
 * another, so any call order gives the same result.
 */
package cz.velverio.tg.app.main.dashboard;

import com.google.gson.Gson;

import cz.velverio.tg.app.dao.PersonDao;
import cz.velverio.tg.app.utils.Persistence;
import cz.velverio.tg.common.prefs.Preferences;

public abstract class DashboardFragment_MembersInjector {
  public static void injectGson(DashboardFragment instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectPreferences(DashboardFragment instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectPersistence(DashboardFragment instance, Persistence persistence) {
    instance.persistence = persistence;
  }

  public static void injectPersonDao(DashboardFragment instance, PersonDao personDao) {
    instance.personDao = personDao;
  }
}
