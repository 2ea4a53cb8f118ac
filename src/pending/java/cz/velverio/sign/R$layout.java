/*
 * Holds one public static int field, named layout, with a fixed value.
 */
package cz.velverio.sign;

public abstract class R$layout {

    public static int layout            = 2131492894;
}
