/*
 * Each method parses its money strings into doubles through DoubleFormatTool, performs one
 * arithmetic step, and returns a formatted string, except getFeeRate, which returns a double. The
 * methods share no state and may be called in any order. Discounts use a ten-point scale, where 8
 * means the final price is 80% of the original.
 */
package com.weldefen.nypay.utils;

import com.weldefen.commons.util.DoubleFormatTool;
import com.weldefen.model.vo.Fee;

/**
 * Describe: 专门做数学计算
 */

public class CalculateUtil {


    /**
     * 根据折前money与折后money计算折扣
     *
     * @param ordinaryMoney 折前money
     * @param finalMoney    折后money
     * @return 十分制的折扣
     */
    public static String calculatePriceToDiscount(String ordinaryMoney, String finalMoney) {
        double priceD1 = DoubleFormatTool.getRoundHalfUpDouble(ordinaryMoney);
        double priceD2 = DoubleFormatTool.getRoundHalfUpDouble(finalMoney);
        // Final over original, times ten: for 100 and 80, 80/100 = 0.8, giving a discount of 8
        // before formatting.
        double discount = DoubleFormatTool.divide(priceD2, priceD1, 3) * 10;
        return DoubleFormatTool.valueFormatWithTwoRoundHalfUp(String.valueOf(discount));
    }

    /**
     * 根据显示原价以及折扣计算显示折后money
     *
     * @param ordinaryMoney 折前money
     * @param discount      十分制的折扣
     * @return 折扣后money
     */
    public static String calculateDiscountToPrice(String ordinaryMoney, String discount) {
        double priceD1 = DoubleFormatTool.getRoundHalfUpDouble(ordinaryMoney);
        double discount2 = DoubleFormatTool.getRoundHalfUpDouble(discount);
        // Price times the ten-point discount, then divided by 10: 200 at 8.5 gives 1700, then 170.
        discount2 = DoubleFormatTool.multiply(priceD1, discount2);
        discount2 = DoubleFormatTool.divide(discount2, 10, 3);
        return DoubleFormatTool.parseBigPrice(DoubleFormatTool.valueFormatWithTwo(String.valueOf(discount2)));
    }


    /**
     * 计算金额：feeRate - money按比例计算后的费用 (**保留两位小数**)
     *
     * @param money   总计金额
     * @param feeRate 费率
     * @param hundred 小于1的比例
     * @return 总计成功的支付费用
     */
    public static String calculateFinalMoney(String money, String feeRate, double hundred) {
        double moneyD1 = DoubleFormatTool.getRoundHalfUpDouble(money);

        double currentFee = DoubleFormatTool.multiply(moneyD1, hundred);
        // The result is feeRate minus money times hundred, not money minus a fee: money 100,
        // hundred 0.006 and feeRate 1 give 1 - 0.6 = 0.4.
        currentFee = DoubleFormatTool.getRoundHalfUpDouble(feeRate) - currentFee;
        return DoubleFormatTool.valueFormatWithTwo(String.valueOf(currentFee));
    }



    /**
     * 计算金额：总计金额-扣除显示的费用 (**保留两位小数**)
     *
     * @param money 总计金额
     * @param fee   显示费用
     * @return 总计成功的支付费用
     */
    public static String calculateFinalMoney(String money, String fee) {
        double moneyD1 = DoubleFormatTool.getRoundHalfUpDouble(money);
        double feeD1 = DoubleFormatTool.getRoundHalfUpDouble(fee);
        double currentFee = DoubleFormatTool.subtract(moneyD1, feeD1);
        return DoubleFormatTool.valueFormatWithTwo(String.valueOf(currentFee));
    }



    /**
     * 两个费率加和
     */
    public static String exchangeFee(String feeRate1, String feeRate2) {
        double fee1 = DoubleFormatTool.getRoundHalfUpDouble(feeRate1);
        double fee2 = DoubleFormatTool.getRoundHalfUpDouble(feeRate2);
        double currentFee = DoubleFormatTool.add(fee1, fee2);
        return DoubleFormatTool.valueFormatWithTwo(String.valueOf(currentFee));
    }

    /**
     * 费率转小数，并计算
     *
     * @param fee 费用
     * @return 新的费率
     */
    public static double getFeeRate(Fee fee) {
        double currentFee = 0d;
        // A null fee, or any validFlag other than 1, yields 0; otherwise a percentage string such
        // as 0.6 becomes 0.006.
        if (fee != null && fee.validFlag == 1) {
            currentFee =
                    DoubleFormatTool.divide(DoubleFormatTool.getRoundHalfUpDouble(fee.feeRate), 100, 4);
        }
        return currentFee;
    }


}
