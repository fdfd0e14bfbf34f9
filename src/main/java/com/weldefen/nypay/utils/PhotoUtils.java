/*
 * Takes a photo with the camera app, or picks one from the gallery, on behalf of a fragment, and
 * can pass it through a crop activity before handing the result to two callbacks. Each start
 * method launches an activity through the fragment, and the fragment must forward its
 * onActivityResult here. Camera and crop output are written to files whose paths are kept in
 * fields between launch and result. With cropping on, a camera or gallery result starts the crop,
 * and only the crop result is delivered. A cancelled or empty result still reaches the Uri
 * listener, with null.
 */
package com.weldefen.nypay.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * 拍照 / 从相册选图，可选裁剪。结果以文件回调 OnPhotoResult，以 Uri 回调 OnImageSelectListener
 * （取消时回调 null，WebView 的文件选择需要收到结果）。
 */
public class PhotoUtils {

    /**
     * Request codes recognised by onActivityResult; results with any other code are left to the
     * caller.
     */
    private static final int REQUEST_CAMERA = 0x101;
    private static final int REQUEST_ALBUM = 0x102;
    private static final int REQUEST_CROP = 0x103;

    private final Fragment mFragment;
    private final boolean isCrop;
    private final OnPhotoResult mOnPhotoResult;
    private OnImageSelectListener mOnImageSelectListener;
    /**
     * Crop output size in pixels: 300 by 300 unless changed before startCrop runs.
     */
    private int outputX = 300;
    private int outputY = 300;
    /**
     * Set just before the camera or crop activity is launched and read back when its result
     * arrives, because those activities write to the file instead of returning data.
     */
    private File mCameraFile;
    private File mCropFile;

    public PhotoUtils(Fragment fragment, boolean crop, OnPhotoResult onPhotoResult) {
        mFragment = fragment;
        isCrop = crop;
        mOnPhotoResult = onPhotoResult;
    }

    public void setOnImageSelectListener(OnImageSelectListener listener) {
        mOnImageSelectListener = listener;
    }

    public void setOutputX(int outputX) {
        this.outputX = outputX;
    }

    public void setOutputY(int outputY) {
        this.outputY = outputY;
    }

    private Context context() {
        return mFragment.requireContext();
    }

    /**
     * Photos go to a photo folder under the external cache, or under the internal cache when
     * external storage is unavailable. Calling mkdirs on an existing folder is harmless.
     */
    private File photoDir() {
        File dir = context().getExternalCacheDir();
        if (dir == null) {
            dir = context().getCacheDir();
        }
        File photo = new File(dir, "photo");
        photo.mkdirs();
        return photo;
    }

    private Uri uriForFile(File file) {
        // From Android N, file Uris may not be shared outside the app, so a FileProvider content
        // Uri is used. Its authority is the package name plus .fileProvider, and getUriForFile
        // throws if no provider with that authority is declared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context(), context().getPackageName() + ".fileProvider", file);
        }
        return Uri.fromFile(file);
    }

    public void startToCameraPhoto() {
        // The timestamp in the name gives each capture its own file.
        mCameraFile = new File(photoDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile(mCameraFile));
        // The grants let the camera app write into the FileProvider Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mFragment.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void startToSelectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        mFragment.startActivityForResult(intent, REQUEST_ALBUM);
    }

    private void startCrop(Uri source) {
        mCropFile = new File(photoDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // The crop extras ask for a square 1:1 crop scaled to outputX by outputY. return-data
        // false, together with EXTRA_OUTPUT, asks for the result in cropUri rather than in the
        // returned intent.
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("return-data", false);
        Uri cropUri = uriForFile(mCropFile);
        // The ClipData carries the output Uri so that the grant flags added above cover it, not
        // only the source Uri set as data.
        intent.setClipData(ClipData.newRawUri("", cropUri));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", "JPEG");
        mFragment.startActivityForResult(intent, REQUEST_CROP);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Filtering here lets the fragment pass every result to this method without checking the
        // code itself.
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM && requestCode != REQUEST_CROP) {
            return;
        }
        // Cancellation or failure at any step, including the crop, delivers null to the Uri
        // listener only, because deliver skips OnPhotoResult when the file is null.
        if (resultCode != Activity.RESULT_OK) {
            deliver(null, null);
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (isCrop) {
                    // The saved capture is handed to the crop activity as a Uri; the cropped copy
                    // arrives later under REQUEST_CROP.
                    startCrop(uriForFile(mCameraFile));
                } else {
                    deliver(mCameraFile, uriForFile(mCameraFile));
                }
                break;
            case REQUEST_ALBUM:
                Uri uri = data == null ? null : data.getData();
                if (uri == null) {
                    deliver(null, null);
                } else if (isCrop) {
                    startCrop(uri);
                } else {
                    // fileOf may return null, for example when the Uri has no readable DATA
                    // column; then only the Uri listener is called.
                    deliver(fileOf(uri), uri);
                }
                break;
            case REQUEST_CROP:
                // The crop activity wrote into mCropFile, so that file and a file Uri for it are
                // delivered.
                deliver(mCropFile, Uri.fromFile(mCropFile));
                break;
        }
    }

    /**
     * Example: a gallery pick without crop whose path cannot be resolved calls only
     * onImageSelect(uri), while a successful camera capture without crop calls both callbacks.
     */
    private void deliver(File file, Uri uri) {
        if (file != null && mOnPhotoResult != null) {
            mOnPhotoResult.onPhotoResult(file);
        }
        if (mOnImageSelectListener != null) {
            mOnImageSelectListener.onImageSelect(uri);
        }
    }

    /**
     * 相册 Uri 对应的文件路径（取不到时为 null）
     */
    private File fileOf(Uri uri) {
        // A file Uri already contains the path. Content Uris are looked up through MediaStore's
        // DATA column.
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // Any failure of the query, such as an unknown provider, ends in null instead of an
        // exception.
        try (Cursor cursor = context().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return new File(cursor.getString(0));
            }
        } catch (Exception e) {
            // 无法解析的 Uri
        }
        return null;
    }

    public interface OnPhotoResult {
        void onPhotoResult(File file);
    }

    public interface OnImageSelectListener {
        void onImageSelect(Uri uri);
    }
}
