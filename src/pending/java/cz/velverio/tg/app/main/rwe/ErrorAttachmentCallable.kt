/*
 * Writes a one-line error report for a submitted protocol to a text file in the cache directory.
 * It then records the file as a deletable text attachment and queues it for upload.
 * RweJsInterface.send runs it, wrapped in a Completable, only when its checks found failing
 * answers. The error text is read from the shared StringBuilder at call time.
 */
package cz.velverio.tg.app.main.rwe

import android.content.Context

import cz.velverio.tg.app.attachments.model.Attachment
import cz.velverio.tg.app.utils.UploadableUtils
import cz.velverio.tg.common.prefs.Preferences

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Callable

/**
 * Callable task for creating error file and saving it as an attachment.
 */
class ErrorAttachmentCallable(
    private val context: Context,
    private val patrolmanFullName: String,
    private val deviceCode: String,
    private val errorMessage: StringBuilder,
    private val preferences: Preferences,
) : Callable<Unit> {
    override fun call() {
        val now = Date()
        // The millisecond timestamp becomes the attachment's fileName. createTempFile puts a
        // random part between the prefix and this suffix, so the file on disk has a longer name
        // than the stored fileName.
        val attachmentFileNameEnding = SimpleDateFormat(
            "yyyy-MM-dd_HH-mm-ss-SSS",
            Locale.getDefault()
        ).format(now) + ".txt"
        val tempFile = File.createTempFile("rwe", "_$attachmentFileNameEnding", context.cacheDir)

        tempFile.outputStream().use { os ->
            val date = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(now)
            val time = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(now)
            // Comma-separated line of date, time, patrolman, device and error text. Only the last
            // 40 characters of the error are kept, so when several errors were appended the
            // earliest ones are cut off.
            val textData = StringBuilder()
                .append(date)
                .append(",")
                .append(time)
                .append(",")
                .append(patrolmanFullName)
                .append(",")
                .append(deviceCode)
                .append(",")
                .append(errorMessage.takeLast(40).toString())
                .toString()
            // toByteArray encodes as UTF-8, so Czech characters in the name or the error text
            // become multi-byte sequences.
            os.write(textData.toByteArray())
        }

        val attachment = Attachment()
        attachment.fileName = attachmentFileNameEnding
        attachment.filePath = tempFile.absolutePath
        attachment.type = Attachment.Type.TEXT
        attachment.deletable = true

        // insert to database
        attachment.create()

        // The attachment row must exist before it is queued, which is why create runs first.
        UploadableUtils.enqueueAttachment(context, preferences, attachment)
    }
}
