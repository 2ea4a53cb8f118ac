package cz.velverio.tg.app.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import cz.velverio.tg.R
import cz.velverio.tg.app.main.web.WebFragment

/**
 * Activity that shows a [WebFragment] below the toolbar and status bar overview of
 * [ToolbarActivity], passing the intent extras to the fragment as its arguments.
 *
 * @see ToolbarActivity
 * @see WebFragment
 */
class WebActivity : ToolbarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val webFrag: Fragment = WebFragment()
        // Intent extras become the fragment arguments unchanged; with no extras they are null.
        webFrag.arguments = intent.extras

        // Runs after super.onCreate, which sets the content view holding fragmentContainer.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, webFrag, WebFragment::class.java.simpleName)
                .commit()
        }
    }
}
