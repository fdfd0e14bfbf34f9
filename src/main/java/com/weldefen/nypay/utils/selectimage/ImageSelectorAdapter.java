/*
 * Binds image items into grid cells and keeps each cell's check box in step with the shared
 * ImageListContent.SELECTED_IMAGES collection of file paths. Each bind reads that collection to
 * set the check state and loads the thumbnail when the file exists on disk. A click on a check box
 * adds or removes the item's path, refusing additions once SelectorSettings.mMaxImageNumber paths
 * are held. It then calls the host's refresh callback so other views can redraw from the same
 * shared collection.
 */
package com.weldefen.nypay.utils.selectimage;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldefen.nypay.R;
import com.weldefen.nypay.utils.ImageLoadUtil;

import java.io.File;
import java.util.List;

public class ImageSelectorAdapter extends BaseQuickAdapter<ImageItem, BaseViewHolder> {


    private OnImageSelectorInterface selectorInterface;

    public ImageSelectorAdapter(int layoutResId, List<ImageItem> data, OnImageSelectorInterface selectorInterface) {
        super(layoutResId, data);
        this.selectorInterface = selectorInterface;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageItem item) {
        ImageView sdv = helper.getView(R.id.image_drawee);
        CheckBox checkBox = helper.getView(R.id.cb_image);
        // The check state is set on every bind, in both branches, because recycled cells keep
        // whatever state their previous item left behind.
        if (ImageListContent.SELECTED_IMAGES.contains(item.path)) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        File file = new File(item.path);
        // Only paths that exist on disk are handed to ImageLoadUtil.
        if (file.exists()) {
            ImageLoadUtil.loadImage(sdv,file);
        }

        checkBox.setOnClickListener(view -> {
            // By the time this runs the box has already toggled. With a limit of 9 and 9 paths
            // held, an unchecked box is forced back off, so nothing is added. A checked box
            // clicked at the limit is already off, so its path is still removed.
            if (ImageListContent.SELECTED_IMAGES.size() >= SelectorSettings.mMaxImageNumber)
                checkBox.setChecked(false);
            if (checkBox.isChecked() && !ImageListContent.SELECTED_IMAGES.contains(item.path)) {
                ImageListContent.SELECTED_IMAGES.add(item.path);
            } else if (!checkBox.isChecked() && ImageListContent.SELECTED_IMAGES.contains(item.path)) {
                ImageListContent.SELECTED_IMAGES.remove(item.path);
            }
            // This runs after every click, even when the collection did not change.
            selectorInterface.refresh();
        });

    }

    /**
     * Lets the host react after a selection change.
     */
    interface OnImageSelectorInterface {
        void refresh();
    }
}
