/*
 * Holds the file path of one gallery image, as read from MediaStore.
 */
package com.weldefen.nypay.utils.selectimage;

/**
 * 相册中的一张图片
 */
public class ImageItem {
    public String path;

    public ImageItem(String path) {
        this.path = path;
    }
}
