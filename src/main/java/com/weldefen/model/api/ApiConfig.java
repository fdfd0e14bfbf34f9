/*
 * Keeps the build environment in one mutable static string, and each check compares it with
 * equals, so a null or unknown value makes all three checks false.
 */
package com.weldefen.model.api;

/**
 * Build environment, set from BuildConfig.env at start: "dev", "test" or "rels".
 */
public class ApiConfig {

    public static String env = "rels";

    public static boolean isDevelop() {
        return "dev".equals(env);
    }

    public static boolean isTest() {
        return "test".equals(env);
    }

    public static boolean isRelease() {
        return "rels".equals(env);
    }
}
