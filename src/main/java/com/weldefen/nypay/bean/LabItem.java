/*
 * A plain row holder; the two-argument constructor leaves id null, and the three-argument one
 * calls it first and then sets id.
 */
package com.weldefen.nypay.bean;

/**
 * A label row of a detail page: title, content and an optional id line.
 */
public class LabItem {

    public String title;
    public String content;
    public String id;

    public LabItem(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public LabItem(String title, String content, String id) {
        this(title, content);
        this.id = id;
    }
}
