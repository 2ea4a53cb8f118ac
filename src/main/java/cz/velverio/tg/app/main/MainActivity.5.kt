package cz.velverio.tg.app.main

import android.Manifest
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.activeandroid.query.Select
import cz.velverio.guard.GuardService
import cz.velverio.queue.repo.db.QueueDatabase
import cz.velverio.tg.app.R
import cz.velverio.tg.app.dao.StandaloneTaskDao
import cz.velverio.tg.app.dialog.ConfirmDialogFragment
import cz.velverio.tg.app.dialog.InfoDialogFragment
import cz.velverio.tg.app.dialog.InputDialogFragment
import cz.velverio.tg.app.main.asset.AssetLendMainDialog
import cz.velverio.tg.app.main.asset.AssetReturnDialog
import cz.velverio.tg.app.main.patrol.PatrolSelectionDialog
import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.nfc.dto.CreateNfcTagDto
import cz.velverio.tg.app.repo.unipetrol.UnipetrolManager
import cz.velverio.tg.app.service.DialerService
import cz.velverio.tg.app.utils.AudioUtils
import cz.velverio.tg.app.utils.DbUtils
import dagger.Lazy
import io.reactivex.disposables.Disposable
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MainActivity : ToolbarActivity(), InputDialogFragment.InputDialogListener,
        MainActivityPowerButtonDispatcher.PowerButtonDispatchListener,
        PatrolSelectionDialog.OnConfirmListener,
        ConfirmDialogFragment.ConfirmDialogListener,
        InfoDialogFragment.InfoDialogListener {

    private var navigationJob: Job? = null

    private val multiServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }
    }

    @Inject
    lateinit var unipetrolManager: UnipetrolManager

    @Inject
    lateinit var standaloneTaskDao: StandaloneTaskDao

    @Inject
    lateinit var queueDatabase: QueueDatabase

    @Inject
    lateinit var fontButtonDispatcher: MainActivityFontButtonDispatcher
    private lateinit var alertDialog: AlertDialog

    private lateinit var mainActivityExtensions: MainActivityExtensions

    @Inject
    lateinit var deviceManager: Lazy<IDeviceManager>

    private val liveData  = MutableLiveData<Boolean>()

    private val mConfigBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }

    inner class PlannedInputDialog(val tag: String, val requestCode: Int, val resultCode: Int, val title: String, val data: Serializable)
    private var plannedInputDialog: PlannedInputDialog? = null

    private var alarmSubscription: Disposable? = null

    private var broadcastSubscription: Disposable? = null

    private fun showGuardStatus() {
        // 0 means the guard is off in preferences, 1 means it is on but GuardService is not
        // enabled, and 2 means it is on and running.
        val guardEnabled =
            if (!preferences.isGuardEnabled()) 0 else if (GuardService.isServiceEnabled(
                    applicationContext
                )
            ) 2 else 1
        val statusView = findViewById<TextView>(R.id.guard_status)
        // The status line is shown only when the guard is on in preferences. It then shows "not
        // running" or "running".
        if (guardEnabled > 0) {
            statusView.text = getString(if (guardEnabled == 1) cz.velverio.tg.common.R.string.guard_not_running else cz.velverio.tg.common.R.string.guard_running)
            statusView.visibility = View.VISIBLE
        } else {
            statusView.visibility = View.GONE
        }
    }

    private fun submitNfcTag(nfcTag: String?, patrolTagObject: Any?) {
        var noBlanksInputNfcTag = true;
        if (nfcTag == null) {
            noBlanksInputNfcTag = false;
        } else {
            // Trimming every char <= ' ' removes control characters as well as spaces. An input
            // made only of blanks is rejected the same way as null.
            if (nfcTag.trim { it <= ' ' }.isEmpty()) {
                noBlanksInputNfcTag = false;
            }
        }

        // nfcTag is non-null here because noBlanksInputNfcTag stays true only when it was not
        // null. A patrolTagObject that is not a String is dropped without a message.
        if (noBlanksInputNfcTag) {
            (patrolTagObject as? String)?.let { patrolTag ->
                enqueuer.createNfcTagAndPatrolTag(CreateNfcTagDto(nfcTag!!, patrolTag))
            }
        } else {
            Toast.makeText(this, R.string.nfc_tag_empty, Toast.LENGTH_SHORT).show()
        }
    }

    private fun showBadgeCount(badgeCount: Int) {
        val badgeLayout = findViewById<LinearLayout>(R.id.badgeCount_layout)
        // Zero or a negative count hides the whole badge.
        if (badgeCount > 0) {
            (findViewById(cz.velverio.tg.app.R.id.iconBadgeCount) as TextView?)?.text = badgeCount.toString()
            badgeLayout?.visibility = View.VISIBLE
        } else {
            badgeLayout?.visibility = View.GONE
        }
    }

    private fun startDialerService() {
        startService(
            Intent(this, DialerService::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("contacts", persistence.signature)
        )
    }

    private fun updateBackgroundLocationIndicator() {
        // this indicator is shown only if
        // 1. the device contains Android 10 (or higher)
        // 2. the permission ACCESS_BACKGROUND_LOCATION is missing
        val visible = !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                ContextCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) != PackageManager.PERMISSION_GRANTED)
        // `visible` is true when the warning is not needed, so the warning appears only on Android
        // 10+ while ACCESS_BACKGROUND_LOCATION is denied.
        findViewById<TextView>(R.id.background_location_warning)?.visibility = if (visible) View.GONE else View.VISIBLE
    }

    private fun handleScannedTag(principal: Principal, nfcTag: String) {
        val tags =
                Select().from(PatrolTag::class.java).where("TagId = ?", nfcTag).and("DeletedAt is null").execute<PatrolTag>()
        // An unknown tag either opens the naming dialog, when mobile tag creation is enabled, or
        // is queued as an event and announced by a local broadcast.
        if (tags.isNullOrEmpty()) {  // scan for unknown tag
            Log.i(TAG, "unknown tag with $nfcTag, upload this event to the server")
            if (persistence.isMobileTagCreationEnabled()) {
                showPlannedInputDialog("fragment_name_unknown_tag", MODE_THREE, 1, getString(
                    R.string.unknown_tag_title), nfcTag)
            } else {
                enqueuer.putUnknownTagEvent(nfcTag)
                val intent = Intent("broadcast-event-patrol-check")
                intent.putExtra("unknown", true)
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            }
        } else {
            Log.i(TAG, "not starting tag with $nfcTag, upload this event to the server")
            // If several tags share this id, only the first one is reported.
            enqueuer.putPatrolTagEvent("InvalidStartingTagEvent",
                    tags.first(), null)
        }
    }

    // shortcut for getting current patrol instance
    private val currentPatrolInstance: PatrolInstance?
        get() = DbUtils.getPatrolInstanceForPrincipal(persistence.principal)


    /**
     * Shows the input dialog right away, or keeps it planned while the button dispatcher
     * reports a pressed button.
     */
    private fun showPlannedInputDialog(tag: String, requestCode: Int, resultCode: Int, title: String, data: Serializable) {
        // While the dispatcher reports a pressed button, the dialog is held back. A later call
        // replaces any dialog already held, so only the last one is kept.
        if (!fontButtonDispatcher.isButtonPressed()) {
            createInputDialog(tag, requestCode, resultCode, title, data)
        } else {
            plannedInputDialog = PlannedInputDialog(tag, requestCode, resultCode, title, data)
        }
    }

    /**
     * Looks up the asset by the scanned NFC tag. Without a matching asset the tag is tried
     * as a person's card; with more matching assets their names are shown. A single asset
     * opens the lend dialog, or the return dialog when it has sign-outs.
     */
    private fun processNfcReadingAssets(fragment: Fragment, nfcToken: String) = lifecycleScope.launch {
        // Runs in lifecycleScope, so the lookup stops when the activity is destroyed.
        val list = assetWithSignOutsDao.getAssetsWithSignOutsByTagId(nfcToken)

        if (list.isEmpty()) {
            Log.i(TAG, "there is no asset with nfc tag id $nfcToken")
            val user = personDao.selectByCard(nfcToken).firstOrNull()
            if (user == null) {
                Toast.makeText(this@MainActivity, R.string.nfc_tag_not_assigned, Toast.LENGTH_SHORT).show()
                return@launch
            }

            // The previous navigation is cancelled so that rapid scans start only one load at a
            // time.
            navigationJob?.cancel()
            navigationJob = launch {
                loadSingleAssetNfc(this@MainActivity, nfcToken)
            }
        } else if (list.size > 1) {
            Log.i(TAG, "there are ${list.size} assets with nfc tag id $nfcToken")

            val assetNames = StringBuilder()
            for (item in list) {
                assetNames.append(item.asset.name).append(", ")
            }

            // The list is not empty here, so the trailing ", " is always present and is removed.
            if (assetNames.length > 1) {
                assetNames.delete(assetNames.length - 2, assetNames.length)
            }

            // Long names are cut to 55 chars and "..." is added. For example, 70 chars become 55 +
            // 3 = 58.
            if (assetNames.length > 55) {
                assetNames.delete(55, assetNames.length)
                assetNames.append("...")
            }
            Toast.makeText(this@MainActivity, getString(R.string.multiple_assets_with_tag, assetNames.toString()), Toast.LENGTH_LONG).show()

        } else {
            val first = list[0]
            // Person ids of 0 or below are left out of the people passed to the lend dialog.
            val assetPeople = assetPersonDao.getAllByAssetServerId(first.asset.serverId)
                    .map { it.personId }
                    .filter { it > 0 }
                    .toLongArray()

            // An asset with no pending sign-outs can be lent. Otherwise it is out and the return
            // dialog opens, with the error sound.
            if (first.pendingSignOuts.isEmpty()) {
                AudioUtils.playWithPreferences(this@MainActivity, preferences, successPlayer)

                // show lend asset dialog
                AssetLendMainDialog.show(fragment, first.asset, assetPeople)
            } else {
                AudioUtils.playWithPreferences(this@MainActivity, preferences, errorPlayer)

                // show return asset dialog
                AssetReturnDialog.show(fragment, first.asset)
            }
        }
    }

}
