/*
 * Shows a locally bundled HTML form in a WebView and pre-fills it with the data of one device
 * instance. onViewCreated reads the form type code and the device code from the arguments and
 * builds the form title. It then zips three asynchronous loads: the patrolman's name, the device
 * instances and the downloaded form instances. On the main thread it takes the first device
 * instance and pulls the property values for the chosen form. It registers a JavaScript bridge
 * named "Rwe", loads the matching asset page and, once the page has finished, calls its
 * setInitial* functions. formLoadDisposable is shared by onViewCreated and onDestroyView, so a
 * load still running when the view goes away is cancelled.
 */
package cz.velverio.tg.app.main.rwe

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.gson.Gson
import cz.velverio.tg.app.databinding.WebFragmentBinding
import cz.velverio.tg.app.dto.DeviceInstanceDto
import cz.velverio.tg.app.dto.FormInstanceDto
import cz.velverio.tg.app.dto.rwe.PrkrContainer
import cz.velverio.tg.app.fragment.ToolbarViewModelFragment
import cz.velverio.tg.app.model.Principal
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/** Fragment showing an RWE web form filled with the data of a device instance. */
class RweWebFormFragment :
        ToolbarViewModelFragment<RweWebFormViewModel, WebFragmentBinding>(RweWebFormViewModel::class.java) {

    /**
     * The 'rweFormType' argument is compared with these codes. A code outside 0..2 matches no
     * branch, so the title gets "?" parts and no page is loaded.
     */
    enum class FormType(val code: Int) {
        CP(0),
        PPBV(1),
        PRKR(2)
    }

    /**
     * Holds the subscription of the zipped load. It is disposed before a new load starts and again
     * in onDestroyView, so the result callback does not reach a destroyed binding.
     */
    private var formLoadDisposable: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment's container attaches the returned root
        // itself.
        setBinding(WebFragmentBinding.inflate(inflater, container, false))
        return binding.root
    }

    /** A 'rweFormType' argument value must be a code of the [FormType]. */
    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Call this method to tell the system that this fragment receives menu callbacks.
        setHasOptionsMenu(true)

        // Workarounds to set Toolbar appearance from the Fragment code
        appCompatActivity?.let { appCompatActivity ->
            appCompatActivity.supportActionBar?.let { supportActionBar ->
                supportActionBar.setDisplayHomeAsUpEnabled(false)
                // Together with the line above, the toolbar shows the home icon without the up
                // arrow.
                supportActionBar.setDisplayShowHomeEnabled(true)
            }
        }

        // Bundle.getInt returns 0 for a missing key, and 0 is the CP code, so a bundle without
        // 'rweFormType' opens the CP form. A null arguments bundle gives null and falls into the
        // "?" branch.
        val formType = arguments?.getInt("rweFormType")

        // For example, formType 1 gives ("PPBV", "(Testy klapek PPBV)"), which is used in the
        // title below.
        val (formTypeDesc, formTypeDescLong) = when (formType) {
            FormType.CP.code -> Pair("CP", "(Kontrola CP)")
            FormType.PPBV.code -> Pair("PPBV", "(Testy klapek PPBV)")
            FormType.PRKR.code -> Pair("PRKR", "(Kontroly prod. křížů)")
            else -> Pair("?", "?")
        }

        // The whole load runs only when a 'deviceCode' argument is present. Without it the WebView
        // stays empty.
        arguments?.getString("deviceCode")?.let { rweDeviceShortName ->

            val formTitle =
                "Sonda $formTypeDesc $rweDeviceShortName $formTypeDescLong" // TODO: Move to resources ?

            // For example, form type 2 and device code "X1" give "Sonda PRKR X1 (Kontroly prod.
            // křížů)". The same text is sent with the form download and handed to the JS bridge.
            val rweFormTitle = formTitle
            // The person is looked up by the server id stored in preferences, and 0 is used when
            // none is stored. Only the full name is kept.
            val currentPatrolmanFullName =
                viewModel.personDao.getByServerId(viewModel.preferences.personServerId ?: 0L)
                    .map { it.fullName }

            // fromCallable defers the query until subscription, runs it on the io scheduler and
            // delivers the result on the main thread, where the WebView is touched.
            val deviceInstances = Single.fromCallable { viewModel.queryDeviceInstances(rweDeviceShortName) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

            // A principal is built only when preferences report one; otherwise form instances are
            // not downloaded at all. Without a person server id the fields are passed one by one
            // with a null last argument; otherwise the preferences object is passed whole.
            val principal: Principal? = if (viewModel.preferences.hasPrincipal()) {
                if (viewModel.preferences.personServerId == null) Principal(
                    viewModel.preferences.userName,
                    viewModel.preferences.serverUrl,
                    viewModel.preferences.accessToken,
                    null
                ) else {
                    Principal(viewModel.preferences)
                }
            } else null

            // Async 'onViewCreated'
            formLoadDisposable?.dispose()
            // zip emits once all three Singles have succeeded. onErrorResumeNext wraps only the
            // form-instance source, so a failed download becomes an empty list. A failure of the
            // name or device query goes to the error handler, which only logs it and shows no
            // form.
            formLoadDisposable = Single.zip(
                currentPatrolmanFullName,
                deviceInstances,
                (if (principal != null) Single.fromCallable {
                    // This runs on the io scheduler as a blocking call, with the title from above
                    // passed alongside the principal.
                    viewModel.downloadFormInstances(
                        principal,
                        rweFormTitle
                    )
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()) else Single.just(emptyList<FormInstanceDto>()))
                    .onErrorResumeNext { Single.just(emptyList<FormInstanceDto>()) }
            ) { t1: String, t2: List<DeviceInstanceDto>, t3: List<FormInstanceDto>? ->
                Triple(t1, t2, t3)
            }.subscribe(
                { (patrolmanFullName, deviceInstanceDtos, formInstances) ->

                    deviceInstanceDtos.firstOrNull()?.let { deviceInstanceDto ->
                        when (formType) {
                            // Only the first device instance returned for the code is used. An
                            // empty result leaves the WebView blank.
                            FormType.CP.code -> {
                                val technickeMisto =
                                    deviceInstanceDto.properties.find {
                                        // Properties are matched by exact Czech name. A missing
                                        // property gives null, and the matching setter call is
                                        // then replaced by an empty script.
                                        it.name == "Technické místo"
                                    }?.value
                                val sonda = deviceInstanceDto.properties.find { it.name == "Sonda" }?.value
                                val pzp = deviceInstanceDto.properties.find { it.name == "PZP" }?.value
                                // Picks the first form instance whose "Periodicita" field text is
                                // "oil" and reads its oil-change field. It falls back to "", so
                                // setInitialVymenaOleje is always called, at least with an empty
                                // string.
                                val vymenaOleje =
                                    formInstances?.find { formInstanceDto -> //TODO: same like type ?
                                        formInstanceDto.fieldInstances.find { it.name == "Periodicita" }?.textValue == "oil"
                                    }?.fieldInstances?.find { it.name == "Výměna oleje v hydraulickém systému" }?.textValue
                                        ?: ""

                                // A valve part is identified by name "Ventil", id property
                                // "Pozice" and the position value. The first match is taken, and a
                                // missing valve leaves all three of its values null.
                                val cp =
                                    deviceInstanceDto.parts.find { it.name == "Ventil" && it.idPropertyName == "Pozice" && it.idPropertyValue == "CP" }
                                val cpType = cp?.properties?.find { it.name == "Typ" }?.value
                                val cpManufacturer =
                                    cp?.properties?.find { it.name == "Výrobce" }?.value
                                val cpFactoryNumber =
                                    cp?.properties?.find { it.name == "Výrobní číslo" }?.value

                                // Same lookup as above, for the PBV position.
                                val pbv =
                                    deviceInstanceDto.parts.find { it.name == "Ventil" && it.idPropertyName == "Pozice" && it.idPropertyValue == "PBV" }
                                val pbvType = pbv?.properties?.find { it.name == "Typ" }?.value
                                val pbvManufacturer =
                                    pbv?.properties?.find { it.name == "Výrobce" }?.value
                                val pbvFactoryNumber =
                                    pbv?.properties?.find { it.name == "Výrobní číslo" }?.value

                                // Same lookup as above, for the PPBV position.
                                val ppbv =
                                    deviceInstanceDto.parts.find { it.name == "Ventil" && it.idPropertyName == "Pozice" && it.idPropertyValue == "PPBV" }
                                val ppbvType = ppbv?.properties?.find { it.name == "Typ" }?.value
                                val ppbvManufacturer =
                                    ppbv?.properties?.find { it.name == "Výrobce" }?.value
                                val ppbvFactoryNumber =
                                    ppbv?.properties?.find { it.name == "Výrobní číslo" }?.value

                                // The bridge is registered before the page loads so the page's
                                // scripts can reach it as window.Rwe. It receives the form type,
                                // title, patrolman name, downloaded instances (empty when none),
                                // device code and patrol tag id.
                                binding.webView.addJavascriptInterface(
                                    RweJsInterface(
                                        this@RweWebFormFragment,
                                        FormType.CP,
                                        formTitle,
                                        patrolmanFullName,
                                        formInstances ?: emptyList(),
                                        deviceInstanceDto.code,
                                        deviceInstanceDto.patrolTagId
                                    ),
                                    "Rwe"
                                )
                                // JavaScript must be on both for the page itself and for the
                                // evaluateJavascript calls in onPageFinished. DOM storage lets the
                                // page use localStorage.
                                binding.webView.settings.domStorageEnabled = true
                                binding.webView.settings.javaScriptEnabled = true

                                // The page is read from the app's assets under rwe/, and the same
                                // folder holds the other two forms.
                                binding.webView.loadUrl("file:///android_asset/rwe/cp.html")

                                // The local class captures the values extracted above. The setters
                                // run only after the page's scripts are loaded; calling them
                                // earlier would hit undefined functions.
                                class RweCpWebViewClient : WebViewClient() {
                                    override fun onPageFinished(view: WebView, url: String) {
                                        // jsString quotes and escapes the value through Gson, so
                                        // quotes and backslashes cannot break the script. For
                                        // example, a"b becomes "a\"b".
                                        view.evaluateJavascript(technickeMisto?.let { "setInitialTechnickeMisto(${jsString(it)})" } ?: "", null)
                                        view.evaluateJavascript(sonda?.let { "setInitialSonda(${jsString(it)})" } ?: "", null)
                                        view.evaluateJavascript(pzp?.let { "setInitialPzp(${jsString(it)})" } ?: "", null)
                                        view.evaluateJavascript(vymenaOleje?.let { "setInitialVymenaOleje(${jsString(it)})" } ?: "", null)
                                        view.evaluateJavascript(cpType?.let { "setInitialCpType(${jsString(it)})" } ?: "", null)
                                        view.evaluateJavascript(cpManufacturer?.let { "setInitialCpManufacturer(${jsString(it)})" } ?: "", null)
                                        view.evaluateJavascript(cpFactoryNumber?.let { "setInitialCpFactoryNumber(${jsString(it)})" } ?: "", null)
                                        view.evaluateJavascript(pbvType?.let { "setInitialPbvType(${jsString(it)})" } ?: "", null)
                                        view.evaluateJavascript(pbvManufacturer?.let { "setInitialPbvManufacturer(${jsString(it)})" } ?: "", null)
                                        view.evaluateJavascript(pbvFactoryNumber?.let { "setInitialPbvFactoryNumber(${jsString(it)})" } ?: "", null)
                                        view.evaluateJavascript(ppbvType?.let { "setInitialPpbvType(${jsString(it)})" } ?: "", null)
                                        view.evaluateJavascript(ppbvManufacturer?.let { "setInitialPpbvManufacturer(${jsString(it)})" } ?: "", null)
                                        view.evaluateJavascript(ppbvFactoryNumber?.let { "setInitialPpbvFactoryNumber(${jsString(it)})" } ?: "", null)
                                        // The base call is kept after the injections so default
                                        // WebViewClient handling still happens.
                                        super.onPageFinished(view, url)
                                    }
                                }
                                // Each branch installs its own client class, so only the setters
                                // of the loaded form run on page finish.
                                binding.webView.webViewClient = RweCpWebViewClient()
                            }
                            // The PPBV form uses four device-level properties plus the details of
                            // the single PPBV valve.
                            FormType.PPBV.code -> {
                                val sonda = deviceInstanceDto.properties.find { it.name == "Sonda" }?.value
                                val odTek = deviceInstanceDto.properties.find { it.name == "OD TeK (inch)" }?.value
                                val odStupacky = deviceInstanceDto.properties.find { it.name == "OD stupačky (inch)" }?.value
                                val silaStenyStupacky = deviceInstanceDto.properties.find { it.name == "Síla stěny stupačky (mm)" }?.value

                                val ppbv =
                                    deviceInstanceDto.parts.find { it.name == "Ventil" && it.idPropertyName == "Pozice" && it.idPropertyValue == "PPBV" }
                                val typ = ppbv?.properties?.find { it.name == "Typ" }?.value
                                val factoryNumber =
                                    ppbv?.properties?.find { it.name == "Výrobní číslo" }?.value
                                // Depth and install date are passed on as the raw property
                                // strings, without parsing, so their format is whatever the
                                // property text holds.
                                val depth =
                                    ppbv?.properties?.find { it.name == "Hloubka instalace (m)" }?.value
                                val dateOfInstall =
                                    ppbv?.properties?.find { it.name == "Datum instalace (dd.mm.yyyy)" }?.value

                                binding.webView.addJavascriptInterface(
                                    RweJsInterface(
                                        this@RweWebFormFragment,
                                        FormType.PPBV,
                                        formTitle,
                                        patrolmanFullName,
                                        formInstances ?: emptyList(),
                                        deviceInstanceDto.code,
                                        deviceInstanceDto.patrolTagId
                                    ),
                                    "Rwe"
                                )
                                binding.webView.settings.domStorageEnabled = true
                                binding.webView.settings.javaScriptEnabled = true

                                binding.webView.loadUrl("file:///android_asset/rwe/ppbv.html")

                                class RwePpbvWebViewClient : WebViewClient() {
                                    override fun onPageFinished(view: WebView, url: String) {
                                        view.evaluateJavascript(sonda?.let { "setInitialSonda(${jsString(it)})" } ?: "", null)
                                        view.evaluateJavascript(typ?.let { "setInitialTyp(${jsString(it)})" } ?: "", null)
                                        view.evaluateJavascript(factoryNumber?.let { "setInitialFactoryNumber(${jsString(it)})" } ?: "", null)
                                        view.evaluateJavascript(odTek?.let { "setInitialOdTek(${jsString(it)})" } ?: "", null)
                                        view.evaluateJavascript(odStupacky?.let { "setInitialOdStupacky(${jsString(it)})" } ?: "", null)
                                        view.evaluateJavascript(silaStenyStupacky?.let { "setInitialSilaStenyStupacky(${jsString(it)})" } ?: "", null)
                                        view.evaluateJavascript(depth?.let { "setInitialDepth(${jsString(it)})" } ?: "", null)
                                        view.evaluateJavascript(dateOfInstall?.let { "setInitialDateOfInstall(${jsString(it)})" } ?: "", null)
                                        super.onPageFinished(view, url)
                                    }
                                }
                                binding.webView.webViewClient = RwePpbvWebViewClient()
                            }
                            // The PRKR form takes Sonda and PZP from the device and a list of
                            // every valve that has a position.
                            FormType.PRKR.code -> {
                                val sonda = deviceInstanceDto.properties.find { it.name == "Sonda" }?.value
                                val pzp = deviceInstanceDto.properties.find { it.name == "PZP" }?.value

                                // 2 is only the initial capacity. Every part named "Ventil" with
                                // id property "Pozice" is added in the order of parts. A valve
                                // missing one of the four properties gets "" for it, so the JSON
                                // always has all fields.
                                val arrayList = ArrayList<PrkrContainer>(2)
                                deviceInstanceDto.parts.filter {
                                    it.name == "Ventil" && it.idPropertyName == "Pozice"
                                }.forEach {
                                    arrayList.add(
                                        PrkrContainer(
                                            it.idPropertyValue,
                                            it.properties.find { prop -> prop.name == "Výrobce" }?.value
                                                ?: "",
                                            it.properties.find { prop -> prop.name == "Dimenze (inch)" }?.value
                                                ?: "",
                                            it.properties.find { prop -> prop.name == "Tlaková řada (Mpa)" }?.value
                                                ?: "",
                                            it.properties.find { prop -> prop.name == "Povolený nárůst (Mpa)" }?.value
                                                ?: ""
                                        )
                                    )
                                }

                                // Same bridge setup as the other forms, with the PRKR type.
                                binding.webView.addJavascriptInterface(
                                    RweJsInterface(
                                        this@RweWebFormFragment,
                                        FormType.PRKR,
                                        formTitle,
                                        patrolmanFullName,
                                        formInstances ?: emptyList(),
                                        deviceInstanceDto.code,
                                        deviceInstanceDto.patrolTagId
                                    ),
                                    "Rwe"
                                )
                                binding.webView.settings.domStorageEnabled = true
                                binding.webView.settings.javaScriptEnabled = true

                                // Loaded after the bridge and settings are set, as in the other
                                // branches.
                                binding.webView.loadUrl("file:///android_asset/rwe/prkr.html")

                                class RwePrkrWebViewClient : WebViewClient() {
                                    override fun onPageFinished(view: WebView, url: String) {
                                        view.evaluateJavascript(sonda?.let { "setInitialSonda(${jsString(it)})" } ?: "", null)
                                        view.evaluateJavascript(pzp?.let { "setInitialPzp(${jsString(it)})" } ?: "", null)
                                        // The list is first turned into JSON and that JSON is then
                                        // quoted again, so the page receives a string it must
                                        // parse itself. With no valves it gets the string "[]".
                                        // This call is made every time, unlike the optional
                                        // setters.
                                        view.evaluateJavascript("setInitialContainerArray(${jsString(Gson().toJson(arrayList))})", null)
                                        super.onPageFinished(view, url)
                                    }
                                }
                                // Installed last, as in the other branches.
                                binding.webView.webViewClient = RwePrkrWebViewClient()
                            }
                        }
                    }

                },
                { error ->
                    Timber.e(error)
                })
        }
    }

    /**
     * Disposing before super cancels the io work and the main-thread callback, so no WebView setup
     * runs against a binding whose view is gone.
     */
    override fun onDestroyView() {
        formLoadDisposable?.dispose()
        // Clearing the field leaves no reference to the finished subscription, and a later
        // onViewCreated starts from null.
        formLoadDisposable = null
        super.onDestroyView()
    }

    /** Returns [value] as a quoted JavaScript string literal. */
    private fun jsString(value: String): String = Gson().toJson(value)

    companion object {

        private val TAG = RweWebFormFragment::class.java.name

    }
}
