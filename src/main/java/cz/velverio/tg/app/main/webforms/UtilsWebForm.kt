/*
 * Holds the fixed lists of web forms that can be picked, grouped as RWE device checks, general
 * forms and the lift inspection protocol, and turns a non-empty error text into a queued text
 * attachment. enqueueErrorReport is the entry point. Because it wraps the work in
 * Completable.fromCallable, no file is written and nothing is enqueued until the returned
 * Completable is subscribed.
 */
package cz.velverio.tg.app.main.webforms

import android.content.Context
import cz.velverio.tg.app.repo.attachments.entity.Attachment
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.app.utils.Utils
import cz.velverio.tg.common.prefs.Preferences
import io.reactivex.Completable
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object UtilsWebForm {

    /**
     * Each definition takes a mapping key, an asset path under the webforms asset folder, a short
     * name and a description. WebFormFragment dispatches on the mapping key, and it handles these
     * four keys only when a device instance is found.
     */
    val rweDefinitions = arrayListOf(
            SelectWebFormAdapter.WebFormDefinition(
                    "rwe.cp",
                    "rwe/cp.html",
                    "CP",
                    "Kontrola CP"
            ),
            SelectWebFormAdapter.WebFormDefinition(
                    "rwe.nocp",
                    "rwe/nocp.html",
                    "Bez CP",
                    "Kontrola bez CP"
            ),
            SelectWebFormAdapter.WebFormDefinition(
                    "rwe.ppbv",
                    "rwe/ppbv.html",
                    "PPBV",
                    "Testy klapek PPBV"
            ),
            SelectWebFormAdapter.WebFormDefinition(
                    "rwe.prkr",
                    "rwe/prkr.html",
                    "PRKR",
                    "Kontroly prod. křížů"
            )
    )

    /**
     * WebFormFragment handles these three keys only when no device instance is found and no device
     * code was given.
     */
    val generalDefinitions = arrayListOf(
            SelectWebFormAdapter.WebFormDefinition(
                    "parametry-vykonnosti-hodnoceni-kvality-sluzby",
                    "general/hks.html",
                    "HKS",
                    "Parametry výkonnosti hodnocení kvality služby"
            ),
            SelectWebFormAdapter.WebFormDefinition(
                    "zaznam-o-nakladce",
                    "general/zon.html",
                    "ZON",
                    "Záznam o nakládce"
            ),
            SelectWebFormAdapter.WebFormDefinition(
                    "udrzba-pochuzky",
                    "general/up.html",
                    "UP",
                    "Údržba pochúzky"
            )
    )

    /**
     * WebFormFragment handles this key only in the branch with a device instance, and builds its
     * script from the patrolman name and that instance.
     */
    val inspectionDefinitions = arrayListOf(
            SelectWebFormAdapter.WebFormDefinition(
                    "protokol-z-odborne-prohlidky-vytahu",
                    "general/op.html",
                    "OP",
                    "Protokol z odborné prohlídky výtahu"
            )
    )

    // Writes a one-line report (date, time, patrolman, device, first 40 chars of the error) and enqueues it as an attachment
    @Throws(IOException::class)
    private fun saveErrorAttachment(context: Context, enqueuer: Enqueuer, patrolmanFullName: String, deviceCode: String, errorMessage: StringBuilder) {
        val date = Date()
        // The timestamped name becomes both the attachment's fileName and the suffix of the cache
        // file.
        val fileName = Utils.formatTimestamp(date) + ".txt"
        // createTempFile puts a generated part between "webforms" and "_<fileName>", so two
        // reports with the same timestamp get different cache files while the attachment keeps the
        // plain name.
        val file = File.createTempFile("webforms", "_$fileName", context.cacheDir)
        file.outputStream().use {
            // The fields are joined with commas in a fixed order. take(40) keeps at most 40
            // characters, so a 100-character message is cut to its first 40.
            val text = "${SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(date)}," +
                    "${SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(date)}," +
                    "${patrolmanFullName},${deviceCode},${errorMessage.take(40)}"
            // Kotlin's toByteArray() encodes with UTF-8 by default.
            it.write(text.toByteArray())
        }
        val attachment = Attachment()
        attachment.fileName = fileName
        attachment.filePath = file.absolutePath
        attachment.type = Attachment.Type.TEXT
        attachment.deletable = true
        // The attachment is created before it is handed to the enqueuer.
        attachment.create()
        enqueuer.attachment(attachment)
    }

    fun enqueueErrorReport(context: Context, enqueuer: Enqueuer, preferences: Preferences, patrolmanFullName: String, deviceCode: String, errorMessage: StringBuilder): Completable {
        // An empty message completes at once and touches neither the disk nor the queue.
        return if (errorMessage.isEmpty()) {
            Completable.complete()
        } else {
            // An IOException thrown while writing the file surfaces as the Completable's onError.
            Completable.fromCallable { saveErrorAttachment(context, enqueuer, patrolmanFullName, deviceCode, errorMessage) }
        }
    }
}
