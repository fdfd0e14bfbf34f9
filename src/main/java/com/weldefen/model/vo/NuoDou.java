/*
 * Wraps a single public string field, nums, and has no behavior.
 */
package com.weldefen.model.vo;

public class NuoDou {
    public String nums;


}
