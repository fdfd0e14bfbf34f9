/*
 * Enables a submit view only while a form is complete. initInputEvent attaches a watcher to each
 * given text view and, if there is one, a click listener to the check box. Every change runs
 * checkBtn, which first calls the optional OnTextChanged callback. It then enables showBtn when
 * every text view with a visible parent has text and the check box, if any, is checked.
 */
package com.weldefen.nypay.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Description: 完成EditText、SpinerTextView、CheckBox 的监听事件的处理<br>
 */

public class ShowBtnTextWatcher {

    private View showBtn;
    private TextView[] editTexts;
    private OnTextChanged textChanged;
    private CheckBox checkBox;

    /**
     * Returns a new instance on each call, because the fields hold one form's views.
     */
    public static ShowBtnTextWatcher getInstance() {
        return new ShowBtnTextWatcher();
    }

    public void initInputEvent(View showBtn, TextView... editTexts) {
        initInputEvent(showBtn, null, editTexts, null);
    }

    public void initInputEvent(View showBtn, TextView[] editTexts, OnTextChanged onTextChanged) {
        initInputEvent(showBtn, null, editTexts, onTextChanged);
    }

    /**
     * The button state is not computed here; it is first set after the first edit or check-box
     * click, so callers set the initial state themselves.
     */
    public void initInputEvent(View showBtn, CheckBox checkBox, TextView[] editTexts, OnTextChanged onTextChanged) {
        this.showBtn = showBtn;
        this.editTexts = editTexts;
        this.textChanged = onTextChanged;
        this.checkBox = checkBox;

        for (int i = 0; i < editTexts.length; i++) {
            editTexts[i].addTextChangedListener(new EditTextWatcher(editTexts[i]));
        }

        if (checkBox != null) {
            // This replaces any click listener the check box already had.
            checkBox.setOnClickListener(view -> checkBtn(showBtn, view, editTexts));
        }
    }

    private void checkBtn(View showBtn, View view, TextView[] editTexts) {
        if (textChanged != null) {
            textChanged.OnTextChanged(view);
        }

        boolean show = showBtn(editTexts);

        showBtn.setEnabled(show);
    }


    /**
     * 判断是否显示按钮
     *
     * @param editText
     * @return
     */
    private boolean showBtn(TextView[] editText) {
        for (int i = 0; i < editText.length; i++) {
            String input = editText[i].getText().toString();

            // A field whose parent is hidden or missing is skipped. With two fields where the
            // second one's parent is GONE, text in the first alone is enough.
            ViewGroup parent = (ViewGroup) editText[i].getParent();
            if (TextUtils.isEmpty(input) && parent != null && parent.getVisibility() == View.VISIBLE)
                return false;
        }

        if (checkBox != null) {
            return checkBox.isChecked();
        } else {
            return true;
        }
    }


    class EditTextWatcher implements TextWatcher {

        private View view;

        public EditTextWatcher(View view) {

            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The watched view is passed through, so the callback learns which field changed.
            checkBtn(showBtn, view, editTexts);
        }

    }

    public interface OnTextChanged {
        void OnTextChanged(View view);
    }
}
