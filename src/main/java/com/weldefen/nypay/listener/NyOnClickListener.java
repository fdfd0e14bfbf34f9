/*
 * Single-method click callback that receives the clicked View.
 */
package com.weldefen.nypay.listener;

import android.view.View;

public interface NyOnClickListener {
    void onClick(View view);
}
