/*
 * Base activity that shows a themed toolbar and a status bar overview, which subclasses fill with
 * their own content. onCreate injects dependencies, applies the theme chosen in preferences,
 * inflates the layout, sets up the action bar and records the toolbar's default color. onResume
 * refreshes the indicators for clock, queue, updates and guard, registers battery, connectivity
 * and clock receivers, and subscribes to the alarm list so the toolbar can turn red. onPause
 * undoes the subscription and all three registrations, so any receiver added in onResume must also
 * be removed there.
 */
package cz.velverio.tg.app.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import cz.velverio.tg.R
import cz.velverio.tg.app.ThemeParams
import cz.velverio.tg.app.dao.MobileDeviceAlarmDao
import cz.velverio.tg.app.databinding.MainBinding
import cz.velverio.tg.app.model.MobileDeviceAlarm
import cz.velverio.tg.app.utils.GuardUtils
import cz.velverio.tg.common.prefs.Preferences

import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.io.File
import java.util.Calendar

import javax.inject.Inject

abstract class ToolbarActivity : AppCompatActivity(), HasAndroidInjector {
    companion object {
        private val TAG = ToolbarActivity::class.java.simpleName
    }

    /**
     * See [HasAndroidInjector].
     */
    @Inject lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * Factory to use when constructing ViewModels. To be set by injection.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Application preferences. To be set by injection.
     */
    @Inject
    lateinit var preferences: Preferences

    /**
     * Its all stream decides in onResume whether the toolbar shows the alarm state.
     */
    @Inject lateinit var mobileDeviceAlarmDao: MobileDeviceAlarmDao

    /**
     * Holds the alarm subscription; onPause only clears it, so the same container can take a new
     * subscription on the next onResume.
     */
    private val disposables = CompositeDisposable()

    /**
     * Assigned in onCreate; any use before that throws because the property is lateinit.
     */
    lateinit var binding: MainBinding

    /**
     * The toolbar color read from the layout in onCreate, restored whenever no alarm is to be
     * shown.
     */
    @ColorInt
    private var toolbarColor: Int = 0

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    fun setToolbarTitle(title: String) {
        binding.tvTitle22.text = title
    }

    /**
     * Injection runs before super.onCreate, so preferences are already set when the theme and logo
     * are read below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        // Window features have to be requested before setContentView, which is why this comes
        // first.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Passing 0 as the animation style turns off window transition animations.
        window.setWindowAnimations(0)

        // The theme has to be applied before the layout is inflated, or the views will not pick up
        // its attributes.
        setTheme(ThemeParams.toLightColorRes(preferences.currentThemeIndex))

        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayUseLogoEnabled(true)
        supportActionBar?.setIcon(ThemeParams.toLogoRes(preferences.currentThemeIndex))

        // set toolbar color for alarm ride
        toolbarColor = (binding.toolbar.background as ColorDrawable).color
    }

    /**
     * Unregistering a receiver that is not registered throws, so these calls rely on onResume
     * having registered all three.
     */
    override fun onPause() {
        disposables.clear()
        unregisterReceiver(batteryReceiver)
        unregisterReceiver(connectivityReceiver)
        unregisterReceiver(clockReceiver)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        updateClock()

        // A positive length, for example 3, shows "3" in the queue bar; zero or less hides the
        // bar.
        val queueSize = preferences.queueLength
        if (queueSize > 0) {
            binding.statusBarOverview.itvQueue.text = queueSize.toString()
            binding.statusBarOverview.itvQueueBar.visibility = View.VISIBLE
        } else {
            binding.statusBarOverview.itvQueueBar.visibility = View.GONE
        }

        // check for update
        if (preferences.isUpdateServiceEnabled && preferences.queueLength == 0) {
            // The update marker appears only when the service is enabled, the queue is empty and
            // the downloaded file still exists on disk.
            val filePath = preferences.updateDownloadedFile
            if (filePath != null && File(filePath).exists()) {
                binding.statusBarOverview.itvUpdate.visibility = View.VISIBLE
            } else {
                binding.statusBarOverview.itvUpdate.visibility = View.GONE
            }
        } else {
            binding.statusBarOverview.itvUpdate.visibility = View.GONE
        }

        // check for update messenger
        val updateMessengerFile = if (preferences.isUpdateServiceEnabled) {
            // Unlike the app update above, the messenger marker is read straight from the store
            // and does not depend on the queue length.
            preferences.store.getString("updateMessengerDownloadedFile")
        } else {
            null
        }

        if (updateMessengerFile != null && File(updateMessengerFile).exists()) {
            binding.statusBarOverview.itvMessengerUpdate.visibility = View.VISIBLE
        } else {
            binding.statusBarOverview.itvMessengerUpdate.visibility = View.GONE
        }

        // 0 means guard is off in preferences, 1 means it is on but the service is not enabled
        // (unlock icon), 2 means both (lock icon).
        val guardStatus = if (preferences.isGuardEnabled) {
            if (GuardUtils.isGuardServiceEnabled(applicationContext)) 2 else 1
        } else {
            0
        }

        if (guardStatus > 0) {
            binding.statusBarOverview.itvGuard.text = getString(
                if (guardStatus == 1) R.string.fa_unlock_alt else R.string.fa_lock
            )
            binding.statusBarOverview.itvGuard.visibility = View.VISIBLE
        } else {
            binding.statusBarOverview.itvGuard.visibility = View.GONE
        }

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver runs right after
        // registration with the current battery state.
        registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        registerReceiver(
            connectivityReceiver, IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION
            )
        )
        // TIME_TICK arrives only on minute boundaries, which is why updateClock is also called at
        // the top of onResume.
        registerReceiver(clockReceiver, IntentFilter(Intent.ACTION_TIME_TICK))

        // Emits true when alarms exist and either ignoreRegularRides is off or no alarm is of type
        // USER; for example, a single USER alarm gives false with the flag on and true with it
        // off, and an empty list always gives false.
        val disp = mobileDeviceAlarmDao
            .all
            .map {
                // test if there are some alarms in db
                if (it.isNotEmpty()) {
                    // also if user chose to be protected by regular ride
                    if (preferences.ignoreRegularRides) {
                        // search for regular rides
                        if (it.any { alarm -> alarm.type == MobileDeviceAlarm.Type.USER }) {
                            false
                        } else { // don't find any regular ride
                            true
                        }
                    } else { // user don't want to be protected by regular rides
                        true
                    }
                } else {
                    false
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { isAlarmToShow ->
                if (isAlarmToShow) {
                    // Red toolbar plus the alarm icon signal an active alarm.
                    binding.toolbar.setBackgroundColor(Color.RED)
                    binding.itvAlarm.visibility = View.VISIBLE
                } else {
                    binding.toolbar.setBackgroundColor(toolbarColor)
                    binding.itvAlarm.visibility = View.GONE
                }
            }

        disposables.add(disp)
    }

    /**
     * Formats the time as hour without padding and minutes padded to two digits, so 9 h 5 min
     * gives "9:05" and 14 h 30 min gives "14:30".
     */
    fun updateClock() {
        val calendar = Calendar.getInstance()
        val time = StringBuilder()
        time.append(calendar.get(Calendar.HOUR_OF_DAY))
        time.append(":")
        val minutes = calendar.get(Calendar.MINUTE)
        if (minutes < 10) time.append("0")
        time.append(minutes)
        binding.statusBarOverview.itvClock.text = time.toString()
    }

    /**
     * Any connectivity change hides all three warning icons; nothing in this receiver shows them
     * again.
     */
    private val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            binding.statusBarOverview.itvWarningOffline.visibility = View.GONE
            binding.statusBarOverview.itvWarningNfcDisabled.visibility = View.GONE
            binding.statusBarOverview.itvWarning.visibility = View.GONE
        }
    }

    private val clockReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateClock()
        }
    }

    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val status: Int = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            val level: Int = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            val scale: Int = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
            // Integer division scales the reading to a percentage; level 45 with scale 50 gives
            // 90, and a missing level gives 0.
            val batteryLevelPct: Int = level * 100 / scale
            binding.statusBarOverview.itvBatteryValue.text = "$batteryLevelPct%"
            binding.statusBarOverview.itvBatteryIcon.text = getString(
                when {
                    // Charging or full takes priority over the level, so a charging battery at 10%
                    // shows the bolt icon and not the empty one.
                    status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL -> R.string.fa_battery_bolt
                    // The remaining branches split the percentage into bands; for example, 40% on
                    // battery falls in 36..65 and shows the half icon.
                    batteryLevelPct <= 15 -> R.string.fa_battery_empty
                    batteryLevelPct in 16..35 -> R.string.fa_battery_quarter
                    batteryLevelPct in 36..65 -> R.string.fa_battery_half
                    batteryLevelPct in 66..85 -> R.string.fa_battery_three_quarters
                    batteryLevelPct > 85 -> R.string.fa_battery_full
                    else -> R.string.fa_battery_slash
                }
            )
        }
    }
}
