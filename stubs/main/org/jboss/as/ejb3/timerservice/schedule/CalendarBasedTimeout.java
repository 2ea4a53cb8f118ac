// Stand-in for WildFly's EJB timer schedule (org.jboss.as.ejb3, not served by any registry): only what
// this app calls, the next timeout of a javax.ejb.ScheduleExpression. Supports the seven schedule
// attributes with "*", single values, lists "a,b", ranges "a-b" (wrapping when a > b), increments
// "x/y", month and day names, and for dayOfMonth "Last", "-x", "1st Mon" .. "5th Sun" and "Last Mon".
// The schedule's start, end and timezone are not used.
package org.jboss.as.ejb3.timerservice.schedule;

import java.util.Calendar;
import java.util.Locale;
import java.util.TreeSet;

import javax.ejb.ScheduleExpression;

public class CalendarBasedTimeout {

    private static final String[] DAY_NAMES = {"sun", "mon", "tue", "wed", "thu", "fri", "sat"};
    private static final String[] MONTH_NAMES =
            {"jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec"};
    private static final String[] ORDINALS = {"1st", "2nd", "3rd", "4th", "5th"};
    /** How far ahead a schedule without a year is searched (covers a 29 February on a given weekday). */
    private static final int MAX_YEARS_AHEAD = 30;

    private final TreeSet<Integer> seconds;
    private final TreeSet<Integer> minutes;
    private final TreeSet<Integer> hours;
    private final TreeSet<Integer> months;
    private final TreeSet<Integer> daysOfWeek;
    /** null for any year */
    private final TreeSet<Integer> years;
    private final String dayOfMonth;
    private final boolean anyDayOfMonth;
    private final boolean anyDayOfWeek;

    public CalendarBasedTimeout(ScheduleExpression schedule) {
        if (schedule == null) {
            throw new IllegalArgumentException("schedule is null");
        }
        this.seconds = parse(schedule.getSecond(), 0, 59, null, 0);
        this.minutes = parse(schedule.getMinute(), 0, 59, null, 0);
        this.hours = parse(schedule.getHour(), 0, 23, null, 0);
        this.months = parse(schedule.getMonth(), 1, 12, MONTH_NAMES, 1);
        this.daysOfWeek = parse(schedule.getDayOfWeek(), 0, 7, DAY_NAMES, 0);
        // 7 is Sunday as well as 0
        if (this.daysOfWeek.remove(7)) {
            this.daysOfWeek.add(0);
        }
        this.anyDayOfWeek = isWildcard(schedule.getDayOfWeek());
        String year = schedule.getYear();
        this.years = isWildcard(year) ? null : parse(year, 1000, 9999, null, 0);
        // dayOfMonth is kept as text and checked only when getNextTimeout reaches it, so a bad
        // value throws from there, and an offset such as "-20" is not held to -7..-1; WildFly
        // parses and rejects such values when the timeout is built.
        this.dayOfMonth = schedule.getDayOfMonth() == null ? "*" : schedule.getDayOfMonth().trim();
        this.anyDayOfMonth = isWildcard(this.dayOfMonth);
    }

    /**
     * The first time strictly after currentCal (at least one second later, milliseconds dropped)
     * that matches the schedule, or null when none exists.
     */
    public Calendar getNextTimeout(Calendar currentCal) {
        Calendar start = (Calendar) currentCal.clone();
        start.add(Calendar.SECOND, 1);
        start.set(Calendar.MILLISECOND, 0);
        int lastYear = years != null ? years.last() : start.get(Calendar.YEAR) + MAX_YEARS_AHEAD;
        Calendar day = (Calendar) start.clone();
        while (day.get(Calendar.YEAR) <= lastYear) {
            if (matchesDay(day)) {
                for (int hour : hours) {
                    for (int minute : minutes) {
                        for (int second : seconds) {
                            Calendar candidate = (Calendar) day.clone();
                            candidate.set(Calendar.HOUR_OF_DAY, hour);
                            candidate.set(Calendar.MINUTE, minute);
                            candidate.set(Calendar.SECOND, second);
                            if (!candidate.before(start)) {
                                return candidate;
                            }
                        }
                    }
                }
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return null;
    }

    private boolean matchesDay(Calendar day) {
        if (years != null && !years.contains(day.get(Calendar.YEAR))) {
            return false;
        }
        if (!months.contains(day.get(Calendar.MONTH) + 1)) {
            return false;
        }
        boolean dayOfWeekMatches = daysOfWeek.contains(day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY);
        if (anyDayOfMonth) {
            return dayOfWeekMatches;
        }
        boolean dayOfMonthMatches = matchesDayOfMonth(day);
        // with both day attributes restricted, either of them matching is enough
        return anyDayOfWeek ? dayOfMonthMatches : dayOfMonthMatches || dayOfWeekMatches;
    }

    private boolean matchesDayOfMonth(Calendar day) {
        int current = day.get(Calendar.DAY_OF_MONTH);
        for (String part : dayOfMonth.split(",")) {
            String p = part.trim();
            int dash = p.indexOf('-', 1);
            if (dash > 0) {
                Integer from = resolveDayOfMonth(p.substring(0, dash), day);
                Integer to = resolveDayOfMonth(p.substring(dash + 1), day);
                if (from != null && to != null && from <= current && current <= to) {
                    return true;
                }
            } else {
                Integer value = resolveDayOfMonth(p, day);
                if (value != null && value == current) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The day of the month of day's month that a dayOfMonth value names, or null when none. */
    private static Integer resolveDayOfMonth(String text, Calendar day) {
        String t = text.trim().toLowerCase(Locale.ROOT);
        int lastDay = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (t.equals("last")) {
            return lastDay;
        }
        String[] words = t.split("\\s+");
        if (words.length == 2) {
            int weekday = indexOf(DAY_NAMES, words[1]);
            if (weekday < 0) {
                throw new IllegalArgumentException("invalid day of month: " + text);
            }
            Calendar first = (Calendar) day.clone();
            first.set(Calendar.DAY_OF_MONTH, 1);
            int firstWeekday = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            int firstMatch = 1 + (weekday - firstWeekday + 7) % 7;
            if (words[0].equals("last")) {
                return firstMatch + (lastDay - firstMatch) / 7 * 7;
            }
            int nth = indexOf(ORDINALS, words[0]);
            if (nth < 0) {
                throw new IllegalArgumentException("invalid day of month: " + text);
            }
            int result = firstMatch + nth * 7;
            return result <= lastDay ? result : null;
        }
        int value = Integer.parseInt(t);
        if (value < 0) {
            return lastDay + value;
        }
        return value <= lastDay ? value : null;
    }

    private static boolean isWildcard(String value) {
        return value == null || value.trim().equals("*");
    }

    private static TreeSet<Integer> parse(String value, int min, int max, String[] names, int nameBase) {
        TreeSet<Integer> result = new TreeSet<>();
        String text = value == null ? "*" : value.trim();
        for (String part : text.split(",")) {
            String p = part.trim();
            int slash = p.indexOf('/');
            if (slash >= 0) {
                String from = p.substring(0, slash).trim();
                int first = from.equals("*") ? min : toInt(from, names, nameBase);
                int step = Integer.parseInt(p.substring(slash + 1).trim());
                if (step <= 0) {
                    throw new IllegalArgumentException("invalid schedule value: " + value);
                }
                for (int i = first; i <= max; i += step) {
                    result.add(i);
                }
            } else if (p.equals("*")) {
                for (int i = min; i <= max; i++) {
                    result.add(i);
                }
            } else {
                int dash = p.indexOf('-');
                int from = toInt(dash > 0 ? p.substring(0, dash) : p, names, nameBase);
                int to = dash > 0 ? toInt(p.substring(dash + 1), names, nameBase) : from;
                if (from < min || from > max || to < min || to > max) {
                    throw new IllegalArgumentException("invalid schedule value: " + value);
                }
                if (from <= to) {
                    for (int i = from; i <= to; i++) {
                        result.add(i);
                    }
                } else {
                    // a range such as "Fri-Mon" wraps around
                    for (int i = from; i <= max; i++) {
                        result.add(i);
                    }
                    for (int i = min; i <= to; i++) {
                        result.add(i);
                    }
                }
            }
        }
        return result;
    }

    private static int toInt(String text, String[] names, int nameBase) {
        String t = text.trim();
        if (names != null) {
            int index = indexOf(names, t.toLowerCase(Locale.ROOT));
            if (index >= 0) {
                return index + nameBase;
            }
        }
        return Integer.parseInt(t);
    }

    private static int indexOf(String[] names, String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
