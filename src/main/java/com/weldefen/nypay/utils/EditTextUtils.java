/*
 * Enables or disables editing of an EditText, and inserts grouping spaces into phone and bank-card
 * numbers as they are typed. Each change rewrites the text and moves the cursor to its end.
 */
package com.weldefen.nypay.utils;

import android.widget.EditText;

public class EditTextUtils {

    /**
     * 设置EditText可获取焦点和不可获取焦点
     *
     * @param editText   控件
     * @param focusState 状态,
     */
    public static void editTextEnable(EditText editText, boolean focusState) {
        editText.setCursorVisible(focusState);
        editText.setFocusable(focusState);
        editText.setFocusableInTouchMode(focusState);
    }

    public static void inputPhone( String phone,EditText editText) {
        int length = phone.length();
        // Groups a phone number as 3-4-4. At length 4 a space is inserted before the fourth
        // character (1381 becomes 138 1), or a trailing space is dropped (138 followed by a space
        // becomes 138). Length 9 does the same at the eighth position.
        if (length == 4) {
            if (phone.substring(3).equals(" ")) {
                phone = phone.substring(0, 3);
                editText.setText(phone);
                editText.setSelection(phone.length());
            } else {
                phone = phone.substring(0, 3) + " " + phone.substring(3);
                editText.setText(phone);
                editText.setSelection(phone.length());
            }
        } else if (length == 9) {
            if (phone.substring(8).equals(" ")) {
                phone = phone.substring(0, 8);
                editText.setText(phone);
                editText.setSelection(phone.length());
            } else {
                phone = phone.substring(0, 8) + " " + phone.substring(8);
                editText.setText(phone);
                editText.setSelection(phone.length());
            }
        }
    }

    public static void inputBankCard(EditText editText) {

        String bank = editText.getText().toString();
        int size = bank.length();
        int index = size - 1;
        // Checks lengths 5, 10, 15 and 20, so card digits fall into groups of four: 12345 becomes
        // 1234 5, and a trailing space at those lengths is removed.
        for (int i = 5; i < 24; i+=5) {
            if (size == i) {
                if(bank.substring(index).equals(" ")){
                    bank = bank.substring(0,index);
                    editText.setText(bank);
                    editText.setSelection(bank.length());
                }else{
                    bank = bank.substring(0,index) + " " + bank.substring(index);
                    editText.setText(bank);
                    editText.setSelection(bank.length());
                }
            }
        }
    }
}
