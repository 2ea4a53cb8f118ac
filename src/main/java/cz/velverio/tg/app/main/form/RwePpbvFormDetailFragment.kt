/*
 * Hosts a Compose form for one device, which starts empty or prefilled from an earlier form
 * instance, and sends the finished form. onCreateView reads the fragment arguments and returns a
 * ComposeView. Its content starts loading through the view model, then switches between a spinner,
 * the form screen and error logging by the device result status. Screen events go to view model
 * setters or to history paging. Sending renders the ComposeView to a bitmap, builds and creates
 * the form instance, then enqueues it. Every way out of the form goes through a confirmation
 * dialog, and that dialog is skipped once the fragment manager has saved its state.
 */
package cz.velverio.tg.app.main.form

import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.drawToBitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cz.velverio.tg.app.R
import cz.velverio.tg.app.dto.FormInstanceDto
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.main.visits.ui.FormTheme
import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.repo.form.dto.RwePpbvFormState
import cz.velverio.tg.app.showConfirmDialog
import cz.velverio.tg.common.Result
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragmentWithoutBinding
import kotlinx.coroutines.launch

class RwePpbvFormDetailFragment : BaseFragmentViewModelFragmentWithoutBinding<RwePpbvFormDetailViewModel>(RwePpbvFormDetailViewModel::class.java) {

    companion object {
        val TAG: String = RwePpbvFormDetailFragment::class.java.simpleName
    }

    /**
     * Runs only from the confirm action of the dialog in exitConfirmation. It shows the exit toast
     * and then pops this fragment.
     */
    private fun exitForm() {
        lifecycleScope.launch {
            Toast.makeText(context, R.string.form_exited, Toast.LENGTH_SHORT).show()
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * Looks up the device by code and takes its first instance. It builds the form from the
     * rendered graph view and calls dto.create() before either enqueue path. The form is enqueued
     * without patrol data when no device instance exists or its patrolTagServerId is not positive.
     * Otherwise it is enqueued only once MainActivity hands back the checkpoint result.
     */
    private fun onSendClicked(deviceCode: String, formDefinitionServerId: Long, graphComposeView: ComposeView) {
        // The context is taken at click time, because requireContext throws if the fragment is
        // detached when the coroutine later shows its toasts.
        val ctx = requireContext()
        lifecycleScope.launch {
            val devList = viewModel.deviceManager.deviceInstancesByCode(deviceCode)
            val devInstance = devList.firstOrNull()

            // drawToBitmap throws when the view has not been laid out yet. The pictures directory
            // from getExternalFilesDir can be null when external storage is unavailable.
            val dto = viewModel.createFormInstance(
                formDefinitionServerId,
                graphComposeView.drawToBitmap(),
                ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            )
            dto.create()
            // A patrolTagServerId of 0 takes this branch, just as a missing device instance does.
            // A value of 5 starts the checkpoint check instead.
            if (devInstance == null || devInstance.patrolTagServerId <= 0) {
                viewModel.enqueueForm(dto, deviceCode, null, null)
                Toast.makeText(ctx, R.string.form_saved, Toast.LENGTH_SHORT).show()
                popBackStack()
            } else {
                // the form is saved only after the device's checkpoint has been checked
                (activity as MainActivity).initiateCheckpointCheck(devInstance.patrolTagServerId, null) { patrolInstance, patrolTag ->
                    viewModel.enqueueForm(dto, deviceCode, patrolInstance as PatrolInstance?, patrolTag)
                    Toast.makeText(ctx, R.string.form_saved, Toast.LENGTH_SHORT).show()
                    parentFragmentManager.popBackStack()
                }
            }
        }

    }

    /**
     * Picks the loading path from the arguments: a null formInstanceDto loads fresh device data,
     * and a non-null one loads the prefilled form.
     */
    @Composable
    private fun ComposeContent(deviceCode: String, formInstanceDto: FormInstanceDto?, formDefinitionServerId: Long, onSend: (ComposeView) -> Unit) {
        // The Unit key makes the load run once, when this composable enters composition, and not
        // again on each recomposition.
        LaunchedEffect(Unit) {
            if (formInstanceDto == null) {
                viewModel.loadData(deviceCode)
            } else {
                viewModel.loadPrefilledForm(deviceCode, formInstanceDto)
            }
        }

        // All three flows are collected with the lifecycle, so they stop updating while the view
        // lifecycle is below STARTED.
        val result by viewModel.deviceResult.collectAsStateWithLifecycle()
        val formResult by viewModel.historyResult.collectAsStateWithLifecycle()
        val pageOffset by viewModel.pageOffset.collectAsStateWithLifecycle()
        FormTheme(viewModel.preferences.theme) {
            BoxCrossfadeContent(deviceCode, formDefinitionServerId, onSend, formResult, pageOffset, result)
        }
    }

    @Composable
    private fun BoxCrossfadeContent(deviceCode: String, formDefinitionServerId: Long, onSend: (ComposeView) -> Unit, formResult: Result<List<FormInstanceDto>>, pageOffset: Int, result: Result<*>) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Only the device result drives the crossfade. History results and page offset pass
            // through to the screen unchanged.
            Crossfade(targetState = result) { res ->
                StatusContent(deviceCode, formDefinitionServerId, onSend, formResult, pageOffset, res)
            }
        }
    }

    @Composable
    private fun StatusContent(deviceCode: String, formDefinitionServerId: Long, onSend: (ComposeView) -> Unit, formResult: Result<List<FormInstanceDto>>, pageOffset: Int, res: Result<*>) {
        // On ERROR nothing is drawn and only the message is logged.
        when (res.status) {
            Result.Status.LOADING -> CircularProgressIndicator()
            Result.Status.SUCCESS -> EnlargeTextWrapper(content = {
                FormScreenContent(deviceCode, formDefinitionServerId, onSend, formResult, pageOffset)
            })
            Result.Status.ERROR -> {
                Log.e(TAG, res.message.toString())
            }
        }
    }

    @Composable
    private fun FormScreenContent(
        deviceCode: String,
        formDefinitionServerId: Long,
        onSend: (ComposeView) -> Unit,
        formResult: Result<List<FormInstanceDto>>,
        pageOffset: Int
    ) {
        // The form state is read from the view model on each recomposition. Field edits go
        // straight to its setters, and the history controls drive loading and paging of earlier
        // forms.
        RwePpbvScreen(
            rwePpbvFormState = viewModel.getCurrentState(),
            historyState = formResult,
            pageOffset = pageOffset,
            onProbePressureChange = viewModel::setPressureBefore,
            onPressureChange = viewModel::setPipePressure,
            onHistoryButtonClick = { autoSave(deviceCode) },
            onPressureTableChange = viewModel::setPressureInput,
            onNoteChange = viewModel::setNote,
            onFormSelected = { formInstanceDto -> submitForm(formDefinitionServerId, deviceCode, formInstanceDto) },
            onNextHistoryClick = { onDeviceCodeChange(deviceCode) },
            onPreviousHistoryClick = { onDeviceReset(deviceCode) },
            convertStringToNumber = { parseValue(it) },
            send = onSend,
            cancel = { requestExit() },
            back = { onCancelRequested() }
        )
    }

    /**
     * Despite the name, this only loads the device's form history and saves nothing.
     */
    private fun autoSave(deviceCode: String) {
        viewModel.loadHistory(deviceCode)
    }

    /**
     * Selecting a history entry opens a new detail fragment prefilled with that entry.
     */
    private fun submitForm(
        formDefinitionServerId: Long,
        deviceCode: String,
        formInstanceDto: FormInstanceDto
    ) {
        openFormDetail(formDefinitionServerId, formInstanceDto, deviceCode)
    }

    /**
     * Moves history one page forward, while onDeviceReset moves it one page back.
     */
    private fun onDeviceCodeChange(deviceCode: String) {
        viewModel.loadNextHistoryPage(deviceCode)
    }

    private fun onDeviceReset(deviceCode: String) {
        viewModel.loadPreviousHistoryPage(deviceCode)
    }

    /**
     * Delegates to the view model; a null result means no number was produced from the text.
     */
    private fun parseValue(value: String): Double? = viewModel.parseNumber(value)

    private fun requestExit() {
        exitConfirmation()
    }

    private fun onCancelRequested() {
        showCancelConfirmation()
    }

    /**
     * The bundle keys here must match those read in onCreateView. Because formInstanceDto is set,
     * the new fragment takes the loadPrefilledForm path.
     */
    private fun openFormDetail(formDefinitionServerId: Long, formInstanceDto: FormInstanceDto, deviceCode: String) {
        (activity as MainActivity).showFragment(
            RwePpbvFormDetailFragment().apply {
                arguments = Bundle().apply {
                    putLong("formDefinitionServerId", formDefinitionServerId)
                    putString("deviceCode", deviceCode)
                    putParcelable("formInstanceDto", formInstanceDto)
                }
            },
            RwePpbvFormDetailFragment::class.java.simpleName,
            false
        )
    }

    /**
     * The provider is tied to viewLifecycleOwner at RESUMED, so it acts only while resumed and is
     * removed with the view. It adds no items and returns true for every selection. Home/up leads
     * to the exit confirmation.
     */
    private fun setupMenu() {
        val menuHost: MenuHost = requireActivity()
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == android.R.id.home) {
                    handleHomeUp()
                }
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private fun handleHomeUp() {
        exitConfirmation()
    }

    private fun popBackStack() {
        parentFragmentManager.popBackStack()
    }

    /**
     * Returns without a dialog once state is saved, so no back-stack pop can be started after
     * onSaveInstanceState.
     */
    private fun showCancelConfirmation() {
        if (parentFragmentManager.isStateSaved) return
        showConfirmDialog("Zpět", "Zpět na formulář?") { popBackStack() }
    }

    private fun exitConfirmation() {
        if (parentFragmentManager.isStateSaved) return
        showConfirmDialog(
            getString(R.string.form_exit_title),
            getString(R.string.form_exit_message),
            getString(R.string.form_exit_confirm)
        ) { exitForm() }
    }

    /**
     * The super call is kept for its side effects, but its return value is replaced by the
     * ComposeView.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        setupMenu()

        // The !! throws when arguments are missing. getLong returns 0 when only the key is absent.
        val formDefinitionServerId = arguments?.getLong("formDefinitionServerId")!!
        val deviceCode = arguments?.getString("deviceCode")!!
        val formInstanceDto = arguments?.getParcelable<FormInstanceDto?>("formInstanceDto")

        // The send lambda captures the argument values, so the screen only passes the view to
        // render.
        val send: (ComposeView) -> Unit = { onSendClicked(deviceCode, formDefinitionServerId, it) }
        return ComposeView(requireContext()).apply {
            setContent { ComposeContent(deviceCode, formInstanceDto, formDefinitionServerId, onSend = send) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as MainActivity).supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowHomeEnabled(false)
        }

        val localArgs = arguments
        // Without arguments this only logs; onCreateView would already have thrown at its !!
        // calls.
        if (localArgs == null) {
            Log.e(TAG, "form detail fragment without arguments")
            return
        }

        val formDefinitionServerId =
            localArgs.getLong("formDefinitionServerId")
    }

    /**
     * Each read of this property opens the exit confirmation dialog, unless state is saved, and
     * always returns true.
     */
    override val isBackgroundLoadAllowed: Boolean get() {
        exitConfirmation()
        return true
    }

}
