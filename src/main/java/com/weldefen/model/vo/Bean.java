/*
 * Holds a single nums value as an unparsed string.
 */
package com.weldefen.model.vo;


public class Bean {
    public String nums;
}
