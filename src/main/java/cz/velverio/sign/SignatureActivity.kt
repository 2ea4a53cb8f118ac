/*
 * Screen that hosts a SignatureView and hands the drawing back to its caller. The undo button
 * drops the last stroke. The done button renders the view to PNG bytes, puts them under the "data"
 * extra of the launching intent and finishes with RESULT_OK.
 */
package cz.velverio.sign

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.google.android.material.floatingactionbutton.FloatingActionButton

class SignatureActivity : AppCompatActivity() {

    companion object {
        private val TAG = SignatureActivity::class.java.simpleName
    }

    /**
     * Read from the "quality" extra in onCreate and passed to toPngBytes; it is 100 when the
     * caller sends none.
     */
    private var quality = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signature)
        // Pads the root view by the bottom system bar inset so the buttons stay above the
        // navigation bar under edge-to-edge.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(android.R.id.content)!!) { view, windowInsets -> applyWindowInsets(view, windowInsets) }

        quality = intent.getIntExtra("quality", 100)

        val signatureView = findViewById<SignatureView>(R.id.signature_view)!!
        findViewById<FloatingActionButton>(R.id.undo_button)!!.setOnClickListener { onUndoClicked(signatureView, it) }
        findViewById<FloatingActionButton>(R.id.done_button)!!.setOnClickListener { onDoneClicked(this, signatureView, it) }
    }

    private fun applyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.updatePadding(bottom = systemBars.bottom)
        // Consuming the insets stops child views from applying them a second time.
        return WindowInsetsCompat.CONSUMED
    }

    private fun onUndoClicked(signatureView: SignatureView, view: View) {
        signatureView.undo()
    }

    private fun onDoneClicked(activity: SignatureActivity, signatureView: SignatureView, view: View) {
        activity.intent.putExtra("data", signatureView.toPngBytes(activity.quality))
        activity.setResult(Activity.RESULT_OK, activity.intent)
        activity.finish()
    }
}
