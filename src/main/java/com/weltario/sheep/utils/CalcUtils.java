package com.weltario.sheep.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;

/**
 * Small number helpers: money shown with two decimals, and random picks.
 */
public class CalcUtils {

    private static final Random RANDOM = new Random();

    /**
     * The amount with two decimals, rounded half up: 12 gives "12.00", 3.456 gives "3.46".
     * A null amount shows as "0.00".
     */
    public static String getTwoPointMoney(Double money) {
        if (money == null) {
            return "0.00";
        }
        // Built from the printed decimal, not the double: 2.675 gives "2.68", whereas new
        // BigDecimal(2.675) lies just below and would give "2.67".
        return new BigDecimal(String.valueOf(money)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * A random number from 0 to bound - 1.
     */
    public static int getRandom(int bound) {
        // bound must be positive, or nextInt throws.
        return RANDOM.nextInt(bound);
    }

    /**
     * A random number from 1 to max.
     */
    public static int getRandomByMax(int max) {
        // max must be at least 1.
        return RANDOM.nextInt(max) + 1;
    }
}
