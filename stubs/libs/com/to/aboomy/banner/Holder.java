// Stand-in for com.to.aboomy.banner's page holder: makes one page's view and fills it with that page's item.
package com.to.aboomy.banner;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    View createView(Context context);

    void updateUI(Context context, int position, T data);
}
