/*
 * Holds the single mipmap resource ID, 0x7f0f0000: type 0x0f with entry index zero.
 */
package cz.velverio.tg.app;

public abstract class R$mipmap {
    public static int mipmap_7f0f0000 = 2131689472;
}
