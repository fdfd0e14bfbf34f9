/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.weldefen.model.vo;

public class Supplier {
}
