/*
 * Displays a saved protocol by loading a bundled HTML form from the app assets into the binding's
 * WebView, then calling the page's JavaScript fill function with the stored field values. The form
 * type, the timestamp and the value dictionary come from the fragment arguments that
 * RweJsInterface.history writes. For type 0, the timestamp also chooses which asset version is
 * loaded. A RweHistoryJsInterface registered under the name Rwe lets the page pop this fragment
 * off the back stack.
 */
package cz.velverio.tg.app.main.rwe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import cz.velverio.tg.app.databinding.WebFragmentBinding
import cz.velverio.tg.app.fragment.ToolbarViewModelFragment
import cz.velverio.tg.app.utils.DateUtils

import java.util.Date

class RweWebFormHistoryFragment : ToolbarViewModelFragment<RweWebFormHistoryViewModel, WebFragmentBinding>(RweWebFormHistoryViewModel::class.java) {
    companion object {
        @JvmField
        val className: String = RweWebFormHistoryFragment::class.java.name
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        setBinding(WebFragmentBinding.inflate(inflater, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        appCompatActivity?.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowHomeEnabled(true)
        }

        // Bundle.getLong returns 0 for a missing key, so this only returns early when there are no
        // arguments at all. A missing timestamp would select the oldest type 0 asset.
        val timestamp = arguments?.getLong("timestamp") ?: return
        val timestampDate = Date(timestamp)

        // A missing key also reads as 0, which falls into the type 0 branch. The value is compared
        // against the code written by RweJsInterface.history.
        val formType = arguments?.getInt("rweFormType")
        val filename = when (formType) {
            // Each type 0 timestamp maps to exactly one of three asset versions: before the first
            // cutoff, between the two cutoffs, or from the second cutoff on.
            0 -> if (timestampDate.before(DateUtils.createDate(2021, 4, 26))) {
                "cp_history20210125.html"
            } else if (timestampDate.before(DateUtils.createDate(2021, 4, 28))) {
                "cp_history20210427.html"
            } else {
                "cp_history20210429.html"
            }
            1 -> "ppbv_history20210125.html"
            2 -> "prkr_history20210125.html"
            else -> ""
        }

        // Unlike the number arguments, a missing dictionary string is null, which ends setup
        // before the WebView is touched.
        val dictionary = arguments?.getString("rweDictionary") ?: return

        binding.webView.addJavascriptInterface(RweHistoryJsInterface(this), "Rwe")

        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.javaScriptEnabled = true

        binding.webView.loadUrl("file:///android_asset/rwe/$filename")

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                // The dictionary is spliced in as a raw JavaScript expression, e.g.
                // [{'A':'1'},{'B':'x\'y'}]. It depends on the escaping done when it was built, and
                // it runs after the page has finished loading so that fill exists.
                binding.webView.loadUrl("javascript:fill(\'Vyplněný protokol\', true, $dictionary)")
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Returning false lets the WebView load every navigation itself instead of handing
                // it to another app.
                return false
            }
        }
    }
}
