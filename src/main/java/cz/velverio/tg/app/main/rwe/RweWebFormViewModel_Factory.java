/*
 * Creates an RweWebFormViewModel from three providers: the constructor only stores them, and each
 * get() call resolves all three anew and builds a separate view model.
 */
package cz.velverio.tg.app.main.rwe;

import cz.velverio.tg.app.dao.PersonDao;
import cz.velverio.tg.common.prefs.Preferences;

import javax.inject.Provider;

import okhttp3.tls.HandshakeCertificates;

public final class RweWebFormViewModel_Factory implements Provider {
  public final Provider<HandshakeCertificates> handshakeCertificatesProvider;

  public final Provider<PersonDao> personDaoProvider;

  public final Provider<Preferences> preferencesProvider;

  public RweWebFormViewModel_Factory(
      Provider<HandshakeCertificates> handshakeCertificatesProvider,
      Provider<PersonDao> personDaoProvider, Provider<Preferences> preferencesProvider) {
    this.handshakeCertificatesProvider = handshakeCertificatesProvider;
    this.personDaoProvider = personDaoProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Object get() {
    // Returns Object because Provider is used raw, so callers must cast the result to
    // RweWebFormViewModel.
    return new RweWebFormViewModel(handshakeCertificatesProvider.get(), personDaoProvider.get(), preferencesProvider.get());
  }
}
