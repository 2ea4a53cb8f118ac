/*
 * Handles a menu click on a file path, with kind choosing the action: install a ready update APK,
 * open an available messenger update APK in the system installer, or view a PDF. Every handled
 * click returns true, which marks it consumed; any other kind throws.
 */
package cz.velverio.tg.app.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.MenuItem

import androidx.core.content.FileProvider

import cz.velverio.tg.R
import cz.velverio.tg.app.utils.DistributionUtils

import java.io.File

class FileOpenClickListener (private val kind: Int, private val activity: RegisterActivity, private val path: String) :
        MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (kind) {
            0 -> if (activity.isUpdateApkReady(path)) {
                DistributionUtils.installApk(activity, File(path))
            }
            1 -> if (activity.isMessengerUpdateAvailable(path)) {
                val intent = Intent(Intent.ACTION_VIEW)
                val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(activity, "cz.velverio.tg.fileprovider", File(path))
                } else {
                    Uri.fromFile(File(path))
                }
                intent.setDataAndType(uri, "application/vnd.android.package-archive")
                // Lets the installer read the content URI; its result comes back to the activity
                // under REQUEST_MESSENGER_UPDATE.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                activity.startActivityForResult(intent, RegisterActivity.REQUEST_MESSENGER_UPDATE)
            }
            2 -> {
                val uri = FileProvider.getUriForFile(activity, "cz.velverio.tg.fileprovider", File(path))
                val intent = Intent(Intent.ACTION_VIEW)
                // NEW_TASK starts the viewer in its own task, and the read grant lets it open the
                // provider URI.
                intent.setFlags((Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK))
                intent.setDataAndType(uri, "application/pdf")
                try {
                    activity.startActivity(intent)
                } catch (exception: ActivityNotFoundException) {
                    with(activity) {
                        showConfirmDialog("fragment_dialog_confirm_download_pdf_reader", RegisterActivity.REQUEST_PDF_VIEWER_DOWNLOAD,
                                getString(R.string.pdfreader_dialog_title),
                                getString(R.string.pdfreader_dialog_message), null, null)
                    }
                }
            }
            else -> throw NullPointerException()
        }
        return true
    }
}
