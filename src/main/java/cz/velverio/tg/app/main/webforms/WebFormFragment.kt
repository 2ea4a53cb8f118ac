/*
 * Shows a bundled HTML form in a WebView for the definition passed in the arguments, prefilled
 * from the current person's name, the device instance for an optional device code and earlier form
 * instances. onViewCreated zips the three lookups from the view model. Their result, together with
 * the mapping key and whether a device instance exists, selects the init script and the JavaScript
 * interface name. loadForm then exposes a WebFormJsInterface, loads the asset page and, once the
 * page has finished, runs the init script and pushes saved or returned field values into the page.
 * The zip subscription lives until onDestroyView.
 */
package cz.velverio.tg.app.main.webforms

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import cz.velverio.tg.app.R
import cz.velverio.tg.app.databinding.WebFragmentBinding
import cz.velverio.tg.app.dto.FormInstanceDto
import cz.velverio.tg.app.fragment.ToolbarViewModelFragment
import cz.velverio.tg.app.main.webforms.launcher.General
import cz.velverio.tg.app.main.webforms.launcher.Rwe
import cz.velverio.tg.app.repo.device.dto.DeviceInstanceDto
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import org.json.JSONObject

class WebFormFragment : ToolbarViewModelFragment<WebFormViewModel, WebFragmentBinding>(WebFormViewModel::class.java) {

    /**
     * Kept so onDestroyView can dispose the zip subscription; otherwise its callback could reach
     * the binding after the view is gone.
     */
    private var formDisposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        setBinding(WebFragmentBinding.inflate(inflater, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)
        appCompatActivity?.supportActionBar?.also {
            it.setHomeButtonEnabled(false)
            it.setDisplayHomeAsUpEnabled(true)
        }

        var bundle: Bundle? = null
        // The listener only stores the bundle. loadForm receives the value this variable holds
        // when the zip emits, so a result that arrives later is not passed on.
        parentFragmentManager.setFragmentResultListener("textRecognizerRequestKey", viewLifecycleOwner) { _, receivedBundle -> bundle = receivedBundle }

        arguments?.getParcelable<SelectWebFormAdapter.WebFormDefinition>("webFormDefinition")?.also {
            val deviceCode = arguments?.getString("deviceCode")
            // For example, name "CP", code "A12" and description "Kontrola CP" give "Sonda CP A12
            // (Kontrola CP)".
            val reportTitle = "Sonda ${it.name} $deviceCode (${it.desc})"

            val fullNameSingle = viewModel.observeCurrentPersonName()

            val deviceInstancesSingle = viewModel.observeDeviceInstances(deviceCode)

            // Earlier instances are looked up by the report title when a device code is present,
            // and by the form description otherwise.
            val formInstanceLoadSingle = viewModel.loadFormInstances(if (deviceCode != null) reportTitle else it.desc)
            // A failed instance load becomes an empty list so the zip still emits. Failures of the
            // name or device lookups go to the error callback instead.
            val formInstancesSingle = formInstanceLoadSingle
                    .onErrorResumeNext { _: Throwable -> Single.just(emptyList<FormInstanceDto>()) }

            // The zip pairs the three results and orders form instances newest first by
            // occurrenceTime.
            formDisposable = Single.zip(fullNameSingle, deviceInstancesSingle, formInstancesSingle, { patrolmanFullName: String, deviceInstances: List<DeviceInstanceDto>, formInstances: List<FormInstanceDto> ->
                Triple(patrolmanFullName, deviceInstances, formInstances.sortedByDescending { form -> form.occurrenceTime })
            }).subscribe({ (patrolmanFullName: String, deviceInstances: List<DeviceInstanceDto>, formInstances: List<FormInstanceDto>) ->
                val deviceInstance = deviceInstances.firstOrNull()
                if (deviceInstance == null) {
                    when {
                        // A device code with no matching instance only logs an error, so the
                        // WebView stays empty and the fragment stays open.
                        deviceCode != null -> {
                            Log.e(TAG, "no device instance with device code")
                        }
                        it.mappingKey == "zaznam-o-nakladce" -> {
                            loadForm(General.getFallbackInitScript(), "General", it, it.desc, patrolmanFullName, deviceInstance, formInstances, bundle)
                        }
                        it.mappingKey == "udrzba-pochuzky" -> {
                            loadForm(General.getDefaultInitScript(), "General", it, it.desc, patrolmanFullName, deviceInstance, formInstances, bundle)
                        }
                        it.mappingKey == "parametry-vykonnosti-hodnoceni-kvality-sluzby" -> {
                            // Unlike the two branches above, this one passes no bundle, so
                            // returned values are not restored for this form.
                            loadForm(General.getInitScript(), "General", it, it.desc, patrolmanFullName, deviceInstance, formInstances)
                        }
                        else -> {
                            // An unknown key without a device shows a toast and leaves the screen
                            // by popping the back stack.
                            Toast.makeText(context, R.string.unsupported_device_type, Toast.LENGTH_SHORT).show()
                            parentFragmentManager.popBackStack()
                        }
                    }
                } else {
                    // A device instance without a device code only logs and returns, so no form is
                    // loaded.
                    if (deviceCode == null) {
                        Log.e(TAG, "device instance without device code")
                        return@subscribe
                    }

                    // Only the RWE keys and the inspection key are handled here; general keys with
                    // a device fall through to the else branch.
                    when (it.mappingKey) {
                        "rwe.cp" -> {
                            loadForm(Rwe.buildOilInitScript(deviceInstance, viewModel.formEnumValueDao, formInstances), "Rwe", it, reportTitle, patrolmanFullName, deviceInstance, formInstances)
                        }
                        "rwe.nocp" -> {
                            loadForm(Rwe.buildCheckInitScript(deviceInstance, formInstances), "Rwe", it, reportTitle, patrolmanFullName, deviceInstance, formInstances)
                        }
                        "rwe.ppbv" -> {
                            loadForm(Rwe.buildInstallInitScript(deviceInstance, formInstances), "Rwe", it, reportTitle, patrolmanFullName, deviceInstance, formInstances)
                        }
                        "rwe.prkr" -> {
                            loadForm(Rwe.buildSortedInitScript(deviceInstance), "Rwe", it, reportTitle, patrolmanFullName, deviceInstance, formInstances)
                        }
                        "protokol-z-odborne-prohlidky-vytahu" -> {
                            loadForm(General.buildInitScript(patrolmanFullName, deviceInstance), "General", it, reportTitle, patrolmanFullName, deviceInstance, formInstances)
                        }
                        else -> {
                            Toast.makeText(context, R.string.unsupported_device_type, Toast.LENGTH_SHORT).show()
                            parentFragmentManager.popBackStack()
                        }
                    }
                }
            }, {
                // Errors from the name or device lookups are only printed, so the screen stays
                // blank.
                it.printStackTrace()
            })
        }
    }

    override fun onDestroyView() {
        // The subscription is disposed before the view is torn down.
        formDisposable?.dispose()
        super.onDestroyView()
    }

    private fun loadForm(initScript: String, interfaceName: String, definition: SelectWebFormAdapter.WebFormDefinition, title: String, patrolmanFullName: String, deviceInstance: DeviceInstanceDto?, formInstances: List<FormInstanceDto>?, bundle: Bundle? = null) {
        // The interface object is exposed to page JavaScript as a global named interfaceName
        // ("General" or "Rwe").
        binding.webView.addJavascriptInterface(WebFormJsInterface(enqueuer, this, preferences, viewModel.gson, definition, title, patrolmanFullName, viewModel.formEnumValueDao, formInstances ?: emptyList(), deviceInstance), interfaceName)
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.loadUrl("file:///android_asset/webforms/" + definition.file)
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                // The init script runs only after the page has finished loading, so the page's
                // elements and functions exist when it is evaluated.
                binding.webView.loadUrl(initScript)

                // Restores saved field values and puts a returned result into the requested field
                val jsonFields = JSONObject(bundle?.getString(fieldsKey)
                        ?: "{}")
                // Both "result" and the attachment id are written to the same field, so when both
                // are present the attachment id, written second, wins.
                bundle?.let { bundle ->
                    bundle.getString(fieldIdKey)?.also { fieldId ->
                        listOf("result", attachmentIdKey)
                                .mapNotNull { bundle.getString(it) }
                                .forEach { value -> jsonFields.put(fieldId, value) }
                    }
                }

                // Each key becomes one setValue call. JSONObject.quote makes each key and value a
                // valid JavaScript string literal, so a key a"b is sent as "a\"b".
                jsonFields.keys().forEach { key ->
                    val value = jsonFields.getString(key)
                    binding.webView.loadUrl("javascript:setValue(${JSONObject.quote(key)}, ${JSONObject.quote(value)})")
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Returning false lets the WebView load every navigation itself.
                return false
            }
        }
    }

    companion object {
        private val TAG = WebFormFragment::class.java.name // this class name

        /**
         * These keys are read from the text recognizer's result bundle in onPageFinished. They are
         * internal so other classes in the module can use the same names.
         */
        internal const val attachmentIdKey = "attachmentId"
        internal const val fieldsKey = "fields"
        internal const val fieldIdKey = "fieldId"
    }
}
