/*
 * Shows one web page, whose address comes from the 'url' argument, in a WebView inside the toolbar
 * fragment. onCreateView inflates the layout, and onViewCreated then configures the action bar and
 * the WebView and starts loading. Links open inside the same WebView. Downloads go to an external
 * app through openInBrowser.
 */
package cz.velverio.tg.app.main.web

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import cz.velverio.tg.app.databinding.WebFragmentBinding
import cz.velverio.tg.app.fragment.ToolbarViewModelFragment

class WebFragment :
    ToolbarViewModelFragment<WebViewModel, WebFragmentBinding>(WebViewModel::class.java) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        setBinding(WebFragmentBinding.inflate(inflater, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)

        // configure the toolbar's action bar
        appCompatActivity?.supportActionBar?.let {
            it.setHomeButtonEnabled(false)
            it.setDisplayHomeAsUpEnabled(true)
        }

        // Returning false lets the WebView load every navigation itself, so links are not handed
        // to another app.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest): Boolean {
                return false
            }
        }

        // downloads are handed over to an external app
        binding.webView.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            openInBrowser(this, url, userAgent, contentDisposition, mimeType, contentLength)
        }

        // A missing 'url' argument is treated as a programming error and crashes with
        // IllegalStateException instead of showing an empty page.
        val url = arguments?.getString("url") ?: throw IllegalStateException("missing argument 'url' in web view")
        // With both settings on, the page gets a wide viewport and is zoomed out so its full width
        // fits the screen.
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.useWideViewPort = true
        binding.webView.loadUrl(url)
    }

    companion object {
        private val TAG = WebFragment::class.java.name

        /**
         * Builds an ACTION_VIEW intent for the download URL so the system chooses an app to handle
         * it. Only url is used and the other download details are ignored. startActivity throws
         * ActivityNotFoundException when no app can handle the URL.
         */
        private fun openInBrowser(fragment: WebFragment, url: String, @Suppress("UNUSED_PARAMETER") userAgent: String, @Suppress("UNUSED_PARAMETER") contentDisposition: String, @Suppress("UNUSED_PARAMETER") mimeType: String, @Suppress("UNUSED_PARAMETER") contentLength: Long) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            fragment.startActivity(intent)
        }
    }
}
