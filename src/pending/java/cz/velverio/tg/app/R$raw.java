/*
 * Holds raw resource IDs of type 0x11, passed to calls such as Resources.openRawResource to read a
 * file's bytes unprocessed.
 */
package cz.velverio.tg.app;

public abstract class R$raw {
    public static int raw_7f110000 = 2131820544;
    public static int raw_7f110001 = 2131820545;
    public static int raw_7f110004 = 2131820548;
    public static int raw_7f110005 = 2131820549;
    public static int raw_7f110006 = 2131820550;
    public static int raw_7f110007 = 2131820551;
}
