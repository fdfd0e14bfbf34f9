/*
 * Serializable holder of the limits and expected income shown before a withdrawal transfer, with
 * one getter and setter per field. All values stay strings exactly as received.
 */
package com.weldefen.model.vo;

import java.io.Serializable;

public class InitDrawTransInfo implements Serializable {

    /**
     * drawDown : 0100.00
     * drawUpper : 1000.00
     * tips : 单笔起投
     * transIncome : 3.40
     */

    private String drawDown;
    /**
     * Bounds can carry a leading zero, as in drawDown 0100.00, so comparing them as text does not
     * order them numerically.
     */
    private String drawUpper;
    private String tips;
    private String transIncome;

    public String getDrawDown() {
        return drawDown;
    }

    public void setDrawDown(String drawDown) {
        this.drawDown = drawDown;
    }

    public String getTransIncome() {
        return transIncome;
    }

    public void setTransIncome(String transIncome) {
        this.transIncome = transIncome;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getDrawUpper() {
        return drawUpper;
    }

    public void setDrawUpper(String drawUpper) {
        this.drawUpper = drawUpper;
    }
}
