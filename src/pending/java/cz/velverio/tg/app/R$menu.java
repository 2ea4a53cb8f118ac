/*
 * Holds menu resource IDs of type 0x0e for MenuInflater.inflate; indices 0x04 and 0x05 are absent,
 * so 0x7f0e0006 follows 0x7f0e0003 as 2131623942.
 */
package cz.velverio.tg.app;

public abstract class R$menu {
    public static int menu_7f0e0000 = 2131623936;
    public static int menu_7f0e0001 = 2131623937;
    public static int menu_7f0e0002 = 2131623938;
    public static int menu_7f0e0003 = 2131623939;
    public static int menu_7f0e0006 = 2131623942;
    public static int menu_7f0e0007 = 2131623943;
    public static int menu_7f0e0008 = 2131623944;
}
