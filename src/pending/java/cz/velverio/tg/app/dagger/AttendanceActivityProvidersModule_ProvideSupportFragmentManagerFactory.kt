package cz.velverio.tg.app.dagger

import cz.velverio.tg.app.attendance.AttendanceActivity
import javax.inject.Provider

class AttendanceActivityProvidersModule_ProvideSupportFragmentManagerFactory(
    @JvmField val module: AttendanceActivityProvidersModule,
    @JvmField val activityProvider: Provider<AttendanceActivity>
) : Provider<Any> {

    /**
     * Provides the support fragment manager of the injected AttendanceActivity; the module field is not used.
     */
    override fun get(): Any {
        val activity = activityProvider.get()
        return activity.supportFragmentManager
    }
}
