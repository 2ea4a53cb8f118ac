package cz.velverio.tg.app.main.forms

import android.app.TimePickerDialog
import android.widget.TimePicker

import com.google.android.material.textfield.TextInputEditText

import cz.velverio.tg.app.R

/**
 * Writes the picked time (with zero seconds) into the text field using the R.string.D2 format.
 */
internal class TimeSetListener(private val text: TextInputEditText, private val fragment: FormDetailFragment): TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
           // The picker offers only hours and minutes, so the seconds argument is always 0.
           text.setText(fragment.getString(R.string.D2, hourOfDay, minute, 0))
    }
}
