// Stand-in for AdvancedLuban's OnCompressListener: the progress and result of one compression.
package me.shaohui.advancedluban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
