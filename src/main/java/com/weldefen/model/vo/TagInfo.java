/*
 * Serializable tag holding id, name and sort code, all as strings.
 */
package com.weldefen.model.vo;

import java.io.Serializable;

public class TagInfo implements Serializable {

    public String id;
    public String name;
    public String sortCode;
}
