/*
 * Holds color resource IDs of type 0x05, passed to lookups such as Resources.getColor.
 */
package cz.velverio.tg.app;

public abstract class R$color {
    public static int color_7f050024 = 2131034148;
    public static int color_7f050025 = 2131034149;
    public static int color_7f050058 = 2131034200;
    public static int color_7f050059 = 2131034201;
}
