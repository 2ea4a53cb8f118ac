/*
 * Holds the dashboard button order string and whether button names are shown.
 */
package cz.velverio.tg.common.prefs

data class UiDashboardConfiguration(val uiButtonsOrder: String, val uiButtonsDisplayNames: Boolean)
