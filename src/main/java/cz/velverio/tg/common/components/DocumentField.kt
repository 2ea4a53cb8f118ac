package cz.velverio.tg.common.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cz.velverio.tg.common.R
import cz.velverio.tg.common.customFontFamily
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.OutlinedTextField
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Fixed text rather than a string resource, so the locale never changes it.
 */
private val loadingText = @Composable {
    Text("Načítání dokumentu")
}

/**
 * The RowScope receiver lets this fill a button's content slot.
 */
private val fieldLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.documentFieldButton), fontFamily = customFontFamily)
}

private val fieldSupportingText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.documentFieldButton), fontFamily = customFontFamily)
}

/**
 * Hidden text field that receives document input typed by a scanner,
 * with a button to focus it and a progress bar for the received text.
 * @param visible whether the field is shown at all
 * @param initialValue the current value of the document text field
 * @param onValueChange called with every new value of the text field
 * @param strSubject subject that receives every new value of the text field
 * @param focusRequester a focus requester for this field
 */
@Composable
fun DocumentField(
    visible: Boolean,
    initialValue: String,
    onValueChange: (String) -> Unit,
    strSubject: PublishSubject<String>,
    focusRequester: FocusRequester
) {
    // The early return comes before remember, so hiding the field drops its state: when shown
    // again, isFocused starts false and focus is requested anew.
    if (!visible) return
    var isFocused by remember { mutableStateOf(false) }
    // Keyed on Unit, this runs once each time the field enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        // Request focus at the beginning so the field accepts input right away
        focusRequester.requestFocus()
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        OutlinedTextField(
            value = initialValue,
            // forwards the input to the caller and to the subject
            onValueChange = { str -> onValueChange(str); strSubject.onNext(str) },
            modifier = Modifier
                .focusRequester(focusRequester)
                .fillMaxWidth()
                .onFocusChanged { isFocused = it.isFocused }
                .size(1.dp)
                .alpha(0f), // alpha 0 keeps the field focusable but invisible
            label = loadingText,
            trailingIcon = {
                Row(
                    modifier = Modifier.offset(x = (-5).dp, y = 0.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Both buttons only give focus back to the hidden field, so scanner keystrokes
                    // land in it after focus has moved elsewhere.
                    Button(onClick = { focusRequester.requestFocus() }, content = fieldLabel)
                }
            }
        )
        Button(onClick = { focusRequester.requestFocus() }, modifier = Modifier.fillMaxWidth(), content = fieldSupportingText)
        // The hint appears only while the hidden field holds focus, as reported by onFocusChanged.
        if (isFocused) {
            Text(
                "Připraveno k načtení dokumentu přes scanner",
                modifier = Modifier.fillMaxWidth(),
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
            )
        }
        Divider(
            modifier = Modifier.padding(vertical = 8.dp, horizontal = 0.dp),
            color = Color.LightGray,
            thickness = 2.dp,
        )
        if (initialValue.isNotEmpty()) {
            // progress grows with the length of the received text
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                LinearProgressIndicator(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentSize(Alignment.Center),
                    progress = (initialValue.length / 90f).coerceIn(0f, 1f)
                )
            }
        }
    }
}

@Composable
fun PublishSubject<String>.observeDocumentSubject(process: (String) -> Unit) {
    val documentSubject = this
    // Keyed on Unit, the subscription keeps the documentSubject and process from the first
    // composition, even if later recompositions pass others.
    DisposableEffect(Unit) {
        // collects input until it pauses for a second, then passes on the last value
        val disposable = documentSubject
            .timestamp(TimeUnit.MILLISECONDS)
            .buffer(documentSubject.debounce(1000, TimeUnit.MILLISECONDS))
            .toFlowable(BackpressureStrategy.BUFFER)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                process(it.last().value())
            }
        // Disposing here stops process from being called after this composable leaves composition.
        onDispose {
            disposable.dispose()
        }
    }
}
