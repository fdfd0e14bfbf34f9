/*
 * Provides View and Button extension helpers: chainable click listeners, a visibility toggle that
 * hides with GONE rather than INVISIBLE, and a button whose enabled state follows the text typed
 * into a field.
 */
package com.weldefen.commons.ext

import android.view.View
import android.widget.Button
import android.widget.EditText
import com.weldefen.commons.widget.DefaultTextWatcher

fun View.onClick(listener:View.OnClickListener):View{
    setOnClickListener(listener)
    return this
}
fun View.onClick(method: () -> Unit):View{
        setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                method()
            }
        })
    return this
}
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
fun Button.enable(et: EditText, method: () -> Boolean) {
    et.addTextChangedListener(object : DefaultTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // The predicate runs after every edit but not when the watcher is attached, so the
            // button keeps its current state until the first change.
            isEnabled = method()
        }
    })
}
