/*
 * Holds integer IDs for theme and style attribute resources, each in the 0x7f03xxxx range: package
 * byte 0x7f, type byte 0x03, then the entry index.
 */
package cz.velverio.tg.app;

public abstract class R$attr {
    /**
     * The value is the name's hex written in decimal: 2130706432 (0x7f000000) + 196608 (0x030000)
     * + 0x72 (114) = 2130903154.
     */
    public static int attr_7f030072 = 2130903154;
    public static int attr_7f030159 = 2130903385;
    public static int attr_7f03015a = 2130903386;
    public static int attr_7f03034e = 2130903886;
    public static int attr_7f03034f = 2130903887;
    public static int attr_7f0303b6 = 2130903990;
    public static int attr_7f0303b7 = 2130903991;
    public static int attr_7f0303b8 = 2130903992;
    public static int attr_7f0303b9 = 2130903993;
    public static int attr_7f030436 = 2130904118;
    public static int attr_7f030437 = 2130904119;
}
