/*
 * Holds three public static int fields, named first, second and third.
 */
package cz.velverio.sign;

public abstract class R$id {

    public static int first              = 2131296472;
    public static int second             = 2131296792;
    public static int third              = 2131296915;
}
