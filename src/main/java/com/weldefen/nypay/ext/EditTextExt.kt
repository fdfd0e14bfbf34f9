/*
 * Each call registers another watcher, so calling it twice on one EditText runs both blocks. Only
 * afterTextChanged is overridden; the other callbacks stay as DefaultTextWatcher has them.
 */
package com.weldefen.nypay.ext

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.weldefen.commons.widget.DefaultTextWatcher

/**
 * Calls block after every text change; returns the watcher so it can be removed and added again.
 */
fun EditText.afterTextChanged(block: (Editable?) -> Unit): TextWatcher {
    val watcher = object : DefaultTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            block(s)
        }
    }
    addTextChangedListener(watcher)
    return watcher
}
