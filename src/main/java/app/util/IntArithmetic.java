package app.util;

/**
 * Integer arithmetic helpers.
 */
public final class IntArithmetic {
    /**
     * Returns value * multiplier / divisor + addend, for example 10 * 3 / 2 + 1 = 16.
     */
    public static int mulDivAdd(int value, int multiplier, int divisor, int addend) {
        return value * multiplier / divisor + addend;
    }
}
