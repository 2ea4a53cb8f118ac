/*
 * Holds plurals resource IDs of type 0x10, used with Resources.getQuantityString together with a
 * count.
 */
package cz.velverio.tg.app;

public abstract class R$plurals {
    public static int plurals_7f100000 = 2131755008;
    public static int plurals_7f100002 = 2131755010;
    public static int plurals_7f100003 = 2131755011;
}
