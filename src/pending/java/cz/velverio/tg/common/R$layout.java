/*
 * Static, non-final integer IDs for seven layout resources; the values rise in order, with one gap
 * before layoutF.
 */
package cz.velverio.tg.common;

public abstract class R$layout {
    public static int layoutA = 2131492953;
    public static int layoutB = 2131492954;
    public static int layoutC = 2131492955;
    public static int layoutD = 2131492956;
    public static int layoutE = 2131492957;
    public static int layoutF = 2131492959;
    public static int layoutG = 2131492960;
}
