/*
 * Shows the history of a filled web form. A bundled HTML page, chosen by the form's mapping key,
 * is loaded from the app assets with JavaScript and DOM storage enabled. After each page load, the
 * page's JavaScript fill function is called with the 'dictionary' argument. The page can leave
 * this screen through the 'History' bridge object, HistoryWebFormJsInterface.
 */
package cz.velverio.tg.app.main.webforms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import cz.velverio.tg.app.databinding.WebFragmentBinding
import cz.velverio.tg.app.fragment.ToolbarViewModelFragment

class HistoryWebFormFragment :
    ToolbarViewModelFragment<HistoryWebFormViewModel, WebFragmentBinding>(
        HistoryWebFormViewModel::class.java
    ) {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        setBinding(WebFragmentBinding.inflate(inflater, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)

        // configure the toolbar's action bar
        appCompatActivity?.supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(false)
            it.setDisplayShowTitleEnabled(true)
        }

        // getLong returns 0 for a missing key, so the default of 199 applies only when there are
        // no arguments at all. A missing 'app_version' therefore reads as 0 and selects the oldest
        // cp page.
        val appVersion = arguments?.getLong("app_version") ?: 199L
        // Without a form definition, the method returns early and the WebView stays empty.
        val webFormDefinition = arguments?.getParcelable<SelectWebFormAdapter.WebFormDefinition>("webFormDefinition") ?: return
        // history page depends on the form type and, for "rwe.cp", on the app version
        val page = when (webFormDefinition.mappingKey) {
            "rwe.cp" -> when {
                // The bounds are checked in ascending order and the first match wins. For example,
                // 150 gives cp_history_199.html, 200 gives cp_history_200.html and 202 falls
                // through to cp_history.html.
                appVersion <= 199L -> "rwe/cp_history_199.html"
                appVersion <= 200L -> "rwe/cp_history_200.html"
                appVersion <= 201L -> "rwe/cp_history_201.html"
                else -> "rwe/cp_history.html"
            }
            "protokol-z-odborne-prohlidky-vytahu" -> "general/op_history.html"
            "rwe.prkr" -> "rwe/prkr_history.html"
            "rwe.nocp" -> "rwe/nocp_history.html"
            "rwe.ppbv" -> "rwe/ppbv_history.html"
            else -> throw IllegalStateException("unknown mapping key '${webFormDefinition.mappingKey}'")
        }
        // The dictionary is inserted into the script without quoting, so it must already be a
        // valid JavaScript expression, such as an object literal.
        val dictionary = arguments?.getString("dictionary") ?: return
        binding.webView.addJavascriptInterface(HistoryWebFormJsInterface(this), "History")
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.loadUrl("file:///android_asset/webforms/${page}")
        // onPageFinished calls fill with a fixed title, the flag true and the dictionary every
        // time a page in this WebView finishes loading.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(webView: WebView, url: String) {
                super.onPageFinished(webView, url)
                binding.webView.loadUrl("javascript:fill('Vyplněný protokol', true, ${dictionary})")
            }

            override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest): Boolean {
                return false
            }
        }
    }

    companion object {
        private val TAG = HistoryWebFormFragment::class.java.name
    }
}
