/*
 * Builds one dashboard button for each menu button type and wires up what the button does when
 * used. The type supplies the icon and label resources, and a single `when` picks the handler.
 * Most handlers do one of these: start another installed app by package name, open a URL inside
 * `WebActivity`, swap an in-app fragment into `fragment_container` on the back stack, or call a
 * callback passed to the constructor. All handlers share the hosting fragment, its activity,
 * `preferences` and `gson`, which are captured when the factory is built. Each handler reads its
 * state only when the button is pressed, not when the button is created.
 */
package cz.velverio.tg.app.main.dashboard

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.MotionEvent
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import cz.velverio.guard.GuardService.WhitelistedApp
import cz.velverio.guard.getMessagingIntent
import cz.velverio.tg.app.R
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.main.WebActivity
import cz.velverio.tg.app.main.asset.AssetMainFragment
import cz.velverio.tg.app.main.attachments.AttachmentsFragment
import cz.velverio.tg.app.main.attendance.AttendanceFragment
import cz.velverio.tg.app.main.barcodescanner.BarcodeScannerFragment
import cz.velverio.tg.app.main.form.FormSelectFragment
import cz.velverio.tg.app.main.kpi.KpiFragment
import cz.velverio.tg.app.main.patrol.PatrolFragment
import cz.velverio.tg.app.main.phone.PhoneFragment
import cz.velverio.tg.app.main.tasks.StandaloneTasksFragment
import cz.velverio.tg.app.main.visits.VisitCardListFragment
import cz.velverio.tg.app.model.MobileDeviceMenuButton
import cz.velverio.tg.app.model.MobileDeviceMenuButton.*
import cz.velverio.tg.app.model.idc.SmiData
import cz.velverio.tg.app.openSmiApp
import cz.velverio.tg.app.widget.DashboardButton
import cz.velverio.tg.app.widget.DashboardButtonLayout
import cz.velverio.tg.app.widget.IconChar
import cz.velverio.tg.common.Utils
import cz.velverio.tg.common.prefs.Preferences

/**
 * Flash and logout are injected as callbacks that default to no-ops, so the FLASH and LOGOUT
 * buttons do nothing unless the caller supplies them.
 */
class DashboardButtonsFactory(
    private val fragment: Fragment,
    private val preferences: Preferences,
    private val gson: Gson,
    private val clickFlash: () -> Unit = {},
    private val showLogoutDialog: () -> Unit = {}
) {

    companion object {
        /**
         * Log tag, used only when the messaging intent fails in `openMessaging`.
         */
        private val TAG = DashboardButtonsFactory::class.java.simpleName
    }

    // Cast once at construction, so the fragment must already be attached to an
    // `AppCompatActivity`. If `fragment.activity` is null or another activity type, the cast
    // throws and no factory is created.
    private val activity = fragment.activity as AppCompatActivity

    // Every call creates a new button view, so the same type can be built more than once. Each
    // handler captures this factory's fragment and activity.
    fun createButtonLayout(buttonType: MobileDeviceMenuButton): DashboardButtonLayout {
        val button = DashboardButton(activity)
        // The glyph text comes from the type's icon string resource, and `iconType` tells
        // `IconChar` how to render that glyph.
        button.icon = IconChar(buttonType.iconType, activity.getString(buttonType.resourceIconId))
        button.label = activity.getString(buttonType.strResId)

        when (buttonType) {
            AIRPORTLAB ->
                button.setOnClickListener { openWebPage("https://portal1.example/SituatorMobilePortal/Account/Login") }
            ALARM ->
                button.setOnTouchListener { v, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            val arc = button.progressArc
                            // The progress arc is pushed as the background while the countdown
                            // runs. Every push is matched by `popBackground` on UP or CANCEL, so
                            // the normal background comes back after each press.
                            button.pushBackground(arc)
                            // alarm fires only after the button has been held for 2 seconds
                            arc.startCountdown(2000) {
                                (activity as MainActivity).requestAlarmPermissions()
                            }
                        }
                        // CANCEL is handled along with UP. If a parent view takes over the
                        // gesture, for example a scroll, the countdown stops and the background is
                        // restored, just as on release. Releasing before 2000 ms means the
                        // permission request is never made.
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            button.progressArc.cancel()
                            button.popBackground()
                        }
                    }
                    // Returning true for every event consumes the whole gesture. Later events such
                    // as UP come back to this listener, and the view's own click handling never
                    // runs for ALARM.
                    true
                }
            ALARM_LONEWORKER ->
                button.setOnClickListener {
                    // `requireContext()` is checked at click time and throws if the fragment has
                    // been detached by then.
                    val localBroadcastManager = LocalBroadcastManager.getInstance(fragment.requireContext())
                    // The broadcast is local to the process, so only receivers registered in this
                    // app for this action string receive it.
                    localBroadcastManager.sendBroadcast(Intent("lone_worker_filter_confirm_all"))
                }
            ALERT ->
                button.setOnClickListener { openApp(WhitelistedApp.ALERT.getPackageName2(), "alert!") }
            ALEXA ->
                button.setOnClickListener { openApp(WhitelistedApp.ALEXA.getPackageName2(), "Alexa") }
            ANCHOR ->
                button.setOnClickListener { openAppWithLabel(WhitelistedApp.ANCHOR.getPackageName2(), R.string.e2) }
            APPENATE ->
                button.setOnClickListener { openApp(WhitelistedApp.APPENATE.getPackageName2(), "Appenate") }
            ASSETS ->
                button.setOnClickListener { showFragment { AssetMainFragment() } }
            ATTACHMENTS ->
                button.setOnClickListener { showFragment { AttachmentsFragment() } }
            ATTENDANCE ->
                button.setOnClickListener { showFragment { AttendanceFragment() } }
            AURA ->
                button.setOnClickListener { openAppWithLabel(WhitelistedApp.AURA.getPackageName2(), R.string.X) }
            BARCODE_SCANNER ->
                button.setOnClickListener { showFragment {
                    // Sets the dashboard fragment as the scanner's target with request code 1, so
                    // the scanner can deliver its result back to the dashboard.
                    BarcodeScannerFragment().also { it.setTargetFragment(fragment, 1) }
                } }
            BLINK_HOME_MONITOR ->
                button.setOnClickListener { openApp(WhitelistedApp.BLINK_HOME_MONITOR.getPackageName2(), "Blink Home Monitor") }
            CAMERA ->
                button.setOnClickListener { activity.startActivity(Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA)) }
            CENTROVINY -> {
                button.setOnClickListener {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(Uri.parse("https://docs.example/assets/uploads/newsletter-1.pdf"), "application/pdf")
                    // With NO_HISTORY, the viewer activity that is picked is not kept in the back
                    // stack once the user leaves it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    // A chooser is always shown, titled from a string resource, so the user picks
                    // which installed app opens the PDF.
                    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.L3)))
                }
            }
            CHASE ->
                button.setOnClickListener { openApp(WhitelistedApp.CHASE.getPackageName2(), "Chase") }
            CHROME ->
                button.setOnClickListener { openApp(WhitelistedApp.CHROME.getPackageName2(), "Chrome") }
            CTECKA ->
                button.setOnClickListener { openApp(WhitelistedApp.CTECKA.getPackageName2(), "Čtečka") }
            DISC_APP ->
                button.setOnClickListener { openApp(WhitelistedApp.DISC_APP.getPackageName2(), "Littoralis DISC") }
            DROPBOX ->
                button.setOnClickListener { openApp(WhitelistedApp.DROPBOX.getPackageName2(), "Dropbox") }
            IDC_LOGOUT ->
                button.setOnClickListener { activity.openSmiApp(preferences, gson, SmiData.Screen.LOGOUT) }
            IDC_READ ->
                button.setOnClickListener { activity.openSmiApp(preferences, gson, SmiData.Screen.INFO) }
            ELEKTRONICKAVRATNICE ->
                button.setOnClickListener { openApp(WhitelistedApp.ELEKTRONICKAVRATNICE.getPackageName2(), "Elektronická vrátnice", false) }
            FIREFOX ->
                button.setOnClickListener { openApp(WhitelistedApp.FIREFOX.getPackageName2(), "Firefox") }
            FLASH ->
                button.setOnClickListener { clickFlash.invoke() }
            FORMS ->
                button.setOnClickListener { showFragment { FormSelectFragment.newInstance() } }
            FREKR ->
                button.setOnClickListener { openAppWithLabel(WhitelistedApp.FREKR.getPackageName2(), R.string.l0) }
            FSIGO ->
                button.setOnClickListener { openApp(WhitelistedApp.FSIGO.getPackageName2(), "FSI Go") }
            GCALENDAR ->
                button.setOnClickListener { openAppWithLabel(WhitelistedApp.GCALENDAR.getPackageName2(), R.string.g2) }
            GCONTACTS ->
                button.setOnClickListener { openAppWithLabel("com.google.android.contacts", R.string.h2) }
            GDMSS ->
                button.setOnClickListener { openApp(WhitelistedApp.GDMSS.getPackageName2(), "gDMSS") }
            GDRIVE ->
                button.setOnClickListener { openAppWithLabel(WhitelistedApp.GDRIVE.getPackageName2(), R.string.i2) }
            GMAIL ->
                button.setOnClickListener { openAppWithLabel(WhitelistedApp.GMAIL.getPackageName2(), R.string.j2) }
            GMAPS ->
                button.setOnClickListener { openAppWithLabel(WhitelistedApp.GMAPS.getPackageName2(), R.string.k2) }
            GMESSAGES ->
                button.setOnClickListener { openAppWithLabel(WhitelistedApp.GMESSAGES.getPackageName2(), R.string.l2) }
            GOFORMZ ->
                button.setOnClickListener { openApp(WhitelistedApp.GOFORMZ.getPackageName2(), "GoFormz") }
            GPHOTOS ->
                button.setOnClickListener { openAppWithLabel(WhitelistedApp.GPHOTOS.getPackageName2(), R.string.m2) }
            GUARDHOUSE ->
                button.setOnClickListener { openApp(WhitelistedApp.GUARDHOUSE.getPackageName2(), "GuardHouse") }
            HIKCONNECT ->
                button.setOnClickListener { openApp(WhitelistedApp.HIKCONNECT.getPackageName2(), "HikConnect") }
            IDENTICOM ->
                button.setOnClickListener { openApp(WhitelistedApp.IDENTICOM.getPackageName2(), "Identicom") }
            INTEGRALMOBILE ->
                button.setOnClickListener { openApp(WhitelistedApp.INTEGRALMOBILE.getPackageName2(), "Integral Mobile") }
            KPI ->
                button.setOnClickListener { showFragment { KpiFragment() } }
            LINK_BY_NEXUS ->
                button.setOnClickListener { openApp(WhitelistedApp.LINK_BY_NEXUS.getPackageName2(), "Link by Nexus") }
            LODGIC ->
                button.setOnClickListener { openApp(WhitelistedApp.LODGIC.getPackageName2(), "Lodg.IC") }
            LOGOUT ->
                button.setOnClickListener { showLogoutDialog.invoke() }
            MAGIC ->
                button.setOnClickListener { openAppWithLabel(WhitelistedApp.MAGIC.getPackageName2(), R.string.f2) }
            MS_AUTHENTICATOR ->
                button.setOnClickListener { openApp(WhitelistedApp.MS_AUTHENTICATOR.getPackageName2(), "MS Authenticator") }
            MS_OUTLOOK ->
                button.setOnClickListener { openApp(WhitelistedApp.MS_OUTLOOK.getPackageName2(), "MS Outlook") }
            MS_PLANNER ->
                button.setOnClickListener { openApp(WhitelistedApp.MS_PLANNER.getPackageName2(), "MS Planner") }
            MS_TEAMS ->
                button.setOnClickListener { openAppWithLabel(WhitelistedApp.MS_TEAMS.getPackageName2(), R.string.K0) }
            OMNI_COMMERCIAL ->
                button.setOnClickListener { openAppWithLabel(WhitelistedApp.OMNI_COMMERCIAL.getPackageName2(), R.string.L0) }
            PATROL ->
                button.setOnClickListener { showFragment { PatrolFragment() } }
            PHONE ->
                button.setOnClickListener { if (preferences.isPhoneCallWhitelist) {
                    showFragment { PhoneFragment() }
                } else {
                    // When phone calls are not whitelisted, only a short toast is shown and no
                    // fragment is opened.
                    Toast.makeText(activity, R.string.f4, Toast.LENGTH_SHORT).show()
                } }
            POWERAPPS ->
                button.setOnClickListener { openApp(WhitelistedApp.POWERAPPS.getPackageName2(), "Power Apps") }
            POWERBANK ->
                button.setOnClickListener { openAppWithLabel(WhitelistedApp.POWERBANK.getPackageName2(), R.string.Q0) }
            PTT ->
                button.setOnClickListener { openAppWithLabel(WhitelistedApp.PTT.getPackageName2(), R.string.o2) }
            QUORE ->
                button.setOnClickListener { openAppWithLabel(WhitelistedApp.QUORE.getPackageName2(), R.string.S0) }
            REMS ->
                button.setOnClickListener { openApp(WhitelistedApp.REMS.getPackageName2(), "REMS") }
            REOLINK ->
                button.setOnClickListener { openApp(WhitelistedApp.REOLINK.getPackageName2(), "Reolink") }
            RING ->
                button.setOnClickListener { openApp(WhitelistedApp.RING.getPackageName2(), "Ring") }
            RISKWISE ->
                button.setOnClickListener { openApp(WhitelistedApp.RISKWISE.getPackageName2(), "Risk-Wise") }
            SENTINELQR ->
                button.setOnClickListener { openApp(WhitelistedApp.SENTINELQR.getPackageName2(), "Sentinel QR") }
            SETTINGS ->
                button.setOnClickListener { openAppWithLabel(WhitelistedApp.SETTINGS.getPackageName2(), R.string.Y0) }
            SIGNAL ->
                button.setOnClickListener { openApp(WhitelistedApp.SIGNAL.getPackageName2(), "Signal") }
            SINCHRO3 ->
                button.setOnClickListener { openApp(WhitelistedApp.SINCHRO3.getPackageName2(), "Sinchro3", false) }
            SITUATOR ->
                button.setOnClickListener { openWebPage("https://portal2.example/SituatorMobilePortal/Account/Login") }
            SKYPE ->
                button.setOnClickListener { openApp(WhitelistedApp.SKYPE.getPackageName2(), "Skype") }
            SMARTPARK ->
                button.setOnClickListener { openApp(WhitelistedApp.SMARTPARK.getPackageName2(), "Smart Park") }
            // The messaging intent is built from the application context, but it is started from
            // the activity in `openMessaging`.
            SMS ->
                button.setOnClickListener { openMessaging(activity.applicationContext) }
            TASKS ->
                button.setOnClickListener { showFragment { StandaloneTasksFragment() } }
            TCX ->
                button.setOnClickListener { openAppWithLabel(WhitelistedApp.TCX.getPackageName2(), R.string.g1) }
            TELME ->
                button.setOnClickListener { openApp(WhitelistedApp.TELME.getPackageName2(), "TelMe") }
            TESTINGENVIR ->
                button.setOnClickListener { openWebPage("https://portal3.example/SituatorMobilePortal/Account/Login") }
            TEXECOM_CONNECT_V2 ->
                button.setOnClickListener { openApp(WhitelistedApp.TEXECOM_CONNECT_V2.getPackageName2(), "Texecom Connect V2") }
            TICKITMOBILE ->
                button.setOnClickListener { openApp(WhitelistedApp.TICKITMOBILE.getPackageName2(), "Tickit-Mobile", false) }
            TIMEGATEEMPLOYEE ->
                button.setOnClickListener { openApp(WhitelistedApp.TIMEGATEEMPLOYEE.getPackageName2(), "Timegate Employee") }
            UBER ->
                button.setOnClickListener { openApp(WhitelistedApp.UBER.getPackageName2(), "Uber") }
            VEHICLESMART ->
                button.setOnClickListener { openApp(WhitelistedApp.VEHICLESMART.getPackageName2(), "Vehiclesmart") }
            VISITS ->
                button.setOnClickListener { showFragment {
                    VisitCardListFragment().also { frag ->
                        frag.arguments = Bundle().also {
                            // `forceDownload` is always true for fragments opened from this
                            // button.
                            it.putBoolean("forceDownload", true)
                        }
                    }
                } }
            WAZE ->
                button.setOnClickListener { openApp(WhitelistedApp.WAZE.getPackageName2(), "Waze") }
            WHAT3WORDS ->
                button.setOnClickListener { openApp(WhitelistedApp.WHAT3WORDS.getPackageName2(), "what3words") }
            WHATSAPP ->
                button.setOnClickListener { openApp(WhitelistedApp.WHATSAPP.getPackageName2(), "WhatsApp") }
            WHIPAROUND ->
                button.setOnClickListener { openApp(WhitelistedApp.WHIPAROUND.getPackageName2(), "Whip Around") }
            ZACHRANKA ->
                button.setOnClickListener { openApp(WhitelistedApp.ZACHRANKA.getPackageName2(), "Záchranka") }
        }


        // The click or touch listener is attached to the button before it is wrapped, so the
        // returned layout is ready to add to the dashboard.
        return DashboardButtonLayout(button, activity)
    }

    // Tries the messaging intent first. If starting it throws for any reason, for example because
    // no activity handles it, the error is logged and the fixed package is opened with the label
    // "SMS".
    private fun openMessaging(context: Context) {
        val messagingIntent = context.getMessagingIntent()
        try {
            activity.startActivity(messagingIntent)
        } catch (e: Exception) {
            // `localizedMessage` can be null, so `toString()` is used instead to make sure the log
            // line always has text.
            Log.w(TAG, e.localizedMessage ?: e.toString())
            // This fallback goes through `openApp` with the default store prompt. If that package
            // is also missing, the user sees the not-installed toast and then its store listing.
            openApp("app.touchguard.messenger", "SMS")
        }
    }

    // Turns the string resource into the app name and delegates to `openApp`. `fragment.getString`
    // needs the fragment attached when the click happens.
    private fun openAppWithLabel(packageName: String, @StringRes appNameResId: Int, showPlayStorePrompt: Boolean = true) {
        openApp(packageName, fragment.getString(appNameResId), showPlayStorePrompt)
    }

    // Launches the package's launcher activity if the package manager returns one. Otherwise it
    // shows a short not-installed toast and, if `showPlayStorePrompt` is set, opens the store
    // listing for that package.
    private fun openApp(packageName: String, appName: String, showPlayStorePrompt: Boolean = true) {
        // Returns null when the package is not installed or has no launcher entry. Both cases take
        // the fallback path below.
        val launchIntent = activity.packageManager.getLaunchIntentForPackage(packageName)
        if (launchIntent != null) activity.startActivity(launchIntent)
        else {
            // The app name is the format argument of string `p2`. For example, `openApp(pkg,
            // "Waze")` with the app missing shows `p2` filled with "Waze", then calls
            // `Utils.openStoreListing(activity, pkg)` because the flag defaults to true.
            Toast.makeText(activity, activity.getString(R.string.p2, appName), Toast.LENGTH_SHORT).show()
            if (showPlayStorePrompt) Utils.openStoreListing(activity, packageName)
        }
    }

    // Opens the URL inside the app's own `WebActivity`, passed under the extra key "url".
    private fun openWebPage(url: String) {
        val context = fragment.getContext()
        // If the fragment is detached when clicked, `getContext()` returns null and the click
        // silently does nothing.
        if (context != null) {
            val webIntent = Intent(context, WebActivity::class.java)
                .putExtra("url", url)
            context.startActivity(webIntent)
        }
    }

    // Takes a supplier instead of a fragment, so the new fragment is constructed only after the
    // state check passes. Each allowed click creates a fresh instance.
    private fun showFragment(fragmentSupplier: () -> Fragment) {
        val fragmentManager = activity.getSupportFragmentManager()
        // Committing a transaction after the activity has saved its state throws
        // `IllegalStateException`. Such a click is therefore ignored, with no fragment built and
        // no feedback.
        if (fragmentManager.isStateSaved) {
            return
        }
        // This local `fragment` shadows the factory's property, and from here on it refers to the
        // new screen.
        val fragment = fragmentSupplier()
        // The simple class name serves as both the fragment tag and the back-stack entry name, for
        // example "KpiFragment". Tapping the same button twice pushes two entries with the same
        // name.
        val tag = fragment::class.java.getSimpleName()
        // `replace` removes whatever is in `fragment_container`, and `addToBackStack` lets Back
        // restore it. `commit` is asynchronous, so the swap happens on a later main-thread pass,
        // not during the click.
        fragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }
}
