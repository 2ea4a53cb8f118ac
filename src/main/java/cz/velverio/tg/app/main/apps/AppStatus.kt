package cz.velverio.tg.app.main.apps

/**
 * Apk file status
 */
enum class AppStatus {
    /**
     * Apk file not found
     */
    NOT_FOUND,

    /**
     * Apk file being downloaded
     */
    DOWNLOADING,

    /**
     * Apk file found and ready to install
     */
    DOWNLOADED,

    /**
     * App is installed
     */
    INSTALLED
}
