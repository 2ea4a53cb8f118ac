/*
 * Builds the TLS trust settings for an HTTPS client by trusting three certificate chains bundled
 * as raw resources. These are added on top of the platform's own trust store. Each get call reads
 * the resources again.
 */
package cz.velverio.tg.app.dagger

import android.content.Context
import cz.velverio.tg.R
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.inject.Provider
import okhttp3.tls.HandshakeCertificates

class AppModule_ProvideHandshakeCertificatesFactory(
    @JvmField val module: AppModule,
    @JvmField val contextProvider: Provider<Context>
) : Provider<Any> {

    override fun get(): Any {
        val context = contextProvider.get()

        // loads a certificate from a raw resource
        val gen = { resId: Int ->
            context.resources.openRawResource(resId).use {
                CertificateFactory.getInstance("X.509").generateCertificate(it) as X509Certificate
            }
        }

        // Because addPlatformTrustedCertificates is included, servers with ordinary public
        // certificates still validate, not only the three bundled chains.
        return HandshakeCertificates.Builder()
            .addTrustedCertificate(gen(R.raw.touchguard_app_fullchain))
            .addTrustedCertificate(gen(R.raw.simphony_cz_fullchain))
            .addTrustedCertificate(gen(R.raw.touchguard_unipetrol_cz_fullchain))
            .addPlatformTrustedCertificates()
            .build()
    }
}
