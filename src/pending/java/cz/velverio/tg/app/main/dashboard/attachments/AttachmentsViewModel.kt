/*
 * Turns a chosen photo, video or picked file into a stored attachment for a patrol, using RxJava
 * function objects that each do one step. The ViewModel holds the photo and video helpers and a
 * CompositeDisposable that it clears when it is cleared. Their signatures fit as a chain:
 * AttachmentCallable yields Data, AttachmentResizer maps Data to Data, AttachmentBuilder joins it
 * with a PatrolInstanceContainer into an Attachment, and AttachmentInserter and AttachmentEnqueuer
 * take that Attachment. For PHOTO and VIDEO, HelperInitializer or HelpersRestorer must set the
 * helpers first; otherwise Data gets a null path and name, and the resizer throws.
 */
package cz.velverio.tg.app.main.dashboard.attachments

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import android.webkit.MimeTypeMap

import androidx.lifecycle.ViewModel

import cz.velverio.tg.R
import cz.velverio.tg.app.attachments.PhotoResolution
import cz.velverio.tg.app.attachments.PhotoUtils
import cz.velverio.tg.app.attachments.model.Attachment
import cz.velverio.tg.app.dao.AttachmentDao
import cz.velverio.tg.app.dao.PatrolDao
import cz.velverio.tg.app.dao.PatrolTagDao
import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.app.utils.AttachmentHelper
import cz.velverio.tg.app.utils.UploadableUtils
import cz.velverio.tg.common.prefs.Preferences

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import java.io.File
import java.util.Locale
import java.util.concurrent.Callable
import java.util.regex.Pattern

import unnamed.UriCheck

class AttachmentsViewModel(
    val preferences: Preferences,
    private val patrolDao: PatrolDao,
    private val patrolTagDao: PatrolTagDao,
    private val attachmentDao: AttachmentDao
) : ViewModel() {

    /**
     * Wraps a patrol instance that may be absent. RxJava 2 streams cannot carry null items, so the
     * null goes inside this wrapper; the default means "no patrol".
     */
    data class PatrolInstanceContainer(
        val patrolInstance: PatrolInstance? = null
    )

    data class Data(
        val filePath: String?,
        val fileName: String?,
        val fileType: Attachment.Type
    )

    /**
     * Both helpers stay null until HelperInitializer or HelpersRestorer sets them.
     */
    var photoHelper: AttachmentHelper? = null
    var videoHelper: AttachmentHelper? = null

    val disposables = CompositeDisposable()

    companion object {
        @JvmField
    val TAG = AttachmentsViewModel::class.java.simpleName
    }

    /**
     * Disposes every subscription added to disposables, so no pipeline step runs after the
     * ViewModel is gone.
     */
    override fun onCleared() {
        this.disposables.clear()
    }

    class HelperInitializer(private val model: AttachmentsViewModel) : Consumer<String> {
        override fun accept(patrolUid: String) {
            // Both helpers share the same patrol uid and differ only in file prefix and extension.
            this.model.photoHelper = AttachmentHelper(patrolUid, "photo_", ".jpg")
            this.model.videoHelper = AttachmentHelper(patrolUid, "video_", ".mp4")
        }
    }

    class HelpersRestorer(private val model: AttachmentsViewModel, private val bundle: Bundle) :
        Action {
        override fun run() {
            // A key missing from the bundle gives null, which leaves that helper unset.
            this.model.photoHelper = bundle.getParcelable("photoHelper")
            this.model.videoHelper = bundle.getParcelable("videoHelper")
            bundle.getInt("maxCount")
        }
    }

    class AttachmentEnqueuer(
        private val model: AttachmentsViewModel,
        private val context: Context
    ) : Consumer<Attachment> {
        override fun accept(attachment: Attachment) {
            UploadableUtils.enqueueAttachment(this.context, this.model.preferences, attachment)
        }
    }

    class GetDataColumn(private val context: Context) {
        /**
         * Asks only for the DATA column and returns its value from the first row. It returns null
         * when the resolver gives no cursor or no rows. The finally block closes the cursor on
         * both the return and the throw paths.
         */
        fun getDataColumn(uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
            var cursor: Cursor? = null
            val column = MediaStore.MediaColumns.DATA
            val projection = arrayOf(column)
            try {
                cursor = this.context.contentResolver.query(uri, projection, selection, selectionArgs, null)
                if (cursor != null && cursor.moveToFirst()) {
                    val index = cursor.getColumnIndexOrThrow(column)
                    return cursor.getString(index)
                }
            } finally {
                cursor?.close()
            }
            return null
        }
    }

    class AttachmentCallable(
        private val model: AttachmentsViewModel,
        private val type: Attachment.Type,
        private val intent: Intent?,
        private val context: Context
    ) : Callable<Data> {
        override fun call(): Data {
            // PHOTO and VIDEO read path and name from their helpers. BINARY resolves the path from
            // the intent's uri. Any other type reads the "file.path" and "file.name" extras and is
            // null when there is no intent.
            return when (this.type) {
                Attachment.Type.PHOTO -> {
                    val photoHelper = this.model.photoHelper
                    Data(photoHelper?.filePath, photoHelper?.fileName, this.type)
                }
                Attachment.Type.VIDEO -> {
                    val videoHelper = this.model.videoHelper
                    Data(videoHelper?.filePath, videoHelper?.fileName, this.type)
                }
                Attachment.Type.BINARY -> {
                    if (this.intent == null) {
                        Log.e(TAG, "intent is null for binary attachment")
                        throw Exception(this.context.getString(R.string.error_file))
                    }
                    val data = this.intent.data
                    if (data == null) {
                        Log.e(TAG, "data uri is null")
                        throw Exception(this.context.getString(R.string.error_file))
                    }
                    var fileName = data.lastPathSegment
                    if (fileName == null) {
                        Log.e(TAG, "can't get last path segment from data")
                        throw Exception(this.context.getString(R.string.error_file))
                    }
                    Log.d(TAG, "-- getBinaryFilePath(..., $data) --")
                    data.authority
                    val getDataColumnFun = GetDataColumn(this.context)
                    // Each check tells one kind of document uri apart by its id
                    val isDownloadsDocument = UriCheck(0, data)
                    val isExternalStorageDocument = UriCheck(1, data)
                    val isMediaDocument = UriCheck(3, data)
                    val isGoogleDocumentsPhotosUri = UriCheck(2, data)
                    // Document uris are handled by provider kind, and any other provider throws. A
                    // plain content uri is queried for its DATA column unless the last check
                    // matches, in which case its last segment is used. A file uri gives its path,
                    // and any other scheme gives null, which fails at the error_path check below.
                    val path = if (DocumentsContract.isDocumentUri(this.context, data)) {
                        if (isExternalStorageDocument()) {
                            val docId = DocumentsContract.getDocumentId(data)
                            // For example, id "primary:Download/a.pdf" gives type "primary" and
                            // fullPath "Download/a.pdf", which becomes the external storage
                            // directory plus "/Download/a.pdf".
                            val split = docId!!.split(":").toTypedArray()
                            val type = split[0]
                            val fullPath = split[1]
                            if ("primary" == type.lowercase(Locale.ROOT)) {
                                Environment.getExternalStorageDirectory().toString() + "/" + fullPath
                            } else {
                                // A volume other than primary is rooted at an environment variable
                                // chosen by whether external storage is removable. If that
                                // variable is unset, this throws.
                                val storage = if (Environment.isExternalStorageRemovable()) "EXTERNAL_STORAGE" else "SECONDARY_STORAGE"
                                val voldId = System.getenv(storage) ?: throw IllegalStateException("environment variable $storage doesn't exist")
                                "$voldId/$fullPath"
                            }
                        } else if (isDownloadsDocument()) {
                            val id = DocumentsContract.getDocumentId(data)
                            // A "raw:" id carries the path itself; a numeric id is looked up in
                            // public downloads, and any other id is queried through its own uri.
                            if (id.startsWith("raw:")) {
                                // For example, "raw:/storage/emulated/0/Download/x.pdf" gives
                                // "/storage/emulated/0/Download/x.pdf".
                                id.substring(4)
                            } else {
                                val numericId = id.toLongOrNull()
                                if (numericId != null) {
                                    val contentUri = ContentUris.withAppendedId(
                                        Uri.parse("content://downloads/public_downloads"), numericId
                                    )
                                    getDataColumnFun.getDataColumn(contentUri, null, null)
                                } else {
                                    getDataColumnFun.getDataColumn(data, null, null)
                                }
                            }
                        } else if (isMediaDocument()) {
                            // For example, id "image:42" selects the image collection and queries
                            // the row where _id is "42". A prefix other than image, video or audio
                            // throws.
                            val docId = DocumentsContract.getDocumentId(data)
                            val split = docId.split(":").toTypedArray()
                            val type = split[0]
                            val contentUri: Uri = when (type.lowercase(Locale.ROOT)) {
                                "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                                else -> throw IllegalStateException("unknown media document uri")
                            }
                            val selection = "_id=?"
                            getDataColumnFun.getDataColumn(contentUri, selection, arrayOf(split[1]))
                        } else {
                            throw IllegalStateException("unknown document uri")
                        }
                    } else if ("content".equals(data.scheme, ignoreCase = true)) {
                        if (isGoogleDocumentsPhotosUri()) data.lastPathSegment else getDataColumnFun.getDataColumn(data, null, null)
                    } else if ("file".equals(data.scheme, ignoreCase = true)) data.path else null
                    val filePath = path ?: throw IllegalStateException(this.context.getString(R.string.error_path))
                    val file = File(filePath)
                    val type = com.google.android.material.R.style.s(file)
                    // The extension comes from the MIME type when there is one: the platform map
                    // is tried first, then the subtype after "/". A null type leaves the extension
                    // to be taken from the file name below.
                    var fileExtension = type?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) ?: it.split("/").get(1) }
                    // A "jpeg" subtype is stored as "jpg" so that it matches the allow-list and
                    // the resizer's "jpg" test.
                    if ("jpeg" == fileExtension) {
                        fileExtension = "jpg"
                    }
                    if (fileExtension == null) fileExtension = file.extension
                    // Only listed extensions are accepted, and the match is case-sensitive. The
                    // type comes from the extension and not from the requested type, so a picked
                    // .jpg becomes PHOTO.
                    val fileType: Attachment.Type? = when {
                        arrayOf("jpg", "png", "tiff").contains(fileExtension) -> Attachment.Type.PHOTO
                        arrayOf("avi", "mp4", "mpeg", "mpg").contains(fileExtension) -> Attachment.Type.VIDEO
                        arrayOf("3gp").contains(fileExtension) -> Attachment.Type.AUDIO
                        arrayOf("db", "doc", "docx", "dwg", "pdf","txt","xls", "xlsx", "xml", "zip").contains(fileExtension) -> Attachment.Type.BINARY
                        else -> null
                    }
                    if (fileType == null) {
                        Log.e(TAG, "forbidden mime-type extension '$fileExtension' for file '$filePath'")
                        throw Exception(this.context.getString(R.string.error_file_extension))
                    }
                    // A "primary:" segment keeps only the part after its last slash
                    val primaryString = "primary:"
                    // nameStart is 0 when the segment has no slash.
                    val nameStart = fileName.lastIndexOf('/') + 1
                    // For example, "primary:Documents/report.pdf" gives "report.pdf". The length
                    // test keeps a segment ending in "/" whole. Other names, such as "1234" with
                    // extension pdf, get the extension appended: "1234.pdf".
                    fileName = if (fileName.startsWith(primaryString) && nameStart < fileName.length) {
                        fileName.substring(nameStart)
                    } else {
                        if (!fileName.endsWith(".$fileExtension", ignoreCase = true)) "$fileName.$fileExtension" else fileName
                    }
                    Data(filePath, fileName, fileType)
                }
                else -> {
                    Data(
                        intent?.getStringExtra("file.path"),
                        intent?.getStringExtra("file.name"),
                        this.type
                    )
                }
            }
        }
    }



    class AttachmentResizer(
        private val model: AttachmentsViewModel,
        private val context: Context
    ) : Function<Data, Data> {
        override fun apply(fileData: Data): Data {
            Log.d(TAG, "original file data $fileData")
            // A missing or unreadable source file fails the stream before any copy is made.
            if (fileData.filePath == null || !File(fileData.filePath).canRead()) {
                Log.e(TAG, "can't read file ${fileData.filePath}")
                throw Exception(this.context.getString(R.string.error_path))
            }
            if (fileData.fileName == null) {
                Log.e(TAG, "file name is null")
                throw Exception(this.context.getString(R.string.error_file))
            }
            val file = File(fileData.filePath)
            // Only an extension of exactly "jpg" is shrunk. Other files, and upper-case "JPG",
            // keep their original path.
            val filePath = if (file.extension == "jpg") {

                // The copy goes to the cache directory. File.createTempFile needs the name to be
                // at least three characters long.
                val resizedFile = File.createTempFile(fileData.fileName, "_resized.jpg", this.context.cacheDir)
                // The stored resolution name defaults to "LOW". A name that is not a
                // PhotoResolution constant makes valueOf throw.
                val resolution: PhotoResolution = PhotoResolution.valueOf(this.model.preferences.store.getString("photoResolution", "LOW"))
                PhotoUtils.shrinkImage(file, resizedFile, resolution)
                resizedFile.absolutePath
            } else {
                fileData.filePath
            }
            val modifiedFileData = Data(filePath, fileData.fileName, fileData.fileType)
            Log.d(TAG, "modified file data $modifiedFileData")
            return modifiedFileData
        }
    }

    object PatrolInstanceWrapper : Function<PatrolInstance, PatrolInstanceContainer> {
        /**
         * Wraps a patrol instance so it can be combined with file data in AttachmentBuilder.
         */
        override fun apply(t: PatrolInstance) = PatrolInstanceContainer(t)
    }

    class AttachmentBuilder(
        private val type: Attachment.Type
    ) : BiFunction<Data, PatrolInstanceContainer, Attachment> {
        override fun apply(fileData: Data, patrolInstanceContainer: PatrolInstanceContainer): Attachment {
            val patrolInstance = patrolInstanceContainer.patrolInstance
            val attachment = Attachment()
            // Deletability follows the type the builder was created with, not the detected file
            // type. A picked file stays non-deletable even when it is classified as PHOTO.
            attachment.deletable = type != Attachment.Type.BINARY
            attachment.type = fileData.fileType
            attachment.fileName = fileData.fileName
            attachment.filePath = fileData.filePath
            attachment.patrolInstance = patrolInstance
            return attachment
        }
    }

    class AttachmentInserter(private val model: AttachmentsViewModel) : Function<Attachment, Any>  {
        /**
         * Returns whatever the DAO's insert returns, typed as Any.
         */
        override fun apply(t: Attachment) = this.model.attachmentDao.insert(t)
    }

    object TagFileNameMapper : Function<PatrolTag, String> {
        override fun apply(patrolTag: PatrolTag): String {
            val tagName = patrolTag.name
            val tagNameReplaced1 = com.google.android.material.R.style.h(tagName)
            val tagNameReplaced = tagNameReplaced1.replace('/', '-')
            // After the first step, slashes become "-" and each run of characters other than
            // letters, digits, space, underscore, dot and hyphen becomes one "_". For example,
            // "A/B #1" at that point becomes "A-B #1" and then "A-B _1".
            val rep1 = Pattern.compile("[^a-zA-Z0-9 _.-]+")
            val tagNameReplaced2 = rep1.matcher(tagNameReplaced).replaceAll("_")
            return tagNameReplaced2
        }
    }
}
