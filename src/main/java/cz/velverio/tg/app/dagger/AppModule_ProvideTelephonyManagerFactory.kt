/*
 * Supplies the TelephonyManager system service, looked up from the application that the provider
 * yields on each get call; the module field is unused.
 */
package cz.velverio.tg.app.dagger

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import javax.inject.Provider

class AppModule_ProvideTelephonyManagerFactory(
    @JvmField val module: AppModule,
    @JvmField val applicationProvider: Provider<Application>
) : Provider<Any> {

    override fun get(): Any {
        val application = applicationProvider.get()
        return application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }
}
