/*
 * Writes captured signature bytes to a new timestamped JPEG file in the given directory, records
 * it as a Signature, swaps it onto the field instance and then removes the previous signature's
 * file and record.
 */
package cz.velverio.tg.app.main.dashboard.forms

import android.util.Log
import cz.velverio.tg.app.main.dashboard.forms.FormDetailViewModel.Companion.TAG
import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.model.Signature
import io.reactivex.functions.Consumer
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AssignSignatureConsumer(
                                private val file: File,
                                private val signatureByteArray: ByteArray
) : Consumer<Any>{
    override fun accept(object1: Any) {
        object1 as FormFieldInstance
        val newFile: File = file

        //save signature to the file
        val path: String = newFile.absolutePath + "/" +
                java.text.SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.getDefault())
                    .format(Date()) + ".jpg"
        // The use block closes the stream even if write throws, and an IO failure aborts before
        // any record is created or changed.
        FileOutputStream(path).use { it.write(signatureByteArray) }

        //create a new signature
        val newSignature = Signature()
        newSignature.filePath = path
        newSignature.create()

        val oldSignature: Signature? = object1.signature // hold old signature for deletion
        object1.signature = newSignature
        // The field is saved with the new signature before the old one is deleted, so the field
        // never points at a deleted record.
        object1.save()

        //delete old signature
        oldSignature?.let { signature ->
            val fileDeleted = File(signature.filePath).delete()
            Log.d(TAG, "delete previous signature $signature = $fileDeleted")
            signature.delete()
        }
    }
}
