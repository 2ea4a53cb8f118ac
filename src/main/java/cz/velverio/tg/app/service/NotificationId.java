/*
 * Four notification identifiers; declaration order fixes each constant's ordinal.
 */
package cz.velverio.tg.app.service;

/**
 * IDs of notifications
 */
public enum NotificationId {
    FOREGROUND_SERVICE,
    MULTI_SERVICE,
    BEACON_SCANNER_SERVICE,
    DOWNLOADING_UPDATE
}
