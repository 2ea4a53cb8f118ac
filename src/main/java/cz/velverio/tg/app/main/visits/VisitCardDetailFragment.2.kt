package cz.velverio.tg.app.main.visits

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Parses a date string.
 * @param s String representation of a date in the "HH:mm:ss dd.MM.yyyy" format.
 * @return Date or null if parsing failed
 */
fun parseVisitDate(s: String): Date? {

    // A new formatter per call, since SimpleDateFormat is not thread-safe; it is lenient, so
    // out-of-range fields roll over.
    val dateFormat  = SimpleDateFormat("HH:mm:ss dd.MM.yyyy", Locale.getDefault())
    var date: Date? = null

    // Trying to parse the date
    try {
        date = dateFormat.parse(s)
    } catch (e: ParseException) {
        // unparseable input leaves the result null
    }

    return date
}
