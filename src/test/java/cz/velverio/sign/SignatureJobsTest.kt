package cz.velverio.sign

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import cz.velverio.tg.app.AppHost
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The signature screen a form or visit field opens for a result gives back the drawn
 * signature as PNG bytes with the caller's extras. (The inline pad of the asset lend, uploaded and
 * linked to the sign-out, is covered by AssetJobsTest.)
 */
@RunWith(RobolectricTestRunner::class)
class SignatureJobsTest {

    @Test
    fun aDrawnSignatureComesBackAsPngBytesWithTheCallersExtras() {
        AppHost.prepareDevice()
        val request = Intent(AppHost.app, SignatureActivity::class.java).putExtra("fieldInstanceId", 42L).putExtra("quality", 85)
        val activity = Robolectric.buildActivity(SignatureActivity::class.java, request).setup().get()
        val pad = activity.findViewById<SignatureView>(R.id.signature_view)!!
        stroke(pad, 10f, 10f, 80f, 60f)
        stroke(pad, 20f, 70f, 90f, 20f)
        // Undo takes back the last stroke only; the signature is still there.
        activity.findViewById<View>(R.id.undo_button)!!.performClick()
        assertTrue(!pad.isEmpty())
        activity.findViewById<View>(R.id.done_button)!!.performClick()

        val result = shadowOf(activity)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(42L, result.resultIntent.getLongExtra("fieldInstanceId", 0))
        val png = result.resultIntent.getByteArrayExtra("data")!!
        assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), png.copyOf(4))
        assertTrue(BitmapFactory.decodeByteArray(png, 0, png.size) != null)
    }

    private fun stroke(view: View, x0: Float, y0: Float, x1: Float, y1: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0))
    }
}
