/*
 * Holds attribute-set arrays whose positions index the TypedArray returned by
 * obtainStyledAttributes, plus an index constant for one entry.
 */
package cz.velverio.tg.app;

public abstract class R$styleable {
    // Index of attribute 0x7f030214 within attrs_0101000e
    public static int attrs_0101000e_7f030214 = 10;
    /**
     * The first element is the attribute named in the field, 0x7f0302f3 = 2130903795, and the next
     * is 0x7f0302f4 = 2130903796.
     */
    public static int[] attrs_7f0302f3 = {2130903795, 2130903796};
    /**
     * 16842766 is 0x0101000e, a platform attribute (package 0x01), so it sorts first. The array
     * ascends, and position 10 holds 2130903572 = 0x7f030214, which the index constant relies on;
     * inserting an element shifts later positions and breaks that index.
     */
    public static int[] attrs_0101000e = {16842766, 2130903119, 2130903120, 2130903155, 2130903435, 2130903451, 2130903488,
            2130903489, 2130903559, 2130903571, 2130903572, 2130903786, 2130903907, 2130903925, 2130903942, 2130903950,
            2130903960, 2130904201};
}
