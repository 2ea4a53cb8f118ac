/*
 * Logs alarm-closing errors at error level under the register activity's tag, through one lazily
 * built shared instance.
 */
package cz.velverio.tg.app.activity

import android.util.Log

import io.reactivex.functions.Consumer

class AlarmCloseErrorLogger : Consumer<Throwable> {

    override fun accept(throwable: Throwable?) {
        Log.e(RegisterActivity.TAG, "failed to close all alarms", throwable)
    }

    companion object {
        val ERROR_LOGGER: AlarmCloseErrorLogger by lazy {  AlarmCloseErrorLogger() }
    }
}
