package cz.velverio.tg.app

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tgserver.TgServer
import java.nio.file.Path

/**
 * Starts the app from its launcher under Robolectric, against the server replacement on this
 * machine, and prints the first screen (README: the start command).
 * -Dstate=not-paired|paired|logged-in, -Dseed=<json file for the server's store>.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val server = TgServer()
        System.getProperty("seed")?.let { server.seed(Path.of(it)) }
        server.start()
        AppHost.prepareDevice()
        val state = System.getProperty("state", "not-paired")
        if (state != "not-paired") AppHost.pair(server)
        if (state == "logged-in") AppHost.preferences().setPersonId(System.getProperty("person", "1").toLong())
        val activity = AppHost.launch().get()
        println("Server: ${server.baseUrl()}")
        println("Screen: ${AppHost.shownFragments(activity)}")
        println("Texts:  ${AppHost.visibleTexts(activity.window.decorView)}")
        println("Server requests: ${server.requests()}")
        val view = activity.window.decorView
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(shot))
        val file = java.io.File(System.getProperty("screenshot", "target/start.png"))
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $file")
        server.close()
    }
}
