/*
 * Gives SAI downloads a ".pdf" extension and other types none, and records the SAI download URL in
 * preferences, clearing it after a 404 response.
 */
package cz.velverio.tg.app.service

import cz.velverio.tg.common.prefs.Preferences

import okhttp3.Response

class DownloadServiceExtensions(private val preferences: Preferences) {
    fun getFileExtension(type: DownloadService.Type) = when (type) {
        DownloadService.Type.SAI -> ".pdf"
        else -> ""
    }

    fun saveDownloadUrl(response: Response, type: DownloadService.Type, url: String) {
        when (type) {
            DownloadService.Type.SAI -> {
                // Only 404 clears it; any other status, including other errors, stores the url.
                if (response.code == 404) {
                    preferences.setSaiUrl(null)
                } else {
                    preferences.setSaiUrl(url)
                }
            }
            else -> {
                // Ignore
            }
        }
    }
}
