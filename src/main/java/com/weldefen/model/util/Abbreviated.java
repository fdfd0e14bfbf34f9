/*
 * Contract for items that expose an initial letter; CityBean uses it in compareTo.
 */
package com.weldefen.model.util;

public interface Abbreviated {

    String getInitial();
}
