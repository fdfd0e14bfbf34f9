/*
 * Process-wide list of chosen image paths, cleared when ImagesSelectorActivity starts and copied
 * into its result.
 */
package com.weldefen.nypay.utils.selectimage;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前已选图片的路径
 */
public class ImageListContent {
    public static final List<String> SELECTED_IMAGES = new ArrayList<>();
}
