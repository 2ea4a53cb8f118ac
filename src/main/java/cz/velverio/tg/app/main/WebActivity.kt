/*
 * Hosts a WebFragment in the inherited toolbar layout, passing the launching intent's extras as
 * fragment arguments and replacing whatever occupies the R.id.i0 container.
 */
package cz.velverio.tg.app.main

import android.os.Bundle
import cz.velverio.tg.app.R
import cz.velverio.tg.app.main.web.WebFragment

class WebActivity : ToolbarActivity() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val fragment = WebFragment()
        fragment.arguments = intent.extras
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.i0, fragment, WebFragment::class.java.simpleName)
        transaction.commit()
    }
}
