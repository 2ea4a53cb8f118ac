package cz.velverio.tg.app.service;

/**
 * Enum of type of alarm files which may be played
 */
public enum AlarmFileEnum {
    /**
     * Declaration order sets each constant's ordinal, so reordering changes any ordinal-based use.
     */
    ALARM, START
}
