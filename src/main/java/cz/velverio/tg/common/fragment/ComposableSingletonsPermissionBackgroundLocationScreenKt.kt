/*
 * Holds three composable row-scope lambdas, each drawing one localized text label: for granting
 * background location, for opening settings and for skipping. They are assigned once and can be
 * reused as button content.
 */
package cz.velverio.tg.common.fragment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cz.velverio.tg.common.R

internal object ComposableSingletonsPermissionBackgroundLocationScreenKt {
    var `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.permission_background_location_grant))
    }

    var `lambda-2`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.permission_background_location_open_settings))
    }

    var `lambda-3`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.permission_background_location_skip))
    }
}
