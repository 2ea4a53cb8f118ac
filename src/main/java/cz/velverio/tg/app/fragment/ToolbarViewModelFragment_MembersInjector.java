/*
 * Static setters that field-inject an enqueuer, a person DAO and preferences into any
 * ToolbarViewModelFragment, whatever its type arguments; each writes one field with no checks, so
 * the calls can run in any order.
 */
package cz.velverio.tg.app.fragment;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import cz.velverio.tg.app.dao.PersonDao;
import cz.velverio.tg.app.repo.queue.Enqueuer;
import cz.velverio.tg.common.prefs.Preferences;

public abstract class ToolbarViewModelFragment_MembersInjector<T extends ViewModel, VB extends ViewBinding> {
  public static void injectEnqueuer(ToolbarViewModelFragment<?, ?> instance, Enqueuer enqueuer) {
    instance.enqueuer = enqueuer;
  }

  public static void injectPersonDao(ToolbarViewModelFragment<?, ?> instance, PersonDao personDao) {
    instance.personDao = personDao;
  }

  public static void injectPreferences(ToolbarViewModelFragment<?, ?> instance,
      Preferences preferences) {
    instance.preferences = preferences;
  }
}
