/*
 * Holds view ID resources of type 0x09, the integers assigned to views in layouts and matched by
 * lookups such as findViewById. Android resolves each ID by its integer, so a value here has to
 * match the entry in the app's resource table; changing one points the name at a different view or
 * at none. Fields are declared out of numeric order, which has no effect because each is an
 * independent static assignment.
 */
package cz.velverio.tg.app;

/**
 * The fields are static but not final, so they are not compile-time constants: they cannot serve
 * as switch case labels, and each read goes through the class instead of being inlined.
 */
public abstract class R$id {
    /**
     * Lines interleave ascending runs read in columns: 0x84, 0x85, 0x86 … in one, 0x138, 0x139 …
     * in another, 0x218, 0x21a … in a third, so search by name rather than by scanning.
     */
    public static int id_7f090084 = 2131296388;
    /**
     * Worked value: 0x138 is 312, and 2130706432 + 589824 (0x090000) + 312 = 2131296568.
     */
    public static int id_7f090138 = 2131296568;
    public static int id_7f090218 = 2131296792;
    public static int id_7f090085 = 2131296389;
    public static int id_7f090139 = 2131296569;
    /**
     * Index 0x219 is absent between 0x218 and 0x21a, so neighbouring IDs are not contiguous and
     * must not be computed by adding to another field.
     */
    public static int id_7f09021a = 2131296794;
    public static int id_7f090086 = 2131296390;
    public static int id_7f09013a = 2131296570;
    public static int id_7f090221 = 2131296801;
    public static int id_7f090087 = 2131296391;
    public static int id_7f09013b = 2131296571;
    public static int id_7f090229 = 2131296809;
    public static int id_7f090088 = 2131296392;
    public static int id_7f09013c = 2131296572;
    public static int id_7f09023a = 2131296826;
    public static int id_7f090089 = 2131296393;
    public static int id_7f09013d = 2131296573;
    public static int id_7f09023b = 2131296827;
    public static int id_7f09008a = 2131296394;
    public static int id_7f09013e = 2131296574;
    public static int id_7f09023c = 2131296828;
    public static int id_7f09008b = 2131296395;
    public static int id_7f09013f = 2131296575;
    public static int id_7f09023d = 2131296829;
    public static int id_7f09008c = 2131296396;
    public static int id_7f090140 = 2131296576;
    public static int id_7f090242 = 2131296834;
    public static int id_7f09008d = 2131296397;
    public static int id_7f090141 = 2131296577;
    public static int id_7f090243 = 2131296835;
    public static int id_7f09008e = 2131296398;
    public static int id_7f090142 = 2131296578;
    public static int id_7f090245 = 2131296837;
    public static int id_7f09008f = 2131296399;
    public static int id_7f090143 = 2131296579;
    public static int id_7f090255 = 2131296853;
    public static int id_7f090090 = 2131296400;
    public static int id_7f090144 = 2131296580;
    public static int id_7f090256 = 2131296854;
    public static int id_7f090092 = 2131296402;
    public static int id_7f090145 = 2131296581;
    public static int id_7f090266 = 2131296870;
    public static int id_7f090093 = 2131296403;
    public static int id_7f090146 = 2131296582;
    public static int id_7f090268 = 2131296872;
    public static int id_7f09009d = 2131296413;
    public static int id_7f09014a = 2131296586;
    public static int id_7f090269 = 2131296873;
    public static int id_7f09009e = 2131296414;
    public static int id_7f090156 = 2131296598;
    public static int id_7f09026a = 2131296874;
    public static int id_7f09009f = 2131296415;
    public static int id_7f090158 = 2131296600;
    public static int id_7f09026c = 2131296876;
    public static int id_7f0900ac = 2131296428;
    public static int id_7f090159 = 2131296601;
    public static int id_7f09026d = 2131296877;
    public static int id_7f0900b0 = 2131296432;
    public static int id_7f09015a = 2131296602;
    public static int id_7f090270 = 2131296880;
    public static int id_7f0900b3 = 2131296435;
    public static int id_7f09015b = 2131296603;
    public static int id_7f090271 = 2131296881;
    public static int id_7f0900bc = 2131296444;
    public static int id_7f09015c = 2131296604;
    public static int id_7f090280 = 2131296896;
    public static int id_7f0900bd = 2131296445;
    public static int id_7f09015e = 2131296606;
    public static int id_7f090281 = 2131296897;
    public static int id_7f0900bf = 2131296447;
    public static int id_7f09015f = 2131296607;
    public static int id_7f090282 = 2131296898;
    public static int id_7f0900c0 = 2131296448;
    public static int id_7f090160 = 2131296608;
    public static int id_7f090283 = 2131296899;
    public static int id_7f0900ce = 2131296462;
    public static int id_7f090161 = 2131296609;
    public static int id_7f090284 = 2131296900;
    /**
     * A fourth column starts here with the lowest indices, 0x0f and 0x10, and ends at 0x83, just
     * before 0x84 where the first column begins; read column after column, the fields form one
     * ascending sequence. For 0x0f: 2130706432 + 589824 + 15 = 2131296271.
     */
    public static int id_7f09000f = 2131296271;
    public static int id_7f0900e7 = 2131296487;
    public static int id_7f090162 = 2131296610;
    public static int id_7f090285 = 2131296901;
    public static int id_7f090010 = 2131296272;
    public static int id_7f0900ee = 2131296494;
    public static int id_7f090163 = 2131296611;
    public static int id_7f090286 = 2131296902;
    public static int id_7f09003c = 2131296316;
    public static int id_7f0900ef = 2131296495;
    public static int id_7f090165 = 2131296613;
    public static int id_7f090287 = 2131296903;
    public static int id_7f09003e = 2131296318;
    public static int id_7f0900f3 = 2131296499;
    public static int id_7f090181 = 2131296641;
    public static int id_7f090288 = 2131296904;
    public static int id_7f090044 = 2131296324;
    public static int id_7f0900fa = 2131296506;
    public static int id_7f09018a = 2131296650;
    public static int id_7f090289 = 2131296905;
    public static int id_7f090045 = 2131296325;
    public static int id_7f0900fb = 2131296507;
    public static int id_7f0901a4 = 2131296676;
    public static int id_7f09028a = 2131296906;
    public static int id_7f090046 = 2131296326;
    public static int id_7f0900fd = 2131296509;
    public static int id_7f0901ad = 2131296685;
    public static int id_7f09028b = 2131296907;
    public static int id_7f090047 = 2131296327;
    public static int id_7f090104 = 2131296516;
    public static int id_7f0901af = 2131296687;
    public static int id_7f09028c = 2131296908;
    /**
     * A new field needs an entry index that no other field uses; two names with the same value
     * would both resolve to one view.
     */
    public static int id_7f090048 = 2131296328;
    public static int id_7f090108 = 2131296520;
    public static int id_7f0901b1 = 2131296689;
    public static int id_7f09028d = 2131296909;
    public static int id_7f090049 = 2131296329;
    public static int id_7f09010b = 2131296523;
    public static int id_7f0901b4 = 2131296692;
    public static int id_7f09028e = 2131296910;
    public static int id_7f090068 = 2131296360;
    public static int id_7f090114 = 2131296532;
    public static int id_7f0901bb = 2131296699;
    public static int id_7f09028f = 2131296911;
    public static int id_7f090069 = 2131296361;
    public static int id_7f09011c = 2131296540;
    public static int id_7f0901bc = 2131296700;
    public static int id_7f090290 = 2131296912;
    public static int id_7f09006a = 2131296362;
    public static int id_7f09011d = 2131296541;
    public static int id_7f0901ce = 2131296718;
    public static int id_7f090291 = 2131296913;
    public static int id_7f09006b = 2131296363;
    public static int id_7f09011e = 2131296542;
    public static int id_7f0901d0 = 2131296720;
    public static int id_7f090293 = 2131296915;
    public static int id_7f09006c = 2131296364;
    public static int id_7f09011f = 2131296543;
    public static int id_7f0901dc = 2131296732;
    public static int id_7f090297 = 2131296919;
    public static int id_7f090075 = 2131296373;
    public static int id_7f090122 = 2131296546;
    public static int id_7f0901dd = 2131296733;
    public static int id_7f090299 = 2131296921;
    public static int id_7f090079 = 2131296377;
    public static int id_7f090123 = 2131296547;
    public static int id_7f0901de = 2131296734;
    /**
     * 0x29b is the highest index here and closes the third column, so the rows below hold three
     * fields each because only the other columns continue.
     */
    public static int id_7f09029b = 2131296923;
    public static int id_7f09007a = 2131296378;
    public static int id_7f090128 = 2131296552;
    public static int id_7f0901e5 = 2131296741;
    public static int id_7f09007b = 2131296379;
    public static int id_7f09012a = 2131296554;
    public static int id_7f0901e6 = 2131296742;
    public static int id_7f09007c = 2131296380;
    public static int id_7f09012b = 2131296555;
    public static int id_7f0901e7 = 2131296743;
    public static int id_7f09007d = 2131296381;
    public static int id_7f090131 = 2131296561;
    public static int id_7f0901e8 = 2131296744;
    public static int id_7f09007e = 2131296382;
    public static int id_7f090133 = 2131296563;
    public static int id_7f0901ee = 2131296750;
    public static int id_7f09007f = 2131296383;
    public static int id_7f090134 = 2131296564;
    public static int id_7f0901f0 = 2131296752;
    public static int id_7f090080 = 2131296384;
    public static int id_7f090135 = 2131296565;
    public static int id_7f0901f6 = 2131296758;
    public static int id_7f090082 = 2131296386;
    public static int id_7f090136 = 2131296566;
    public static int id_7f0901f9 = 2131296761;
    public static int id_7f090083 = 2131296387;
    public static int id_7f090137 = 2131296567;
    /**
     * Last field, 0x204: 2130706432 + 589824 + 516 = 2131296772; the next index in ascending
     * order, 0x218, heads the third column.
     */
    public static int id_7f090204 = 2131296772;
}
