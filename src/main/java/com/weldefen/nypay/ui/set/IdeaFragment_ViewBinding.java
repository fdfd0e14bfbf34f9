/*
 * Connects IdeaFragment to its layout. The content EditText and the photo RecyclerView are stored
 * on the fragment, and a debounced click on btn_idea_submit calls submitClick, the handler named
 * in the fragment's @OnClick. unbind is allowed once; it nulls both fields and detaches the submit
 * listener.
 */
package com.weldefen.nypay.ui.set;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

/**
 * Binds the views of IdeaFragment and its debounced clicks.
 */
public class IdeaFragment_ViewBinding implements Unbinder {
  private IdeaFragment target;

  private View viewBtnIdeaSubmit;

  public IdeaFragment_ViewBinding(final IdeaFragment target, View source) {
    this.target = target;

    View view;
    // The fragment's initPhotos uses mPhotoRecycler, so this field must be set first. The
    // ButterKnife.bind call in onCreateView runs before initPhotos, which ensures it.
    target.mContentEdit = Utils.findRequiredViewAsType(source, R.id.et_idea_content, "field 'mContentEdit'", EditText.class);
    target.mPhotoRecycler = Utils.findRequiredViewAsType(source, R.id.rv_idea_photo, "field 'mPhotoRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_idea_submit, "method 'submitClick'");
    viewBtnIdeaSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IdeaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentEdit = null;
    target.mPhotoRecycler = null;

    viewBtnIdeaSubmit.setOnClickListener(null);
    viewBtnIdeaSubmit = null;
  }
}
