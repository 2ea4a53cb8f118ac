package cz.velverio.tg.app

import cz.velverio.tg.app.utils.NetworkUtils
import cz.velverio.tg.app.utils.Theme
import cz.velverio.tg.app.utils.Theme.AROYAL
import cz.velverio.tg.app.utils.Theme.CENTR
import cz.velverio.tg.app.utils.Theme.DEFAULT
import cz.velverio.tg.app.utils.Theme.G4S
import cz.velverio.tg.app.utils.Theme.HEROS
import cz.velverio.tg.app.utils.Theme.M2C
import cz.velverio.tg.app.utils.Theme.OBS
import cz.velverio.tg.app.utils.Theme.PBS

/**
 * Only a holder for static lookups; every function maps a Theme to resources or names.
 */
abstract class ThemeParams {
    companion object {
        /**
         * Themes without an entry, including DEFAULT, fall back to the launcher mipmap.
         */
        fun getIconResource(theme: Theme): Int {
            return when (theme) {
                AROYAL -> R.drawable.ic_theme_alpha
                G4S -> R.drawable.ic_theme_beta
                OBS -> R.drawable.ic_theme_gamma
                PBS -> R.drawable.ic_theme_delta
                M2C -> R.drawable.ic_theme_epsilon
                CENTR -> R.drawable.ic_theme_zeta
                HEROS -> R.drawable.ic_theme_eta
                else -> R.mipmap.ic_launcher
            }
        }

        /**
         * The same splash is returned for every theme.
         */
        fun getSplashResource(theme: Theme): Int {
            return R.drawable.splash
        }

        /**
         * Same mapping as getIconResource, so the two must be edited together.
         */
        fun getLauncherIcon(theme: Theme): Int {
            return when (theme) {
                AROYAL -> R.drawable.ic_theme_alpha
                G4S -> R.drawable.ic_theme_beta
                OBS -> R.drawable.ic_theme_gamma
                PBS -> R.drawable.ic_theme_delta
                M2C -> R.drawable.ic_theme_epsilon
                CENTR -> R.drawable.ic_theme_zeta
                HEROS -> R.drawable.ic_theme_eta
                else -> R.mipmap.ic_launcher
            }
        }

        /**
         * Host strings are compared exactly, and several hosts may share one theme. Any host not
         * listed maps to DEFAULT.
         */
        fun themeForUrl(url: String): Theme {
            val apiUrlExtractedHost = NetworkUtils.extractHost(url)
            val theme = when (apiUrlExtractedHost) {
                "portal.alpha.example" -> AROYAL
                "beta.service-a.example" -> G4S
                "beta.service-b.example" -> G4S
                "zeta.service-a.example" -> CENTR
                "zeta.service-b.example" -> CENTR
                "omega.service-a.example" -> CENTR
                "gamma.service-a.example" -> OBS
                "portal.delta.example" -> PBS
                "epsilon.service-a.example" -> M2C
                "epsilon.service-b.example" -> M2C
                "epsilon-next.service-b.example" -> M2C
                "portal.eta.example" -> HEROS
                else -> DEFAULT
            }
            return theme
        }

        /**
         * Themes without an entry use AppTheme_Default.
         */
        fun getThemeStyle(theme: Theme): Int {
            return when (theme) {
                AROYAL -> R.style.AppTheme_Alpha
                G4S -> R.style.AppTheme_Beta
                OBS -> R.style.AppTheme_Gamma
                PBS -> R.style.AppTheme_Delta
                M2C -> R.style.AppTheme_Epsilon
                CENTR -> R.style.AppTheme_Zeta
                HEROS -> R.style.AppTheme_Eta
                else -> R.style.AppTheme_Default
            }
        }

        /**
         * Values are activity class simple names. Looking up a theme missing from this map gives
         * null.
         */
        val registerActivities: Map<Theme, String> =
            mapOf(
                DEFAULT to "TtcRegisterActivity",
                G4S to "G4sRegisterActivity",
                OBS to "ObsRegisterActivity",
                PBS to "PbsRegisterActivity",
                M2C to "M2cRegisterActivity",
                CENTR to "CentrRegisterActivity",
                HEROS to "HerosRegisterActivity",
                AROYAL to "AroyalRegisterActivity"
            )
    }
}
