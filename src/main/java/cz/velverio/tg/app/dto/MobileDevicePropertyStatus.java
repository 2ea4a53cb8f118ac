/*
 * Three-state status of a mobile device property.
 */
package cz.velverio.tg.app.dto;

public enum MobileDevicePropertyStatus {
    OK, PENDING, FAILED
}
