package cz.velverio.tg.app.main.barcodescanner

import android.graphics.Rect
import android.graphics.YuvImage
import android.graphics.drawable.BitmapDrawable
import android.hardware.Camera
import android.view.View
import android.widget.ImageView
import android.view.SurfaceView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import com.google.mlkit.vision.text.TextRecognition
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import cz.velverio.tg.app.AppHost
import cz.velverio.tg.app.R
import cz.velverio.tg.app.main.JobSession
import cz.velverio.tg.app.model.MobileDeviceMenuButton
import cz.velverio.tg.app.repo.scanner.CameraPreview
import cz.velverio.tg.app.repo.scanner.CameraSource
import cz.velverio.tg.common.PreferencesWrapper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowLooper
import tgserver.TgServer
import java.awt.image.BufferedImage
import java.io.OutputStream
import javax.imageio.ImageIO

/**
 * A device code scanned with the camera opens that device's forms (the camera is
 * Robolectric's, the recogniser the ML Kit stand-in in stubs/) and the document reader's passport
 * lines parsed into the visit's document fields (IdParser); text read with the camera goes into a form field.
 */
@RunWith(RobolectricTestRunner::class)
class ScannerJobsTest {
    private val server = TgServer()
    private val app = JobSession(server)

    @Before
    fun setUp() {
        server.start()
        AppHost.prepareDevice()
        // the device's back camera, mounted turned by 90 degrees as on phones: it gives landscape frames (of 320 x 240,
        // the first size it offers) that the app turns upright
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
    }

    @After
    fun tearDown() {
        app.destroyActivity()
        repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        app.close()
        TextRecognition.seenText = ""
    }

    /** Dashboard BARCODE_SCANNER, a QR code in front of the camera, confirm the code: the device's forms are offered. */
    @Test
    fun aScannedDeviceCodeOffersTheFormsOfThatDevice() {
        for ((id, name) in listOf(30 to "Pump check", 31 to "Leak report", 32 to "Shift report")) {
            server.store().put("form-definitions", """{"id":$id,"tenantId":1,"rawTenantId":1,"version":1,"name":"$name",
                "fieldDefinitions":[{"id":${id}1,"_type":"text","name":"Note $id"}]}""")
        }
        server.store().put("device-instances", """{"id":40,"tenantId":1,"code":"D-1042","name":"Pump","version":1,
            "formDefinitions":[30,31],"properties":[],"parts":[]}""")
        PreferencesWrapper(AppHost.app).putString("uiButtonsOrder", "barcode_scanner;logout")
        val activity = app.start().activity
        // the reference data as the login sync leaves it
        runBlocking {
            activity.formManager.get().downloadFormBundle(activity).collect {}
            activity.deviceManager.get().downloadDeviceInstanceList().collect {}
        }
        app.tap(MobileDeviceMenuButton.BARCODE_SCANNER)
        val qr = QRCodeWriter().encode("D-1042", BarcodeFormat.QR_CODE, 200, 200)
        showToCamera(startCamera()) { x, y -> if (x < 200 && y < 200 && qr[x, y]) 20 else 235 }

        val result = app.await { activity.supportFragmentManager.findFragmentByTag("barcode_result_dialog")?.let { it as BarcodeResultDialog }?.dialog }
        assertEquals("D-1042", result.requireViewById<EditText>(R.id.input_text).text.toString())
        result.requireViewById<Button>(R.id.confirm_button).performClick()
        val list = app.await { activity.supportFragmentManager.findFragmentByTag("select_form_definition_dialog")?.let { it as SelectFormDialog }
            ?.dialog?.findViewById<RecyclerView>(R.id.recycler_view)?.takeIf { it.adapter != null } }
        JobSession.laidOut(list)
        assertEquals(listOf("Pump check", "Leak report"), JobSession.views(list).filterIsInstance<TextView>().map { it.text.toString() }.toList())
        // the fragment manager can make the dialog again, as after a rotation
        activity.supportFragmentManager.fragmentFactory.instantiate(activity.classLoader, SelectFormDialog::class.java.name)
        list.getChildAt(1).performClick()
        app.await { AppHost.visibleTexts(activity.window.decorView).takeIf { "Leak report" in it } }
        assertEquals("FormDetailFragment", AppHost.shownFragments(activity).last())
    }

    /** Text recognition up to the recognised value: a form field's text button, a plate in the camera's guide band, scan: the band's first line is offered, upper-cased. */
    @Test
    @Config(shadows = [JpegYuvImage::class])
    fun textInTheCamerasGuideBandIsRecognised() {
        server.store().put("form-definitions", """{"id":30,"tenantId":1,"rawTenantId":1,"version":1,"name":"Pump check",
            "fieldDefinitions":[{"id":301,"_type":"text","name":"Plate","textRecognition":true}]}""")
        server.store().put("patrol-tags", """{"id":9,"tagId":"04B1","name":"Pump room","version":1}""")
        server.store().put("device-instances", """{"id":40,"tenantId":1,"code":"D1","name":"Pump","version":1,"patrolTagId":9,
            "formDefinitions":[30],"properties":[],"parts":[]}""")
        val activity = app.start().activity
        runBlocking {
            activity.formManager.get().downloadFormBundle(activity).collect {}
            activity.deviceManager.get().downloadDeviceInstanceList().collect {}
            activity.patrolService!!.patrolTagManager.get().downloadPatrolTagList().collect {}
        }
        app.scan("04B1")
        // the button at the end of the field
        val field = app.await { app.node("Plate") }
        app.await { descendants(field).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } }.config[SemanticsActions.OnClick].action!!.invoke()
        TextRecognition.seenText = "4ab 1234\nCZ"
        showToCamera(startCamera()) { x, _ -> if (x in 200..280) 40 else 220 }

        val screen = app.await { activity.supportFragmentManager.findFragmentByTag("TextRecognizerFragment")?.view }
        app.await { screen.requireViewById<ImageView>(R.id.overlay).drawable as? BitmapDrawable }
        screen.requireViewById<View>(R.id.scan_button).performClick()
        app.await { screen.requireViewById<View>(R.id.confirm_button).takeIf { it.visibility == View.VISIBLE } }
        assertEquals("4AB 1234", screen.requireViewById<TextView>(R.id.result_text).text.toString())
    }

    /** The document reader types a passport's machine-readable lines: the visitor's name and the document fields are filled. */
    @Test
    fun aPassportsMachineReadableLinesFillTheDocumentFields() {
        openVisitLend()
        app.type("Načítání dokumentu", "P<UTOERIKSSON<<ANNA<<<<<<<<<<<<<<<<<<<<<<<<<" + "L898902C36UTO7408122F1204159ZE184226B<<<<<10")
        app.await { fieldValue(app.activity.getString(R.string.visits_name))?.takeIf { it == "Anna Eriksson" } }
        assertEquals("L898902C3", fieldValue(app.activity.getString(R.string.passport_number)))
        assertEquals("UTO", fieldValue(app.activity.getString(R.string.nationality)))
        assertEquals("12.08.1974", fieldValue(app.activity.getString(R.string.birth_date)))
        assertEquals("15.04.2012", fieldValue(app.activity.getString(R.string.expires_on)))
    }

    private fun openVisitLend() {
        PreferencesWrapper(AppHost.app).apply {
            putString("uiButtonsOrder", "visits;logout")
            for (key in listOf("allowBluetoothPairing", "visitNationalityEnabled", "visitDateOfBirthEnabled", "visitDateOfExpiryEnabled")) putBoolean(key, true)
        }
        server.store().put("visitor-cards", """{"id":40,"tagId":"0C0D","name":"Card 1"}""")
        app.start()
        app.tap(MobileDeviceMenuButton.VISITS)
        app.await { runCatching { runBlocking { app.activity.visitDao.getVisitCardByTagId("0C0D") } }.getOrNull() }
        app.scan("0C0D")
        app.await { AppHost.shownFragments(app.activity).takeIf { "VisitCardDetailFragment" in it } }
    }

    /** The text in the Compose text field labelled [label]. */
    private fun fieldValue(label: String): String? = app.node(label)?.config?.getOrNull(SemanticsProperties.EditableText)?.text

    private fun descendants(node: SemanticsNode): List<SemanticsNode> = node.children.flatMap { listOf(it) + descendants(it) }

    /** Android creates the preview surface of the shown screen; the app opens the camera on it. */
    private fun startCamera(): Camera {
        val preview = app.await { JobSession.firstView<CameraPreview>(app.activity.window.decorView) { it.isShown } }
        val holder = shadowOf(JobSession.firstView<SurfaceView>(preview) { true }!!).fakeSurfaceHolder
        holder.callbacks.toList().forEach { it.surfaceCreated(holder) }
        val source = CameraPreview::class.java.getDeclaredField("cameraSource").apply { isAccessible = true }.get(preview)
        return CameraSource::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(source) as Camera
    }

    /** The camera fills one of the app's frame buffers with an NV21 picture of [luminance] (x, y) and hands it over. */
    private fun showToCamera(camera: Camera, luminance: (Int, Int) -> Int) {
        val size = camera.parameters.previewSize
        val frame = shadowOf(camera).addedCallbackBuffers.first()
        frame.fill(128.toByte())
        for (y in 0 until size.height) for (x in 0 until size.width) frame[y * size.width + x] = luminance(x, y).toByte()
        shadowOf(camera).invokePreviewCallback(frame)
    }

    /** The device's JPEG encoder: a frame compresses to a JPEG of its size (of its luminance); Robolectric's legacy graphics writes nothing. */
    @Implements(YuvImage::class)
    class JpegYuvImage {
        @RealObject lateinit var image: YuvImage

        @Implementation
        fun compressToJpeg(rect: Rect, quality: Int, stream: OutputStream): Boolean {
            val jpeg = BufferedImage(rect.width(), rect.height(), BufferedImage.TYPE_BYTE_GRAY)
            for (y in 0 until rect.height()) for (x in 0 until rect.width())
                jpeg.raster.setSample(x, y, 0, image.yuvData[(rect.top + y) * image.strides[0] + rect.left + x].toInt() and 0xff)
            return ImageIO.write(jpeg, "jpg", stream)
        }
    }
}
