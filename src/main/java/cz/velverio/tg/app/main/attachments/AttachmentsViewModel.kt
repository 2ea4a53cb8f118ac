/*
 * Turns camera and video captures, thermal-camera images and user-picked documents into stored
 * Attachment records that can be queued for sending. initialize prepares two AttachmentHelper
 * instances, either from the last patrol tag or from a saved Bundle. The capture starters launch a
 * camera app that writes into a path chosen by a helper. enqueueAttachment later reads those same
 * helpers, or the result Intent, to build a FileData, checks and downscales the file, pairs it
 * with a patrol instance, saves it through the DAO and finally enqueues it on the main thread.
 * Separately, camera and FLIR file listings are recorded in the key-value store and published
 * through LiveData.
 */
package cz.velverio.tg.app.main.attachments

import android.app.Activity
import android.content.ClipData
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cz.velverio.tg.app.R
import cz.velverio.tg.app.dao.AttachmentDao
import cz.velverio.tg.app.dao.PatrolDao
import cz.velverio.tg.app.dao.PatrolTagDao
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.app.repo.attachments.entity.Attachment
import cz.velverio.tg.app.repo.keyval.KeyValueManager
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.app.utils.AttachmentHelper
import cz.velverio.tg.app.utils.PhotoResolution
import cz.velverio.tg.app.utils.resizePhotoToResolution
import cz.velverio.tg.app.utils.StorageUtils
import cz.velverio.tg.app.utils.StringUtils
import cz.velverio.tg.app.utils.getFileExtension
import cz.velverio.tg.common.permissions.PermissionUtils
import cz.velverio.tg.common.prefs.Preferences
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Capture state lives in the two helpers between launching a camera app and receiving its result,
 * so across recreation it must pass through saveState and then initialize with that Bundle.
 */
class AttachmentsViewModel(
    private val enqueuer: Enqueuer,
    private val preferences: Preferences,
    private val patrolDao: PatrolDao,
    private val patrolTagDao: PatrolTagDao,
    private val attachmentDao: AttachmentDao,
    private val keyValueManager: KeyValueManager,
    private val permissionUtils: PermissionUtils,
): ViewModel() {

    companion object {
        private val TAG: String = AttachmentsViewModel::class.java.simpleName
        private val imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    }

    /**
     * Null until initialize completes; the capture starters choose a path through these, and
     * buildFileData reads the same helper for PHOTO and VIDEO, so it must not be replaced between
     * launching the camera and enqueueing its result.
     */
    private var photoHelper: AttachmentHelper? = null
    private var videoHelper: AttachmentHelper? = null
    private val disposables = CompositeDisposable()
    /**
     * Starts at -1 and is overwritten only by restoreState, where a missing key yields 0.
     */
    private var maxCount = -1

    /**
     * Pairs the camera app's success flag with the full camera file listing stored by
     * rememberCameraFileIds.
     */
    private val cameraResult = MutableLiveData<Pair<Boolean, List<String>>>()
    private val newCameraFiles = MutableLiveData<List<String>>()
    /**
     * Carries the thermal result Intent together with the FLIR file ids recorded at the same
     * moment.
     */
    private val flirResult = MutableLiveData<Pair<Intent, List<Long>>>()
    private val newFlirFiles = MutableLiveData<List<Long>>()

    private var disposable: Disposable? = null

    /**
     * Example: "North/Gate #2" becomes "North-Gate #2" after the slash step, then "North-Gate _2";
     * a run of several disallowed characters collapses into one underscore because of the trailing
     * plus.
     */
    private fun sanitizeTagName(tag: PatrolTag): String =
        StringUtils.toAsciiOnly(tag.name)
            .replace('/', '-')
            .replace("[^a-zA-Z0-9 _.-]+".toRegex(),"_")

    /**
     * Both helpers get the same sanitized tag name and differ only in prefix and extension; an
     * empty name is passed when no tag exists.
     */
    private fun initHelpers(patrolTagName: String) {
        photoHelper = AttachmentHelper(patrolTagName, "photo_", ".jpg")
        videoHelper = AttachmentHelper(patrolTagName, "video_", ".mp4")
    }

    /**
     * Keys must match those written by saveState; getParcelable returns null for a missing key,
     * which leaves that helper unset.
     */
    private fun restoreState(bundle: Bundle) {
        photoHelper = bundle.getParcelable("photoHelper")
        videoHelper = bundle.getParcelable("videoHelper")
        maxCount = bundle.getInt("maxCount")
    }

    fun observeCameraResult(): LiveData<Pair<Boolean, List<String>>> = cameraResult

    fun observeNewCameraFiles(): LiveData<List<String>> = newCameraFiles

    fun observeFlirResult(): LiveData<Pair<Intent, List<Long>>> = flirResult

    fun observeNewFlirFiles(): LiveData<List<Long>> = newFlirFiles

    /**
     * viewModelScope dispatches on the main thread, so assigning LiveData.value directly is
     * allowed here; the loaded names are computed with the same key-value store that
     * rememberCameraFileIds writes to.
     */
    fun loadNewCameraFileIds(context: Context) {
        viewModelScope.launch {
            newCameraFiles.value = StorageUtils.getNewCameraFileNames(context, keyValueManager)
        }
    }

    fun loadNewFlirFileIds(context: Context) {
        viewModelScope.launch {
            newFlirFiles.value = StorageUtils.getNewFlirFileIds(context, keyValueManager)
        }
    }

    /** True when the camera folder grant exists, and always below Android Q where none is needed. */
    fun isCameraFolderGranted(): Boolean = !permissionUtils.isCameraFolderUngranted()

    fun isFeatureEnabled(): Boolean = preferences.isThermoAttachmentEnabled

    /**
     * DAO emissions are moved to the main thread so subscribers can update views directly.
     */
    fun observeAttachments(): Flowable<List<Attachment>> = attachmentDao.observeNotDeleted().observeOn(AndroidSchedulers.mainThread())

    fun saveState(outState: Bundle) {
        outState.apply {
            putParcelable("photoHelper", this@AttachmentsViewModel.photoHelper)
            putParcelable("videoHelper", this@AttachmentsViewModel.videoHelper)
        }
    }

    /**
     * Lists the camera files present now and stores that listing through keyValueManager before
     * publishing it, so an observer of cameraResult sees a listing that is already recorded.
     */
    fun rememberCameraFileIds(context: Context, success: Boolean) {
        viewModelScope.launch {
            val fileIds = StorageUtils.listCameraFiles(context)
            keyValueManager.insertCameraFileNames(fileIds)
            cameraResult.value = Pair(success, fileIds)
        }
    }

    fun rememberFlirFileIds(context: Context, intent: Intent) {
        viewModelScope.launch {
            val fileIds = StorageUtils.listFlirFiles(context)
            keyValueManager.insertFlirFileIds(fileIds)
            flirResult.value = Pair(intent, fileIds)
        }
    }

    /**
     * With a null bundle the last patrol tag is looked up; toSingle("") gives an empty name when
     * there is none, and the helpers are created on the main thread. With a bundle the helpers
     * come from restoreState instead. Callers should wait for completion before starting a
     * capture.
     */
    fun initialize(bundle: Bundle?): Completable {
        return if (bundle == null) {
            patrolTagDao
                .findLastMaybe()
                .map { tag ->
                    sanitizeTagName(tag)
                }
                .toSingle("")
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { patrolTagName ->
                    initHelpers(patrolTagName)
                }
                .ignoreElement()
        }
        else {
            Completable.fromAction {
                restoreState(bundle)
            }
        }
    }

    fun startImageCapture(activity: Activity) {
        AttachmentsFragment.TAG

        // Asks the helper to discard its current file before a new path is created for this
        // capture.
        photoHelper?.deleteFile(activity, R.string.file_delete_failed)

        // trigger native camera app
        val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePhotoIntent.resolveActivity(activity.packageManager) != null) {
            try {
                // FileProvider turns the private pictures path into a content uri the camera app
                // can write to; it throws IllegalArgumentException if the authority or path is not
                // configured for a provider.
                val photoUri: Uri = FileProvider.getUriForFile(activity,
                    "cz.velverio.tg.fileprovider",
                    File(
                        photoHelper?.createFilePath(
                            activity.getExternalFilesDir(
                                Environment.DIRECTORY_PICTURES
                            )
                        )
                    )
                )
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)

                // Grant flags apply to the intent's data and clip data, not to extras, so the uri
                // is also placed in clipData for the write permission to reach the camera app.
                takePhotoIntent.clipData = ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, photoUri)
                takePhotoIntent.flags =
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION

                // The outcome is delivered to the activity under REQUEST_CODE_PHOTO; nothing here
                // waits for it.
                ActivityCompat.startActivityForResult(
                    activity,
                    takePhotoIntent,
                    MainActivity.REQUEST_CODE_PHOTO,
                    null
                )
            }
            catch (e: FileNotFoundException) {
                Toast.makeText(activity, R.string.file_not_found, Toast.LENGTH_SHORT).show()
            }
        }
        else {
            Toast.makeText(activity, R.string.no_capture_app, Toast.LENGTH_SHORT).show()
        }
    }

    fun startVideoCapture(activity: Activity) {
        AttachmentsFragment.TAG

        // Same flow as startImageCapture, but the file goes under the movies directory and uses
        // videoHelper.
        videoHelper?.deleteFile(activity, R.string.file_delete_failed)

        // trigger native video camera app
        val takePhotoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        if (takePhotoIntent.resolveActivity(activity.packageManager) != null) {
            try {
                val photoUri: Uri = FileProvider.getUriForFile(activity,
                    "cz.velverio.tg.fileprovider",
                    File(
                        videoHelper?.createFilePath(
                            activity.getExternalFilesDir(
                                Environment.DIRECTORY_MOVIES
                            )
                        )
                    )
                )
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                takePhotoIntent.clipData = ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, photoUri)
                takePhotoIntent.flags =
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                // The outcome is delivered to the activity under REQUEST_CODE_VIDEO.
                ActivityCompat.startActivityForResult(
                    activity,
                    takePhotoIntent,
                    MainActivity.REQUEST_CODE_VIDEO,
                    null
                )
            }
            catch (e: FileNotFoundException) {
                Toast.makeText(activity, R.string.file_not_found, Toast.LENGTH_SHORT).show()
            }
        }
        else {
            Toast.makeText(activity, R.string.no_capture_app, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Decides the source path and display name for the requested type. Invalid input throws with a
     * localized message, which enqueueAttachment delivers as the Single's error.
     */
    private fun buildFileData(type: Attachment.Type, context: Context, intent: Intent?): FileData {
        when (type) {
            Attachment.Type.PHOTO -> {
                return FileData(photoHelper?.filePath, photoHelper?.fileName, type)
            }
            Attachment.Type.PHOTO_FLIR -> {
                // A fresh timestamp with millisecond precision names the thermal photo; the file
                // does not exist yet, because prepareFileData copies the image into this path.
                val flirFileName: String = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.getDefault()).format(
                    Date()
                )
                val fileName = "thermo_$flirFileName.jpg"
                val directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                val filePath = "$directory/$fileName"
                return FileData(filePath, fileName, type)
            }
            Attachment.Type.VIDEO -> {
                return FileData(videoHelper?.filePath, videoHelper?.fileName, type)
            }
            Attachment.Type.BINARY -> {
                if (intent == null) {
                    Log.e(TAG, "intent is null for binary attachment")
                    throw Exception(context.getString(R.string.attachment_invalid))
                }
                val uri: Uri? = intent.data
                if (uri == null) {
                    Log.e(TAG, "data uri is null")
                    throw Exception(context.getString(R.string.attachment_invalid))
                }

                val lastPathSegment = uri.lastPathSegment
                if (lastPathSegment == null) {
                    Log.e(TAG, "can't get last path segment from data")
                    throw Exception(context.getString(R.string.attachment_invalid))
                }
                // error() throws IllegalStateException when the uri cannot be mapped to a
                // filesystem path.
                val filePath = resolveFilePath(context, uri) ?: error(context.getString(R.string.attachment_unreadable))
                val file = File(filePath)
                // Canonical paths are compared, so a picked file cannot point into the
                // application's own private data directory.
                if (isInsideAppDataDir(context, file)) {
                    Log.e(TAG, "file '$filePath' is located in application data directory")
                    throw Exception(context.getString(R.string.attachment_unreadable))
                }
                val fileExt = file.getFileExtension() ?: file.extension

                // determine attachment type
                val imageTypes = listOf("jpg", "png", "tiff")
                val videoTypes = listOf("avi", "mp4", "mpeg", "mpg")
                val audioTypes = listOf("3gp")
                val binaryTypes = listOf("db", "doc", "docx", "dwg", "pdf", "txt", "xls", "xlsx", "xml", "zip")

                // Matching uses exact equality against these lowercase lists: "report.pdf" gives
                // BINARY, "clip.mp4" gives VIDEO, and an extension found in no list gives null,
                // which is rejected below.
                val resultType = when {
                    fileExt in imageTypes -> Attachment.Type.PHOTO
                    fileExt in videoTypes -> Attachment.Type.VIDEO
                    fileExt in audioTypes -> Attachment.Type.AUDIO
                    fileExt in binaryTypes -> Attachment.Type.BINARY
                    else -> null
                }

                // if attachment type is valid -> return file data
                return if (resultType != null) {
                    // select the best possible file name
                    val newFileName = when {
                        // Example: "primary:Documents/report.pdf" yields "report.pdf"; a segment
                        // ending in '/' fails the length test and falls through to the next cases.
                        lastPathSegment.startsWith("primary:") && lastPathSegment.lastIndexOf('/') + 1 < lastPathSegment.length -> lastPathSegment.substring(
                            lastPathSegment.lastIndexOf('/') + 1
                        )
                        // Example: a segment "12345" with extension pdf becomes "12345.pdf", while
                        // "report.PDF" is kept as it is.
                        lastPathSegment.endsWith(".$fileExt", ignoreCase = true) -> lastPathSegment
                        else -> "$lastPathSegment.$fileExt"
                    }

                    FileData(filePath, newFileName, resultType)
                }
                // otherwise throw an exception
                else {
                    Log.e(TAG, "forbidden mime-type extension '$fileExt' for file '$filePath'")
                    throw Exception(context.getString(R.string.attachment_forbidden_type))
                }
            }
            else -> {
                // Any other type, such as AUDIO, takes path and name from the "file.path" and
                // "file.name" extras; a null intent gives nulls, which prepareFileData rejects.
                val filePath = intent?.getStringExtra("file.path")
                val fileName = intent?.getStringExtra("file.name")
                return FileData(filePath, fileName, type)
            }
        }
    }

    /**
     * Copies the thermal image into place, checks that path and name are usable, and replaces a
     * JPEG with a resized copy in the cache directory.
     */
    private fun prepareFileData(type: Attachment.Type, intent: Intent?, context: Context, fileData: FileData): FileData {
        if (type == Attachment.Type.PHOTO_FLIR && intent != null) {
            context.applicationContext.contentResolver.openInputStream(intent.data!!).use { fromStream ->
                FileOutputStream(File(fileData.filePath)).use { toStream ->
                    val buffer = ByteArray(1024)
                    while (true) {
                        // A null stream reads as 0 and ends the loop at once, as does -1 at the
                        // end of the stream.
                        val read = fromStream?.read(buffer) ?: 0
                        if (read < 1) break
                        toStream.write(buffer, 0, read)
                    }
                }
            }
        }

        val filePath = fileData.filePath
        val fileName = fileData.fileName
        // validate file
        if (filePath == null || !File(filePath).canRead()) {
            Log.e(TAG, "can't read file ${fileData.filePath}")
            throw Exception(context.getString(R.string.attachment_unreadable))
        }

        if (fileName == null) {
            Log.e(TAG, "file name is null")
            throw Exception(context.getString(R.string.attachment_invalid))
        }
        // resample image if needed
        val file = File(filePath)
        // Only the exact lowercase extension "jpg" is resized; any other file keeps its original
        // path.
        val newFilePath = if (file.extension == "jpg") {
            // create a temp file in cache directory
            val resizedFile = File.createTempFile(fileName, "_resized.jpg", context.cacheDir)

            // valueOf throws IllegalArgumentException if the stored preference is not a
            // PhotoResolution constant.
            val resolution = PhotoResolution.valueOf(preferences.getPhotoResolution())
            resizePhotoToResolution(file, resizedFile, resolution)

            // delete original file if everything succeeded and it is not a user-picked file
            if (type != Attachment.Type.BINARY) {
                if (file.delete()) {
                    Log.i(TAG, "delete file $file")
                }
                else {
                    Log.e(TAG, "can't delete file $file")
                }
            }

            resizedFile.absolutePath
        }
        else {
            filePath
        }
        // The name stays the original one, while the path may now point at the resized cache copy.
        return FileData(newFilePath, fileName, fileData.fileType)
    }

    private fun createAttachment(
        type: Attachment.Type,
        fileData: FileData,
        patrolInstanceOpt: PatrolInstanceContainer,
    ): Attachment =
        (patrolInstanceOpt.instance).let { patrolInstance ->
            Attachment().apply {
                // deletable follows the requested type, while type follows the detected one. For
                // example, a picked .jpg is requested as BINARY, stored as PHOTO and is not
                // deletable.
                deletable = (type != Attachment.Type.BINARY)
                this.type = fileData.fileType
                fileName = fileData.fileName
                filePath = fileData.filePath
                // Null when no patrol was found for the current person, since the container then
                // holds nothing.
                this.patrolInstance = patrolInstance
            }
        }

    private fun saveAttachment(attachment: Attachment): Single<Attachment> =
        attachmentDao.createAsync(attachment)

    private fun enqueueIfNeeded(enqueue: Boolean?, attachment: Attachment) {
        // Only an explicit false skips queueing; null counts as enqueue.
        if (enqueue != false) enqueuer.attachment(attachment, null)
    }

    /**
     * Build and prepare run on the io scheduler, and any exception they throw becomes the Single's
     * error. The result is zipped with the patrol lookup and saved through the DAO. Only after the
     * save succeeds is it queued, on the main thread.
     */
    fun enqueueAttachment(context: Context, type: Attachment.Type, intent: Intent?, enqueue: Boolean?): Single<Attachment> =
        Single
            .fromCallable {
                buildFileData(type, context, intent)
            }
            .map { fileData ->
                prepareFileData(type, intent, context, fileData)
            }
            .zipWith(
                patrolDao
                    .findFirstForPersonServerId(preferences.getPersonServerId())
                    .map { PatrolInstanceContainer(it) }
                    .toSingle(PatrolInstanceContainer()),
                { fileData, patrolInstanceOpt ->
                    createAttachment(type, fileData, patrolInstanceOpt)
                }
            )
            .flatMap(::saveAttachment)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { attachment ->
                enqueueIfNeeded(enqueue, attachment)
            }

    /**
     * Disposes any held subscriptions when the ViewModel is destroyed.
     */
    override fun onCleared() {
        disposables.clear()
        disposable?.dispose()
        disposable = null
    }

    /**
     * Returns null for schemes other than content and file, and the caller turns that null into
     * attachment_unreadable; unknown document authorities throw instead.
     */
    private fun resolveFilePath(context: Context, uri: Uri): String? {
        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {
            return when {
                // already local -> 'id' contains the path prefixed with storage id
                isExternalStorageUri(uri) -> {
                    // Example: "primary:DCIM/x.jpg" resolves to the external storage directory
                    // plus "/DCIM/x.jpg". Only the first two colon-separated parts are used, and
                    // an id without a colon throws.
                    val (base, path) = DocumentsContract.getDocumentId(uri).split(":")
                    if ("primary" == base.lowercase(Locale.ROOT)) {
                        "${Environment.getExternalStorageDirectory()}/$path"
                    }
                    else {
                        // A non-primary volume takes its root from an environment variable chosen
                        // by whether external storage is removable; error() throws if that
                        // variable is absent.
                        val storageEnv = if (Environment.isExternalStorageRemovable()) "EXTERNAL_STORAGE" else "SECONDARY_STORAGE"
                        val storageRoot = System.getenv(storageEnv) ?: error("environment variable $storageEnv doesn't exist")
                        "$storageRoot/$path"
                    }

                }

                // in Downloads directory
                isDownloadsUri(uri) -> {
                    // A "raw:" id carries the path itself; a numeric id is looked up in public
                    // downloads, and any other id is queried through its own uri.
                    val id = DocumentsContract.getDocumentId(uri)
                    if (id.startsWith("raw:")) return id.substring(4)
                    val contentUri = id.toLongOrNull()?.let {
                        ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), it)
                    } ?: uri
                    return getDataColumn(context, contentUri, null, null)
                }

                // media with contentUri structure
                isMediaUri(uri) -> {
                    // Example: "image:57" queries the images table with _id=57; an unknown prefix
                    // throws.
                    val (type, id) = DocumentsContract.getDocumentId(uri).split(":")

                    val contentUri = when (type.lowercase(Locale.ROOT)) {
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        else -> error("unknown media documentInterface uri")
                    }
                    return getDataColumn(context, contentUri, "_id=?", arrayOf(id))
                }

                // unknown
                else -> error("unknown documentInterface uri")
            }
        }

        // ContentProvider
        else if ("content".equals(uri.scheme, ignoreCase = true)) {
            return when {
                // For this photos authority the last path segment itself is taken as the path,
                // with no query.
                isGooglePhotosUri(uri) -> uri.lastPathSegment
                else -> getDataColumn(context, uri, null, null)
            }
        }

        // plain file uri
        else if ("file".equals(uri.scheme, ignoreCase = true)) {
            // For a file uri the path part is already the filesystem path.
            return uri.path
        }

        return null
    }

    /**
     * Reads the legacy _data column from the first row only; a null cursor or an empty result
     * gives null.
     */
    private fun getDataColumn(context: Context, contentUri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
        context.contentResolver.query(contentUri, arrayOf("_data"), selection, selectionArgs, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndexOrThrow("_data")
                    return cursor.getString(columnIndex)
                }
            }
        return null
    }

    private fun isInsideAppDataDir(context: Context, file: File): Boolean {
        // Example: with data dir /data/user/0/app, a file at /data/user/0/app2/x does not match,
        // because the separator is required after the prefix.
        val dataDir = File(context.applicationInfo.dataDir).canonicalFile.path
        val filePath = file.canonicalFile.path
        return filePath == dataDir || filePath.startsWith(dataDir + File.separator)
    }

    private fun isExternalStorageUri(uri: Uri): Boolean = "com.android.externalstorage.documents" == uri.authority

    private fun isDownloadsUri(uri: Uri): Boolean = "com.android.providers.downloads.documents" == uri.authority

    private fun isMediaUri(uri: Uri): Boolean = "com.android.providers.media.documents" == uri.authority

    private fun isGooglePhotosUri(uri: Uri): Boolean = "com.google.android.apps.photos.content" == uri.authority

    /**
     * Path and name are nullable because helpers or intent extras may be absent; prepareFileData
     * rejects nulls before any Attachment is built.
     */
    private data class FileData(val filePath: String?, val fileName: String?, val fileType: Attachment.Type)

    /**
     * Lets a missing patrol travel through the Single chain as an empty value.
     */
    private data class PatrolInstanceContainer(val instance: PatrolInstance? = null)

}
