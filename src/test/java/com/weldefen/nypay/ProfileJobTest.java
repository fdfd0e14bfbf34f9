/*
 * Runs settings journeys end to end against BackendServer: pay password change and reset, bound
 * mobile change, real-name verification and avatar upload, and gesture set, turn-off and reset. It
 * also covers shipping addresses, About's pages and feedback. Most tests start through open, which
 * logs a customer in, walks Home, btn_pay_setting and SetFragment to one entry, and keeps the
 * activity in main. The gesture unlock tests instead start from a stored session through
 * gestureOfCustomerWithOne. Each test drives views through Screens and then asserts on the
 * server's record for the customer, looked up fresh by mobile.
 */
package com.weldefen.nypay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.weldefen.commons.util.EncodeUtil;
import com.weldefen.model.api.ApiGenerator;
import com.weldefen.model.vo.CityBean;
import com.weldefen.nypay.ui.gesture.GestureActivity;
import com.weldefen.nypay.ui.gesture.GestureEntranceFragment;
import com.weldefen.nypay.ui.gesture.GestureForgetFragment;
import com.weldefen.nypay.ui.gesture.GestureSetActivity;
import com.weldefen.nypay.ui.guide.SplashActivity;
import com.weldefen.nypay.ui.set.AboutFragment;
import com.weldefen.nypay.ui.set.AddShippingAddressFragment;
import com.weldefen.nypay.ui.set.ChangePhoneCheckFragment;
import com.weldefen.nypay.ui.set.ChangePhoneFragment;
import com.weldefen.nypay.ui.set.ChangePhoneSuccessFragment;
import com.weldefen.nypay.ui.set.IdeaFragment;
import com.weldefen.nypay.ui.set.MeAddressListFragment;
import com.weldefen.nypay.ui.set.MePhoneFragment;
import com.weldefen.nypay.ui.set.PayPwdEntranceFragment;
import com.weldefen.nypay.ui.set.PayPwdMobileCheckFragment;
import com.weldefen.nypay.ui.set.PayPwdSetFragment;
import com.weldefen.nypay.ui.set.PersonInfoFragment;
import com.weldefen.nypay.ui.set.RealNameFragment;
import com.weldefen.nypay.ui.set.RealNameInfoFragment;
import com.weldefen.nypay.ui.set.SelectAddressDialogFragment;
import com.weldefen.nypay.ui.set.SetFragment;
import com.weldefen.nypay.ui.web.WebViewFragment;
import com.weldefen.nypay.widget.PayPsdInputView;
import com.weldefen.stubserver.BackendServer;
import com.weldefen.stubserver.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J52-J57: about and feedback, real name and avatar, phone number, pay password, gesture, addresses; from Settings. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    private BackendServer server;
    /**
     * Set by open or gestureOfCustomerWithOne. settings, tap and the waits that look up fragments
     * all read it, so one of those two must run first.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** The app's start as that customer, then the Settings entry. */
    private <T extends Fragment> T open(String mobile, int entry, Class<T> screen) {
        main = Screens.startLoggedIn(server, mobile);
        return settings(entry, screen);
    }

    /** Home › btn_pay_setting › Settings › the entry. */
    private <T extends Fragment> T settings(int entry, Class<T> screen) {
        // btn_pay_setting is searched on the whole activity window, since the home screen that
        // holds it is not passed in.
        Screens.click(main.getWindow().getDecorView(), R.id.btn_pay_setting);
        Screens.click(Screens.shown(main, SetFragment.class).getView(), entry);
        return Screens.shown(main, screen);
    }

    /** The gesture entry's switch, to the screen that draws a gesture. */
    private GestureSetActivity gestureSet(GestureEntranceFragment entrance) {
        Screens.click(entrance.getView(), R.id.switch_gesture);
        // The switch starts a separate activity. Screens.follow hands back that activity so
        // gestures can be drawn on it.
        return Screens.follow(main, GestureSetActivity.class);
    }

    private <T extends Fragment> T tap(Fragment on, int id, Class<T> next) {
        Screens.click(on.getView(), id);
        return Screens.shown(main, next);
    }

    private static void type(Fragment on, int id, String text) {
        Screens.type(on.getView(), id, text);
    }

    private void waitForToast(String text) {
        Screens.waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Looks the customer up by mobile on every call. After a number change, the old mobile
     * therefore yields null and the new one yields the same record.
     */
    private State.Customer customer(String mobile) {
        return server.state.customersByMobile.get(mobile);
    }

    @Test
    public void changesThePayPasswordAndTheOldOneIsRefused() {
        PayPwdEntranceFragment entrance = open("13800000001", R.id.ll_pay_pwd, PayPwdEntranceFragment.class);
        PayPwdSetFragment form = tap(entrance, R.id.tv_pay_pwd_up, PayPwdSetFragment.class);
        PayPsdInputView input = form.getView().findViewById(R.id.cv_pay_input);
        TextView desc = form.getView().findViewById(R.id.tv_pay_pwd_desc);
        // The same input takes the old password first. Only after the description switches to
        // pay_pwd_new_add does it take the new one, which is entered twice to confirm.
        Screens.type(input, "135790");
        Screens.waitUntil("the old password accepted", () -> desc.getText().toString().equals(main.getString(R.string.pay_pwd_new_add)));
        Screens.type(input, "112233");
        Screens.type(input, "112233");
        Screens.waitUntil("back on the entrance", () -> entrance.isResumed());

        // The server compares EncodeUtil.mmd5 hashes. This call passes without an exception for
        // 112233, and the old 135790 now raises Refusal.
        server.state.pay.checkPayPwd(customer("13800000001"), EncodeUtil.mmd5("112233"));
        assertThrows(BackendServer.Refusal.class, () -> server.state.pay.checkPayPwd(customer("13800000001"), EncodeUtil.mmd5("135790")));
    }

    @Test
    public void resetsAForgottenPayPasswordWithTheSmsCodeAndIdNumber() {
        PayPwdEntranceFragment entrance = open("13800000001", R.id.ll_pay_pwd, PayPwdEntranceFragment.class);
        PayPwdMobileCheckFragment check = tap(entrance, R.id.tv_pay_pwd_forget, PayPwdMobileCheckFragment.class);
        // btn_sms_code is searched inside the btn_sms container, so the click reaches that button.
        Screens.click(check.getView().findViewById(R.id.btn_sms), R.id.btn_sms_code);
        Screens.waitUntil("the SMS code", () -> server.state.pay.lastSms("13800000001") != null);
        type(check, R.id.et_card, "110101199001011234");
        // The typed code is whatever the server recorded as the last SMS for that mobile, so the
        // test needs no fixed value.
        type(check, R.id.et_mobile_code, server.state.pay.lastSms("13800000001"));
        PayPwdSetFragment form = tap(check, R.id.btn_next, PayPwdSetFragment.class);
        PayPsdInputView input = form.getView().findViewById(R.id.cv_pay_input);
        Screens.type(input, "445566");
        Screens.type(input, "445566");
        Screens.waitUntil("back on the entrance", () -> entrance.isResumed());

        // Passing without a Refusal shows that the reset stored 445566 as the new pay password.
        server.state.pay.checkPayPwd(customer("13800000001"), EncodeUtil.mmd5("445566"));
    }

    @Test
    public void changesTheBoundMobile() {
        MePhoneFragment phone = open("13800000001", R.id.set_phone, MePhoneFragment.class);
        ChangePhoneCheckFragment check = tap(phone, R.id.btn_change_phone, ChangePhoneCheckFragment.class);
        // Six digits of pay password are enough to move on; the next screen appears without a
        // button press.
        Screens.type(check.getView(), R.id.cv_phone_check_pay, "135790");
        ChangePhoneFragment form = Screens.shown(main, ChangePhoneFragment.class);
        type(form, R.id.et_cert, "110101199001011234");
        type(form, R.id.et_mobile, "13900000011");
        Screens.click(form.getView().findViewById(R.id.btn_sms), R.id.btn_sms_code);
        Screens.waitUntil("the SMS code", () -> server.state.pay.lastSms("13900000011") != null);
        type(form, R.id.et_mobile_code, server.state.pay.lastSms("13900000011"));
        Screens.click(form.getView(), R.id.change_phone_sure);
        // The confirmation popup's pop_btn sends the change to the server.
        Screens.click(Screens.popup(), R.id.pop_btn);

        ChangePhoneSuccessFragment done = Screens.shown(main, ChangePhoneSuccessFragment.class);
        // The success screen masks the new number, keeping its first three and last four digits:
        // 13900000011 shows as 139****0011.
        assertTrue(Screens.texts(done.getView()).contains("139****0011"));
        // The record keeps its id C0001 but is now found under the new mobile, and the old mobile
        // finds nothing.
        assertEquals("C0001", customer("13900000011").id());
        assertNull(customer("13800000001"));
    }

    @Test
    public void aWrongPayPasswordOrANumberInUseKeepsTheMobile() {
        MePhoneFragment phone = open("13800000001", R.id.set_phone, MePhoneFragment.class);
        ChangePhoneCheckFragment check = tap(phone, R.id.btn_change_phone, ChangePhoneCheckFragment.class);
        Screens.type(check.getView(), R.id.cv_phone_check_pay, "000000");
        // A wrong pay password is refused with the count of tries left, and the same input then
        // accepts the right one.
        waitForToast("支付密码错误，您还可以输入4次");

        Screens.type(check.getView(), R.id.cv_phone_check_pay, "135790");
        ChangePhoneFragment form = Screens.shown(main, ChangePhoneFragment.class);
        type(form, R.id.et_cert, "110101199001011234");
        // 13800000002 belongs to another seeded customer. The server therefore refuses the change
        // after the SMS step with 该手机号已被使用, and C0001 keeps its number.
        type(form, R.id.et_mobile, "13800000002");
        Screens.click(form.getView().findViewById(R.id.btn_sms), R.id.btn_sms_code);
        Screens.waitUntil("the SMS code", () -> server.state.pay.lastSms("13800000002") != null);
        type(form, R.id.et_mobile_code, server.state.pay.lastSms("13800000002"));
        Screens.click(form.getView(), R.id.change_phone_sure);
        Screens.click(Screens.popup(), R.id.pop_btn);
        waitForToast("该手机号已被使用");
        assertEquals("C0001", customer("13800000001").id());
    }

    @Test
    public void verifiesTheRealNameAndUploadsTheAvatar() throws Exception {
        // 13800000009 starts unverified with certStatus N, as the invalid-ID test shows by finding
        // N unchanged.
        PersonInfoFragment info = open("13800000009", R.id.set_real_name, PersonInfoFragment.class);
        RealNameFragment form = tap(info, R.id.set_real_name, RealNameFragment.class);
        type(form, R.id.et_name, "王芳");
        type(form, R.id.et_idCard, "44030519950505123x");
        Screens.click(form.getView(), R.id.set_sure_real);
        Screens.click(Screens.popup(), R.id.pop_btn);
        RealNameInfoFragment done = Screens.shown(main, RealNameInfoFragment.class);
        // The verified name is masked down to its last character, so 王芳 shows as *芳. The shown
        // texts serve as the failure message, so a mismatch lists them.
        assertTrue(Screens.texts(done.getView()).toString(), Screens.texts(done.getView()).contains("*芳"));
        JsonObject profile = customer("13800000009").profile();
        assertEquals("Y", profile.get("certStatus").getAsString());
        // The ID number's trailing x is stored upper-case, and certStatus turns to Y.
        assertEquals("44030519950505123X", profile.get("certNo").getAsString());

        // the avatar: the album's picture, cropped by the system's crop screen, compressed and uploaded
        Screens.click(done.getView(), R.id.title_back);
        Screens.waitUntil("the person info again", () -> info.isResumed() && info.getView() != null);
        Screens.click(info.getView(), R.id.iv_head);
        Screens.click(Screens.popup(), R.id.photo_select);
        ShadowActivity shadow = shadowOf(main);
        // Robolectric records the album pick instead of starting it. The test answers it with a
        // file URI to a 400 by 400 PNG written to the cache directory.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        File picture = new File(main.getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop request carries its output URI in EXTRA_OUTPUT. The test writes the cropped 100
        // by 100 JPEG there itself before reporting RESULT_OK with no data.
        try (OutputStream out = main.getContentResolver().openOutputStream(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        // avatar starts as an empty string and is filled once the upload lands. The stored name
        // carries the customer id, here head-C0009.
        Screens.waitUntil("the avatar uploaded", () -> !profile.get("avatar").getAsString().isEmpty());
        assertTrue(profile.get("avatar").getAsString().contains("head-C0009"));
    }

    @Test
    public void anInvalidIdNumberIsRefusedOnTheScreen() {
        PersonInfoFragment info = open("13800000009", R.id.set_real_name, PersonInfoFragment.class);
        RealNameFragment form = tap(info, R.id.set_real_name, RealNameFragment.class);
        type(form, R.id.et_name, "王芳");
        type(form, R.id.et_idCard, "4403051995");
        Screens.click(form.getView(), R.id.set_sure_real);
        waitForToast(main.getString(R.string.set_idcard_failed));
        // A ten-digit ID number is refused by the screen with set_idcard_failed, so nothing
        // reaches the server and certStatus stays N.
        assertEquals("N", customer("13800000009").profile().get("certStatus").getAsString());
    }

    @Test
    public void setsAGestureDrawnTwice() {
        GestureSetActivity gesture = gestureSet(open("13800000001", R.id.ll_gesture, GestureEntranceFragment.class));
        // The numbers are grid points drawn in order. Drawing 0, 4, 8, 5 twice stores them joined
        // as 0485, with gestureStatus 00.
        Screens.draw(gesture.findViewById(R.id.ll_gesture), 0, 4, 8, 5);
        Screens.draw(gesture.findViewById(R.id.ll_gesture), 0, 4, 8, 5);
        waitForToast(gesture.getString(R.string.gesture_pwd_set_success));
        assertEquals("0485", customer("13800000001").secret("gesturePwd"));
        assertEquals("00", customer("13800000001").profile().get("gestureStatus").getAsString());
    }

    @Test
    public void twoDifferentGesturesAreNotSet() {
        GestureSetActivity gesture = gestureSet(open("13800000001", R.id.ll_gesture, GestureEntranceFragment.class));
        Screens.draw(gesture.findViewById(R.id.ll_gesture), 0, 4, 8, 5);
        // The second drawing differs from the first, so the server never receives a gesture and
        // gesturePwd stays unset.
        Screens.draw(gesture.findViewById(R.id.ll_gesture), 2, 4, 6, 7);
        Screens.waitUntil("idle", () -> true);
        assertNull(customer("13800000001").secret("gesturePwd"));
    }

    /** The start of a customer with a gesture (drawn to unlock), then the gesture entry's switch. */
    private GestureSetActivity gestureOfCustomerWithOne() {
        // With a stored session, SplashActivity goes to GestureActivity for an unlock instead of
        // the login. 13800000002 already has a gesture, which the draw 0, 1, 2, 5 unlocks.
        Screens.storeSession(server, "13800000002");
        GestureActivity unlock = Screens.follow(Screens.launch(SplashActivity.class, null), GestureActivity.class);
        Screens.draw(unlock.findViewById(R.id.ll_gesture), 0, 1, 2, 5);
        main = Screens.follow(unlock, MainActivity.class);
        return gestureSet(settings(R.id.ll_gesture, GestureEntranceFragment.class));
    }

    @Test
    public void turnsTheGestureOffAfterCheckingIt() {
        GestureSetActivity gesture = gestureOfCustomerWithOne();
        // When a gesture exists, drawing it again on the set screen checks it and turns it off:
        // gestureStatus becomes 01 and the secret is removed.
        Screens.draw(gesture.findViewById(R.id.ll_gesture), 0, 1, 2, 5);
        Screens.waitUntil("the gesture turned off", () -> "01".equals(customer("13800000002").profile().get("gestureStatus").getAsString()));
        assertNull(customer("13800000002").secret("gesturePwd"));
    }

    @Test
    public void aForgottenGestureIsDrawnAnewAfterTheLoginPassword() {
        GestureSetActivity gesture = gestureOfCustomerWithOne();
        Screens.click(gesture.getWindow().getDecorView(), R.id.btn_forget_gesture);
        GestureForgetFragment forget = Screens.shown(gesture, GestureForgetFragment.class);
        // pass2021 is refused with 登录密码错误 and the screen stays open. The login password pass2020
        // is then accepted, and the set screen asks for a new gesture.
        type(forget, R.id.et_gesture_forget_pwd, "pass2021");
        Screens.click(forget.getView(), R.id.btn_gesture_forget_sure);
        waitForToast("登录密码错误");
        type(forget, R.id.et_gesture_forget_pwd, "pass2020");
        Screens.click(forget.getView(), R.id.btn_gesture_forget_sure);
        Screens.waitUntil("the new gesture asked", () -> Screens.texts(gesture.getWindow().getDecorView()).contains(gesture.getString(R.string.user_gesture_tip_new)));
    }

    @Test
    public void addsADefaultAddressThatListsFirst() throws Exception {
        MeAddressListFragment list = open("13800000001", R.id.set_me_address, MeAddressListFragment.class);
        AddShippingAddressFragment form = tap(list, R.id.card_add_address, AddShippingAddressFragment.class);
        type(form, R.id.et_name, "李雷");
        type(form, R.id.et_mobile, "13912345678");
        Screens.click(form.getView(), R.id.select_city);
        // Each level of the region dialog loads only after the previous level is picked, so pick
        // waits for the province, then the city, then the district.
        for (String region : new String[]{"广东省", "深圳市", "南山区"}) {
            pick(form, region);
        }
        type(form, R.id.et_detail_address, "科技园1号");
        Screens.tap(form.getView().findViewById(R.id.switch_defalut_address));
        Screens.screenshot(main, "J57-address-form");
        Screens.click(form.getView(), R.id.set_shipping_address_sure);

        // indexOf greater than 0 rules out a missing entry, which gives -1. Being below 张伟's index
        // puts the new default ahead of the existing address, and the list must be resumed with a
        // view before its texts are read.
        Screens.waitUntil("the list with the new address first", () -> list.isResumed() && list.getView() != null
                && Screens.texts(list.getView()).indexOf("李雷") > 0
                && Screens.texts(list.getView()).indexOf("李雷") < Screens.texts(list.getView()).indexOf("张伟"));
        // The list joins province, city, district and detail into one line.
        assertTrue(Screens.texts(list.getView()).contains("广东省深圳市南山区科技园1号"));
        // The customer starts with two addresses, as the refused-name test's count of 2 shows, so
        // adding one makes three.
        assertEquals(3, customer("13800000001").list("addresses").size());
    }

    @Test
    public void editsAnAddressAndDeletesIt() {
        MeAddressListFragment list = open("13800000001", R.id.set_me_address, MeAddressListFragment.class);
        Screens.click(Screens.row(list.getView(), "王芳"), R.id.tv_edit);
        AddShippingAddressFragment form = Screens.shown(main, AddShippingAddressFragment.class);
        type(form, R.id.et_detail_address, "滨江大道2号");
        Screens.click(form.getView(), R.id.set_shipping_address_sure);
        // The list shows the edited detail after the same region prefix, 上海市上海市浦东新区, that the form
        // kept.
        Screens.waitUntil("the changed address", () -> list.isResumed() && list.getView() != null
                && Screens.texts(list.getView()).contains("上海市上海市浦东新区滨江大道2号"));

        Screens.click(Screens.row(list.getView(), "王芳"), R.id.tv_edit);
        Screens.click(Screens.shown(main, AddShippingAddressFragment.class).getView(), R.id.iv_delete_address);
        // Deleting opens a dialog found by its btn_cancel view. Clicking that button here
        // completes the deletion, leaving one of the two addresses.
        Screens.click(Screens.dialogWith(R.id.btn_cancel).getWindow().getDecorView(), R.id.btn_cancel);
        Screens.waitUntil("the list without it", () -> list.isResumed() && list.getView() != null
                && !Screens.texts(list.getView()).contains("王芳"));
        assertEquals(1, customer("13800000001").list("addresses").size());
    }

    /** Taps the region in the open region dialog, once its level has loaded, scrolling to it. */
    private void pick(Fragment form, String region) {
        Screens.waitUntil(region, () -> {
            SelectAddressDialogFragment dialog = Screens.find(form.getChildFragmentManager(), SelectAddressDialogFragment.class);
            // list stays null until both the dialog and its list exist. An empty data list then
            // makes this check return false, so the wait continues.
            RecyclerView list = dialog == null || dialog.getDialog() == null ? null : dialog.getDialog().findViewById(R.id.dialog_recycle);
            List<?> data = list == null ? Collections.emptyList() : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
            for (int i = 0; i < data.size(); i++) {
                if (region.equals(((CityBean) data.get(i)).getName())) {
                    // A row that is not yet laid out has no view holder. The code scrolls to it
                    // and returns false so the next check finds it bound.
                    RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
                    if (row == null) {
                        list.scrollToPosition(i);
                        return false;
                    }
                    Screens.tap(row.itemView);
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void anAddressWithoutANameIsRefusedOnTheScreen() {
        MeAddressListFragment list = open("13800000001", R.id.set_me_address, MeAddressListFragment.class);
        AddShippingAddressFragment form = tap(list, R.id.card_add_address, AddShippingAddressFragment.class);
        type(form, R.id.et_mobile, "13912345678");
        Screens.click(form.getView(), R.id.set_shipping_address_sure);
        waitForToast(main.getString(R.string.set_msg_shipping_name));
        assertEquals(2, customer("13800000001").list("addresses").size());
    }

    @Test
    public void sendsFeedbackFromAbout() {
        AboutFragment about = open("13800000001", R.id.about_us, AboutFragment.class);
        // About's rows open their pages; the back arrow returns to About
        int[] rows = {R.id.ll_about_us, R.id.ll_privacy, R.id.ll_user_agreement};
        // rows and pages are parallel arrays. Each About row must load its ApiGenerator H5 address
        // into the web view, and title_back must return to About before the next row.
        String[] pages = {ApiGenerator.H5_ABOUT, ApiGenerator.H5_PRIVACY, ApiGenerator.H5_REGISTER_PRIVACY};
        for (int i = 0; i < rows.length; i++) {
            WebViewFragment page = tap(about, rows[i], WebViewFragment.class);
            assertEquals(pages[i], shadowOf((WebView) page.getView().findViewById(R.id.global_webview)).getLastLoadedUrl());
            Screens.click(page.getView(), R.id.title_back);
            Screens.waitUntil("About again", () -> about.isResumed() && about.getView() != null);
        }
        IdeaFragment idea = tap(about, R.id.ll_idea, IdeaFragment.class);
        Screens.click(idea.getView(), R.id.btn_idea_submit);
        waitForToast("请输入反馈内容");
        // An empty submission is refused on the screen, so the server data still has no feedback
        // array.
        assertFalse(server.state.data.has("feedback"));

        type(idea, R.id.et_idea_content, "希望增加更多生鲜商品");
        Screens.click(idea.getView(), R.id.btn_idea_submit);
        waitForToast("提交成功");
        // The first stored feedback entry holds the typed text and the sender's mobile.
        JsonObject stored = server.state.data.getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("希望增加更多生鲜商品", stored.get("feedbackIdea").getAsString());
        assertEquals("13800000001", stored.get("customerMobile").getAsString());
        assertTrue(stored.get("files").isJsonNull()); // the app's placeholder part is no picture
    }
}
