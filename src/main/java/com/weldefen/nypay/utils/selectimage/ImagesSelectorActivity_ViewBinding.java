/*
 * ButterKnife binding for ImagesSelectorActivity. The constructor looks up the recycler, back view
 * and right-hand title button under a root view and stores them in the activity's fields. unbind
 * nulls those fields and drops the activity reference, so a second unbind call throws.
 */
package com.weldefen.nypay.utils.selectimage;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

public class ImagesSelectorActivity_ViewBinding implements Unbinder {
  private ImagesSelectorActivity target;

  public ImagesSelectorActivity_ViewBinding(ImagesSelectorActivity target) {
    // Using the window's decor view as the search root means the activity's content must already
    // be set, or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public ImagesSelectorActivity_ViewBinding(ImagesSelectorActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the quoted
    // field name appears in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.img_selector_recycler, "field 'recyclerView'", RecyclerView.class);
    target.title_back = Utils.findRequiredView(source, R.id.title_back, "field 'title_back'");
    target.title_right = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'title_right'", Button.class);
  }

  @Override
  public void unbind() {
    ImagesSelectorActivity target = this.target;
    // Clearing target first makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.title_back = null;
    target.title_right = null;
  }
}
