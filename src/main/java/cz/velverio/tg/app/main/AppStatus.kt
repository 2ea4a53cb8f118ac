/*
 * Enumerates app states, from not found through downloading and downloaded to installed.
 */
package cz.velverio.tg.app.main

enum class AppStatus {
    NOT_FOUND,
    DOWNLOADING,
    DOWNLOADED,
    INSTALLED
}
