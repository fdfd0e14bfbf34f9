/*
 * Holds a fixed name string, which toString returns.
 */
package com.weldefen.model.vo;

public class Member {
    private String name = "li san";

    @Override
    public String toString() {
        return name;
    }
}
