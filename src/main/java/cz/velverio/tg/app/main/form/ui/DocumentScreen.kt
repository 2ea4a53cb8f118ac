/*
 * Renders a read-only summary of a scanned identity document as disabled outlined text fields in a
 * fixed order: type, issuing country, birth date, nationality, expiry, card number, passport
 * number. Each field follows one pattern: take the value from the nullable document, drop it when
 * its settings flag is off, and compose the field only for a non-null result. The two dates go
 * through the view model's parse and display formats. The two document numbers depend on the
 * runtime document class. The JvmName annotation sets the JVM class name that holds these
 * functions.
 */
@file:JvmName("DocumentScreenComposables")

package cz.velverio.tg.app.main.form.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import cz.velverio.tg.app.R
import cz.velverio.tg.app.dto.VisitIdentityDocumentSettingsDto
import cz.velverio.tg.app.main.visits.VisitCardDetailViewModel
import cz.velverio.tg.app.repo.scanner.DocumentInterface
import cz.velverio.tg.app.repo.scanner.IdentityCard
import cz.velverio.tg.app.repo.scanner.Passport

/**
 * Shows the fields read from an identity document as disabled text fields.
 * Every field except the passport number is shown only if it has a value and is enabled in [settings].
 */
@Composable
fun DocumentScreen(
    di: DocumentInterface?,
    settings: VisitIdentityDocumentSettingsDto,
) {
    // A null document, a null type or a disabled flag all give null here, so the field is skipped;
    // the text shown is a string resource looked up from the type, not the raw value.
    val type = di?.type?.takeIf { settings.documentTypeEnabled }
    type?.let {
        OutlinedTextField(
            value = stringResource(VisitCardDetailViewModel.documentTypeResId(it)),
            onValueChange = { },
            modifier = Modifier.fillMaxWidth(),
            enabled = false,
            label = {
                Text(
                    text = stringResource(id = R.string.document_type),
                    style = MaterialTheme.typography.subtitle1
                )
            },
        )
    }
    // The country is shown uppercased, so a stored "cz" appears as "CZ"; nationality below is
    // treated the same way.
    val country = di?.country?.takeIf { settings.issuingCountryEnabled }
    country?.let {
        OutlinedTextField(
            value = it.uppercase(),
            onValueChange = { },
            modifier = Modifier.fillMaxWidth(),
            enabled = false,
            label = { Text(text = stringResource(id = R.string.issuing_country)) }
        )
    }
    val birthday = di?.birthday.takeIf { settings.dateOfBirthEnabled }
    // The stored birthday string is parsed with parseFormat and then rendered with displayFormat,
    // so the displayed layout can differ from the stored text; a null parse result hides the
    // field.
    val birthDate = birthday?.let { VisitCardDetailViewModel.parseFormat().parse(it) }
    birthDate?.let {
        OutlinedTextField(
            value = VisitCardDetailViewModel.displayFormat().format(it),
            onValueChange = { },
            modifier = Modifier.fillMaxWidth(),
            enabled = false,
            label = { Text(text = stringResource(id = R.string.birth_date)) }
        )
    }
    val nationality = di?.nationality.takeIf { settings.nationalityEnabled }
    nationality?.let {
        OutlinedTextField(
            value = it.uppercase(),
            onValueChange = { },
            modifier = Modifier.fillMaxWidth(),
            enabled = false,
            label = { Text(text = stringResource(id = R.string.nationality)) }
        )
    }
    val expiration = di?.expiration.takeIf { settings.dateOfExpiryEnabled }
    // The expiry string takes the same parse-then-display round trip as the birth date.
    val expiresDate = expiration?.let { VisitCardDetailViewModel.parseFormat().parse(it) }
    expiresDate?.let {
        OutlinedTextField(
            value = VisitCardDetailViewModel.displayFormat().format(it),
            onValueChange = { },
            modifier = Modifier.fillMaxWidth(),
            enabled = false,
            label = { Text(text = stringResource(id = R.string.expires_on)) }
        )
    }
    // The safe cast yields null for any document that is not an IdentityCard, so this number
    // appears only for identity cards and only when its flag is on.
    val documentNumber = (di as? IdentityCard)?.documentNumber.takeIf { settings.documentNumberEnabled }
    documentNumber?.let {
        OutlinedTextField(
            value = it,
            onValueChange = { },
            modifier = Modifier.fillMaxWidth(),
            enabled = false,
            label = { Text(text = stringResource(id = R.string.document_number)) }
        )
    }
    // The passport number depends only on the document being a Passport; no settings flag is
    // checked for it.
    val id = (di as? Passport)?.documentNumber
    id?.let {
        OutlinedTextField(
            value = it,
            onValueChange = { },
            modifier = Modifier.fillMaxWidth(),
            enabled = false,
            label = { Text(text = stringResource(id = R.string.passport_number)) }
        )
    }
}
