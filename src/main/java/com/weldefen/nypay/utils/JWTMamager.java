/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.weldefen.nypay.utils;

public class JWTMamager {
}
