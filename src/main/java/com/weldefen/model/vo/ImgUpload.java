/*
 * Carries one upload's file content as a string, set only through the constructor.
 */
package com.weldefen.model.vo;

public class ImgUpload {
    String fileBytes;

    public ImgUpload(String fileBytes) {
        this.fileBytes = fileBytes;
    }
}
