/*
 * A lifecycle-scoped holder of TLS certificates, person DAO and preferences, which survives
 * configuration changes.
 */
package cz.velverio.tg.app.main.rwe

import androidx.lifecycle.ViewModel
import cz.velverio.tg.app.dao.PersonDao
import cz.velverio.tg.common.prefs.Preferences
import okhttp3.tls.HandshakeCertificates

class RweWebFormViewModel(
    val handshakeCertificates: HandshakeCertificates,
    val personDao: PersonDao,
    val preferences: Preferences
) : ViewModel()
