package cz.velverio.tg.app.utils

import android.util.Base64
import android.webkit.MimeTypeMap
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * NO_WRAP keeps the encoded text on a single line, with no line breaks inserted.
 */
fun ByteArray.encodeBase64() = Base64.encodeToString(this, Base64.NO_WRAP)

/**
 * Create a directory, if it does not exist.
 *
 * @param file directory to be created
 */
fun createDirectory(file: File) {
    // mkdirs() also creates missing parents. It returns false when the directory already exists,
    // so its result is ignored and the isDirectory check decides.
    file.mkdirs()

    // integrity check
    if (!file.isDirectory) {
        throw IOException("can't create directory $file")
    }
}

fun File.getContentType(): String? {
    val url = toURI().toURL()
    val urlConnection = url.openConnection()
    return try {
        urlConnection.contentType
    } finally {
        try {
            urlConnection.getInputStream().close()
        } catch (e: IOException) {
        }
    }
}

fun File.getFileExtension(): String? {
    val type = getContentType() ?: return null
    // The type's usual extension, else the subtype after the slash: "image/png" gives "png", and
    // "image/jpeg" is shortened to "jpg".
    val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type) ?: type.split("/")[1]
    return if (extension == "jpeg") "jpg" else extension
}

fun File.copyToFile(inputStream: InputStream) {
    // Both the given stream and this file are closed when copying ends. Any existing content of
    // the file is replaced.
    inputStream.use { input ->
        FileOutputStream(this).use { output ->
            val buffer = ByteArray(4 * 1024)
            var read: Int = input.read(buffer)
            while (read != -1) {
                output.write(buffer, 0, read)
                read = input.read(buffer)
            }
            output.flush()
        }
    }
}

/**
 * Computes the SHA-256 digest of the file; a read error is thrown, and on a digest error the read buffer is returned instead.
 */
fun File.getFileSha256(): ByteArray {
    // The read buffer is capped at 1,000,000 bytes, so a 3,000,000-byte file is hashed in three
    // reads. An empty file gives a zero-length buffer, and the digest of no input is returned.
    val buffer = ByteArray(minOf(length().toInt(), 1000000))
    var bytesRead: Int
    var inputStream: FileInputStream? = null

    return try {
        inputStream = FileInputStream(this)
        val digest = MessageDigest.getInstance("SHA-256")

        // The loop stops on 0 as well as on -1 (end of stream).
        while (inputStream.read(buffer).also { bytesRead = it } > 0) {
            digest.update(buffer, 0, bytesRead)
        }

        digest.digest()
    } catch (e: IOException) {
        e.printStackTrace()
        throw e
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
        buffer
    } finally {
        inputStream?.close()
    }
}

fun sha256(bytes: ByteArray): ByteArray {
    return MessageDigest.getInstance("SHA-256")
        .digest(bytes)
}

/**
 * Recursively adds files and directories to an existing ZipOutputStream.
 *
 * @param folder appends files from this folder to output
 * @param path is a base path inside the zip archive
 * @param output is added files output
 * @param inputFileFilter file appending filter input argument
 */
private fun addFilesToZip(folder: File, path: String, output: ZipOutputStream, inputFileFilter: (File) -> Boolean) {
    // The directory entry is written before its contents, so empty folders still appear in the
    // archive.
    val entry = ZipEntry(path)
    output.putNextEntry(entry)
    val data = ByteArray(8192) // 8K
    folder.listFiles()?.forEach {
        if (it.isDirectory) {
            addFilesToZip(it, path + it.name + "/", output, inputFileFilter)
        } else {
            // The filter applies only to files. Directories are always descended into and get an
            // entry, even when all their files are filtered out.
            if (!inputFileFilter(it)) return@forEach
            output.putNextEntry(ZipEntry(path + it.name))
            FileInputStream(it).use { inputStream ->
                BufferedInputStream(inputStream).use { source ->
                    var byteCount: Int
                    while (true) {
                        byteCount = source.read(data, 0, 8192) // read file into 8K buffer
                        if (byteCount == -1) break
                        output.write(data, 0, byteCount)
                    }
                }
            }
            output.closeEntry()
        }
    }
}


/**
 * Zip provided [inputDirs] to this file with directory [root] as root.
 *
 * @param inputDirs dirs to be added to the output
 * @param inputFileFilter zipped files filter
 * @param root root directory for the zipped directories (e.g. "root" for File("root/xxxx") directory)
 */
fun File.zipDirectories(inputDirs: List<File>, inputFileFilter: (File) -> Boolean = { _ -> true }, root: String = "root") {
    // A zip entry name is treated as a directory only when it ends with "/".
    val rootDirArchive = if (root.endsWith("/")) {
        root
    } else {
        "$root/"
    }

    FileOutputStream(this).use { fileOutputStream ->
        ZipOutputStream(fileOutputStream).use { zipOutputStream ->
            // directory entry
            val zipEntry = ZipEntry(rootDirArchive)
            zipOutputStream.putNextEntry(zipEntry)

            // Input dirs that don't exist are skipped. Each existing one goes under the root by
            // its own name, so File("a/logs") becomes "root/logs/".
            inputDirs
                .filter { it.exists() }
                .forEach {
                    addFilesToZip(it, "$rootDirArchive${it.name}/", zipOutputStream, inputFileFilter)
                }
        }
    }
}
