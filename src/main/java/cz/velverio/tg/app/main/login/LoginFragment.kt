/*
 * Runs the login screen: it lists the persons of the current tenant, opens a PIN dialog for a
 * tapped person, and shows the dashboard after a successful PIN result. onViewCreated ties the
 * person list, the attendance-only switch, the tenant spinner, the progress text and the syncing
 * overlay to view model streams. onResume subscribes to lone worker warnings and either builds the
 * normal content with its configured buttons or swaps in a single alarm button. The sync menu
 * item, a tenant change and the first dashboard configuration all sync through
 * startDownloadService. The Rx subscription lives in disposables, which onPause clears, so each
 * onResume builds it again.
 */
package cz.velverio.tg.app.main.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import cz.velverio.tg.app.R
import cz.velverio.tg.app.databinding.FragmentLoginBinding
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.main.attendance.AttendanceFragment
import cz.velverio.tg.app.main.dashboard.DashboardButtonsFactory
import cz.velverio.tg.app.main.dashboard.DashboardFragment
import cz.velverio.tg.app.main.login.dialog.PinDialog
import cz.velverio.tg.app.model.MobileDeviceMenuButton
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.model.idc.SmiData
import cz.velverio.tg.app.openSmiApp
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.repo.tenant.entity.Tenant
import cz.velverio.tg.app.service.DownloadService
import cz.velverio.tg.app.utils.FirebaseAnalyticsUtils
import cz.velverio.tg.app.utils.Persistence
import cz.velverio.tg.app.utils.Utils
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragment
import cz.velverio.tg.common.prefs.Preferences
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch

class LoginFragment : BaseFragmentViewModelFragment<LoginViewModel, FragmentLoginBinding>(LoginViewModel::class.java) {

    companion object {
        val TAG: String = LoginFragment::class.java.name
    }

    /**
     * Holds the subscription made in onResume. onPause calls clear rather than dispose, so the
     * same container can take the next subscription on the following resume.
     */
    private val disposables = CompositeDisposable()

    /**
     * These lateinit fields must be assigned before onViewCreated and onResume read them. Reading
     * one that was never set throws UninitializedPropertyAccessException.
     */
    lateinit var preferences: Preferences

    lateinit var persistence: Persistence

    lateinit var gson: Gson

    /**
     * Maps the tapped row to its adapter position and then to its person. A person without
     * patrolPin only gets a toast. Any other person opens PinDialog with request code 1, the code
     * onActivityResult checks for. The lambda reads adapter only at click time, so it can be
     * declared before adapter.
     */
    private val onPersonClickListener: View.OnClickListener = View.OnClickListener { v ->
        val position = binding.recyclerView.getChildAdapterPosition(v)
        val person = adapter.persons[position]
        if (person.patrolPin == null) {
            context?.let {
                Toast.makeText(
                    it,
                    R.string.login_person_has_no_pin_error,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        } else {
            PinDialog.show(this, 1, person)
        }
    }

    /**
     * Created with the fragment rather than the view, so the same adapter and its persons survive
     * view recreation and are attached to each new RecyclerView in onViewCreated.
     */
    private val adapter = LoginAdapter(onPersonClickListener)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseAnalyticsUtils.logScreenVisit("login")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_login, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        Log.d(TAG, "onCreateView: $inflater $container $savedInstanceState")
        setBinding(FragmentLoginBinding.inflate(inflater, container, false))
        // Without this call onCreateOptionsMenu is never invoked and the sync action from
        // menu_login does not appear.
        setHasOptionsMenu(true)
        (appCompatActivity as MainActivity).setToolbarTitle("")
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.destroyDashboardView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_sync -> {
                showProgress()
                // showProgress hides the list, the empty text and the attendance button before the
                // sync starts. The overlay itself is then driven by the syncingState collector.
                startDownloadService()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        disposables.clear()
        super.onPause()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Reads syncingState only when the menu is prepared, so the sync item stays disabled for
        // as long as that value was true at preparation time.
        menu.findItem(R.id.action_sync).isEnabled = viewModel.syncingState.value.not()
    }

    override fun onResume() {
        super.onResume()
        // Upstream work runs on the io scheduler. Each list of lone worker warnings is turned by
        // flatMap into an inner stream that emits Unit. An empty list gives the live dashboard
        // stream, and a non-empty list gives a one-shot alarm button.
        viewModel.loneWorkerWarnings
            .subscribeOn(Schedulers.io())
            .flatMap { alarms ->
                val factory = DashboardButtonsFactory(this, preferences, gson)
                if (alarms.isEmpty()) {
                    //Show main dashboard
                    preferences.observeIdcCard()
                        .distinctUntilChanged()
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap { idcCard ->
                            if (idcCard) {
                                // This first visibility pass uses preferences.buttonsOrder.
                                // doOnNext below recomputes both buttons from
                                // config.uiButtonsOrder, so its result wins on each configuration
                                // emission. For example, with idcCard true and an order holding
                                // IDC_READ but not IDC_LOGOUT, the second button is visible and
                                // the third is gone.
                                val buttons = Utils.parseMenuButtons(preferences.buttonsOrder)
                                // If IDC read button is shown
                                binding.secondButton.visibility = if (buttons.any { button -> button == MobileDeviceMenuButton.IDC_READ }) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                                // If IDC logout button is shown
                                binding.thirdButton.visibility = if(buttons.any{button -> button == MobileDeviceMenuButton.IDC_LOGOUT}){
                                    View.VISIBLE
                                }
                                else {
                                    View.GONE
                                }
                            } else {
                                binding.secondButton.visibility = View.GONE
                                binding.thirdButton.visibility = View.GONE
                            }
                            // Pairs each dashboard configuration with the idcCard flag so doOnNext
                            // sees both. The following distinctUntilChanged drops a repeated
                            // identical pair.
                            preferences.observeUiDashboardConfiguration().map { config -> config to idcCard }
                        }
                        .distinctUntilChanged()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { (config, idcCard) ->
                            binding.contentLayout.visibility = View.VISIBLE
                            binding.dashboardLayout.visibility = View.GONE
                            binding.dashboardLayout.removeAllViews()
                            val buttons = Utils.parseMenuButtons(config.uiButtonsOrder)
                            // IDC read
                            binding.secondButton.visibility = if (idcCard && buttons.any { button -> button == MobileDeviceMenuButton.IDC_READ }) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                            // If IDC logout button is shown
                            binding.thirdButton.visibility = if(idcCard && buttons.any{button -> button == MobileDeviceMenuButton.IDC_LOGOUT}){
                                View.VISIBLE
                            }
                            else {
                                View.GONE
                            }
                            // If Attendance button is shown
                            binding.firstButton.visibility = if(Utils.parseMenuButtons(config.uiButtonsOrder).any{button -> button == MobileDeviceMenuButton.ATTENDANCE}){
                                View.VISIBLE
                            }
                            else {
                                // INVISIBLE keeps the button's space in the layout, unlike GONE.
                                // The personList observer can later set this button again from
                                // persistence.
                                View.INVISIBLE
                            }

                            // Runs one download on the first configuration emission when refresh on
                            // demand is off, then clears the flag so it does not repeat. Otherwise
                            // persons are refreshed only when no sync is already running.
                            if (viewModel.isEnabled() && !persistence.isRefreshOnDemand) {
                                viewModel.setEnabled(false)
                                startDownloadService()
                            } else {
                                if(!viewModel.syncingState.value) {
                                    viewModel.refreshPersons()
                                }
                            }
                        }
                        .map { }
                } else {
                    //Show warning button
                    Flowable.fromCallable {
                        binding.contentLayout.visibility = View.GONE
                        binding.dashboardLayout.visibility = View.VISIBLE
                        binding.dashboardLayout.removeAllViews()
                        // The created alarm button shows its notification badge, is added to
                        // dashboardLayout and is handed to the view model for that button type.
                        factory.createButtonLayout(MobileDeviceMenuButton.ALARM_LONEWORKER).also {
                            it.notification.visibility = View.VISIBLE
                            binding.dashboardLayout.addView(it)
                            viewModel.applyDashboardLayout(MobileDeviceMenuButton.ALARM_LONEWORKER, it)
                        }
                        Unit
                    }.subscribeOn(AndroidSchedulers.mainThread()).map { }
                }
            }
            .subscribe()
            .also { disposables.add(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated: $view $savedInstanceState")

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            // The qualifier is needed because, inside with(recyclerView), a bare adapter would
            // refer to the RecyclerView's own adapter property.
            adapter = this@LoginFragment.adapter
            addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        }

        binding.firstButton.setOnClickListener {
            // add plus addToBackStack keeps the login screen underneath, so back returns here. The
            // onlyAttendance path below uses replace without a back stack instead.
            parentFragmentManager.beginTransaction()
                .add(
                    R.id.fragment_container,
                    AttendanceFragment(),
                    AttendanceFragment::class.java.simpleName
                )
                .addToBackStack(AttendanceFragment::class.java.simpleName)
                .commit()
        }

        binding.secondButton.setOnClickListener {
            context?.let {
                it.openSmiApp(preferences, gson, SmiData.Screen.INFO)
            }
        }

        binding.thirdButton.setOnClickListener {
            context?.let {
                it.openSmiApp(preferences, gson, SmiData.Screen.LOGIN)
            }
        }

        // Shown until data arrives. The person list observer reveals secondLayout, while the
        // overlay hides only when syncingState turns false.
        showProgress()

        viewModel.personList.observe(viewLifecycleOwner) { list ->
            if (list == null) {
                Log.e(TAG, "got null person list")
                return@observe
            }

            adapter.persons = list
            binding.secondLayout.visibility = View.VISIBLE

            // Here the attendance button follows the menu buttons stored in persistence, which can
            // differ from the dashboard configuration used in onResume.
            if(Utils.isMenuButtonEnabled(MobileDeviceMenuButton.ATTENDANCE, persistence)){
                binding.firstButton.visibility = View.VISIBLE
            } else {
                binding.firstButton.visibility = View.GONE
            }

            if (list.isEmpty()) {
                binding.textView.visibility = View.VISIBLE
            } else {
                binding.textView.visibility = View.GONE
            }
        }

        viewModel.onlyAttendance.observe(viewLifecycleOwner) { onlyAttendance ->
            if (onlyAttendance) {
                parentFragmentManager.beginTransaction()
                    .replace(
                        R.id.fragment_container,
                        AttendanceFragment()
                    )
                    .commit()
            }
        }

        viewModel.tenantsState.asLiveData().observe(viewLifecycleOwner) { result ->
            Log.d(TAG, "Result: $result")
            if (result.status == Result2.Status.ERROR) {
                // A message equal to "network" selects the dedicated network string. Any other
                // error is formatted with the error's message, which may be null.
                val message = if (result.message == "network") {
                    getString(R.string.login_tenants_network_troubles)
                } else {
                    getString(R.string.login_tenants_general_error, result.error?.message)
                }
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            }

            if (result.status == Result2.Status.SUCCESS) {
                // Null or empty server data leaves the spinner unchanged.
                val data = result.data ?: return@observe
                if (data.isEmpty()) return@observe

                // Prepends a local tenant to the server list, so server [A, B] becomes [local, A,
                // B]. If the stored tenantServerId matches B's id the index is 2; if nothing
                // matches, indexOfFirst returns -1.
                val localTenant = Tenant(0L, getString(R.string.local_tenant_id))
                val allTenants = listOf(localTenant).plus(data)

                val selectedTenantIndex = allTenants.indexOfFirst { t ->
                    t.id == preferences.tenantServerId
                }

                (appCompatActivity as MainActivity).setSpinner(allTenants, selectedTenantIndex) { forcedTenantSelection, selectedTenant, onSuccess, onFailure ->
                    if (forcedTenantSelection.not()) {
                        // Snapshot taken before the list is cleared, so the failure callback can
                        // put the same persons back.
                        val activePersons = adapter.persons
                        // Three callbacks follow. The first clears the list and shows progress.
                        // The second starts the download and reports success to the spinner. The
                        // third restores the previous list, reports failure and shows a network
                        // toast.
                        viewModel.selectTenant(selectedTenant as Tenant,{
                                binding.progressInclude.layout.visibility = View.VISIBLE
                                binding.secondLayout.visibility = View.GONE
                                binding.textView.visibility = View.GONE
                                binding.firstButton.visibility = View.GONE
                                adapter.persons = listOf()
                        }, {
                            startDownloadService()
                            onSuccess()
                        }, {
                            binding.progressInclude.layout.visibility = View.GONE
                            binding.secondLayout.visibility = View.VISIBLE
                            adapter.persons = activePersons

                            onFailure()
                            Toast.makeText(requireContext(), getString(R.string.login_tenants_network_troubles), Toast.LENGTH_SHORT).show()
                        })
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null progress shows the generic processing text. Otherwise current, total and
                // an optional description ending in a newline are formatted. For example, current
                // 3, total 10 and desc "Persons" pass 3, 10 and "Persons\n".
                viewModel.progress.collect { progress ->
                    binding.progressInclude.progressText.text =
                        progress?.let {
                            getString(
                                cz.velverio.tg.common.R.string.progress_format,
                                progress.current,
                                progress.total,
                                progress.desc?.let { desc -> "$desc\n" } ?: ""
                            )
                        } ?: getString(R.string.message_processing)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // repeatOnLifecycle starts collecting when the view reaches STARTED and cancels it
                // on stop, so the overlay follows syncingState only while the view is visible.
                viewModel.syncingState.collect { syncing ->
                    binding.progressInclude.layout.visibility =
                        if (syncing) View.VISIBLE else View.GONE
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Result of the PIN dialog opened from the person list
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            (activity as? MainActivity)?.showFragment(
                DashboardFragment(),
                DashboardFragment::class.java.simpleName,
                false
            ) {
                // Relies on a RESULT_OK intent carrying the person as a Serializable extra named
                // "person". A null intent makes the !! throw.
                val person = intent!!.getSerializableExtra("person") as Person
                viewModel.onLogin(person)
            }
        }
    }

    /**
     * Hides the person list, the empty-list text and the attendance button, and shows the progress
     * overlay in their place.
     */
    private fun showProgress() {
        binding.progressInclude.layout.visibility = View.VISIBLE
        binding.secondLayout.visibility = View.GONE
        binding.textView.visibility = View.GONE
        binding.firstButton.visibility = View.GONE
    }

    /**
     * Always starts a view model sync. The SAI download starts only when preferences report the
     * device as paired, using a Principal built from those preferences.
     */
    private fun startDownloadService() {
        viewModel.sync(appCompatActivity)
        if (preferences.isPaired) {
            DownloadService.startSaiDownload(context, Principal(preferences))
        }
    }
}
