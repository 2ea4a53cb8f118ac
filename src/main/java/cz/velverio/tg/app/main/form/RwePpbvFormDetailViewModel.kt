/*
 * Backs a pressure-test form for a well valve: it fills a Compose state object from a device
 * record or from a previously saved form, recalculates derived values as the user types, and turns
 * the state into a form instance that is queued for upload. loadData and loadPrefilledForm report
 * progress through deviceResult, and loadHistory reports through historyResult in pages of ten.
 * Every setter replaces the whole RwePpbvFormState with a copy, so readers always see one
 * consistent snapshot. fillFormInstance writes each value under the same field name that
 * loadPrefilledForm reads back, so a saved form reloads into the same state.
 */
package cz.velverio.tg.app.main.form

import android.graphics.Bitmap
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cz.velverio.tg.app.dao.AttachmentDao
import cz.velverio.tg.app.dao.PatrolDao
import cz.velverio.tg.app.dao.PatrolTagDao
import cz.velverio.tg.app.dto.FormInstanceDto
import cz.velverio.tg.app.main.forms.FormDetailViewModel
import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.app.repo.attachments.entity.Attachment
import cz.velverio.tg.app.repo.device.DeviceManager
import cz.velverio.tg.app.repo.device.dto.DeviceInstanceDto
import cz.velverio.tg.app.repo.form.FormManager
import cz.velverio.tg.app.repo.form.FormUtils
import cz.velverio.tg.app.repo.form.dto.RwePpbvFormState
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.app.utils.StringUtils.roundDown4
import cz.velverio.tg.common.Result
import cz.velverio.tg.common.prefs.Preferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RwePpbvFormDetailViewModel(
    private val attachmentDao: AttachmentDao,
    val deviceManager: DeviceManager,
    private val enqueuer: Enqueuer,
    val formManager: FormManager,
    private val patrolDao: PatrolDao,
    private val patrolTagDao: PatrolTagDao,
    val preferences: Preferences
) : ViewModel() {

    /**
     * Single source of truth for the form, held in Compose state so that writes through
     * updateState recompose the UI; every change goes through copy() rather than mutation.
     */
    private val state = mutableStateOf(RwePpbvFormState())

    /**
     * Starts as loading, so the screen shows progress until loadData or loadPrefilledForm has run;
     * on success it carries the device paired with the forms that were fetched for it.
     */
    private val deviceResultMutable: MutableStateFlow<Result<Pair<DeviceInstanceDto, List<FormInstanceDto?>?>>> = MutableStateFlow(Result.loading())
    val deviceResult = deviceResultMutable.asStateFlow()

    /**
     * Starts as an empty success rather than loading, so the history view is idle until
     * loadHistory is first called.
     */
    private val historyResultMutable: MutableStateFlow<Result<List<FormInstanceDto>>> =
        MutableStateFlow(Result.success(emptyList()))
    val historyResult = historyResultMutable.asStateFlow()

    /**
     * Offset of the history page currently shown; it moves in steps of ten and is the base for the
     * next and previous page calls.
     */
    private val pageOffsetMutable = MutableStateFlow(0)
    val pageOffset = pageOffsetMutable.asStateFlow()

    fun getCurrentState(): RwePpbvFormState {
        return state.value
    }

    private fun updateState(newState: RwePpbvFormState) {
        state.value = newState
    }

    /**
     * Returns "" as soon as any input fails to parse. Example: 2.875 inch, 5.51 mm and 100 m give
     * an outer diameter of 0.073025 m and an inner diameter of 0.062005 m, so r1 is 0.0310025 and
     * the volume is about 0.0310025² × 101 × 3.14 ≈ 0.3048 before formatNumber.
     */
    private fun computeVolume(odStupacky: String, silaSteny: String, hloubka: String): String {
        val od = parseNumber(odStupacky) ?: return ""
        val wall = parseNumber(silaSteny) ?: return ""
        val depth = parseNumber(hloubka) ?: return ""
        val od2 = od * 0.0254          // inch → m
        val wall2 = wall * 0.001       // mm → m
        val id = od2 - 2 * wall2
        val r1 = id / 2
        // Depth is increased by one before multiplying, and 3.14 is used as the circle constant.
        val velum = r1 * r1 * (depth + 1) * 3.14
        return formatNumber(velum)
    }

    /**
     * Prefills a new test from the device's master data; the test date is set to today and the
     * last test date is taken from the newest stored form.
     */
    fun loadData(deviceCode: String) {
        viewModelScope.launch {
            try {
                deviceResultMutable.value = Result.loading()

                // Only the first device returned for the code is used; an empty result ends the
                // load with an error and leaves the form state unchanged.
                val deviceInstance = deviceManager.deviceInstancesByCode(deviceCode).firstOrNull()
                if (deviceInstance == null) {
                    deviceResultMutable.value = Result.errorWithMessage("Device instance not found")
                    return@launch
                }

                // Requests at most one form, starting at offset 0; a null reply becomes an empty
                // list, so lastDate below falls back to "".
                val formInstanceDtos = formManager.downloadLastFormInstancesByName(formTitle(deviceCode), 0, 1)?.sortedByDescending { f -> f.occurrenceTime } ?: emptyList()

                // Properties are matched by exact name, and a missing property yields "", so the
                // form shows blank fields instead of failing.
                val sonda = deviceInstance.properties.firstOrNull { it.name == "Sonda" }?.value.orEmpty()
                val pzp = deviceInstance.properties.firstOrNull { it.name == "PZP" }?.value.orEmpty()
                val odTek = deviceInstance.properties.firstOrNull { it.name == "OD TeK (inch)" }?.value.orEmpty()
                val odStupacky = deviceInstance.properties.firstOrNull { it.name == "OD stupačky (inch)" }?.value.orEmpty()
                val silaSteny = deviceInstance.properties.firstOrNull { it.name == "Síla stěny stupačky (mm)" }?.value.orEmpty()

                // Picks the first part named Ventil whose identifying property Pozice equals PPBV;
                // if there is none, every valve-derived value below is "".
                val ventilPart = deviceInstance.parts.find { part ->
                    part.name == "Ventil" && part.idPropertyName == "Pozice" && part.idPropertyValue == "PPBV"
                }
                val ventilModel = ventilPart?.properties?.firstOrNull { it.name == "Type" }?.value.orEmpty()
                val ventilSerial = ventilPart?.properties?.firstOrNull { it.name == "Výrobní číslo" }?.value.orEmpty()
                val hloubka = ventilPart?.properties?.firstOrNull { it.name == "Hloubka instalace (m)" }?.value.orEmpty()

                val installationDate = ventilPart?.properties?.firstOrNull { it.name == "Datum instalace (dd.mm.yyyy)" }?.value.orEmpty()
                val lastDate = formInstanceDtos.firstOrNull()?.fieldInstances?.firstOrNull { it.name == "Datum" }?.textValue.orEmpty()

                // Recalculates the volume from the freshly read dimensions, so it matches the
                // device data even if the user has not yet touched any input.
                updateState(
                    getCurrentState().copy(
                        isHistory = false,
                        probe = sonda,
                        pzp = pzp,
                        date = dateFormat.format(Date()),
                        lastTestDate = lastDate,
                        model = ventilModel,
                        serialNumber = ventilSerial,
                        tkOd = odTek,
                        stOd = odStupacky,
                        wall = silaSteny,
                        installationDate = installationDate,
                        depth = hloubka,
                        volume = computeVolume(odStupacky,silaSteny, hloubka)
                    )
                )

                // Success is published only after the state update, so observers reacting to it
                // already see the filled form.
                deviceResultMutable.value = Result.success(deviceInstance to formInstanceDtos)
            } catch (e: Exception) {
                deviceResultMutable.value = Result.errorWithMessage(e.message ?: "Database error")
            }
        }
    }

    /**
     * Sets the offset before downloading, so pageOffset reflects the requested page even while
     * that page is loading or if it fails.
     */
    fun loadHistory(deviceCode: String, offset: Int = 0) {
        viewModelScope.launch {
            try {
                pageOffsetMutable.value = offset
                historyResultMutable.value = Result.loading()
                // Fetches ten forms from the offset and orders them newest first; a null reply is
                // shown as an empty page.
                val forms = formManager.downloadLastFormInstancesByName(formTitle(deviceCode), offset, 10)?.sortedByDescending { f -> f.occurrenceTime } ?: emptyList()
                historyResultMutable.value = Result.success(forms)
            } catch (e: Exception) {
                historyResultMutable.value = Result.errorWithMessage(e.message ?: "Download error")
            }
        }
    }

    fun loadNextHistoryPage(deviceCode: String) {
        // No upper bound is checked here; paging past the end simply yields an empty or short
        // page.
        loadHistory(deviceCode, pageOffsetMutable.value + 10)
    }

    fun loadPreviousHistoryPage(deviceCode: String) {
        // Clamps at zero, so going back from offset 5 gives offset 0, not -5.
        val newOffset = (pageOffsetMutable.value - 10).coerceAtLeast(0)
        loadHistory(deviceCode, newOffset)
    }
    /**
     * Reopens a stored form read-only by marking it as history and copying each saved field by
     * name; any field that is missing becomes "".
     */
    fun loadPrefilledForm(deviceCode: String, prefilledFormInstanceDto: FormInstanceDto) {
        viewModelScope.launch {
            try {
                deviceResultMutable.value = Result.loading()

                val deviceInstance = deviceManager.deviceInstancesByCode(deviceCode).firstOrNull()
                if (deviceInstance == null) {
                    deviceResultMutable.value = Result.errorWithMessage("Device instance not found")
                    return@launch
                }

                updateState(
                    getCurrentState().copy(
                        isHistory = true,
                        probe = prefilledFormInstanceDto.fieldInstances?.find { it.name == "Sonda" }?.textValue.orEmpty(),
                        pzp = prefilledFormInstanceDto.fieldInstances?.find { it.name == "PZP" }?.textValue.orEmpty(),
                        date = prefilledFormInstanceDto.fieldInstances?.find { it.name == "Datum" }?.textValue.orEmpty(),
                        lastTestDate = prefilledFormInstanceDto.fieldInstances?.find { it.name == "Datum posledního testu" }?.textValue.orEmpty(),
                        model = prefilledFormInstanceDto.fieldInstances?.find { it.name == "SSSV typ" }?.textValue.orEmpty(),
                        serialNumber = prefilledFormInstanceDto.fieldInstances?.find { it.name == "Výrobní číslo" }?.textValue.orEmpty(),
                        tkOd = prefilledFormInstanceDto.fieldInstances?.find { it.name == "Těžební kolona OD" }?.textValue.orEmpty(),
                        stOd = prefilledFormInstanceDto.fieldInstances?.find { it.name == "Stupačky OD" }?.textValue.orEmpty(),
                        wall = prefilledFormInstanceDto.fieldInstances?.find { it.name == "Síla stěny stupaček" }?.textValue.orEmpty(),
                        pressureBefore = prefilledFormInstanceDto.fieldInstances?.find { it.name == "Požadovaná hodnota tlaku před zahájením testu (MPa)" }?.textValue.orEmpty(),
                        installationDate = prefilledFormInstanceDto.fieldInstances?.find { it.name == "Datum instalace" }?.textValue.orEmpty(),
                        depth = prefilledFormInstanceDto.fieldInstances?.find { it.name == "Hloubka SSSV" }?.textValue.orEmpty(),
                        deepTemperatureSssv = prefilledFormInstanceDto.fieldInstances?.find { it.name == "Teplota v hloubce SSSV" }?.textValue.orEmpty(),
                        startPressurePf = prefilledFormInstanceDto.fieldInstances?.find { it.name == "Počáteční tlak Pf" }?.textValue.orEmpty(),
                        endPressurePf = prefilledFormInstanceDto.fieldInstances?.find { it.name == "Konečný tlak Pf" }?.textValue.orEmpty(),
                        startZf = prefilledFormInstanceDto.fieldInstances?.find { it.name == "Počáteční Zf" }?.textValue.orEmpty(),
                        endZf = prefilledFormInstanceDto.fieldInstances?.find { it.name == "Konečný Zf" }?.textValue.orEmpty(),
                        timePressure = prefilledFormInstanceDto.fieldInstances?.find { it.name == "Čas nástupu tlaku t" }?.textValue.orEmpty(),
                        maxLeak = prefilledFormInstanceDto.fieldInstances?.find { it.name == "MAX únik" }?.textValue.orEmpty(),
                        result = prefilledFormInstanceDto.fieldInstances?.find { it.name == "Výsledek testu" }?.textValue.orEmpty(),
                        volume = prefilledFormInstanceDto.fieldInstances?.find { it.name == "Objem stupaček na SSSV V" }?.textValue.orEmpty(),
                        pressure = prefilledFormInstanceDto.fieldInstances?.find { it.name == "Tlak na úst sondy" }?.textValue.orEmpty(),
                        pipePressure = prefilledFormInstanceDto.fieldInstances?.find { it.name == "Tlak v kontrolním potrubí (Psi)" }?.textValue.orEmpty(),
                        pipePressureMpa = prefilledFormInstanceDto.fieldInstances?.find { it.name == "Tlak v kontrolním potrubí (MPa)" }?.textValue.orEmpty(),
                        volumeBefore = prefilledFormInstanceDto.fieldInstances?.find { it.name == "Objem odpuštěného plynu (m3)" }?.textValue.orEmpty(),
                        note = prefilledFormInstanceDto.fieldInstances?.find { it.name == "Poznámky" }?.textValue.orEmpty(),

                        // Tlakové vstupy + leak
                        pressureInputStates = listOf(
                            prefilledFormInstanceDto.fieldInstances?.find { it.name == "Test 0" }?.textValue.orEmpty(),
                            prefilledFormInstanceDto.fieldInstances?.find { it.name == "Test 5" }?.textValue.orEmpty(),
                            prefilledFormInstanceDto.fieldInstances?.find { it.name == "Test 10" }?.textValue.orEmpty(),
                            prefilledFormInstanceDto.fieldInstances?.find { it.name == "Test 15" }?.textValue.orEmpty(),
                        )
                    )
                )
                // Index -1 stores no input and only reruns the derived Z, leak, maximum and result
                // values from the four loaded pressures.
                setPressureInput(-1, "")

                // An empty form list is paired with the device because a reopened form has no
                // newer history to show.
                deviceResultMutable.value = Result.success(deviceInstance to emptyList())
            } catch (e: Exception) {
                deviceResultMutable.value = Result.errorWithMessage(e.message ?: "Database error")
            }
        }
    }

    fun setNote(value: String) {
        updateState(getCurrentState().copy(note = value))
    }

    /**
     * Keeps the typed value as the wellhead pressure and stores one fifth of it as the required
     * pressure. Example: "12.5" gives pressure "12,5" and 12.5 × 0.2f ≈ 2.5 before roundDown4; a
     * value that cannot be parsed gives "".
     */
    fun setPressureBefore(value: String) {
        val comma = toCommaDecimal(value)
        val num = parseNumber(value)
        val result = (num?.times(0.2f))?.let { toCommaDecimal(it.roundDown4().toString()) } ?: ""
        updateState(getCurrentState().copy(pressureBefore = result,pressure = comma))
    }

    /**
     * Replaces every dot, so the form always displays a comma decimal separator.
     */
    private fun toCommaDecimal(value: String): String =
        value.replace(".", ",")

    /**
     * Accepts both "1,5" and "1.5" as 1.5; grouped input such as "1.234,5" becomes "1.234.5" and
     * yields null.
     */
    fun parseNumber(value: String): Double? =
        value.replace(",", ".").toDoubleOrNull()

    private fun formatNumber(value: Double): String =
        toCommaDecimal(value.roundDown4().toString())

    /**
     * Stores reading i in comma form and then rebuilds all derived values from the four readings;
     * it relies on pressureInputStates holding at least four entries, because indices 0..3 are
     * read directly.
     */
    fun setPressureInput(i: Int, pressureInputValue: String) {
        val new = getCurrentState().pressureInputStates.toMutableList()
        if (i>=0) new[i] = toCommaDecimal(pressureInputValue)

        // A reading that cannot be parsed gives a null Z, which blanks every leak value that
        // depends on it.
        val zList = new.map { parseNumber(it)?.let(::zFactor) }

        // Each leak value compares one reading with the one before it, so entry 0 has no
        // predecessor and is fixed at 0.0.
        val gList = (0..3).map { idx ->
            if (idx == 0) return@map 0.0   // první nikdy nepočítáme

            val curP = parseNumber(new[idx])
            val prevP = parseNumber(new[idx - 1])
            val curZ = zList[idx]
            val prevZ = zList[idx - 1]

            // The computed pipe volume is used as T; if the volume is blank it falls back to 0.0,
            // which makes every flow rate 0.
            val T = parseNumber(getCurrentState().volume)
            val Dv = 5.0

            // Z dostupných hodnot
            if (curP == null || prevP == null || curZ == null || prevZ == null)
                null
            else
                calcFlowRate(curP, curZ, prevP, prevZ, T?:0.0, Dv)
        }

        // The maximum leak compares the first reading with the last one directly, not with the
        // largest step between readings.
        val sp = new.firstOrNull()?.let(::parseNumber)
        val ep = new.lastOrNull()?.let(::parseNumber)
        val sz = zList.firstOrNull()
        val ez = zList.lastOrNull()

        val maxG = if (sp == null || ep == null || sz == null || ez == null)
            null
        else {
            val T = parseNumber(getCurrentState().volume)
            val Dv = 5.0
            calcFlowRate(ep, ez, sp, sz, T?:0.0, Dv)
        }

        // All derived fields are written in one copy, so the inputs, Z values, leaks and verdict
        // never get out of step.
        updateState(
            getCurrentState().copy(
                pressureInputStates = new,
                zStates = zList.map { it?.let(::formatNumber) ?: "" },
                leakStates = gList.map { it?.let(::formatNumber) ?: "" },
                startPressurePf = new.firstOrNull()?.let(::toCommaDecimal) ?: "",
                endPressurePf = new.lastOrNull()?.let(::toCommaDecimal) ?: "",
                startZf = sz?.let(::formatNumber) ?: "",
                endZf = ez?.let(::formatNumber) ?: "",
                maxLeak = maxG?.let(::formatNumber) ?: "",
                result = if (maxG != null && maxG <= 0.43f) "TĚSNÝ" else "NETĚSNÝ"
            )
        )
    }

    /**
     * Computes 2840 × (c/Z − p/Zp) ÷ Dv × T ÷ 283.15. Example: a pressure-over-Z difference of 0.1
     * with Dv 5 and T 283.15 gives 2840 × 0.1 × 0.2 × 1 = 56.8.
     */
    private fun calcFlowRate(c: Double, Z: Double, p: Double, Zp: Double, T: Double, Dv: Double): Double {
        val flowRate = 2840 * ((c / Z) - (p / Zp)) * (1/Dv) * (T / 283.15)
        // A NaN result, for example 0/0 when a Z value and its pressure are both zero, is reported
        // as 0.0 instead of being shown.
        return if (flowRate.isNaN()) 0.0 else flowRate
    }

    /**
     * Example: a pressure of 10 gives 1 − 10 × 0.41268 / 20 ≈ 0.7937; the Float literal is widened
     * to Double.
     */
    private fun zFactor(press: Double?): Double =
        if (press == null) 0.0 else 1 - (press * 0.4126787921596329f) / 20

    /**
     * convertToMpa means the typed value is in MPa and the Psi field is derived by dividing by
     * 0.006897 (1 gives about 144.99); otherwise the typed value is in Psi and is multiplied by
     * it. The typed side keeps the user's text with a comma.
     */
    fun setPipePressure(value: String, convertToMpa: Boolean) {
        val comma = toCommaDecimal(value)
        val num = parseNumber(value)

        if (convertToMpa) {
            val converted = num?.div(0.006897f)?.let(::formatNumber) ?: ""
            updateState(getCurrentState().copy(pipePressure = converted, pipePressureMpa = comma))
        } else {
            val converted = num?.times(0.006897f)?.let(::formatNumber) ?: ""
            updateState(getCurrentState().copy(pipePressure = comma, pipePressureMpa = converted))
        }
    }

    /**
     * The reference id is derived from the form instance id, so the same instance always yields
     * the same reference.
     */
    fun enqueueForm(
        formInstance: FormInstance,
        deviceCode: String,
        instance: PatrolInstance?,
        tag: PatrolTag?
    ) {
        // Example: a form instance with id 42 gets the reference "formReferenceId_42".
        val referenceId = "formReferenceId_${formInstance.id}"
        enqueuer.form(
            formInstance,
            formTitle(deviceCode),
            instance,
            tag,
            referenceId
        )
    }

    /**
     * The directory and bitmap are passed to fillFormInstance in swapped argument order, which
     * matches its parameter list of directory first and bitmap second.
     */
    fun createFormInstance(tagId: Long, bitmapCurve: Bitmap?, file: File?): FormInstance =
        FormUtils.createFormInstance(tagId) { fillFormInstance(file, bitmapCurve, it) }

    /**
     * Copies every state value into text fields under the names that loadPrefilledForm reads, then
     * optionally attaches the curve image; it returns the same instance it was given.
     */
    private fun fillFormInstance(
        imageDir: File?,
        bitmap: Bitmap?,
        fi: FormInstance
    ): FormInstance {

        FormUtils.addTextField(fi,"Sonda", this.getCurrentState().probe)
        FormUtils.addTextField(fi,"PZP", this.getCurrentState().pzp)
        FormUtils.addTextField(fi,"Datum", this.getCurrentState().date)
        FormUtils.addTextField(fi,"Datum posledního testu", this.getCurrentState().lastTestDate)
        FormUtils.addTextField(fi,"SSSV typ", this.getCurrentState().model)
        FormUtils.addTextField(fi,"Výrobní číslo", this.getCurrentState().serialNumber)
        FormUtils.addTextField(fi,"Těžební kolona OD", this.getCurrentState().tkOd)
        FormUtils.addTextField(fi,"Stupačky OD", this.getCurrentState().stOd)
        FormUtils.addTextField(fi,"Síla stěny stupaček", this.getCurrentState().wall)
        FormUtils.addTextField(fi,"Datum instalace", this.getCurrentState().installationDate)
        FormUtils.addTextField(fi,"Tlak na úst sondy", this.getCurrentState().pressure)
        FormUtils.addTextField(fi,"Tlak v kontrolním potrubí (Psi)", this.getCurrentState().pipePressure)
        FormUtils.addTextField(fi,"Tlak v kontrolním potrubí (MPa)", this.getCurrentState().pipePressureMpa)
        FormUtils.addTextField(fi,"Požadovaná hodnota tlaku před zahájením testu (MPa)", this.getCurrentState().pressureBefore)
        FormUtils.addTextField(fi,"Objem odpuštěného plynu (m3)", this.getCurrentState().volumeBefore)
        FormUtils.addTextField(fi,"Hloubka SSSV", this.getCurrentState().depth)
        FormUtils.addTextField(fi,"Teplota v hloubce SSSV", this.getCurrentState().deepTemperatureSssv)
        FormUtils.addTextField(fi,"Počáteční tlak Pf", this.getCurrentState().startPressurePf)
        FormUtils.addTextField(fi,"Počáteční Zf", this.getCurrentState().startZf)
        FormUtils.addTextField(fi,"Konečný tlak Pf", this.getCurrentState().endPressurePf)
        FormUtils.addTextField(fi,"Konečný Zf", this.getCurrentState().endZf)
        FormUtils.addTextField(fi,"Čas nástupu tlaku t", this.getCurrentState().timePressure)
        FormUtils.addTextField(fi,"Objem stupaček na SSSV V", this.getCurrentState().volume)
        FormUtils.addTextField(fi,"MAX únik", this.getCurrentState().maxLeak)
        // These four indices require pressureInputStates to hold at least four entries, the same
        // precondition as in setPressureInput.
        FormUtils.addTextField(fi,"Test 0", this.getCurrentState().pressureInputStates[0])
        FormUtils.addTextField(fi,"Test 5", this.getCurrentState().pressureInputStates[1])
        FormUtils.addTextField(fi,"Test 10", this.getCurrentState().pressureInputStates[2])
        FormUtils.addTextField(fi,"Test 15", this.getCurrentState().pressureInputStates[3])
        FormUtils.addTextField(fi,"Výsledek testu", this.getCurrentState().result)
        FormUtils.addTextField(fi,"Poznámky", this.getCurrentState().note)

        // přidat screen
        if (imageDir != null) {
            val image = bitmap!!
            // A timestamp down to milliseconds keeps repeated saves from overwriting each other's
            // file in the same directory.
            val path = imageDir.absolutePath + "/" +
                    SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.getDefault()).format(Date()) + ".png"

            FileOutputStream(path).use {
                // Android ignores the quality argument for lossless PNG, so 75 has no effect on
                // the output.
                image.compress(Bitmap.CompressFormat.PNG, 75, it)
                it.flush()
            }

            // The stored file name is always Graf.png, while the path on disk keeps the unique
            // timestamped name.
            val attachment = Attachment().apply {
                type = Attachment.Type.PHOTO
                filePath = path
                fileName = "Graf.png"
                deletable = true
            }
            // create() is called before the attachment is linked into the form.
            attachment.create()

            FormUtils.addAttachmentField(fi, attachment)
        }

        return fi
    }

    /**
     * Example: device code "X1" gives "Sonda PPBV X1 (Testy klapek PPBV)"; the same title is used
     * for downloads and for enqueueing, so uploaded forms appear in this device's history.
     */
    private fun formTitle(deviceCode: String) = "Sonda PPBV $deviceCode (Testy klapek PPBV)"

    companion object {
        private val TAG = FormDetailViewModel::class.java.simpleName
        /**
         * One shared instance formats today's date in loadData, using the day.month.year pattern
         * with Locale.ROOT so the output does not depend on the device locale.
         */
        val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.ROOT)
    }
}
