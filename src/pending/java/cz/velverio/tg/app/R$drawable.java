/*
 * Holds drawable resource IDs of type 0x07, which Android passes to calls such as
 * Resources.getDrawable to load images and shapes.
 */
package cz.velverio.tg.app;

public abstract class R$drawable {
    public static int drawable_7f0700a6 = 2131165350;
    public static int drawable_7f0700ae = 2131165358;
    public static int drawable_7f0700b3 = 2131165363;
    public static int drawable_7f0700b4 = 2131165364;
    public static int drawable_7f0700b5 = 2131165365;
    public static int drawable_7f0700b7 = 2131165367;
    public static int drawable_7f0700bf = 2131165375;
    public static int drawable_7f0700c0 = 2131165376;
    /**
     * Entry indices skip values, so an ID cannot be derived from its neighbour by an offset; 0x10e
     * is 270, giving 2130706432 + 458752 + 270 = 2131165454.
     */
    public static int drawable_7f07010e = 2131165454;
    public static int drawable_7f07011c = 2131165468;
    public static int drawable_7f07011d = 2131165469;
    public static int drawable_7f07011e = 2131165470;
}
