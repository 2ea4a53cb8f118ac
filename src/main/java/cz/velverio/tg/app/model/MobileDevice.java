/*
 * Plain holder of a device id and version, plus the delimiter for a buttons-order string.
 */
package cz.velverio.tg.app.model;

public class MobileDevice {

    public static final String BUTTONS_ORDER_DELIMITER = ";";

    public Long id;
    public Integer version;

}
