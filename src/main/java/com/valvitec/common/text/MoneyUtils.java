/*
 * Money arithmetic and display formatting on doubles and numeric strings. The arithmetic helpers
 * turn each double into its shortest decimal string, then into a BigDecimal, compute there and
 * convert back. The formatters parse strings with Double.parseDouble, so non-numeric input throws
 * NumberFormatException. The cent converters and formatTwoDecimals return "" for null or empty
 * input.
 */
package com.valvitec.common.text;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 常规
 * 
 */
public class MoneyUtils {

    /**
     * True only for the exact string "-2"; null gives false.
     */
    public static boolean isErrorCode(String error) {
        return "-2".equals(error);
    }

    /**
     * 提供精确的加法运算
     * 
     * @param v1
     * @param v2
     * @return 两个参数的和
     */
    public static double add2(double v1, double v2) {
        // Going through Double.toString keeps the printed values, so 0.1 + 0.2 gives 0.3 here
        // rather than 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 提供精确的减法运算
     * 
     * @param v1
     * @param v2
     * @return 两个参数的差
     */
    public static double subtract2(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 提供精确的乘法运算
     * 
     * @param v1
     * @param v2
     * @return 两个参数的积
     */
    public static double multiply2(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 提供（相对）精确的除法运算当发生除不尽的情况时，由scale参数指 定精度，以后的数字四舍五入。
     * 
     * @param v1
     * @param v2
     * @param scale
     * @return 两个参数的商
     */
    public static double divide2(double v1, double v2, int scale) {
        // Rounds the quotient to scale places, halves up: 1 / 3 with scale 2 gives 0.33, and 2 / 3
        // gives 0.67. A zero divisor makes BigDecimal throw ArithmeticException.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 100显示100，30.50显示30.5，101.21显示101.21
     * 
     * @param number
     * @return
     */
    public static String formatNumber(String number) {
        double numberd = Double.parseDouble(number);
        // Rounded hundredths pick the pattern. 30.50 gives 3050, a multiple of 10 but not 100,
        // so one decimal shows "30.5".
        long i = Math.round(numberd * 100);
        // Whole values print with no decimals: "100" gives 10000 hundredths, and 10000 / 100
        // prints "100".
        if (i % 100 == 0) {
            return "" + (i / 100);
        } else if (i % 10 == 0) {
            DecimalFormat decimalFormat = new DecimalFormat("#0.#");
            return decimalFormat.format(numberd);
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("#0.##");
            return decimalFormat.format(numberd);
        }
    }

    /**
     * 2050 to 20.5 2052 to 20.52 205 to 2.05 100 to 1 5 to 0.05 0.50
     */
    public static String centsToYuan(String cent) {
        if (TextUtils.isEmpty(cent)) {
            return "";
        }
        // Makes the same three-way choice as formatNumber after dividing by 100: "205" gives 2.05
        // and 205 hundredths, which is not a multiple of 10, so two decimals give "2.05".
        double numberd = Double.parseDouble(cent) / 100;
        long i = Math.round(numberd * 100);
        if (i % 100 == 0) {
            return "" + (i / 100);
        } else if (i % 10 == 0) {
            DecimalFormat decimalFormat = new DecimalFormat("#0.#");
            return decimalFormat.format(numberd);
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("#0.##");
            return decimalFormat.format(numberd);
        }
    }

    /**
     * 2050 to 20.50 206 to 2.06 100 to 1.00 1 to 0.01
     * 
     */
    public static String fenToYuanFixed(String fen) {
        if (TextUtils.isEmpty(fen)) {
            return "";
        }
        double numberd = Double.parseDouble(fen) / 100;
        // Always prints two decimals: "2050" gives 20.5, printed as "20.50".
        return String.format("%.2f", numberd);
    }

    public static String formatTwoDecimals(String cent) {
        if (TextUtils.isEmpty(cent)) {
            return "";
        }
        double numberd = Double.parseDouble(cent);
        return String.format("%.2f", numberd);
    }

    public static String formatMoney(String money) {
        if (TextUtils.isEmpty(money)) {
            // Empty or null input gives "0.00". Any other numeric string is printed with exactly
            // two decimals, so "5" gives "5.00".
            money = "0.00";
        } else {
            Double dM = Double.valueOf(money);
            DecimalFormat formatter = new DecimalFormat("0.00");
            money = formatter.format(dM);
        }
        return money;
    }
}
