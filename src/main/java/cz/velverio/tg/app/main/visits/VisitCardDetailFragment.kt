/*
 * Shows one visit card's detail screen in Compose, driven by VisitCardDetailViewModel. It reads
 * the card name, the card server id and a has-visit flag from the arguments that newInstance sets,
 * then asks the view model for persons and form definitions. The screen goes through three states:
 * a spinner until the available definitions arrive, a definition picker until one is selected,
 * then the full detail screen. The detail screen is in return mode when the card already has a
 * visit and in lend mode otherwise. Screen actions come back through lambdas built in
 * onCreateView; attachment and text-recognition results return through fragment result listeners,
 * and signatures return through an activity result launcher.
 */
package cz.velverio.tg.app.main.visits

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import com.google.accompanist.appcompattheme.AppCompatTheme
import cz.velverio.sign.SignatureActivity
import cz.velverio.tg.app.R
import cz.velverio.tg.app.getPicturesDir
import cz.velverio.tg.app.showConfirmDialog
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.main.attachments.AttachmentsFragment
import cz.velverio.tg.app.main.form.ui.FormDefinitionListScreen
import cz.velverio.tg.app.main.textrecognizer.TextRecognizerFragment
import cz.velverio.tg.app.main.visits.ui.FormTheme
import cz.velverio.tg.app.main.visits.ui.VisitCardDetailScreen
import cz.velverio.tg.app.model.FormDefinition
import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.repo.attachments.entity.Attachment
import cz.velverio.tg.app.repo.form.dto.FormDefinitionWithFormInstanceList
import cz.velverio.tg.app.repo.scanner.Document
import cz.velverio.tg.app.repo.visit.entity.VisitCardWithVisits
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragmentWithoutBinding
import io.reactivex.subjects.PublishSubject
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Arguments are read lazily, so newInstance (or an equivalent arguments Bundle) must be in place
 * before cardName, cardServerId or hasServerId is first read.
 */
class VisitCardDetailFragment : BaseFragmentViewModelFragmentWithoutBinding<VisitCardDetailViewModel>(
    VisitCardDetailViewModel::class.java
) {

    /**
     * Registered as a property initializer, so it is in place while the fragment is created,
     * before it starts, which registerForActivityResult requires; every result goes to
     * onSignatureResult.
     */
    private val signatureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onSignatureResult(it)
    }
    /**
     * Read once, on first access; a card without a stored name shows as "?".
     */
    private val cardName: String by lazy { readCardName() }
    /**
     * Renames the JVM getter so it cannot clash with the getCardServerId() function declared in
     * this class.
     */
    @get:JvmName("cardServerIdValue")
    private val cardServerId: Long by lazy { readCardServerId() }
    /**
     * Renamed for the same reason, avoiding a clash with getHasServerId().
     */
    @get:JvmName("hasServerIdValue")
    private val hasServerId: Boolean by lazy { readHasServerId() }

    /**
     * Only the Up button is handled here; other items fall through to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // cancel selected card and exit
            val fm = parentFragmentManager.takeUnless { it.isStateSaved }

            // The pop waits for the cancel job to finish, so the selected form instance is reset
            // before the screen leaves.
            if (fm != null) lifecycleScope.launch {
                viewModel.cancelSelectedFormInstance().join()
                fm.popBackStack()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Without setHasOptionsMenu(true), onOptionsItemSelected would not receive the Up button
     * click.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)
        (activity as MainActivity).supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            // Shows the Up arrow but hides the home icon.
            actionBar.setDisplayShowHomeEnabled(false)
        }
        (activity as MainActivity).setToolbarTitle(cardName)

        // Fills the person options that the detail screen later reads through getPersonOptions().
        viewModel.loadPersons()
        // Tied to viewLifecycleOwner, so the listener is dropped with the view and registered
        // again on each onViewCreated; only results set under exactly this key reach
        // onAttachmentUpdated.
        parentFragmentManager.setFragmentResultListener(
            "attachmentRequestKey",
            viewLifecycleOwner
        ) { key, bundle ->
            onAttachmentUpdated(key, bundle)
        }
        // Text recognition results under this key go to onTextRecognized.
        parentFragmentManager.setFragmentResultListener(
            "textRecognizerRequestKey",
            viewLifecycleOwner
        ) { key, bundle ->
            onTextRecognized(key, bundle)
        }
    }

    /**
     * The cancel is launched but not awaited: the getter returns the base class value at once
     * while the cancel may still be running.
     */
    override val isBackgroundLoadAllowed: Boolean get() {
        lifecycleScope.launch {
            // Перед сворачиванием далее, нужно убедиться, что форма сброшена  
            viewModel.cancelSelectedFormInstance().join()
        }
        return super.isBackgroundLoadAllowed
    }

    /**
     * Builds the callbacks and the ComposeView; the view model drives all the content.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val openAttachments: (Bundle) -> Unit = { bundle -> openAttachments(bundle) }
        // Any IDC card request from the screen ends in unsupportedIdcCard, which throws
        // IllegalStateException.
        val doNotSupportIdcCard: (Long) -> Unit = { _ -> unsupportedIdcCard() }
        val launchSignature: (Bundle) -> Unit = { bundle -> launchSignature(bundle) }
        val openTextRecognizer: (Bundle) -> Unit = { bundle -> openTextRecognizer(bundle) }
        val confirmDeleteAttachment: (FormFieldInstance) -> Unit = { ffi -> confirmDeleteAttachment(ffi) }
        val generatePreviewImage: (FormFieldInstance) -> Bitmap? = { ffi -> createAttachmentPreview(ffi) }
        val pop: () -> Any? = { popBackStack() }

        // Reading the lazy properties here needs the arguments; until the definitions arrive,
        // ComposeContent shows the spinner.
        viewModel.loadFormDefinitions(cardServerId, hasServerId)

        // The ComposeView itself is passed down as container and used only for its context.
        return ComposeView(requireContext()).apply {
            setContent {
                ComposeContent(
                    this, openAttachments, doNotSupportIdcCard, launchSignature, openTextRecognizer,
                    confirmDeleteAttachment, generatePreviewImage, pop
                )
            }
        }
    }

    //
    // Compose
    //

    @Composable
    private fun ComposeContent(
        container: ComposeView,
        openAttachments: (Bundle) -> Unit,
        openIdcCard: (Long) -> Unit,
        launchSignature: (Bundle) -> Unit,
        openTextRecognizer: (Bundle) -> Unit,
        confirmDeleteAttachment: (FormFieldInstance) -> Unit,
        generatePreviewImage: (FormFieldInstance) -> Bitmap?,
        pop: () -> Any?
    ) {
        // Each of the three StateFlows is collected, so any new value recomposes the content and
        // can move it from spinner to picker to detail screen.
        val fi = viewModel.getAvailableFormDefinitions().collectAsState().value
        val fd = viewModel.getSelectedFormDefinitions().collectAsState().value
        val fis = viewModel.getFormInstancesFlow().collectAsState().value

        if (fi == null) { // it means availableFormDefinitions == null, waiting for response
            AppCompatTheme { loadingContent() }
        } else {
            if (fd == null) { // it means selectedFormDefinitions == null, waiting for the choice
                AppCompatTheme {
                    FormSelectContent(
                        fi,
                        this@VisitCardDetailFragment
                    )
                }
            } else {
                // Once a definition is selected, the theme comes from the user preferences instead
                // of AppCompatTheme.
                FormTheme(
                    theme = viewModel.getPreferences().theme,
                    content = {
                        VisitCardDetailContent(
                            fragment = this@VisitCardDetailFragment,
                            container = container,
                            formInstanceDefinitionsWithInstances = fis,
                            formDefinitions = fd,
                            openAttachments = openAttachments,
                            openIdcCard = openIdcCard,
                            launchSignature = launchSignature,
                            openTextRecognizer = openTextRecognizer,
                            confirmDeleteAttachment = confirmDeleteAttachment,
                            generatePreviewImage = generatePreviewImage,
                            pop = pop
                        )
                    }
                )
            }
        }
    }

    /**
     * Lists every available definition with no instances; this branch stays on screen as long as
     * getSelectedFormDefinitions() emits null.
     */
    @Composable
    fun FormSelectContent(definitions: List<FormDefinition>, fragment: VisitCardDetailFragment) {
        // If we don't have form instances passed we provide empty list so no cards are shown
        val fdwfi = definitions.map { FormDefinitionWithFormInstanceList(it, emptyList()) }
        // Picking a definition hands it to the view model's selectFormInstance.
        FormDefinitionListScreen(fdwfi) { formDefinition -> fragment.viewModel.selectFormInstance(formDefinition) }
    }

    @Composable
    private fun VisitCardDetailContent(
        fragment: VisitCardDetailFragment,
        container: ComposeView,
        formInstanceDefinitionsWithInstances: List<FormInstance>?,
        formDefinitions: List<FormDefinition>,
        openAttachments: (Bundle) -> Unit,
        openIdcCard: (Long) -> Unit,
        launchSignature: (Bundle) -> Unit,
        openTextRecognizer: (Bundle) -> Unit,
        confirmDeleteAttachment: (FormFieldInstance) -> Unit,
        generatePreviewImage: (FormFieldInstance) -> Bitmap?,
        pop: () -> Any?
    ) {
        // The pictures directory can be null when external storage is unavailable. The card is
        // passed as a lambda, so each read gets the view model's current value. With a visit
        // present, the instances go only to returnFormInstances; without one they go only to
        // lendFormInstances. createVisit ignores its tenth argument.
        VisitCardDetailScreen(
            preferences = viewModel.getPreferences(),
            file = container.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            visitCardWithVisits = { getVisitCard() },

            // per-visit
            visitLendUiState = viewModel.getLendUiState(),
            showCompany = viewModel.isCompanyShown(),
            showLicensePlate = viewModel.isLicensePlateShown(),
            showPhoneNumber = viewModel.isPhoneNumberShown(),
            showEntryWeight = viewModel.isEntryWeightShown(),
            visitIdentityDocumentSettings = viewModel.getVisitIdentityDocumentSettings(),
            showPersonType = viewModel.isPersonTypeShown(),
            licensePlateStateFlow = viewModel.getRecognizedText(),
            setLicensePlateTextRecognition = viewModel::setLicensePlateTextRecognition,
            personListStateFlow = viewModel.getPersonOptions(),

            // Forms: the lend forms of a new visit, or the return forms of the current one
            isReturnMode = getHasServerId(),
            lendFormInstances = if (getHasServerId()) null else formInstanceDefinitionsWithInstances,
            returnFormInstances = if (getHasServerId()) formInstanceDefinitionsWithInstances else null,
            formManager = viewModel.getFormManager(),

            // per-cargo
            inProgress = viewModel.getLendItems(),

            // callbacks
            startAttachment = openAttachments,
            startIdc = openIdcCard,
            startSignature = launchSignature,
            startTextRecognition = openTextRecognizer,
            deleteAttachment = confirmDeleteAttachment,
            createAttachmentPreview = generatePreviewImage,

            // requests
            createVisit = { personType, name, licensePlate, company, phone,
                               entryWeight, personId, explicitHostName, explicitHostSurname, _, document ->
                uploadDocument(container, formDefinitions, pop, personType, name, licensePlate, company, phone,
                    entryWeight, personId, explicitHostName, explicitHostSurname, document,)
            },
            returnCard = { returnTimeText, returnTime, returnWeight, remainder ->
                submitFieldValue(container, formDefinitions, pop, returnTimeText, returnTime, returnWeight, remainder, )
            },
        )
    }

    /**
     * Can be null, for example before the card has loaded.
     */
    private fun getVisitCard(): VisitCardWithVisits? {
        return viewModel.getVisitCardWithVisits()
    }

    /**
     * Passes the new-visit fields, the card server id and the form definitions to
     * viewModel.createVisit, and gives it a callback that pops the back stack.
     */
    private fun uploadDocument(
        container: ComposeView,
        formDefinitions: List<FormDefinition>,
        pop: () -> Any?,
        personType: String,
        name: String?,
        licensePlate: String?,
        company: String?,
        phone: String?,
        entryWeight: Int?,
        personId: Long?,
        explicitHostName: String?,
        explicitHostSurname: String?,
        document: Document?,
    ): Job {
        return viewModel.createVisit(
            containerContext = container.context,
            cardServerId = getCardServerId(),
            formDefinitions = formDefinitions,
            personType = personType,
            name = name,
            licensePlate = licensePlate,
            company = company,
            phone = phone,
            entryWeight = entryWeight,
            personId = personId,
            explicitHostName = explicitHostName,
            explicitHostSurname = explicitHostSurname,
            document = document,
        ) {
            // pop() yields Any?, so Unit is returned explicitly to match the callback's result
            // type.
            pop()
            Unit
        }
    }

    /**
     * Passes the return time, weight and remainder to viewModel.returnCard, with the same
     * back-stack-popping callback as uploadDocument.
     */
    private fun submitFieldValue(
        container: ComposeView,
        formDefinitions: List<FormDefinition>,
        pop: () -> Any?,
        returnTimeText: String,
        returnTime: Long,
        returnWeight: Int?,
        remainder: Int?,
    ): Job {
        return viewModel.returnCard(
            containerContext = container.context,
            cardServerId = getCardServerId(),
            returnTimeText = returnTimeText,
            returnTime = returnTime,
            returnWeight = returnWeight,
            remainder = remainder,
            formDefinitions = formDefinitions,
        ) {
            pop()
            Unit
        }
    }

    /**
     * Backed by the lazily read argument; true decides return mode in VisitCardDetailContent.
     */
    private fun getHasServerId(): Boolean {
        return hasServerId
    }

    private fun getCardServerId(): Long {
        return cardServerId
    }

    //
    // private
    //

    private fun onSignatureResult(activityResult: ActivityResult) {
        // A result with no data or no extras, such as a cancelled signature, changes nothing; the
        // pictures dir is null if the fragment has no context.
        activityResult.data?.extras?.let { extras ->
            viewModel.updateSignature(extras, context?.getPicturesDir())
        }
    }

    /**
     * The intent carries this fragment's own arguments first, then the given bundle, so a key
     * present in both takes its value from argument.
     */
    private fun launchSignature(argument: Bundle) {
        val intent = Intent(context, SignatureActivity::class.java).apply {
            arguments?.let { putExtras(it) }
            putExtras(argument)
        }
        signatureLauncher.launch(intent)
    }

    /**
     * MainActivity shows it under its class name as tag; its result comes back through
     * "textRecognizerRequestKey".
     */
    private fun openTextRecognizer(argument: Bundle) {
        (activity as MainActivity).showFragment(TextRecognizerFragment().apply {
            arguments = argument
        }, TextRecognizerFragment::class.java.simpleName)
    }

    /**
     * Cancelling the dialog does nothing; only confirming deletes.
     */
    private fun confirmDeleteAttachment(ffi: FormFieldInstance) {
        showConfirmDialog(
            getString(R.string.attachment_delete_title),
            getString(R.string.attachment_delete_message),
            onCancelListener = { },
            onConfirmListener = {
                deleteAttachment(ffi)
            }
        )
    }

    private fun deleteAttachment(ffi: FormFieldInstance) {
        // Runs in lifecycleScope, so the deletion is cancelled if the fragment's lifecycle is
        // destroyed first.
        lifecycleScope.launch { viewModel.getFormManager().deleteAttachment(ffi) }
    }

    /**
     * Returns a preview only for a photo attachment whose file path exists and is readable; every
     * other field yields null.
     */
    private fun createAttachmentPreview(ffi: FormFieldInstance): Bitmap? {
        val attachment = ffi.attachment
        if (attachment != null && attachment.type == Attachment.Type.PHOTO &&
            attachment.filePath != null && File(attachment.filePath.toString()).canRead()) {
            return viewModel.getFormManager().createPreview(attachment.filePath, true)
        }
        return null
    }

    /**
     * Shown through MainActivity; its result comes back under "attachmentRequestKey".
     */
    private fun openAttachments(argument: Bundle) {
        (activity as MainActivity).showFragment(AttachmentsFragment().apply {
            arguments = argument
        }, AttachmentsFragment::class.java.simpleName)
    }

    private fun popBackStack() {
        parentFragmentManager.popBackStack()
    }

    private fun onAttachmentUpdated(key: String, bundle: Bundle) {
        // The id arrives as a string; toLong() throws NumberFormatException if it is not numeric.
        val attachmentId = bundle.getString("attachmentId")
        if (attachmentId != null) {
            viewModel.getFormManager().updateAttachment(attachmentId.toLong(), bundle)
        }
    }

    private fun onTextRecognized(key: String, bundle: Bundle) {
        // getLong yields 0 when the key is missing, so a result without a field id goes to the
        // license plate branch.
        val visitFieldInstanceId = bundle.getLong("fieldInstanceId")
        val text = bundle.getString("result", "")
        // For example, id 42 with result "ABC" calls updateRecognizedText(42, "ABC"), while a
        // missing id sends "ABC" to setLicensePlateTextRecognition; getString with a default never
        // yields null, so the !! cannot fail.
        if (visitFieldInstanceId > 0L) {
            viewModel.updateRecognizedText(visitFieldInstanceId, text!!)
        } else {
            viewModel.setLicensePlateTextRecognition(text)
        }
    }

    /**
     * Declared as Nothing because error() always throws.
     */
    private fun unsupportedIdcCard(): Nothing = error("visit cards don't support IDC cards")

    private fun readHasServerId(): Boolean {
        // False when there are no arguments or no flag.
        return arguments?.getBoolean(ARG_CARD_HAS_VISIT_SERVER_ID) ?: false
    }

    private fun readCardName(): String {
        return arguments?.getString(ARG_CARD_NAME) ?: "?"
    }

    private fun readCardServerId(): Long {
        // A missing key gives 0; with no arguments at all the cast of null to Long throws.
        return arguments?.getLong(ARG_CARD_SERVERID) as Long
    }

    companion object {
        private val TAG: String = VisitCardDetailFragment::class.java.simpleName

        private const val ARG_CARD_NAME = "card.name"
        private const val ARG_CARD_SERVERID = "card.server_id"
        private const val ARG_CARD_HAS_VISIT_SERVER_ID = "card.visit.server_id"

        /**
         * The has-visit flag is true exactly when the card has at least one visit, which puts the
         * detail screen in return mode.
         */
        fun newInstance(visitCardWithVisits: VisitCardWithVisits): VisitCardDetailFragment {
            return VisitCardDetailFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_CARD_NAME, visitCardWithVisits.visitCard.name)
                    putLong(ARG_CARD_SERVERID, visitCardWithVisits.visitCard.serverId)
                    putBoolean(ARG_CARD_HAS_VISIT_SERVER_ID, visitCardWithVisits.visits.firstOrNull() != null)
                }
            }
        }

        private val eventSubject: PublishSubject<Any> = PublishSubject.create()
    }
}

// Shown while the form definitions are still loading
@Composable
private fun loadingContent() {
    // Fills the screen and centers a single progress indicator.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/**
 * Parses a date string.
 * @param s String representation of a date in the "HH:mm:ss dd.MM.yyyy" format.
 * @return Date or null if parsing failed
 */
fun parseVisitDate(s: String): Date? {

    // A new formatter on each call keeps SimpleDateFormat's mutable state from being shared; parse
    // reads from the start of the string, so text after a complete date is ignored.
    val dateFormat  = SimpleDateFormat("HH:mm:ss dd.MM.yyyy", Locale.getDefault())
    var date: Date? = null

    // Trying to parse the date
    try {
        // Input in another layout, such as one using dashes, throws ParseException and leaves date
        // null.
        date = dateFormat.parse(s)
    } catch (e: ParseException) {
        // unparseable input leaves the result null
    }

    return date
}
