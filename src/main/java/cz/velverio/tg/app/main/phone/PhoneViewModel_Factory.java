/*
 * Supplies PhoneViewModel objects. create stores one provider for a ContactDao and one for
 * Preferences, and get draws one value from each. It then hands both to newInstance, which calls
 * the constructor.
 */
package cz.velverio.tg.app.main.phone;

import cz.velverio.tg.app.model.contact.dao.ContactDao;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PhoneViewModel_Factory implements Factory<PhoneViewModel> {
  private final Provider<ContactDao> contactDaoProvider;

  private final Provider<Preferences> preferencesProvider;

  private PhoneViewModel_Factory(Provider<ContactDao> contactDaoProvider,
      Provider<Preferences> preferencesProvider) {
    this.contactDaoProvider = contactDaoProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PhoneViewModel get() {
    // The DAO is passed first and preferences second, matching the constructor, and every call
    // yields a new view model.
    return newInstance(contactDaoProvider.get(), preferencesProvider.get());
  }

  public static PhoneViewModel_Factory create(Provider<ContactDao> contactDaoProvider,
      Provider<Preferences> preferencesProvider) {
    return new PhoneViewModel_Factory(contactDaoProvider, preferencesProvider);
  }

  public static PhoneViewModel newInstance(ContactDao contactDao, Preferences preferences) {
    return new PhoneViewModel(contactDao, preferences);
  }
}
