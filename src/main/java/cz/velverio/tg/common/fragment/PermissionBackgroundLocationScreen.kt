/*
 * Renders a Compose screen that asks for background location access and lets the user skip it once
 * they confirm. The public entry point wraps the content in a theme, and the content collects two
 * StateFlows so that each new value recomposes the screen. The screen state picks which block is
 * shown: ASK shows a request button, SETTINGS shows a button that calls launchPermissions, and
 * FINAL shows a bold closing note. Any state other than ASK also shows a confirm checkbox that
 * gates the skip button. The title and description appear in every state, with a bold detail added
 * while the second flow holds true.
 */
package cz.velverio.tg.common.fragment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.google.accompanist.appcompattheme.AppCompatTheme

import cz.velverio.tg.common.R

import kotlinx.coroutines.flow.StateFlow

/**
 * The three callbacks are called only from button clicks. Both flows are only read here, so the
 * caller decides when the screen changes state.
 */
@Composable
fun PermissionBackgroundLocationScreen(
    askForPermissions: () -> Unit,
    launchPermissions: () -> Unit,
    skip: () -> Unit,
    isAskForPermissionsVisible: StateFlow<PermissionBackgroundLocationState>,
    needExplanationDetailForLocation: StateFlow<Boolean>
) {
    // AppCompatTheme builds the Material colors and typography from the hosting context's
    // AppCompat theme, so the Material widgets below match the rest of the app.
    AppCompatTheme {
        PermissionBackgroundLocationScreenContent(
            askForPermissions,
            launchPermissions,
            skip,
            isAskForPermissionsVisible,
            needExplanationDetailForLocation
        )
    }
}

@Composable
fun PermissionBackgroundLocationScreenContent(
    askForPermissions: () -> Unit,
    launchPermissions: () -> Unit,
    skip: () -> Unit,
    isAskForPermissionsVisible: StateFlow<PermissionBackgroundLocationState>,
    needExplanationDetailForLocation: StateFlow<Boolean>
) {
    // collectAsState starts from the flow's current value and recomposes this content on each
    // emission, for as long as the content stays in composition.
    val screenState = isAskForPermissionsVisible.collectAsState()
    val explanationDetail = needExplanationDetailForLocation.collectAsState()
    Scaffold { padding ->
        val scrollState = rememberScrollState()
        // verticalScroll lets long text scroll instead of being clipped. The Scaffold padding is
        // applied first, so the scrolling area stays inside the scaffold's bounds.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(scrollState)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .align(Alignment.Center)
            ) {
                // ASK and SETTINGS are exclusive branches, so at most one action button appears
                // above the title. FINAL, or any other value, shows neither.
                if (screenState.screenState() == PermissionBackgroundLocationState.ASK) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(id = R.string.permission_background_location_ask),
                            textAlign = TextAlign.Center
                        )
                        Button(
                            onClick = { askForPermissions() }
                        ) {
                            Text(text = stringResource(id = R.string.permission_background_location_ask_button))
                        }
                    }
                } else if (screenState.screenState() == PermissionBackgroundLocationState.SETTINGS) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(0.dp, 16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(id = R.string.permission_background_location_settings),
                            textAlign = TextAlign.Center
                        )
                        Button(
                            onClick = { launchPermissions() }
                        ) {
                            Text(text = stringResource(id = R.string.permission_background_location_settings_button))
                        }
                    }
                }

                // This block has no state check, so the title and description appear in every
                // state. They sit below the ASK or SETTINGS block but above the FINAL note.
                Column(
                    modifier = Modifier
                        .padding(0.dp, 16.dp)
                ) {
                    Text(
                        text = stringResource(R.string.permission_background_location_title),
                        style = MaterialTheme.typography.h6
                    )
                    Text(text = stringResource(R.string.permission_background_location_description))
                    // The detail text is added or removed on each emission of the second flow,
                    // independent of the screen state.
                    if (explanationDetail.explanationDetailVisible()) {
                        Text(
                            text = stringResource(R.string.permission_background_location_detail),
                            modifier = Modifier
                                .padding(0.dp, 16.dp),
                            fontWeight = FontWeight.Bold
                        )
                    }
                }

                if (screenState.screenState() == PermissionBackgroundLocationState.FINAL) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(vertical = 16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(R.string.permission_background_location_final),
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                    }
                }

                // In ASK the only action offered is the request button. In every other state the
                // skip section follows, so SETTINGS shows the settings button, the text, and then
                // the checkbox and skip button.
                if (screenState.screenState() != PermissionBackgroundLocationState.ASK) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // remember keeps the checkbox value across recompositions only while this
                        // block stays composed. If the state returns to ASK and then leaves it
                        // again, the checkbox starts unchecked. It is also not kept across
                        // activity recreation.
                        val checkedState = remember { mutableStateOf(false) }
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(onClick = { checkedState.toggled() }),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Checkbox(
                                checked = checkedState.checked(),
                                onCheckedChange = null
                            )
                            Spacer(modifier = Modifier.size(8.dp))
                            Text(text = stringResource(id = R.string.permission_background_location_confirm))
                        }
                        // skip can only fire after the confirm box is ticked. Unticking it
                        // disables the button again.
                        Button(
                            onClick = { skip() },
                            enabled = checkedState.checked()
                        ) {
                            Text(text = stringResource(id = R.string.permission_background_location_skip_button))
                        }
                    }
                }
            }
        }
    }
}

/**
 * These extensions give the state holders readable names at the call sites. Each one just reads or
 * writes value.
 */
private fun MutableState<Boolean>.checked(): Boolean = value

private fun MutableState<Boolean>.check(checked: Boolean) {
    value = checked
}

/**
 * Flips the stored value: false becomes true and true becomes false. Writing to the MutableState
 * schedules recomposition of every reader, here the Checkbox and the skip button.
 */
private fun MutableState<Boolean>.toggled() {
    check(!checked())
}

/**
 * Reading value inside a composable subscribes that scope to the collected flow, so each
 * comparison above recomposes when the state changes.
 */
private fun State<PermissionBackgroundLocationState>.screenState(): PermissionBackgroundLocationState = value

private fun State<Boolean>.explanationDetailVisible(): Boolean = value
