/*
 * Pins CalculateUtil's string-in, string-out results to fixed inputs, each formatted with two
 * decimals.
 */
package com.weldefen.nypay.utils;

import static org.junit.Assert.assertEquals;

import com.weldefen.model.vo.Fee;

import org.junit.Test;

/**
 * Pay and amount calculations: discounts, fees, final amounts (two decimals).
 */
public class CalculateUtilTest {

    @Test
    public void discountAndPriceConvertBothWays() {
        // 85 paid for 100 is an 8.5 discount (out of ten), and back
        assertEquals("8.50", CalculateUtil.calculatePriceToDiscount("100", "85"));
        assertEquals("85.00", CalculateUtil.calculateDiscountToPrice("100", "8.5"));
        // 20 paid for 30 is 20 / 30 × 10 = 6.666… tenths, rounded to 6.67.
        assertEquals("6.67", CalculateUtil.calculatePriceToDiscount("30", "20"));
    }

    @Test
    public void finalMoneyAndFees() {
        // Here the fee is subtracted from the money: 100 − 5.5 = 94.50.
        assertEquals("94.50", CalculateUtil.calculateFinalMoney("100", "5.5"));
        // fee rate minus the proportional part of the money
        assertEquals("5.00", CalculateUtil.calculateFinalMoney("100", "10", 0.05));
        // decimal addition without binary rounding noise
        assertEquals("0.90", CalculateUtil.exchangeFee("0.6", "0.3"));
    }

    @Test
    public void feeRateIsAPercentOnlyForFlaggedRules() {
        Fee fee = new Fee();
        fee.feeRate = "0.6";
        fee.validFlag = 1;
        // The rate is held as a percent, so 0.6 becomes 0.006. A validFlag other than 1 gives 0,
        // and so does a null fee.
        assertEquals(0.006, CalculateUtil.getFeeRate(fee), 1e-9);
        fee.validFlag = 0;
        assertEquals(0.0, CalculateUtil.getFeeRate(fee), 0);
        assertEquals(0.0, CalculateUtil.getFeeRate(null), 0);
    }
}
