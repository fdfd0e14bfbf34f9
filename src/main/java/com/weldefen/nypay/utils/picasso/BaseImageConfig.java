/*
 * Declares an empty public class with no fields, constructors or methods of its own.
 */
package com.weldefen.nypay.utils.picasso;

public class BaseImageConfig {
}
