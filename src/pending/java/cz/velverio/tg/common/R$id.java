/*
 * Static integer view IDs read by field name; the fields are not final, so code can reassign them
 * at runtime.
 */
package cz.velverio.tg.common;

public abstract class R$id {
    /**
     * Values rise in the order the names run but skip ahead in places, so neighbouring names need
     * not hold neighbouring values.
     */
    public static int viewIdA = 2131296340;
    public static int viewIdB = 2131296347;
    public static int viewIdC = 2131296348;
    public static int viewIdD = 2131296349;
    public static int viewIdE = 2131296350;
    public static int viewIdF = 2131296351;
    public static int viewIdG = 2131296352;
    public static int viewIdH = 2131296353;
    public static int viewIdI = 2131296354;
    public static int viewIdJ = 2131296355;
    public static int viewIdK = 2131296356;
    public static int viewIdL = 2131296357;
    public static int viewIdM = 2131296358;
    public static int viewIdN = 2131296451;
    public static int viewIdO = 2131296455;
    public static int viewIdP = 2131296456;
    public static int viewIdQ = 2131296470;
    public static int viewIdR = 2131296587;
    public static int viewIdS = 2131296686;
    public static int viewIdT = 2131296701;
    public static int viewIdU = 2131296731;
    public static int viewIdV = 2131296796;
    public static int viewIdW = 2131296797;
    public static int viewIdX = 2131296798;
    public static int viewIdY = 2131296799;
    public static int viewIdZ = 2131296932;
}
