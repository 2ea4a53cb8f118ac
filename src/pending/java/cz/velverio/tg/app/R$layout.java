/*
 * Holds layout resource IDs of type 0x0c, the integers passed to LayoutInflater.inflate or
 * Activity.setContentView to build view trees. As in the other resource tables, fields are listed
 * out of numeric order and are looked up by name.
 */
package cz.velverio.tg.app;

public abstract class R$layout {
    /**
     * 0x4c is 76, so 2130706432 + 786432 (0x0c0000) + 76 = 2131492940; the run below ascends with
     * gaps such as 0x4d and 0x4e.
     */
    public static int layout_7f0c004c = 2131492940;
    public static int layout_7f0c004f = 2131492943;
    public static int layout_7f0c0053 = 2131492947;
    public static int layout_7f0c0054 = 2131492948;
    public static int layout_7f0c0056 = 2131492950;
    public static int layout_7f0c0057 = 2131492951;
    public static int layout_7f0c0058 = 2131492952;
    public static int layout_7f0c0061 = 2131492961;
    public static int layout_7f0c0062 = 2131492962;
    public static int layout_7f0c0063 = 2131492963;
    public static int layout_7f0c0064 = 2131492964;
    public static int layout_7f0c0068 = 2131492968;
    public static int layout_7f0c006f = 2131492975;
    public static int layout_7f0c0071 = 2131492977;
    public static int layout_7f0c0072 = 2131492978;
    public static int layout_7f0c0073 = 2131492979;
    public static int layout_7f0c0074 = 2131492980;
    public static int layout_7f0c0075 = 2131492981;
    public static int layout_7f0c0077 = 2131492983;
    public static int layout_7f0c0078 = 2131492984;
    public static int layout_7f0c0079 = 2131492985;
    public static int layout_7f0c007a = 2131492986;
    public static int layout_7f0c007b = 2131492987;
    public static int layout_7f0c0081 = 2131492993;
    /**
     * From here two ascending runs alternate, 0xb9, 0xbb, 0xbd, 0xbe, 0xbf and 0x1c, 0x1f, 0x30,
     * so adjacent lines are not adjacent IDs.
     */
    public static int layout_7f0c00b9 = 2131493049;
    public static int layout_7f0c00bb = 2131493051;
    public static int layout_7f0c001c = 2131492892;
    public static int layout_7f0c00bd = 2131493053;
    public static int layout_7f0c001f = 2131492895;
    public static int layout_7f0c00be = 2131493054;
    public static int layout_7f0c0030 = 2131492912;
    public static int layout_7f0c00bf = 2131493055;
    /**
     * After 0xbf the low run continues alone and is contiguous from 0x32 to 0x3f, so each value is
     * one more than the line above: 0x32 gives 2131492914 and 0x3f gives 2131492927.
     */
    public static int layout_7f0c0032 = 2131492914;
    public static int layout_7f0c0033 = 2131492915;
    public static int layout_7f0c0034 = 2131492916;
    public static int layout_7f0c0035 = 2131492917;
    public static int layout_7f0c0036 = 2131492918;
    public static int layout_7f0c0037 = 2131492919;
    public static int layout_7f0c0038 = 2131492920;
    public static int layout_7f0c0039 = 2131492921;
    public static int layout_7f0c003a = 2131492922;
    public static int layout_7f0c003b = 2131492923;
    public static int layout_7f0c003c = 2131492924;
    public static int layout_7f0c003d = 2131492925;
    public static int layout_7f0c003e = 2131492926;
    public static int layout_7f0c003f = 2131492927;
    public static int layout_7f0c0042 = 2131492930;
    public static int layout_7f0c0043 = 2131492931;
    public static int layout_7f0c0045 = 2131492933;
    public static int layout_7f0c0046 = 2131492934;
    public static int layout_7f0c0047 = 2131492935;
    public static int layout_7f0c0048 = 2131492936;
    public static int layout_7f0c0049 = 2131492937;
    public static int layout_7f0c004a = 2131492938;
    /**
     * 0x4b (75) ends the low run at 2131492939, one below 0x4c at the head of the listing; read in
     * that order, the fields form one ascending sequence.
     */
    public static int layout_7f0c004b = 2131492939;
}
