@file:JvmName("OrlenScreenComposables")

package cz.velverio.tg.app.main.form.ui

import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cz.velverio.tg.app.repo.form.dto.OrlenFormTable
import cz.velverio.tg.app.repo.form.dto.OrlenFormTableItemImage
import cz.velverio.tg.app.repo.form.dto.OrlenFormTableItem
import cz.velverio.tg.common.components.ConfirmOrCancel
import cz.velverio.tg.common.components.FormSelect
import cz.velverio.tg.common.components.FormSignature
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Screen of the ORLEN form, holding strongly typed table of ORLEN form items inside.
 *
 * @param table strongly typed table of ORLEN form items to display
 * @param initialDate text from date field
 * @param startAttachment call-back used to start an attachment picker for current module, its first parameter
 * represents the form table item for which the attachment is to be added, its second parameter represents arguments
 * sent to the attachment picker
 * @param deleteAttachment call-back used to delete attachments
 * @param changeCount call-back used to change product count of an item
 * @param send call-back used to send the form, its parameter holds the entered date
 * @param cancel call-back invoked when the form is cancelled
 */
@Composable
fun OrlenScreen(table: OrlenFormTable, initialDate: String, startAttachment: (OrlenFormTableItem, Bundle) -> Unit, deleteAttachment: (OrlenFormTableItem, OrlenFormTableItemImage) -> Unit, changeCount: (OrlenFormTableItem, String?, Int?) -> Unit, send: (String) -> Unit, cancel: () -> Unit) {

    val anchor = remember { mutableStateOf(true) }

    // shared flag handed to the selects and the signature
    val readOnly = remember { MutableStateFlow(false) }

    // rememberSaveable keeps the typed date across recomposition and saved instance state, so
    // initialDate is used only when the screen is first composed.
    var date by rememberSaveable { mutableStateOf(initialDate) }

    // The outer column scrolls the whole form, and the inner column adds the 16 dp padding around
    // the content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text("Checklist - periodická kontrola dílen")

            // The selects form a cascade, each callback refreshing the options of the select below
            // it, so campus must be chosen before unit, unit before building, and building before
            // workshop.
            FormSelect(
                anchor,
                null,
                "Areál",
                false,
                readOnly,
                table.campusOptions,
                table.campus,
                false,
                rememberScrollState()
            ) {
                table.updateUnitOptions(it)
            }

            FormSelect(
                anchor,
                null,
                "Útvar",
                false,
                readOnly,
                table.unitOptions,
                table.unit,
                false,
                rememberScrollState()
            ) {
                table.updateBuildingOptions(it)
            }

            FormSelect(
                anchor,
                null,
                "Stavba",
                false,
                readOnly,
                table.buildingOptions,
                table.building,
                false,
                rememberScrollState()
            ) {
                table.updateWorkshopOptions(it)
            }

            FormSelect(
                anchor,
                null,
                "Dílna",
                false,
                readOnly,
                table.workshopOptions,
                table.workshop,
                false,
                rememberScrollState()
            ) {
                table.updatePersonOptions(it)
            }

            FormSelect(
                anchor,
                null,
                "Odpovědná osoba",
                false,
                readOnly,
                table.personOptions,
                table.person,
                false,
                rememberScrollState()
            ) {
                table.setCampusOptions(it)
            }

            OutlinedTextField(
                value = date,
                onValueChange = { date = it },
                label = { Text("Datum (dd.mm.yyyy)") }
            )

            Divider(modifier = Modifier.padding(horizontal = 0.dp, vertical = 16.dp))

            // Each item gets its own screen followed by a divider. The row is captured in the
            // lambda so the picker call-back knows which item the attachment belongs to.
            table.items.forEach { row ->
                OrlenItemScreen(
                    tableItem = row,
                    startAttachment = {
                        startAttachment(row, Bundle().apply {
                            // Each picker launch allows at most one attachment, with photos
                            // switched off and audio, video, binary and text switched on.
                            putInt(
                                "maxCount", 1
                            )
                            putBoolean("PHOTO", false)
                            putBoolean("AUDIO", true)
                            putBoolean("VIDEO", true)
                            putBoolean("BINARY", true)
                            putBoolean("TEXT", true)
                        })
                    },
                    deleteAttachment = deleteAttachment,
                    changeCount = changeCount
                )

                Divider(modifier = Modifier.padding(horizontal = 0.dp, vertical = 16.dp))
            }

            // informational Sum row
            val sum by table.sum.collectAsState()

            // The sum comes from a state flow collected above, so this text recomposes whenever an
            // item count changes the total.
            Text("Hodnocení celkem: $sum")

            Divider(modifier = Modifier.padding(horizontal = 0.dp, vertical = 16.dp))

            // signature
            FormSignature(
                anchor,
                "Podpis",
                MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                1.dp,
                readOnly,
                MutableStateFlow(1L),
                MutableStateFlow(null),
                {
                    // nothing to do
                },
                {
                    // nothing to do
                },
                {
                    // Only this call-back passes the signature to the table; the other two
                    // signature call-backs are intentionally empty.
                    table.signature = it
                },
                0
            )

            // The date is sent as typed; nothing here checks it against the dd.mm.yyyy pattern
            // shown in the label.
            ConfirmOrCancel(
                confirm = {
                    send(date)
                },
                cancel = {
                    cancel()
                },
                MutableStateFlow(false)
            )
        }
    }
}
