/*
 * Holds ready-made composable lambdas, each drawing a single Text, so every label is one shared
 * instance passed as composable content.
 */
package cz.velverio.tg.app.main.form.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cz.velverio.tg.app.R

object DocumentScreenKt {
    /**
     * Only the title reads a string resource and so follows the device locale; the labels below
     * are fixed Czech text.
     */
    val titleTextLambda = @Composable {
        Text(stringResource(R.string.H1))
    }

    val birthDateLabel = @Composable {
        Text("Datum narození")
    }

    val documentNumberLabel = @Composable {
        Text("Číslo dokladu")
    }

    val passportNumberLabel = @Composable {
        Text("Číslo pasu")
    }

    val expiryLabel = @Composable {
        Text("Expirace")
    }

    val nationalityLabel = @Composable {
        Text("Národnost")
    }

    val countryLabel = @Composable {
        Text("Země")
    }
}
