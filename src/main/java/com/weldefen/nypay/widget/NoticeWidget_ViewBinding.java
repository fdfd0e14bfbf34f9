/*
 * Generated ButterKnife binder that looks up NoticeWidget's image and text views inside source and
 * assigns them to its fields. unbind clears them and works only once.
 */
package com.weldefen.nypay.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

public class NoticeWidget_ViewBinding implements Unbinder {
    private NoticeWidget target;

    public NoticeWidget_ViewBinding(NoticeWidget target) {
        this(target, target);
    }

    public NoticeWidget_ViewBinding(NoticeWidget target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has the wrong type; the message names the field.
        target.mNoticeImage = Utils.findRequiredViewAsType(source, R.id.iv_notice_image, "field 'mNoticeImage'", ImageView.class);
        target.mNoticeTV = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mNoticeTV'", TextView.class);
    }

    @Override
    public void unbind() {
        NoticeWidget target = this.target;
        // A second unbind throws, because target was nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNoticeImage = null;
        target.mNoticeTV = null;
    }
}
