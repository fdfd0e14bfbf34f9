/*
 * Keeps the chosen photo paths in mPhotos, a list shared by the grid adapter, the picker result
 * handler and submitClick. The ADD_ITEM marker sits at the end of the list while fewer than
 * MAX_IMAGES real photos are chosen. Tapping the marker opens ImagesSelectorActivity with the
 * remaining slot count, and onActivityResult merges the returned paths. submitClick skips the
 * marker, turns the paths into Files and posts them with the trimmed text.
 */
package com.weldefen.nypay.ui.set;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.nypay.R;
import com.weldefen.nypay.adapter.IdeaAdapter;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.framework.RetrofitHttpClient;
import com.weldefen.nypay.utils.selectimage.ImagesSelectorActivity;
import com.weldefen.nypay.utils.selectimage.SelectorSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 意见反馈: the text and up to three photos go to the feedback API.
 */
public class IdeaFragment extends BaseFragment {
    /**
     * Request code checked in onActivityResult to pick out the picker's result.
     */
    private static final int REQUEST_IMAGES = 0x101;
    private static final int MAX_IMAGES = 3;
    // IdeaAdapter shows this item as the add button.
    private static final String ADD_ITEM = "addItem";
    /**
     * Sent as ideaType with every submission.
     */
    private static final String IDEA_TYPE = "1";

    @BindView(R.id.et_idea_content)
    EditText mContentEdit;

    @BindView(R.id.rv_idea_photo)
    RecyclerView mPhotoRecycler;

    /**
     * Backs the adapter directly, so every change to it must be followed by notifyDataSetChanged.
     */
    private final List<String> mPhotos = new ArrayList<>();
    private IdeaAdapter mAdapter;
    private View mRootView;

    public static BaseFragment getInstance() {
        return new IdeaFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initPhotos runs only with the first inflation, so the marker is added once.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_idea, container, false);
            ButterKnife.bind(this, mRootView);
            setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
            setStandaloneToolbarTitle("意见反馈");
            initPhotos();
        }
        return mRootView;
    }

    private void initPhotos() {
        mPhotos.add(ADD_ITEM);
        mAdapter = new IdeaAdapter(R.layout.item_idea_photo, mPhotos);
        // Four columns fit the three photos plus the marker in one row.
        mPhotoRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        mPhotoRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            String path = mPhotos.get(position);
            if (view.getId() == R.id.iv_idea_photo_delete) {
                // Removing a photo from a full list (three photos, no marker) brings the marker
                // back, so 3 items become 2 photos plus the marker.
                mPhotos.remove(position);
                if (!mPhotos.contains(ADD_ITEM)) {
                    mPhotos.add(ADD_ITEM);
                }
                mAdapter.notifyDataSetChanged();
            } else if (ADD_ITEM.equals(path)) {
                // Slots left are MAX_IMAGES minus the real photos; the size includes the marker,
                // hence the minus one. With one photo chosen, mPhotos is [photo, marker], so the
                // limit is 3 - (2 - 1) = 2. The value goes through a static field that the picker
                // reads.
                SelectorSettings.mMaxImageNumber = MAX_IMAGES - (mPhotos.size() - 1);
                startActivityForResult(new Intent(mContext, ImagesSelectorActivity.class), REQUEST_IMAGES);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGES && resultCode == Activity.RESULT_OK && data != null) {
            List<String> selected = data.getStringArrayListExtra("selector_results");
            if (selected == null) {
                return;
            }
            // The marker is taken out before merging so the size check below counts only real
            // photos. It is put back at the end when room is left.
            mPhotos.remove(ADD_ITEM);
            for (String path : selected) {
                // Paths beyond the third, and ones already chosen, are dropped silently. For
                // example, with two photos chosen and three returned, only the first new one is
                // kept.
                if (mPhotos.size() < MAX_IMAGES && !mPhotos.contains(path)) {
                    mPhotos.add(path);
                }
            }
            if (mPhotos.size() < MAX_IMAGES) {
                mPhotos.add(ADD_ITEM);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.btn_idea_submit})
    void submitClick(View view) {
        String content = mContentEdit.getText().toString().trim();
        // Only the text is required; photos are optional, and the file list may be empty.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.toastShort(mContext, "请输入反馈内容");
            return;
        }
        List<File> files = new ArrayList<>();
        for (String path : mPhotos) {
            if (!ADD_ITEM.equals(path)) {
                files.add(new File(path));
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("ideaType", IDEA_TYPE);
        map.put("feedbackIdea", content);
        displayLoading(true);
        RetrofitHttpClient.getInstance(mContext).feedBack(map, files, new RetrofitHttpClient.NetCallback() {
            @Override
            public void onFailure(int code, String message) {
                displayLoading(false);
                ToastUtil.toastShort(mContext, message);
            }

            @Override
            public void onSuccess(boolean isSuccess, ApiResponse responseBody) {
                displayLoading(false);
                // The page closes only when both the callback flag and the response report
                // success. Otherwise the server message is shown, or the generic network error
                // when there is none, and the form stays filled.
                if (isSuccess && responseBody != null && responseBody.isSuccess()) {
                    ToastUtil.toastShort(mContext, "提交成功");
                    popupTopFragment();
                } else if (responseBody != null && !TextUtils.isEmpty(responseBody.getMsg())) {
                    ToastUtil.toastShort(mContext, responseBody.getMsg());
                } else {
                    ToastUtil.toastShort(mContext, R.string.error_net);
                }
            }
        });
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }
}
