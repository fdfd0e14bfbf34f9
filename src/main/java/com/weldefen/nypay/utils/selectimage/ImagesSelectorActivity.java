/*
 * Shows gallery images in a three-column grid and returns the chosen paths to the caller. The
 * layout is built in code with the ids the ButterKnife fields bind to. The image list is then
 * loaded from MediaStore and handed to ImageSelectorAdapter, which can call refresh back through
 * OnImageSelectorInterface. Chosen paths are read from the shared ImageListContent.SELECTED_IMAGES
 * list. That list is cleared on entry, so earlier picks do not carry over, and copied into the
 * result when confirm is pressed.
 */
package com.weldefen.nypay.utils.selectimage;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldefen.nypay.R;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 相册多选：按时间倒序列出相册图片，最多选 SelectorSettings.mMaxImageNumber 张，
 * 点确定后以 "selector_results"（路径列表）返回。
 */
public class ImagesSelectorActivity extends AppCompatActivity implements ImageSelectorAdapter.OnImageSelectorInterface {

    /**
     * Callers read the ArrayList<String> of paths from the result intent under this key.
     */
    private static final String EXTRA_RESULT = "selector_results";

    @BindView(R.id.img_selector_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.title_back)
    View title_back;
    @BindView(R.id.title_right)
    Button title_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
        // Must come after setContentView, because binding finds the views by id in the content
        // that was just set.
        ButterKnife.bind(this);
        ImageListContent.SELECTED_IMAGES.clear();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new ImageSelectorAdapter(R.layout.item_image_selector, loadImages(), this));
        // Back finishes without calling setResult, so the caller receives RESULT_CANCELED and no
        // paths.
        title_back.setOnClickListener(v -> finish());
        title_right.setOnClickListener(v -> {
            Intent data = new Intent();
            // The list is copied so the result does not change if the shared list is cleared
            // afterwards.
            data.putStringArrayListExtra(EXTRA_RESULT, new ArrayList<>(ImageListContent.SELECTED_IMAGES));
            setResult(RESULT_OK, data);
            finish();
        });
        // Sets the initial label to a count of zero and disables confirm before any image is
        // picked.
        refresh();
    }

    /**
     * 标题栏（返回、确定）和图片网格
     */
    private View createContentView() {
        // 48 dp converted to pixels for the current screen; at density 3.0 that is 144 pixels. It
        // serves as the bar height and as the side of the back button's square.
        int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        ImageView back = new ImageView(this);
        back.setId(R.id.title_back);
        back.setImageResource(R.drawable.bar_ic_back);
        back.setScaleType(ImageView.ScaleType.CENTER);
        bar.addView(back, new LinearLayout.LayoutParams(barHeight, barHeight));
        // A weighted empty view takes up the gap, pushing the confirm button to the right end of
        // the bar.
        bar.addView(new View(this), new LinearLayout.LayoutParams(0, barHeight, 1));
        Button right = new Button(this);
        right.setId(R.id.title_right);
        bar.addView(right, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, barHeight));
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, barHeight));
        RecyclerView list = new RecyclerView(this);
        list.setId(R.id.img_selector_recycler);
        // Height 0 with weight 1 gives the grid all the space left below the bar.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    private List<ImageItem> loadImages() {
        List<ImageItem> images = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        // Sorted by date added, newest first. The DATA column gives each image's file path.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor ends the loop at once, leaving the list empty.
            while (cursor != null && cursor.moveToNext()) {
                images.add(new ImageItem(cursor.getString(0)));
            }
        } catch (SecurityException e) {
            // 没有存储权限时列表为空
        }
        return images;
    }

    @Override
    public void refresh() {
        // Example: with 2 picks and a limit of 9, the button shows the confirm text followed by
        // (2/9).
        title_right.setText(getString(R.string.confirm) + "(" + ImageListContent.SELECTED_IMAGES.size() + "/" + SelectorSettings.mMaxImageNumber + ")");
        // Confirm is enabled only while the list was non-empty at the last refresh.
        title_right.setEnabled(!ImageListContent.SELECTED_IMAGES.isEmpty());
    }
}
