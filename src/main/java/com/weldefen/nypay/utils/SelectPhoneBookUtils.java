/*
 * Lets a fragment pick a phone number from the contacts app. selectPhoneBook asks for
 * READ_CONTACTS through Permissions4M and, once it is granted, opens the system picker for phone
 * entries. The fragment then passes the result Intent to onActivityResult, which reads the chosen
 * row with getPhoneContacts and returns the number with spaces and hyphens removed. Callers share
 * one lazily created instance, which keeps no per-call state.
 */
package com.weldefen.nypay.utils;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.fragment.app.Fragment;

import com.weldefen.commons.util.ToastUtil;
import com.weldefen.nypay.R;
import com.joker.api.Permissions4M;
import com.joker.api.wrapper.ListenerWrapper;

public class SelectPhoneBookUtils {

    private static SelectPhoneBookUtils selectPhoneBookUtils;

    public static SelectPhoneBookUtils getInstance() {

        // Double-checked creation. The instance has no fields, so sharing it across callers
        // carries no state between them.
        if (selectPhoneBookUtils == null) {
            synchronized (SelectPhoneBookUtils.class) {
                if (selectPhoneBookUtils == null) {
                    selectPhoneBookUtils = new SelectPhoneBookUtils();
                }
            }
        }
        return selectPhoneBookUtils;
    }

    /**
     * 选择通讯录
     *
     * @param fragment
     */
    public void selectPhoneBook(final Fragment fragment, final int requestCode) {

        // requestCodes(1) is the permission request's own code, separate from the requestCode
        // later used for the picker result.
        Permissions4M.get(fragment).requestForce(true).requestPermissions(
                "android.permission.READ_CONTACTS"
        ).requestCodes(1).requestListener(new ListenerWrapper.PermissionRequestListener() {
            @Override
            public void permissionGranted(int code) {
                Intent intent_phone = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
                // The phone_v2 type makes the picker list individual phone numbers, so the
                // returned Uri points at a phone data row rather than a whole contact.
                intent_phone.setType("vnd.android.cursor.dir/phone_v2");
                fragment.startActivityForResult(intent_phone, requestCode);
            }

            @Override
            public void permissionDenied(int code) {
                // Denial, like the rationale case below, only shows a toast, and no result reaches
                // the fragment.
                ToastUtil.toastShort(fragment.getActivity(), fragment.getString(R.string.get_permission_denied));
            }

            @Override
            public void permissionRationale(int code) {
                ToastUtil.toastShort(fragment.getActivity(), fragment.getString(R.string.please_open_permission));
            }
        }).request();


    }

    /**
     * @param fragment
     * @param requestCode
     * @param resultCode
     * @param data
     * @return 手机号
     */
    public String onActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // data itself must be non-null. requestCode and resultCode are not checked, so call this
        // only for the picker's successful result.
        if (data.getData() == null) {
            ToastUtil.toastShort(fragment.getActivity(), "该机型不支持通讯录,请手动输入手机号");
            return null;
        }
        String phone = getPhoneContacts(fragment, data.getData());
        if (phone != null) {
            // Spaces and hyphens are removed, so 138 0013-8000 becomes 13800138000.
            return phone.trim().replaceAll(" ", "").replaceAll("-", "");
        } else {
            ToastUtil.toastShort(fragment.getActivity(), "该机型不支持通讯录,请手动输入手机号");
            return null;
        }
    }

    private String  getPhoneContacts(Fragment fragment, Uri uri) {
        String contact = null;
        // 得到ContentResolver对象
        ContentResolver cr = fragment.getActivity().getContentResolver();
        // 取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            // Only the first row behind the picked Uri is read.
            cursor.moveToFirst();
            // 取得联系人名字
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            String name = cursor.getString(nameFieldColumnIndex);
            // 取得联系人ID
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            String MimeType = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE));
            // A number is returned only for a phone row whose type is mobile. Any other type
            // leaves contact null, which onActivityResult reports with a toast.
            if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(MimeType)) {
                int phoneType = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                if (phoneType == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE) {
                    //手机
                    contact = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                if (phoneType == ContactsContract.CommonDataKinds.Phone.TYPE_HOME) {
                    //住宅
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
            }
            cursor.close();
        }
        return contact;
    }
}
