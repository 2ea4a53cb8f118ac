/*
 * Shows a grid of dashboard buttons and keeps their badges and the patrol footer up to date. In
 * normal mode the buttons are built by DashboardButtonsFactory from the UI configuration in
 * preferences. When the view model reports warnings that were not sent, the grid is replaced by a
 * single alarm button. Broadcast receivers, a content observer, a handler loop and view-model
 * streams all feed the same refresh methods, which look up buttons by MobileDeviceMenuButton in
 * viewModel.dashboardMap. Everything started in onResume is undone in onPause, and view-bound
 * subscriptions are cleared in onDestroyView. A camera torch toggle and a PIN-or-confirm logout
 * dialog are also handled here.
 */
package cz.velverio.tg.app.main.dashboard

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson

import cz.velverio.tg.app.R
import cz.velverio.tg.app.dao.PersonDao
import cz.velverio.tg.app.databinding.FragmentDashboardBinding
import cz.velverio.tg.app.dialog.ConfirmDialogFragment
import cz.velverio.tg.app.dialog.InputDialogFragment
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.model.IconType
import cz.velverio.tg.app.model.MobileDeviceMenuButton
import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.utils.DbUtils
import cz.velverio.tg.app.utils.FirebaseAnalyticsUtils
import cz.velverio.tg.app.utils.Persistence
import cz.velverio.tg.app.utils.Utils
import cz.velverio.tg.app.widget.DashboardButtonCountdownTimer
import cz.velverio.tg.app.widget.IconChar
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragment
import cz.velverio.tg.common.prefs.Preferences
import cz.velverio.tg.common.prefs.UiDashboardConfiguration

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.io.IOException
import java.io.Serializable
import java.util.Date

import javax.inject.Inject

/**
 * viewModel and binding are inherited rather than declared here, and binding is only usable after
 * setBinding runs in onCreateView. DashboardViewModel's class is passed up to the base class.
 */
class DashboardFragment : BaseFragmentViewModelFragment<DashboardViewModel, FragmentDashboardBinding>(DashboardViewModel::class.java) {

    /**
     * Injected fields are lateinit, so reading one before injection has run throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var personDao: PersonDao

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var persistence: Persistence

    /**
     * Holds subscriptions whose lifetime is the view; clear() in onDestroyView disposes them but
     * keeps the composite reusable for the next view.
     */
    private val viewDisposables: CompositeDisposable = CompositeDisposable()
    /**
     * Holds subscriptions made in onResume; it is cleared in onPause, so each resume starts with a
     * fresh set.
     */
    private val resumeDisposables: CompositeDisposable = CompositeDisposable()

    /**
     * The ordinal is used as the permission request code, so FLASH is sent and matched as 0.
     */
    private enum class PermRequests {
        FLASH
    }

    /**
     * Kept apart from viewDisposables so onViewCreated can dispose any previous subscription
     * before subscribing again.
     */
    private var patrolStateDisposable: Disposable? = null
    /**
     * Created without a looper argument, so it uses the looper of the thread that constructs the
     * fragment. Only updateTasksNotification posts to it, and both that method and onPause remove
     * all of its callbacks.
     */
    private val handler: Handler = Handler()
    /**
     * At most one timer runs; every path that starts a new one cancels the previous one first.
     */
    private var countdownTimer: DashboardButtonCountdownTimer? = null
    /**
     * The configuration last applied to the layout. Null means no configuration-built layout
     * exists yet, which is the case after onDestroyView or while the alarm-only button is shown.
     */
    private var dashboardConfiguration: UiDashboardConfiguration? = null
    /**
     * Non-null while the torch is on or a camera is held open; releaseCamera sets it back to null.
     */
    private var camera: Camera? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged once per fragment creation, not each time the view is recreated.
        FirebaseAnalyticsUtils.logScreenVisit("dashboard")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        setHasOptionsMenu(true)

        // The binding must be set before binding.root is read.
        setBinding(FragmentDashboardBinding.inflate(inflater, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a stored person server id the toolbar title is left unchanged.
        val personServerId = preferences.personServerId
        if (personServerId != null) {
            // The lookup runs on whatever scheduler the DAO uses; only the result is moved to the
            // main thread, and the subscription is dropped with the view.
            viewDisposables.add(
                personDao.findByServerId(personServerId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ person ->
                        if (activity == null) {
                            return@subscribe
                        }

                        // The title gets the tenant name, which may be null, and the person's full
                        // name. The cast assumes the host is a MainActivity.
                        viewModel.getCurrentPropagatedTenant { tenant ->
                            (appCompatActivity as MainActivity).setToolbarTitle(tenant?.name, person.fullName)
                        }
                    }, { error ->
                        Log.e(TAG, "[display-name-as-title] can't obtain person by serverId $personServerId", error)
                    })
            )
        }

        val baseActivity = appCompatActivity
        if (baseActivity != null) {
            val supportActionBar = baseActivity.supportActionBar
            if (supportActionBar != null) {
                // The dashboard is a top-level screen, so no up arrow is shown, but the home icon
                // stays visible.
                supportActionBar.setDisplayHomeAsUpEnabled(false)
                supportActionBar.setDisplayShowHomeEnabled(true)
            }
        }

        // Disposing first keeps a recreated view from ending up with two subscriptions to the
        // shared subject.
        patrolStateDisposable?.dispose()
        // patrolStateSubject lives in the companion object, so every instance shares it. A
        // PublishSubject delivers only states emitted after this subscription is made.
        patrolStateDisposable = patrolStateSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { state ->
                if (isRemoving) {
                    return@subscribe
                }

                // The first text stays hidden until the first state is received.
                binding.firstText.visibility = View.VISIBLE
                binding.firstText.text = state
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The camera is released here and not in onPause or onDestroyView, so a torch that was
        // switched on stays on while the fragment is paused.
        releaseCamera()
        val fragmentManager = fragmentManager ?: return
        // Committing a transaction after state has been saved throws IllegalStateException, so
        // leftover dialogs are only removed while that is still allowed.
        if (fragmentManager.isStateSaved) {
            return
        }

        // These tags are the same ones that showLogoutDialog uses when it shows the dialogs.
        val inputDialogFragment = fragmentManager.findFragmentByTag("fragment_dialog_input_pin")
        if (inputDialogFragment != null) {
            val transaction = fragmentManager.beginTransaction()
            transaction.remove(inputDialogFragment)
            transaction.commit()
        }

        val confirmDialogFragment = fragmentManager.findFragmentByTag("fragment_dialog_confirm_logout")
        if (confirmDialogFragment != null) {
            val transaction = fragmentManager.beginTransaction()
            transaction.remove(confirmDialogFragment)
            transaction.commit()
        }
    }

    override fun onDestroyView() {
        viewDisposables.clear()
        viewModel.destroyView()
        // Forces the next applyDashboardConfiguration to treat its configuration as new and
        // rebuild or relabel the buttons for the new view.
        dashboardConfiguration = null
        patrolStateDisposable?.dispose()
        patrolStateDisposable = null

        super.onDestroyView()
    }

    companion object {
        val TAG: String = DashboardFragment::class.java.name
        /**
         * A single static stream shared by all instances of this fragment.
         */
        private val patrolStateSubject = PublishSubject.create<String>()
    }

    /**
     * Entry point for the flash button, passed to DashboardButtonsFactory. Without CAMERA
     * permission it only asks for it, and onRequestPermissionsResult calls this method again once
     * the permission is granted.
     */
    fun clickFlash() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                PermRequests.FLASH.ordinal
            )

            return
        }

        toggleFlash()
    }

    /**
     * Reuses the held camera if there is one. Reading its parameters serves as a health check; if
     * that throws, the camera is released and reopened. Returns null, with the field cleared, when
     * an open fails.
     */
    private fun openCamera(): Camera? {
        if (camera == null) {
            try {
                camera = Camera.open()
            } catch (exception: RuntimeException) {
                return null
            }
        }

        try {
            // The value is discarded; the read exists only to provoke a RuntimeException from a
            // camera that is no longer usable.
            camera?.parameters
        } catch (e: RuntimeException) {
            try {
                camera?.release()
                camera = Camera.open()
            } catch (e: RuntimeException) {
                camera = null
                return null
            }
        }

        return camera
    }

    /**
     * A stored person server id is required, but the lookup itself uses a Principal built from
     * preferences, not that id.
     */
    private fun getActivePatrol(): PatrolInstance? {
        val personServerId = preferences.personServerId
        if (personServerId != null) {
            return DbUtils.getPatrolInstanceForPrincipal(Principal(preferences))
        }

        return null
    }

    /**
     * Returns null when no person server id is stored; DbUtils.getStandaloneTasks is then called
     * with null.
     */
    private fun getCurrentPerson(): Person? {
        val serverId = preferences.personServerId
        return if (serverId != null) {
            DbUtils.getPersonByServerId(serverId)
        } else {
            null
        }
    }

    /**
     * The torch state is read back from the camera's flash mode. Mode OFF turns it on. Any other
     * case, including no flash mode or no camera, goes to releaseCamera, which also turns it off.
     */
    fun toggleFlash() {
        // check whether flashlight is available
        val pm = requireContext().packageManager
        if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            Log.i(TAG, "camera flash is not available")
            return
        }

        // try open camera
        val camera = openCamera()

        // p is null when the camera could not be opened; the else branch then runs releaseCamera,
        // which does nothing because camera is null.
        val p = camera?.parameters

        if (p != null && p.flashMode == Camera.Parameters.FLASH_MODE_OFF) {
            // turn the flash light on
            p.flashMode = Camera.Parameters.FLASH_MODE_TORCH

            try {
                camera!!.parameters = p
                // The preview targets an off-screen SurfaceTexture, so no view is needed. An
                // IOException from setPreviewTexture is caught here and nothing further happens,
                // leaving the camera open.
                camera.setPreviewTexture(SurfaceTexture(0))
                camera.startPreview()
            } catch (exception: IOException) { }
        } else {
            // turn the flash light off
            releaseCamera()
        }
    }

    /**
     * stopPreview comes before release, and clearing the field makes the next openCamera open a
     * fresh camera.
     */
    private fun releaseCamera() {
        if (camera != null) {
            camera?.stopPreview()
            camera?.release()
            camera = null
        }
    }

    /**
     * Undoes onResume: the timer, resume subscriptions, pending task refreshes, all four receivers
     * and the content observer. This all happens before super.onPause.
     */
    override fun onPause() {
        countdownTimer?.cancel()
        countdownTimer = null
        resumeDisposables.clear()
        handler.removeCallbacksAndMessages(null)

        val localBroadcastManager = LocalBroadcastManager.getInstance(requireContext())
        localBroadcastManager.unregisterReceiver(patrolStartReceiver)
        localBroadcastManager.unregisterReceiver(patrolCheckReceiver)
        localBroadcastManager.unregisterReceiver(patrolTerminationReceiver)
        localBroadcastManager.unregisterReceiver(standaloneTasksReceiver)

        requireContext().applicationContext
            .contentResolver
            .unregisterContentObserver(smsObserver)

        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // An empty result array is only logged, and the request is not repeated.
        if (grantResults.isEmpty()) {
            Log.i(TAG, "permission request returned no results")
            return
        }

        // Only the first result is checked, because every request made here asks for a single
        // permission.
        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            // permission was not granted
            if (shouldShowRequestPermissionRationale(permissions[0]))
                Toast.makeText(requireContext(), getString(R.string.permission_denied), Toast.LENGTH_SHORT).show()
            else
            // the user decided to never ask again
                Toast.makeText(requireContext(), getString(R.string.permission_permanently_denied), Toast.LENGTH_SHORT).show()

            return
        }

        // On a grant, clickFlash checks the permission again and then toggles the torch.
        when (requestCode) {
            PermRequests.FLASH.ordinal -> {
                clickFlash()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        val localBroadcastManager = LocalBroadcastManager.getInstance(requireContext())
        // Receivers only get these broadcasts while the fragment is resumed. The action strings
        // must match the senders' strings character for character.
        localBroadcastManager.registerReceiver(patrolStartReceiver, IntentFilter("broadcast-event-patrol-start"))
        localBroadcastManager.registerReceiver(patrolCheckReceiver, IntentFilter("broadcast-event-patrol-check"))
        localBroadcastManager.registerReceiver(patrolTerminationReceiver, IntentFilter("broadcast_event_patrol_end"))
        localBroadcastManager.registerReceiver(standaloneTasksReceiver, IntentFilter("broadcast_event_standalone_tasks"))

        // A SecurityException from registration is only logged. The messages badge then changes
        // only when applyDashboardConfiguration calls updateSmsNotification.
        try {
            requireContext().applicationContext
                .contentResolver
                .registerContentObserver(
                    Uri.parse("content://app.touchguard.messenger.MessengerStatusProvider"),
                    true,
                    smsObserver
                )
        } catch (exception: SecurityException) {
            Log.w(TAG, "missing messenger app")
        }

        // switchMap cancels the previous inner stream on each new warnings list. Because of this,
        // either the configuration stream or the one-shot alarm layout is active, never both. A
        // new DashboardButtonsFactory is created for every emission.
        resumeDisposables.add(
            viewModel.notSentWarnings.subscribeOn(Schedulers.io())
                .switchMap {
                    // The factory receives clickFlash and showLogoutDialog as the actions for its
                    // buttons.
                    val buttonsFactory = DashboardButtonsFactory(
                        this,
                        preferences,
                        gson,
                        ::clickFlash,
                        ::showLogoutDialog)
                    // create sos button only if there are not sent warnings
                    if (it.isEmpty()) {
                        // distinctUntilChanged skips configurations equal to the last one. map
                        // turns each item into Unit so that both branches have the same type.
                        return@switchMap preferences.observeUiDashboardConfiguration()
                            .observeOn(AndroidSchedulers.mainThread())
                            .distinctUntilChanged()
                            .doOnNext { configuration -> applyDashboardConfiguration(buttonsFactory, configuration) }
                            .map { }
                    } else {
                        // Runs once, on the main thread, because it modifies views. Nulling
                        // dashboardConfiguration makes the configuration branch rebuild when the
                        // warnings list becomes empty again.
                        return@switchMap Flowable.fromCallable {
                            dashboardConfiguration = null
                            binding.dashboardLayout.removeAllViews()
                            val menuButton = MobileDeviceMenuButton.ALARM_LONEWORKER
                            val dashboardButtonLayout = buttonsFactory.createButtonLayout(menuButton)
                            dashboardButtonLayout.notification.visibility = View.VISIBLE
                            with(dashboardButtonLayout.button) {
                                labelVisible = true
                                // The label is the warning type names joined with ", "; for
                                // example, two warnings of types A and B give "A, B".
                                label = it.joinToString(transform = { it.type.name })
                            }
                            binding.dashboardLayout.addView(dashboardButtonLayout)
                            // Registering the button in dashboardMap lets the update methods find
                            // it by its menu button.
                            viewModel.setButtonLayout(
                                menuButton,
                                dashboardButtonLayout
                            )
                        }.subscribeOn(AndroidSchedulers.mainThread()).map {  }
                    }
                }
                .subscribe()
        )

        // Shows the patrol state from the database right away, before viewModel.patrols emits.
        refreshPatrolButton()
        resumeDisposables.add(viewModel.patrols
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { patrols ->
                if (activity == null) {
                    Log.w(TAG, "activity is null")
                    return@subscribe
                }

                // Only the first patrol is shown. An empty list leaves the patrol button as it
                // was, but tasks are still refreshed.
                patrols.firstOrNull()?.let {
                    updatePatrolButton(it)
                }

                updateTasksNotification()
            })
    }

    /**
     * A change in uiButtonsOrder rebuilds every button in the parsed order. Otherwise only label
     * visibility is updated, and only on the first configuration or when uiButtonsDisplayNames
     * changed. For example, flipping uiButtonsDisplayNames alone keeps the existing views and
     * relabels them.
     */
    private fun applyDashboardConfiguration(buttonsFactory: DashboardButtonsFactory, uiDashboardConfiguration: UiDashboardConfiguration) {
        if (uiDashboardConfiguration.uiButtonsOrder != dashboardConfiguration?.uiButtonsOrder) {
            // rebuild dashboard layout from scratch
            binding.dashboardLayout.removeAllViews()
            for (menuButton in Utils.parseMenuButtons(uiDashboardConfiguration.uiButtonsOrder)) {
                val dashboardButtonLayout = buttonsFactory.createButtonLayout(menuButton)
                dashboardButtonLayout.button.labelVisible = uiDashboardConfiguration.uiButtonsDisplayNames
                binding.dashboardLayout.addView(dashboardButtonLayout)
                // A rebuilt button replaces the old entry for the same menu button in the view
                // model's map.
                viewModel.setButtonLayout(menuButton, dashboardButtonLayout)
            }
        } else if (dashboardConfiguration == null || uiDashboardConfiguration.uiButtonsDisplayNames != dashboardConfiguration?.uiButtonsDisplayNames) {
            // update label visibility only when it changed
            viewModel.dashboardMap.values.forEach { dashboardButtonLayout ->
                dashboardButtonLayout.button.labelVisible =
                    uiDashboardConfiguration.uiButtonsDisplayNames
            }
        }

        dashboardConfiguration = uiDashboardConfiguration

        // Runs after every applied configuration, so a freshly built messages button immediately
        // shows the current unread count.
        updateSmsNotification()
    }

    /**
     * Asks the host activity to show its patrol alarm, then redraws the button from the patrol
     * stored in the database.
     */
    private fun refreshPatrolButton() {
        (activity as MainActivity?)?.showPatrolInstanceAlarm()
        val patrolInstance = getActivePatrol()
        updatePatrolButton(patrolInstance)
    }

    /**
     * Sets the status text and checkpoint task badge, then picks the countdown. A patrol-wide
     * limit wins over a next-checkpoint limit, and with neither the timer is stopped. Returns
     * early when the patrol button is not in the layout or there is no patrol.
     */
    private fun updatePatrolButton(patrolInstance: PatrolInstance?) {
        val menuButton = MobileDeviceMenuButton.PATROL
        val patrolButtonLayout = viewModel.dashboardMap[menuButton]
        // This happens when the configuration has no patrol button or when the alarm-only layout
        // is shown.
        if (patrolButtonLayout == null) {
            Log.w(TAG, "patrol dashboard button not found!")
            return
        }

        // With no patrol, the footer is hidden, the default icon and color come back, and the
        // countdown stops.
        if (patrolInstance == null) {
            binding.footerLayout.visibility = View.GONE
            binding.secondText.text = ""
            with (patrolButtonLayout.button) {
                icon = IconChar(menuButton.iconType, this.resources.getString(menuButton.resourceIconId))
                extra = null
                setTextColor(defaultTextColor)
            }
            patrolButtonLayout.notification.visibility = View.GONE
            countdownTimer?.cancel()
            countdownTimer = null
            return
        } else {
            patrolInstance.id
            val prevCheckpoint = patrolInstance.prevCheckpoint

            // Before the first checkpoint the status shows the literal "start" and the badge stays
            // hidden.
            if (prevCheckpoint == null) {
                // dont exist prev checkpoint
                patrolInstance.id
                binding.secondText.text = getString(R.string.patrol_status, patrolInstance.name, "start")
                patrolButtonLayout.notification?.visibility = View.GONE
            } else {
                // Falls back to "?" when no patrol tag is stored.
                val tagName = persistence.patrolTag?.name ?: "?"
                binding.secondText.text = getString(R.string.patrol_status, patrolInstance.name, tagName)
                prevCheckpoint.let {
                    // calculate uncompleted task
                    val taskInstancesToCompleteForCurrentPerson = it.taskList.filter { task ->
                        task.completedAt == null
                    }
                    val uncompletedTasksCount = taskInstancesToCompleteForCurrentPerson.size

                    patrolInstance.id

                    with (patrolButtonLayout.button) {
                        // Once a checkpoint has been passed, the icon changes to another string
                        // from the common resources.
                        icon = IconChar(IconType.REGULAR, patrolButtonLayout.resources.getString(cz.velverio.tg.common.R.string.stringUpperV))
                    }
                    if (uncompletedTasksCount > 0) {
                        patrolButtonLayout.notification.let { notification ->
                            with (notification) {
                                text = uncompletedTasksCount.toString()
                                visibility = View.VISIBLE
                            }
                        }
                    } else {
                        patrolButtonLayout.notification.visibility = View.GONE
                    }
                }
            }
        }

        val prevCheckpoint = patrolInstance.prevCheckpoint
        val nextCheckpointForCurrentPerson = patrolInstance.nextCheckpoint
        val now = Date().time

        val checkpointMaximumDuration = nextCheckpointForCurrentPerson?.checkpointDefinition?.maximumDuration
        // maximumDuration is in minutes, and createdAt, checkedAt and suspendedTime are in the
        // same milliseconds as Date().time.
        val patrolMaximumDuration = patrolInstance.patrolDefinitionSchema?.maximumDuration
        if (patrolMaximumDuration != null) {
            patrolInstance.id
            // maximum duration of the whole patrol
            var timeout = patrolMaximumDuration * 60 * 1000
            // time elapsed since the patrol was created
            timeout -= now - patrolInstance.createdAt
            // add suspended time
            timeout += patrolInstance.suspendedTime

            // A non-positive remainder starts no timer and marks the button in red with a
            // different icon instead.
            if (timeout > 0) {
                countdownTimer?.cancel()
                // The timer gets the button, the remaining milliseconds and a 500 ms tick.
                countdownTimer = DashboardButtonCountdownTimer(patrolButtonLayout, timeout, 500L).also { timer ->
                    timer.start()
                }
            } else {
                with (patrolButtonLayout.button) {
                    icon = IconChar(IconType.REGULAR, this.resources.getString(cz.velverio.tg.common.R.string.stringUpperU))
                    extra = null
                    setTextColor(Color.RED)
                }
            }
        } else if (checkpointMaximumDuration != null) {
            patrolInstance.id
            // maximum duration for the checkpoint
            var timeout = checkpointMaximumDuration * 60 * 1000
            // time elapsed since the previous checkpoint was checked (or since the patrol was created)
            val checkedAt = prevCheckpoint?.checkedAt
            // Elapsed time counts from the previous checkpoint's check time, or from patrol
            // creation when that is missing.
            timeout -= if (checkedAt != null) {
                now - checkedAt
            } else {
                now - patrolInstance.createdAt
            }

            // add suspended time
            timeout += patrolInstance.suspendedTime

            countdownTimer?.cancel()
            countdownTimer = DashboardButtonCountdownTimer(patrolButtonLayout, timeout, 500L).also { timer ->
                timer.start()
            }
        } else {
            // no time limit for the patrol or the next checkpoint
            patrolInstance.id
            // With no limit at all, any running countdown is stopped and the default look is
            // restored.
            countdownTimer?.cancel()
            countdownTimer = null
            with (patrolButtonLayout.button) {
                icon = IconChar(menuButton.iconType, patrolButtonLayout.resources.getString(menuButton.resourceIconId))
                extra = null
                setTextColor(defaultTextColor)
            }
        }

        // marquee
        binding.secondText.isSelected = true
        binding.footerLayout.visibility = View.VISIBLE
    }

    /**
     * Registered only between onResume and onPause. Each patrol receiver reloads the patrol from
     * the database rather than reading data from the intent.
     */
    private val patrolStartReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // klient nastartoval patrolu
            Toast.makeText(context, R.string.patrol_started, Toast.LENGTH_SHORT).show()

            refreshPatrolButton()
            updateTasksNotification()
        }
    }

    private val patrolCheckReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            refreshPatrolButton()
            updateTasksNotification()
        }
    }

    private val patrolTerminationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // patrol was terminated on the server-side
            Log.i(TAG, "server terminates patrol with server id = ${intent.getLongExtra("endedPatrolInstanceId", 0L)}")
            refreshPatrolButton()
            updateTasksNotification()
        }
    }

    /**
     * Only the tasks badge is refreshed; the patrol button is left alone.
     */
    private val standaloneTasksReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // tasks broadcast signal
            updateTasksNotification()
        }
    }

    /**
     * Entry point for the logout button, passed to DashboardButtonsFactory. The dialog tags here
     * are the ones onDestroy removes.
     */
    fun showLogoutDialog() {
        if (persistence.isRequirePinLogoutEnabled) {
            // PIN required on logout, ask for the PIN
            showInputDialog(
                "fragment_dialog_input_pin",
                MainActivity.REQUEST_INPUT_PIN_UNLOCK_TASK,
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD,
                getString(R.string.input_pin_title),
                null
            )
        } else {
            // ask to confirm the logout
            showConfirmDialog(
                "fragment_dialog_confirm_logout",
                MainActivity.REQUEST_CONFIRM_LOGOUT,
                getString(R.string.logout_title),
                getString(R.string.logout_message),
                null
            )
        }
    }

    /**
     * A confirm dialog is a checkbox dialog with no checkbox message.
     */
    private fun showConfirmDialog(tag: String, requestCode: Int, title: String, message: String, data: Serializable?) {
        showConfirmDialogWithCheckbox(tag, requestCode, title, message, null, data)
    }

    /**
     * The arguments are built first; the dialog is shown only while the fragment is attached and
     * state is not saved, since showing commits a transaction.
     */
    private fun showConfirmDialogWithCheckbox(tag: String, requestCode: Int, title: String, message: String, checkboxMessage: String?, data: Serializable?) {
        val args = Bundle()
        args.putInt("requestId", requestCode)
        args.putString("title", title)
        args.putString("message", message)
        args.putString("checkboxMessage", checkboxMessage)
        args.putSerializable("data", data)

        val dialogFragment = ConfirmDialogFragment()
        dialogFragment.arguments = args
        val fragmentManager = fragmentManager ?: return
        if (!fragmentManager.isStateSaved) {
            dialogFragment.show(fragmentManager, tag)
        }
    }

    /**
     * Follows the same attach and saved-state checks as showConfirmDialogWithCheckbox.
     */
    private fun showInputDialog(tag: String, requestCode: Int, inputType: Int, title: String, data: Serializable?) {
        val args = Bundle()
        args.putInt("requestId", requestCode)
        args.putInt("inputType", inputType)
        args.putString("title", title)
        args.putSerializable("data", data)

        val dialogFragment = InputDialogFragment()
        dialogFragment.arguments = args
        val fragmentManager = fragmentManager ?: return
        if (!fragmentManager.isStateSaved) {
            dialogFragment.show(fragmentManager, tag)
        }
    }

    // observes the messenger app's status provider to update the unread messages badge
    private val smsObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        // Its handler uses the main looper, so this runs on the main thread and can touch views.
        // selfChange is ignored and the count is read again from the view model.
        override fun onChange(selfChange: Boolean) {
            updateSmsNotification()
        }
    }

    fun updateSmsNotification() {
        // An unknown count is treated as zero and hides the badge.
        val newSmsCount = viewModel.unreadMessageCount ?: 0
        if (newSmsCount > 0) {
            Log.i(TAG, "dashboard sms - unread sms count $newSmsCount")
            val messagesButton = viewModel.dashboardMap[MobileDeviceMenuButton.SMS]
            // Does nothing when the layout has no messages button.
            messagesButton?.notification?.let {
                it.text = newSmsCount.toString()
                it.visibility = View.VISIBLE
            }
        } else {
            Log.i(TAG, "dashboard sms - no unread or unknown sms")
            val messagesButton = viewModel.dashboardMap[MobileDeviceMenuButton.SMS]
            messagesButton?.notification?.visibility = View.GONE
        }
    }

    // update notification icon on the tasks button in the dashboard layout
    fun updateTasksNotification() {
        // Reads the current person's standalone tasks, then schedules the next refresh before
        // updating the badge.
        val unfinishedTasks = DbUtils.getStandaloneTasks(getCurrentPerson())
        unfinishedTasks.forEach {
            it.toString()
        }
        // refresh again once the time until the next task elapses
        handler.removeCallbacksAndMessages(null)
        // A negative value means no upcoming task. Otherwise this method posts itself again after
        // that delay; the removal just above keeps only one refresh pending.
        val timeToNextTask = DbUtils.getTimeUntilNextTask()
        if (timeToNextTask >= 0) {
            // there is a task so wait until its time elapsed
            handler.postDelayed(
                {
                    updateTasksNotification()
                },
                timeToNextTask
            )
        }

        // Without a tasks button, only the rescheduling above takes effect.
        val taskButton = viewModel.dashboardMap[MobileDeviceMenuButton.TASKS]
        taskButton?.notification?.let {
            if (unfinishedTasks.isEmpty()) {
                Log.i(TAG, "no standalone tasks")
                it.visibility = View.GONE
            } else {
                val unreadCount = unfinishedTasks.size
                Log.i(TAG, "$unreadCount unread standalone tasks")
                it.text = unreadCount.toString()
                it.visibility = View.VISIBLE
                // notify when new tasks appeared
                val newTasksExist = persistence.updateAndCheckCounter(unreadCount)
                if (newTasksExist) {
                    it.context?.let { context ->
                        cz.velverio.tg.common.Utils.playDefaultRingtone(context)
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
