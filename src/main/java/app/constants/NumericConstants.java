/*
 * Holds two boxed Integer constants, FIRST as 1 and SECOND as 2.
 */
package app.constants;

public final class NumericConstants {

    public static final Integer FIRST = 1;
    public static final Integer SECOND = 2;
}
