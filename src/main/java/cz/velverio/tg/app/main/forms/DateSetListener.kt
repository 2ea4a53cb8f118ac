package cz.velverio.tg.app.main.forms

import android.app.DatePickerDialog
import android.widget.DatePicker

import com.google.android.material.textfield.TextInputEditText

import cz.velverio.tg.app.R

/**
 * Writes the picked date into the text field using the R.string.C2 format.
 */
internal class DateSetListener(private val text: TextInputEditText, private val fragment: FormDetailFragment): DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
            // DatePicker months are zero-based, so 1 is added; picking March gives monthOfYear 2,
            // written as 3.
            text.setText(fragment.getString(R.string.C2, dayOfMonth, monthOfYear + 1, year))
    }
}
