/*
 * Holds the data for an alarm SMS, which callers set through package-private fields before calling
 * buildMessage. buildMessage collects a fixed header, an optional Bluetooth part, an optional map
 * link, the time and the person's name. It then joins the non-blank parts with spaces and reduces
 * the result to ASCII.
 */
package cz.velverio.tg.app.utils;

import android.location.Location;

import cz.velverio.tg.app.model.Person;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * SMS content data class.
 */
class SmsContent {
    Location location;
    long timestamp;
    long btTimestamp;
    Person person;
    String btName;
    String message;

    /**
     * Formats both btTimestamp and timestamp as day/month hour:minute in the default locale, for
     * example 05/03 14:07.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM HH:mm", Locale.getDefault());

    /**
     * Returns an empty string when person is null or both names are blank. Otherwise it keeps the
     * non-blank name or names, joined by one space when both exist, and cuts the result to limit.
     */
    private static String formatPersonName(Person person, int limit) {
        if (person == null) return "";
        final String first = person.firstName;
        final String last = person.lastName;
        if (StringUtils.isBlankOrNull(first))
            return StringUtils.isBlankOrNull(last)? "" : truncate(last, limit);
        // first not empty
        if (StringUtils.isBlankOrNull(last))
            return truncate(first, limit);
        return truncate(first + " " + last, limit);
    }

    private static String truncate(String s, int limit) {
        return StringUtils.truncate(s, limit);
    }

    /**
     * Builds SMS message from this content.
     *
     * @return Message ready for transmission.
     */
    public String buildMessage() {
        List<String> parts = new ArrayList<>(5);
        parts.add("LW ALARM:");

        if (btName != null) {
            parts.add("BT:" + truncate(btName, 20) + "(" + dateFormat.format(btTimestamp) + ")");
        }

        // A location whose provider is "fake" gets no map link.
        if (location != null && !"fake".equals(location.getProvider())) {
            // Locale.US symbols force a dot as the decimal separator, and at most five fraction
            // digits are kept with trailing zeros dropped. For example, 14.40000 prints as 14.4.
            NumberFormat format = new DecimalFormat("#.#####", DecimalFormatSymbols.getInstance(Locale.US));
            parts.add("http://maps.google.com/?q=" + format.format(location.getLatitude())
                    + "," + format.format(location.getLongitude()));
        }

        parts.add(dateFormat.format(timestamp));
        parts.add(formatPersonName(person, 25));
        // joinNonBlank drops an empty name part, and toAsciiOnly is applied last to the whole
        // joined text.
        return StringUtils.toAsciiOnly(StringUtils.joinNonBlank(parts, " "));
    }
}
