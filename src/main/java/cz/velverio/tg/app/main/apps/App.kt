package cz.velverio.tg.app.main.apps

import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import java.io.File

/**
 * A companion app offered by [AppsInstallationFragment]: its package and the address its apk is
 * downloaded from.
 *
 * @property icon Drawable shown in the list
 * @property description Text resource describing the app
 * @property name Name of the app
 * @property packageName Package the apk installs
 * @property url Address of the apk
 */
class App(
    @DrawableRes val icon: Int,
    @StringRes val description: Int,
    val name: String,
    val packageName: String,
    val url: String
) {
    /**
     * Status text shown in the list; null shows none.
     */
    var status: String? = null

    /**
     * The apk in the app's external download folder (the FileProvider path "download").
     */
    fun getApkFile(context: Context): File =
        File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "$packageName.apk")

    /**
     * INSTALLED when the package is installed, else DOWNLOADED when its apk is present, else
     * NOT_FOUND.
     */
    fun getAppStatus(context: Context): AppStatus {
        val installed = try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        return when {
            installed -> AppStatus.INSTALLED
            getApkFile(context).exists() -> AppStatus.DOWNLOADED
            else -> AppStatus.NOT_FOUND
        }
    }
}
