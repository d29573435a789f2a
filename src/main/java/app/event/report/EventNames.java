/*
 * Holds short string keys as public static fields. None is final, so any code may reassign one at
 * runtime, and every later read from any class then sees the new value instead of the literal
 * below.
 */
package app.event.report;

public class EventNames {
    /**
     * Each value equals its field name without the Name suffix, e.g. hitName holds hit and stName
     * holds st.
     */
    public static String hitName = "hit";
    public static String abiName = "abi";
    public static String adName = "ad";
    public static String exName = "ex";
    public static String btName = "bt";
    public static String vmName = "vm";
    public static String ikName = "ik";
    public static String emAName = "emA";
    public static String hoName = "ho";
    public static String moName = "mo";
    public static String abName = "ab";
    public static String ablName = "abl";
    public static String emJName = "emJ";
    public static String srName = "sr";
    public static String prName = "pr";
    public static String maName = "ma";
    public static String teName = "te";
    public static String dtName = "dt";
    public static String abfName = "abf";
    public static String deName = "de";
    public static String roName = "ro";
    public static String probeName = "probe";
    public static String uName = "u";
    public static String brName = "br";
    public static String hdName = "hd";

    public static String stName = "st";

}
