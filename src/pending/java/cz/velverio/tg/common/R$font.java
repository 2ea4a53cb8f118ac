/*
 * Static integer IDs for four font resources, looked up by field name.
 */
package cz.velverio.tg.common;

public abstract class R$font {
    public static int fontA = 2131230720;
    public static int fontB = 2131230721;
    public static int fontC = 2131230722;
    public static int fontD = 2131230723;
}
