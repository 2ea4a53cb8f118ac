/*
 * Holds style and theme resource IDs of type 0x13; the lowest is 0x0d, so 2130706432 + 1245184 +
 * 13 = 2131951629.
 */
package cz.velverio.tg.app;

public abstract class R$style {
    public static int style_7f13000d = 2131951629;
    public static int style_7f130125 = 2131951909;
    public static int style_7f130128 = 2131951912;
    public static int style_7f13012d = 2131951917;
    public static int style_7f13012e = 2131951918;
    public static int style_7f13012f = 2131951919;
    public static int style_7f130144 = 2131951940;
    public static int style_7f130145 = 2131951941;
}
