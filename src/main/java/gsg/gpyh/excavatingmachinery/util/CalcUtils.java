package gsg.gpyh.excavatingmachinery.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money and hour arithmetic in decimal, so 0.1 + 0.2 gives 0.3 rather than 0.30000000000000004.
 * Each value enters as its shortest decimal text (BigDecimal.valueOf).
 */
public class CalcUtils {

    /**
     * Digits kept after the point by divide, rounding half up: divide(6, 100) is 0.06 and
     * divide(1, 3) is 0.3333333333.
     */
    private static final int DIVIDE_SCALE = 10;

    public static Double add(Double v1, Double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static Double sub(Double v1, Double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static Double multiply(Double v1, Double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * Throws ArithmeticException when v2 is 0.
     */
    public static Double divide(Double v1, Double v2) {
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), DIVIDE_SCALE, RoundingMode.HALF_UP).doubleValue();
    }
}
