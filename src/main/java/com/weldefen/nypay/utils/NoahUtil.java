/*
 * Deducts an amount from the account balance, which is kept as a string in Constant.mBalance.
 */
package com.weldefen.nypay.utils;

import android.text.TextUtils;

import com.weldefen.commons.util.DoubleFormatTool;
import com.weldefen.nypay.config.Constant;

public class NoahUtil {

    /**
     * 账户余额扣费
     * @param deductions
     */
    public static void subBalance(String deductions) {
        String balance = Constant.mBalance;
        // Nothing changes if the stored balance or the deduction is empty. Both values are
        // normalised through DoubleFormatTool.parseBigPrice and then parsed as doubles, so a
        // non-numeric result throws NumberFormatException.
        if (!TextUtils.isEmpty(balance) && !TextUtils.isEmpty(deductions)) {
            deductions = DoubleFormatTool.parseBigPrice(deductions);
            Constant.mBalance = String.valueOf(DoubleFormatTool.subtract(Double.parseDouble(DoubleFormatTool.parseBigPrice(balance)),
                    Double.parseDouble(deductions)));
        }
    }
}
