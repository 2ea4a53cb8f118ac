/*
 * Base activity that injects its dependencies, applies the stored theme and font scale, sets up
 * edge-to-edge insets and a support action bar, then keeps a status strip current while resumed.
 * onResume registers battery, connectivity and clock-tick receivers and subscribes to active
 * alarms, and onPause undoes all four, so the two must stay paired. Receiver callbacks go through
 * the dispatch helpers into the show and hide methods, which write to the bound views. Subclasses
 * set a title, or a spinner whose changes they confirm or revert, through setToolbarTitle and
 * setSpinner.
 */
package cz.velverio.tg.app.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import cz.velverio.tg.app.R
import cz.velverio.tg.app.ThemeParams
import cz.velverio.tg.app.dao.MobileDeviceAlarmDao
import cz.velverio.tg.app.databinding.MainBinding
import cz.velverio.tg.app.model.MobileDeviceAlarm
import cz.velverio.tg.app.utils.GuardUtils
import cz.velverio.tg.common.R as CommonR
import cz.velverio.tg.common.prefs.Preferences
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar
import javax.inject.Inject
import kotlin.math.max

/**
 * Shared functionality for all Activities using the Toolbar.
 * - battery, connectivity and clock tasks common for all of them
 * - consistent Toolbar styling
 */
abstract class ToolbarActivity : AppCompatActivity(), HasAndroidInjector {

    companion object {
        val TAG: String = ToolbarActivity::class.java.simpleName
    }

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var mobileDeviceAlarmDao: MobileDeviceAlarmDao

    /**
     * Color taken from the action bar view's background at the end of onCreate, and restored when
     * no alarm needs showing.
     */
    private var defaultBackgroundColor: Int = 0

    /**
     * Holds the alarm subscription made in onResume; it is cleared rather than disposed in onPause
     * so it can accept a new subscription on the next resume.
     */
    private val disposables = CompositeDisposable()

    /**
     * Registered only between onResume and onPause; ACTION_TIME_TICK arrives once per minute.
     */
    private val clockReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            dispatchClockTick(this@ToolbarActivity)
        }
    }

    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
            // Integer division: level 50 with scale 200 gives 25, and a missing level counts as 0
            // percent.
            val percent = level * 100 / scale
            dispatchBatteryChanged(this@ToolbarActivity, percent, status)
        }
    }

    private val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            dispatchConnectivityChanged(this@ToolbarActivity)
        }
    }

    lateinit var binding: MainBinding

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come first because setTheme below reads the injected preferences.
        AndroidInjection.inject(this)

        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Window features have to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS)
        window.setWindowAnimations(0)
        // The theme is set before inflation so the inflated views pick it up.
        setTheme(ThemeParams.getThemeStyle(preferences.theme))
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupInsetsController()

        // On this one device model the top padding is the system bar inset plus 80 pixels, and the
        // insets are consumed so child views receive none.
        if (Build.DEVICE == "Smart-Ex203" && Build.MODEL == "Smart-Ex203") {
            ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
                val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(v.paddingLeft, statusBarInsets.top + 80, v.paddingRight, v.paddingBottom)
                WindowInsetsCompat.CONSUMED
            }
        }

        // Bottom padding takes the larger of the system bar and keyboard insets, so a bar of 48
        // and a keyboard of 300 give 300 and content stays above the keyboard; the insets are
        // passed on, not consumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.i0)!!) { v, insets ->
            val insetsIme = insets.getInsets(WindowInsetsCompat.Type.ime())
            val insetsNavBar = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val bottom = max(insetsNavBar.bottom, insetsIme.bottom)
            v.setPadding(insetsNavBar.left, v.paddingTop, insetsNavBar.right, bottom)
            insets
        }

        this.setSupportActionBar(binding.j)
        this.supportActionBar?.setDisplayShowTitleEnabled(false)
        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        this.supportActionBar?.setDisplayShowHomeEnabled(true)
        this.supportActionBar?.setDisplayUseLogoEnabled(true)
        this.supportActionBar?.setIcon(ThemeParams.getLauncherIcon(preferences.theme))

        // The background must be a ColorDrawable or this cast throws.
        defaultBackgroundColor = (binding.j.background as ColorDrawable).color
    }

    /**
     * Hides the status bar, which a swipe then reveals only briefly.
     */
    private fun setupInsetsController() {
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.hide(WindowInsetsCompat.Type.statusBars())
        windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
    }

    /**
     * Reapplied whenever the window regains focus, so the status bar is hidden again.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            setupInsetsController()
        }
    }

    /**
     * Each receiver unregistered here must have been registered in onResume, since unregistering a
     * receiver that is not registered throws IllegalArgumentException.
     */
    override fun onPause() {
        disposables.clear()
        this.unregisterReceiver(batteryReceiver)
        this.unregisterReceiver(connectivityReceiver)
        this.unregisterReceiver(clockReceiver)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The clock is drawn at once because the tick broadcast only comes at the next minute;
        // battery needs no such call because ACTION_BATTERY_CHANGED is sticky and is delivered on
        // registration.
        showClock()
        showBadgeCount(preferences.queueCount)
        showGuardStatus()
        this.registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        this.registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        this.registerReceiver(clockReceiver, IntentFilter(Intent.ACTION_TIME_TICK))

        // Re-evaluated on every emission of the active alarm list; the map runs on the emitting
        // thread and only the view update moves to the main thread.
        disposables.add(mobileDeviceAlarmDao
            .observeActive()
            .map { alarms -> shouldShowAlarm(this, alarms) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { shouldShow -> onAlarmFlagChanged(this, shouldShow) })
    }

    private fun dispatchClockTick(activity: ToolbarActivity) {
        activity.showClock()
    }

    private fun dispatchBatteryChanged(activity: ToolbarActivity, percent: Int, status: Int) {
        activity.showBatteryStatus(percent, status)
    }

    private fun dispatchConnectivityChanged(activity: ToolbarActivity) {
        // Any connectivity broadcast, whatever the new state, hides these three views, and nothing
        // in this class shows them again.
        activity.hideIndicators()
    }

    private fun showBatteryStatus(percent: Int, status: Int) {
        // battery level in percent
        binding.g.c.text = "$percent%"

        // battery symbol
        binding.g.b.text = getString(
            when {
                // Charging or full takes precedence over the level; otherwise 90 selects o, 70
                // selects s, 50 selects p, 20 selects q and 10 falls through to n.
                status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL -> CommonR.string.m
                percent > 85 -> CommonR.string.o
                36 <= percent && percent < 66 -> CommonR.string.p
                66 <= percent && percent < 86 -> CommonR.string.s
                16 <= percent && percent < 36 -> CommonR.string.q
                percent > 15 -> CommonR.string.r
                else -> CommonR.string.n
            }
        )
    }

    /**
     * The hour is not padded and minutes are padded to two digits, so 9:05 shows as "9:05" and
     * 14:30 as "14:30".
     */
    private fun showClock() {
        val c = Calendar.getInstance()
        buildString {
            append(c[Calendar.HOUR_OF_DAY])
            append(":")
            val minute = c[Calendar.MINUTE]
            if (minute < 10) {
                append("0")
            }
            append(minute)
        }.let {
            binding.g.d.text = it
        }
    }

    private fun showGuardStatus() {
        // Status is 2 when guard is enabled in preferences and its service is enabled, 1 when only
        // the preference is set, and 0 when the preference is off, which hides the view.
        val status = when {
            preferences.isGuardEnabled -> {
                when (GuardUtils.isGuardServiceEnabled(this.applicationContext)) {
                    true -> 2
                    false -> 1
                }
            }
            else -> 0
        }

        when (status) {
            2 -> {
                binding.g.e.text = getString(CommonR.string.b0)
                binding.g.e.visibility = View.VISIBLE
            }
            1 -> {
                binding.g.e.text = getString(CommonR.string.D0)
                binding.g.e.visibility = View.VISIBLE
            }
            else -> binding.g.e.visibility = View.GONE
        }
    }

    private fun showBadgeCount(badgeCount: Int) {
        // A count of zero or below hides the badge instead of showing 0.
        if (badgeCount > 0) {
            binding.g.g.text = badgeCount.toString()
            binding.g.h.visibility = View.VISIBLE
        } else {
            binding.g.h.visibility = View.GONE
        }
    }

    private fun hideIndicators() {
        binding.g.m.visibility = View.GONE
        binding.g.l.visibility = View.GONE
        binding.g.j.visibility = View.GONE
    }

    /**
     * No active alarms gives false; with silent alarms on, the result is true only when none is of
     * type USER; otherwise any active alarm gives true.
     */
    private fun shouldShowAlarm(activity: ToolbarActivity, alarms: List<MobileDeviceAlarm>): Boolean {
        return if (alarms.isEmpty()) {
            false
        } else if (activity.preferences.isSilentAlarm) {
            alarms.none { it.type == MobileDeviceAlarm.Type.USER }
        } else {
            true
        }
    }

    private fun onAlarmFlagChanged(activity: ToolbarActivity, shouldShow: Boolean) {
        activity.updateToolbarBackground(shouldShow)
    }

    private fun updateToolbarBackground(shouldShow: Boolean) {
        // A red background marks a shown alarm, and the other branch restores the color saved in
        // onCreate.
        if (shouldShow) {
            binding.j.setBackgroundColor(Color.RED)
            binding.c.visibility = View.VISIBLE
        } else {
            binding.j.setBackgroundColor(defaultBackgroundColor)
            binding.c.visibility = View.GONE
        }
    }

    /**
     * Adjust context's font scale as specified in user's settings.
     */
    override fun attachBaseContext(newBase: Context) {
        // This runs before onCreate and injection, so the font scale is read straight from the
        // default shared preferences, defaulting to 1.0.
        val prefs = PreferenceManager.getDefaultSharedPreferences(newBase)
        val fontScale = prefs.getFloat("fontScale", 1.0f)

        val overrideConfiguration = Configuration(newBase.resources.configuration)
        overrideConfiguration.fontScale = fontScale

        // A copy of the current configuration with only fontScale changed is wrapped into the base
        // context.
        super.attachBaseContext(newBase.createConfigurationContext(overrideConfiguration))
    }

    /**
     * Show the given texts as toolbar's title
     */
    fun setToolbarTitle(text: String?, extraText: String? = null) {
        // The spinner is hidden whenever a title is set.
        binding.f.visibility = View.GONE
        // Exactly one non-null text goes into the single view, so ("A", null) shows "A"; if both
        // are null or both are set, the two-line views are used and null texts show as empty.
        if (text != null && extraText == null || text == null && extraText != null) {
            binding.e.visibility = View.GONE
            binding.k.text = listOfNotNull(text, extraText).joinToString()
            binding.k.visibility = View.VISIBLE
            return
        } else {
            binding.e.visibility = View.VISIBLE
            binding.k.visibility = View.GONE

            binding.h.text = text
            binding.i.text = extraText
        }
    }

    /**
     * Fill in spinner with specified items list. Use callbacks to enclose all logic for
     * each event:
     * - nothingSelected: if nothing was selected
     * - itemSelected: new item at selectedPosition was selected, onSuccess if user confirms change,
     * onCancel if user cancels
     */
    fun setSpinner(items: List<Any?>,
                   initialPosition: Int? = null,
                   nothingSelected: () -> Unit = {},
                   itemSelected: (sameItemReSelected: Boolean,
                                  selectedItem: Any?,
                                  onSuccess: () -> Unit,
                                  onCancel: () -> Unit) -> Unit) {
        // Hides the single-line title, while setToolbarTitle hides the spinner in turn, so
        // whichever is called last wins.
        binding.k.visibility = View.GONE

        val spinner = binding.f
        spinner.visibility = View.VISIBLE
        val adapter = ArrayAdapter(this, R.layout.a0, items)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
        // A null or negative initial position leaves the adapter's default selection.
        if (initialPosition != null && initialPosition > -1) {
            spinner.setSelection(initialPosition)
        }
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // The last confirmed position, read after the initial selection; only onSuccess moves
            // it forward.
            private var selectedPosition = spinner.selectedItemPosition
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A callback for the confirmed position, including the one caused by onCancel
                // resetting the selection, reports sameItemReSelected as true.
                val sameItemReSelected = position == selectedPosition
                itemSelected(sameItemReSelected, items[position], {
                    selectedPosition = position
                }, {
                    spinner.setSelection(selectedPosition)
                })
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
                nothingSelected()
            }
        }
    }
}
