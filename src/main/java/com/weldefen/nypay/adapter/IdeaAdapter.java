/*
 * Shows a grid of local photo files plus add tiles. Entries are file paths, except for the literal
 * "addItem", which draws the add-photo picture without a delete button. The photo and its delete
 * icon are both registered as child click targets, so the owner tells the two actions apart by
 * view id and position.
 */
package com.weldefen.nypay.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldefen.nypay.R;
import com.weldefen.nypay.utils.ImageLoadUtil;

import java.io.File;
import java.util.List;

public class IdeaAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public IdeaAdapter(int layoutResId,
                       List<String> mData) {
        super(layoutResId, mData);
    }

    @Override
    protected void convert(BaseViewHolder helper, String filePath) {

        List<String> datas = getData();
        final int position = helper.getAdapterPosition();

        ImageView iv_idea_photo = helper.getView(R.id.iv_idea_photo);
        ImageView delete = helper.getView(R.id.iv_idea_photo_delete);

        helper.addOnClickListener(R.id.iv_idea_photo);
        helper.addOnClickListener(R.id.iv_idea_photo_delete);


        // The marker is matched by exact string equality, and every occurrence in the list renders
        // as an add tile.
        if (filePath.equals("addItem")) {
            delete.setVisibility(View.GONE);
            iv_idea_photo.setImageResource(R.drawable.add_photo);
        } else {
            delete.setVisibility(View.VISIBLE);
            File logo = new File(filePath);
            // Only paths that exist on disk are handed to the image loader.
            if (logo.exists()) {
                ImageLoadUtil.loadImage(iv_idea_photo, logo);
            }
        }


    }
}
