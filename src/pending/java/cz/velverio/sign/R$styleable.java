package cz.velverio.sign;

/**
 * Holds a three-element int array, with index fields selecting its positions 0, 1 and 2.
 */
public abstract class R$styleable {

    public static int[] attributes =  new int[]{2130903967, 2130903968,2130903969};

    public static int indexFirst = 1;
    public static int indexSecond = 2;
    public static int styleIndex = 0;
}
