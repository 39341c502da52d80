/*
 * Public static int fields holding one to seven; they are not final, so they can be reassigned.
 */
package app.utils;

public class NumberConstants {
    public static int one  = 1;
    public static int two  = 2;
    public static int three  = 3;
    public static int four  = 4;
    public static int six  = 6;
    public static int five  = 5;
    public static int seven  = 7;
}
