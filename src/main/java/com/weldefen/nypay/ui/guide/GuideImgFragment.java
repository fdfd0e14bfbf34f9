/*
 * Shows one page of the guide. getInstance stores a page index in the fragment arguments, onCreate
 * reads it back, and onCreateView inflates the page layout once, binds its views and shows the
 * image for that index. The text area is hidden on every page. Only the last page shows a button
 * that opens the main screen and closes the hosting activity.
 */
package com.weldefen.nypay.ui.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.nypay.MainActivity;
import com.weldefen.nypay.R;

public class GuideImgFragment extends Fragment {

  private static final String EXTRA_INDEX = "extra_index";
  /**
   * The images are in page order, so the index given to getInstance must be 0, 1 or 2. Any other
   * index makes initView throw ArrayIndexOutOfBoundsException.
   */
  private static int[] mBodyImgs = {
      R.drawable.guide_ic_body1,
      R.drawable.guide_ic_body2,
      R.drawable.guide_ic_body3
  };
  private int mGuideIndex;
  private View mRootView;

  @BindView(R.id.iv_guide)
  ImageView mGuideView;
  @BindView(R.id.fl_content)
  ViewGroup mContentLayout;
  @BindView(R.id.tv_title)
  TextView mTitleView;
  @BindView(R.id.iv_guide_center)
  ImageView mGuideCenterView;
  @BindView(R.id.tv_slogan)
  TextView mSloganView;
  @BindView(R.id.btn_home)
  Button mHomeButton;

  public static GuideImgFragment getInstance(int index) {
    GuideImgFragment fragment = new GuideImgFragment();
    Bundle bundle = new Bundle();
    bundle.putInt(EXTRA_INDEX, index);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The arguments are always set by getInstance, so a fragment created another way has no bundle
    // to read here.
    mGuideIndex = getArguments().getInt(EXTRA_INDEX);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The inflated view is cached, so a later onCreateView on the same fragment instance returns
    // it without binding or initialising again.
    if(mRootView == null){
      mRootView = inflater.inflate(R.layout.guide_fragment_page, container, false);
      ButterKnife.bind(this, mRootView);
      initView();
    }
    return mRootView;
  }

  private void initView() {
    mGuideView.setImageResource(mBodyImgs[mGuideIndex]);
    mGuideView.setVisibility(View.VISIBLE);
    mContentLayout.setVisibility(View.GONE);
    // With three images, length minus one is 2, so only the third page (index 2) shows the home
    // button.
    if(mGuideIndex == mBodyImgs.length -1) {
      mHomeButton.setVisibility(View.VISIBLE);
    } else {
      mHomeButton.setVisibility(View.GONE);
    }
  }

  @OnClick(R.id.btn_home)
  void goHome() {
    startActivity(new Intent(getActivity(), MainActivity.class));
    // Finishing the host activity means Back from the main screen does not return to the guide.
    getActivity().finish();
  }
}
