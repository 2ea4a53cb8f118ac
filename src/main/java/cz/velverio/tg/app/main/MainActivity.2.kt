package cz.velverio.tg.app.main

import android.content.BroadcastReceiver
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import cz.velverio.queue.repo.db.QueueDatabase
import cz.velverio.tg.app.R
import cz.velverio.tg.app.dao.PatrolDao
import cz.velverio.tg.app.dao.PatrolDefinitionDao
import cz.velverio.tg.app.dialog.ConfirmDialogFragment
import cz.velverio.tg.app.dialog.InfoDialogFragment
import cz.velverio.tg.app.dialog.InputDialogFragment
import cz.velverio.tg.app.main.asset.AssetListFragment
import cz.velverio.tg.app.main.asset.AssetLogFragment
import cz.velverio.tg.app.main.asset.AssetMainFragment
import cz.velverio.tg.app.main.attendance.AttendanceFragment
import cz.velverio.tg.app.main.attendance.AttendanceLogFragment
import cz.velverio.tg.app.main.attendance.AttendanceMainFragment
import cz.velverio.tg.app.main.attendance.AttendanceStatusFragment
import cz.velverio.tg.app.main.dashboard.DashboardFragment
import cz.velverio.tg.app.main.login.LoginFragment
import cz.velverio.tg.app.main.patrol.PatrolFragment
import cz.velverio.tg.app.main.patrol.PatrolSelectionDialog
import cz.velverio.tg.app.main.visits.VisitCardDetailFragment
import cz.velverio.tg.app.main.visits.VisitCardListFragment
import cz.velverio.tg.app.repo.visit.entity.VisitCardWithVisits
import cz.velverio.tg.app.service.PatrolService
import cz.velverio.tg.app.utils.AudioUtils
import dagger.Lazy
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : ToolbarActivity(),
    InputDialogFragment.InputDialogListener,
    MainActivityPowerButtonDispatcher.PowerButtonDispatchListener,
    PatrolSelectionDialog.OnConfirmListener,
    ConfirmDialogFragment.ConfirmDialogListener,
    InfoDialogFragment.InfoDialogListener {

    companion object {
        private val TAG = MainActivity::class.java.simpleName

        val REQUEST_ADD_DEVICE_ADMIN = 0
        val REQUEST_INFO = 1
        val REQUEST_SELECT_PATROL = 2

        private val REQUEST_TAG_DIALOG = 3

        var DATE_FORMAT = SimpleDateFormat("dd. MM. yyyy")
    }

    lateinit var patrolDao: PatrolDao

    lateinit var patrolDefinitionDao: PatrolDefinitionDao

    lateinit var queueDatabase: QueueDatabase

    private var patrolService: PatrolService? = null
    private var disposable: Disposable? = null

    @Inject lateinit var fontButtonDispatcher: MainActivityFontButtonDispatcher

    @Inject lateinit var lazyInjector: Lazy<*>

    private var pendingTag: String? = null
    private var pendingRequestCode: Int = 0

    private lateinit var nfcHelper: NfcHelper
    private lateinit var multiServiceConnection: MultiServiceConnection
    private val liveData = MutableLiveData<Any?>()
    private lateinit var mConfigBroadcastReceiver: BroadcastReceiver
    private lateinit var mLogoutReceiver: BroadcastReceiver
    private lateinit var guardReceiver: BroadcastReceiver

    private fun processNfcReadingLogin(tag: String) = lifecycleScope.launch {
        // Once personServerId is set, login tags are ignored.
        if (preferences.personServerId != null) {
            return@launch
        }
        val persons = personDao.suspendQueryByLoginCard(tag)
        // With no matching person, the card goes through patrol tag handling with onlyRegistered
        // false. With two or more matches nobody is logged in and only a log line is written.
        if (persons.isEmpty()) {
            Log.i(TAG, "there is no person with login card $tag")
            processPatrolTag(tag, false)
        } else if (persons.size > 1) {
            Log.i(TAG, "there are ${persons.size} persons with login card $tag")
        } else {
            val dashboardFragment = DashboardFragment()
            // The person id is stored and the login is enqueued only in the callback that runs
            // when the dashboard is shown.
            showFragment(dashboardFragment, DashboardFragment::class.java.simpleName, false) {
                preferences.personId = persons.first().serverId
                AudioUtils.playWithPreferences(this@MainActivity, preferences, getSuccessPlayer(this@MainActivity))
                enqueuer.login()
            }
        }
    }

    private fun processNfcReadingPatrol(tag: String) {
        val ps = patrolService
        // Until the patrol service is connected, tags read on the patrol screen are logged and
        // dropped, not queued.
        if (ps == null) {
            Log.e(TAG, "patrol service is not ready yet")
            return
        }

        // Committing a fragment or dialog after the state is saved throws IllegalStateException.
        // The tag is therefore parked in pendingTag instead of being handled now.
        if (!supportFragmentManager.isStateSaved) {
            requestPatrolSelection(persistence, tag)
        } else {
            pendingTag = tag
        }
    }

    private fun processNfcReadingVisits(tag: String) {
        fun handleCard(cardApp: VisitCardWithVisits?) {
            if (cardApp == null) {
                AudioUtils.playWithPreferences(this, preferences, getAlarmPlayer(this))
                Toast.makeText(this, R.string.visit_card_not_found, Toast.LENGTH_SHORT).show()
            } else {
                showVisitCardDetail(cardApp) {
                    // A card with no visits plays the success sound. Any recorded visit plays the
                    // error sound instead.
                    if (cardApp.visits.isEmpty()) {
                        AudioUtils.playWithPreferences(this, preferences, getSuccessPlayer(this))
                    } else {
                        AudioUtils.playWithPreferences(this, preferences, getErrorPlayer(this))
                    }
                }
            }
        }
        lifecycleScope.launch {
            val cardApp = try {
                withContext(Dispatchers.IO) {
                    visitDao.getVisitCardByTagId(tag)
                }
            } catch (e: IllegalStateException) {
                return@launch
            }
            handleCard(cardApp)
        }
    }


    /**
     * The checks run in order: asset, attendance card, visit card, then patrol tag. The first
     * match stops processing, so only unmatched tags reach the unknown-tag event or the assignment
     * dialog.
     */
    private suspend fun processPatrolTag(tag: String, onlyRegistered: Boolean) {
        val assetApp = assetDao.getAssetByTagId(tag)
        if (assetApp != null) {
            Toast.makeText(this, R.string.tag_assigned_to_asset, Toast.LENGTH_SHORT).show()
            return
        }
        val person = personDao.suspendQueryByAttendanceCard(tag)
        if (person != null) {
            Toast.makeText(this, R.string.tag_assigned_to_person, Toast.LENGTH_SHORT).show()
            return
        }
        val visitCardApp = visitDao.getVisitCardByTagId(tag)
        if (visitCardApp != null) {
            Toast.makeText(this, R.string.tag_assigned_to_visit_card, Toast.LENGTH_SHORT).show()
            return
        }

        val patrolTag = patrolTagDao.suspendQueryPatrolTag(tag)
        if (patrolTag != null) {
            enqueuer.putPatrolTagEvent("PatrolTagWithoutUserEvent", patrolTag, null)
            return
        }
        // The dialog is shown when onlyRegistered is true or when tag assignment is allowed.
        // Otherwise the tag is enqueued as unknown.
        if (!onlyRegistered && !persistence.isTagAssignmentAllowed()) {
            enqueuer.putUnknownTagEvent(tag)
            return
        }
        showPlannedInputDialog(
            "tag_dialog",
            REQUEST_TAG_DIALOG,
            1,
            getString(R.string.tag_dialog_title),
            tag
        )
    }


    private fun queueSize(callback: (Int) -> Unit) {
        // The count is read on the IO dispatcher, but the callback always runs on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val numberOfEvents = queueDatabase.queueItemDao.getCount()
            withContext(Dispatchers.Main) {
                callback(numberOfEvents)
            }
        }
    }

    private fun handleNfcIntent(intent: Intent) {
        val tag = nfcHelper.readTagId(intent) ?: return
        // The last visible fragment decides how a tag is handled. A tag read on any screen not
        // listed here only shows a toast.
        val currentFragment = supportFragmentManager.fragments.lastOrNull { it.isVisible }
        when (currentFragment) {
            is AssetMainFragment, is AssetListFragment, is AssetLogFragment -> {
                processNfcReadingAssets(currentFragment, tag)
            }
            is AttendanceFragment,
            is AttendanceMainFragment,
            is AttendanceLogFragment,
            is AttendanceStatusFragment -> {
                processAttendanceCard(tag)
            }
            is DashboardFragment -> processNfcReadingDashboard(tag)
            is PatrolFragment -> processNfcReadingPatrol(tag)
            is LoginFragment -> processNfcReadingLogin(tag)
            is VisitCardListFragment, is VisitCardDetailFragment -> processNfcReadingVisits(tag)
            else -> Toast.makeText(this, R.string.nfc_not_supported_on_screen, Toast.LENGTH_SHORT).show()
        }
    }

    private fun replaceFragment(fragment: Fragment, tag: String) {
        // The whole back stack is cleared inclusively first, so the new fragment becomes the only
        // entry and Back will not return to earlier screens.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_container, fragment, tag)
            commit()
        }
    }
    private fun addFragmentIfAbsent(fragment: Fragment, tag: String) {
        val fragmentManager = supportFragmentManager

        // Unlike patrol tags, the request is dropped, not deferred, when the state is already
        // saved.
        if (fragmentManager.isStateSaved) {
            return
        }

        // A fragment already present under this tag is kept and is not replaced by the new
        // instance.
        if (fragmentManager.findFragmentByTag(tag) != null) {
            return
        }

        fragmentManager.beginTransaction().apply {
            replace(R.id.fragment_container, fragment, tag)
            commit()
        }
    }

}
