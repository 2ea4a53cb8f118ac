/*
 * Stores one pending attachment upload as a row and sends it to the server in two phases, spread
 * over repeated upload calls. While the attachment has no server id, a call posts a metadata DTO
 * with a SHA-256 of the whole file and stores the id parsed from the Location header. After that,
 * each call sends one chunk, sized by the current network, and saves the advanced offset. Offset
 * and failure counter are persisted columns, so progress survives between calls. upload returns
 * true when the record is finished or cannot proceed, and false when work remains.
 */
package cz.velverio.tg.app.attachments.model

import android.content.Context
import android.net.ConnectivityManager
import android.util.Base64
import android.util.Log
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.google.gson.Gson
import com.google.gson.JsonObject
import cz.velverio.tg.app.attachments.dto.AttachmentDto
import cz.velverio.tg.app.attachments.service.AttachmentApiService
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.model.Uploadable
import cz.velverio.tg.app.service.UploadService
import cz.velverio.tg.app.utils.Utils
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject

/**
 *
 * Model class that represents informations required for uploading to server.
 */
@Table(name = "UploadableAttachment")
class UploadableAttachment: Uploadable {

    companion object {
        private val TAG = UploadableAttachment::class.java.name
    }

    /**
     * Deleting the referenced attachment row also deletes this row; a null value makes upload
     * return true at once.
     */
    @JvmField
    @Column(name = "Attachment", onDelete = Column.ForeignKeyAction.CASCADE)
    var attachment: Attachment? = null

    /**
     * Bytes the server has acknowledged. Every chunk read starts here; the value grows by the
     * chunk size on 204 and drops back to 0 after a 400 that has an error body.
     */
    @Column(name = "Offset")
    private var offset: Long = 0

    /**
     * Counts failed chunk attempts (a 400 with a body, or a 408); once it passes 50 the upload
     * stops and returns true.
     */
    @Column(name = "Counter")
    private var counter: Int = 0

    /**
     * Null when the path is null, the file is missing or its length is zero, so later code never
     * hashes or chunks an empty file.
     */
    private val fileOrNull: File?
        get() {
            val attachment = this.attachment
            if (attachment?.filePath != null) {
                val file = File(attachment.filePath!!)
                if (!file.exists()) {
                    Log.e(TAG, "attachment ${attachment.filePath} file (name = ${attachment.fileName}) doesn't exist")
                    return null
                }
                if (file.length() <= 0) {
                    Log.e(TAG, "attachment ${attachment.filePath} file (name = ${attachment.fileName}) is empty")
                    return null
                }

                return file
            } else {
                return null
            }
        }

    // no args constructor for ActiveAndroid
    constructor(): super()

    constructor(principal: Principal): super(principal)

    /**
     * Phase is chosen by attachment.serverId. A successful create falls through to phase two when
     * the new id is positive, so one call can both register the attachment and send its first
     * chunk.
     */
    @Throws(IOException::class)
    override fun upload(service: UploadService): Boolean {
        toString()

        if (this.attachment == null) {
            Log.e(TAG, "attachment is null")
            return true
        }

        val apiService = service
                .createRetrofitBuilder(service.url, this)
                .build()
                .create(AttachmentApiService::class.java)

        if (this.attachment!!.serverId < 1) {

            // chceme nahravat novy Attachment
            if (this.attachment!!.filePath == null) {
                Log.i(TAG, "no filepath, trying to use filename ${this.attachment!!.fileName}")
                // The file name is used as the path when none was recorded, and fileOrNull then
                // tries to open it.
                this.attachment!!.filePath = this.attachment!!.fileName
            }

            if (this.attachment!!.fileName == null) {
                Log.i(TAG, "no filename, skipping")
                return true
            }

            // No logged-in person, like a missing file just below, ends the call with true rather
            // than a retry.
            if (this.personId < 1) {
                Log.e(TAG, "patrolman isn't logged in")
                return true
            }

            val file = fileOrNull
            if (file == null) {
                // file ani nebyl
                return true
            } else {
                // The patrol instance id is set only when that instance already has a positive
                // server id; finalSize is the full length that the chunks later cover.
                val dto = AttachmentDto()
                dto.creationTime = this.createdAt
                dto.fileName = this.attachment!!.fileName
                val patrolInstance = this.attachment!!.patrolInstance
                if (patrolInstance != null && patrolInstance.serverId > 0) {
                    dto.patrolInstanceId = patrolInstance.serverId
                }
                dto.latitude = this.latitude
                dto.longitude = this.longitude
                dto.accuracy = this.accuracy
                dto.finalSize = file.length()

                // sha
                var buffer = ByteArray(Math.min(file.length().toInt(), 1000000))
                // The whole file is streamed through a buffer of at most 1,000,000 bytes, so a
                // 2,500,000-byte file normally takes reads of 1,000,000, 1,000,000 and 500,000
                // bytes. The variable then holds the 32-byte digest.
                var fis: FileInputStream? = null
                try {
                    fis = FileInputStream(file)
                    val md = MessageDigest.getInstance("SHA-256")
                    var length = fis.read(buffer)
                    while (length > 0) {
                        md.update(buffer, 0, length)
                        length = fis.read(buffer)
                    }

                    buffer = md.digest()
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: NoSuchAlgorithmException) {
                    e.printStackTrace()
                } finally {
                    fis?.close()
                }

                dto.sha256sum = buffer

                val createDtoCall = apiService.create(this.requestId, dto)
                val response = createDtoCall.execute()
                if (service.checkResponseCode(response.raw().code, HttpURLConnection.HTTP_CREATED)) {
                    // When checkResponseCode accepts the response as 201, the id comes from the
                    // Location header, and the attachment returned by updateServerIdAndDeletedAt
                    // replaces the field.
                    val newId = Utils.getIdFromLocationHeader(response.raw().headers)
                    val attachment = this.attachment!!.updateServerIdAndDeletedAt(newId, System.currentTimeMillis())
                    this.attachment = attachment
                } else {
                    // nastala ocakovana chyba, chceme zachovat zaznam a skusit to znovu
                    // overime, ze vysledky je Problem, ktory si toho vsimne
                    response.errorBody()?.let {
                        // The record is deleted with a true return only if the error body is JSON
                        // whose description equals this text. A body that is not JSON, or that
                        // lacks description, reaches return false and is retried later.
                        try {
                            val responseJson = JSONObject(it.string())
                            val description = responseJson.getString("description")
                            if ("Please correct the following invalid fields" == description) {
                                // nastala neocakovana chyba
                                // server prilohu neprijme => smazeme ju
                                this.attachment!!.delete()
                                Log.e(TAG, "server doesn't accept this attachment")

                                return true
                            }
                        } catch (e: JSONException) {
                            // odpoved nie je Problem
                        }
                    }

                    return false
                }
            }
        }

        // attachment uz ma serverId, nahravame data po castiach
        if (this.attachment!!.serverId > 0) {
            // Each call in this phase sends at most one chunk, starting at offset.
            Log.i(TAG, "new attachment id = ${this.attachment!!.serverId}")

            if (this.attachment!!.filePath == null) {
                this.attachment!!.filePath = this.attachment!!.fileName
            }

            val file: File? = fileOrNull
            if (file == null) {
                return true
            }

            if (this.personId < 1) {
                Log.e(TAG, "patrolman isn't logged in")
                return true
            }

            val connectivityManager = service.getSystemService(
                    Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            val mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            // Wi-Fi is checked first, so it wins when both networks are connected.
            var oneChunk =
                    if (wifiNetworkInfo?.isConnected == true) 512000 // 500 kilobytes
                    else if (mobileNetworkInfo?.isConnected == true) 51200 // 50 kilobytes
                    else 5120 // 5 kilobytes

            // vysledok je v byte
            if (file.length() < offset + oneChunk) {
                // The last chunk is trimmed to what remains. For example, with a 120000-byte file,
                // offset 102400 and a 51200 mobile chunk, 153600 exceeds the length, so 17600
                // bytes are sent and the next call computes 0.
                oneChunk = (file.length() - offset).toInt()
            }

            // Zero means offset has reached the file length. The local copy is removed only for
            // deletable attachments.
            if (oneChunk <= 0) {
                // nic dalsie na nahranie, koncime

                // odstranime file pre interne uloziste
                if (this.attachment!!.deletable) {
                    if (file.delete()) {
                        Log.i(TAG, "delete file $file")
                    } else {
                        Log.e(TAG, "can't delete file $file")
                    }
                }

                return true
            }

            val data = ByteArray(oneChunk)
            val fis = FileInputStream(file)
            try {
                fis.skip(offset)
                fis.read(data)
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                fis.close()
            }

            // The chunk DTO pairs the offset with a Base64 SHA-256 of just these bytes, not of the
            // whole file.
            val dtoJson = JsonObject()
            dtoJson.addProperty("offset", offset)
            val digest = MessageDigest.getInstance("SHA-256").digest(data)
            val sha256 = Base64.encodeToString(digest, Base64.DEFAULT)
            dtoJson.addProperty("sha256sum", sha256)

            val dto = dtoJson
            // Each chunk gets its own request id, e.g. requestId_51200 for the second mobile
            // chunk.
            val requestId = this.requestId + "_" + offset
            val attachmentId = this.attachment!!.serverId

            val dtoBody = MultipartBody.Part.createFormData(
                    "dto",
                    null,
                    RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(dto)))
            // The data part is named after the file and typed with the MIME that
            // Attachment.Type.mime gives for the attachment type.
            val fileBody = MultipartBody.Part.createFormData(
                    "file",
                    file.name,
                    RequestBody.create(
                            Attachment.Type.mime(this.attachment!!.type).toMediaTypeOrNull(),
                            data))


            val call = apiService.uploadData(requestId, attachmentId, dtoBody, fileBody)
            val response = call.execute()
            val responseCode = response.raw().code
            when {
                // Only this branch advances offset. Statuses outside the three branches leave
                // offset and counter unchanged, so the same chunk is resent on the next call.
                service.checkResponseCode(responseCode, HttpURLConnection.HTTP_NO_CONTENT) -> {
                    offset += oneChunk
                    this.save()
                }
                // The whole file restarts from 0 and a failure is counted, but only when an error
                // body is present.
                responseCode == HttpURLConnection.HTTP_BAD_REQUEST -> {
                    response.errorBody()?.let { // skusme ci nam server nieco povie
                        offset = 0
                        counter++
                        Log.i(TAG, "try #$counter unsuccessful")
                        this.save()
                    }
                }
                // Offset is kept, so the same chunk is resent while the failure is counted.
                responseCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT -> {
                    counter++
                    Log.i(TAG, "try #$counter unsuccessful")
                    this.save()
                }
            }

            // prilis vela neuspesnych pokusov, koncime
            if (counter > 50) {
                // This is reached after the 51st counted failure.
                Log.i(TAG, "can't upload attachment")
                return true
            }
        }

        // Reached after a chunk attempt, or when a create succeeded with an id that is not
        // positive, so the caller gets false and calls again.
        return false
    }
}
