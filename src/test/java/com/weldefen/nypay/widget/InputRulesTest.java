/*
 * Creates each widget from the Robolectric application context and drives it as a user would,
 * through text changes, clicks and touch events. Listener callbacks are recorded as strings in a
 * list, so a test checks both which callbacks fire and their order. Besides the password view,
 * stepper, phone field and submit button, it also covers setting and verifying a nine-dot gesture
 * lock.
 */
package com.weldefen.nypay.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.weldefen.nypay.utils.EditTextUtils;
import com.weldefen.nypay.utils.ShowBtnTextWatcher;
import com.weldefen.nypay.widget.custom.NumberAddSubView;
import com.weldefen.nypay.widget.gesture.GestureLockLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rules of the input widgets: pay password entry, quantity stepper limits, phone formatting,
 * the submit button that waits for every field.
 */
@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void payPasswordReportsFinishedThenComparesTheSecondEntry() {
        PayPsdInputView view = new PayPsdInputView(context);
        List<String> events = new ArrayList<>();
        view.setComparePassword(new PayPsdInputView.onPasswordListener() {
            @Override
            public void onDifference(String oldPsd, String newPsd) {
                events.add("diff " + oldPsd + " " + newPsd);
            }

            @Override
            public void onEqual(String psd) {
                events.add("equal " + psd);
            }

            @Override
            public void inputFinished(String psd) {
                events.add("finished " + psd);
            }
        });
        view.setText("12345");
        // Five digits are not a full password, so no callback has fired yet.
        assertTrue(events.isEmpty());
        view.append("6");
        view.append("7");
        // The seventh digit is dropped because the view holds at most six, and reaching six
        // reported inputFinished once.
        assertEquals("123456", view.getText().toString());

        // Once a compare password is set, a full entry is compared instead of merely reported
        // finished. 123456 matches and gives onEqual; 654321 gives onDifference with the stored
        // value first, then the new one.
        view.cleanPsd();
        view.setComparePassword("123456");
        view.setText("123456");
        view.cleanPsd();
        view.setText("654321");
        assertEquals(Arrays.asList("finished 123456", "equal 123456", "diff 123456 654321"), events);
    }

    @Test
    public void stepperStaysWithinItsLimits() {
        NumberAddSubView view = new NumberAddSubView(context);
        List<String> events = new ArrayList<>();
        view.setOnButtonClickListenter(new NumberAddSubView.OnButtonClickListener() {
            @Override
            public void onButtonAddClick(View v, int value) {
                events.add("+" + value);
            }

            @Override
            public void onButtonSubClick(View v, int value) {
                events.add("-" + value);
            }
        });
        // The limits are set before the value, so 2 lies inside 1..3.
        view.setMinValue(1);
        view.setMaxValue(3);
        view.setValue(2);
        // The test relies on child 0 being the minus button and child 2 the plus button.
        View sub = view.getChildAt(0);
        View add = view.getChildAt(2);
        add.performClick();
        add.performClick();
        assertEquals(3, view.getValue());
        sub.performClick();
        sub.performClick();
        sub.performClick();
        assertEquals(1, view.getValue());
        // A click at a limit changes nothing and reports nothing. Of two adds from 2, only the
        // first reports (+3); of three subtracts from 3, only two report (-2, -1). Each event
        // carries the new value.
        assertEquals(Arrays.asList("+3", "-2", "-1"), events);
    }

    @Test
    public void phoneNumberIsGroupedAsItIsTyped() {
        EditText edit = new EditText(context);
        // Each call passes the text as typed, and the helper rewrites the field into 3-4-4 groups.
        // 1380 becomes 138 0, and 138 00138 becomes 138 0013 8.
        EditTextUtils.inputPhone("1380", edit);
        assertEquals("138 0", edit.getText().toString());
        EditTextUtils.inputPhone("138 00138", edit);
        assertEquals("138 0013 8", edit.getText().toString());
        // deleting back onto a space removes the space too
        EditTextUtils.inputPhone("138 0013 ", edit);
        assertEquals("138 0013", edit.getText().toString());
    }

    @Test
    public void submitButtonWaitsForVisibleFieldsAndTheAgreement() {
        LinearLayout shown = new LinearLayout(context);
        LinearLayout hidden = new LinearLayout(context);
        hidden.setVisibility(View.GONE);
        TextView name = new EditText(context);
        TextView code = new EditText(context);
        TextView unused = new EditText(context);
        shown.addView(name);
        shown.addView(code);
        hidden.addView(unused);
        CheckBox agree = new CheckBox(context);
        Button submit = new Button(context);
        // The third field sits in a GONE parent, so leaving it empty must not keep the button
        // disabled.
        ShowBtnTextWatcher.getInstance().initInputEvent(submit, agree, new TextView[]{name, code, unused}, null);

        name.setText("张三");
        code.setText("1234");
        // Both visible fields are filled but the box is not ticked, so the button stays off.
        // Ticking it enables the button, and emptying a field disables it again.
        assertFalse(submit.isEnabled());
        agree.performClick();
        assertTrue(submit.isEnabled());
        code.setText("");
        assertFalse(submit.isEnabled());
    }

    /** Drags a finger through the given dots (0-8, rows of three) of a 300 px lock. */
    private static void draw(GestureLockLayout lock, int... dots) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // Each dot is the centre of its 100 px cell. Dot 5, for example, is column 2, row 1,
            // so x = 250 and y = 150.
            float x = 50 + 100 * (dots[i] % 3);
            float y = 50 + 100 * (dots[i] / 3);
            // All events share one timestamp. The first point is ACTION_DOWN and every later one
            // ACTION_MOVE, so the points form one continuous stroke.
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The ACTION_UP ends the stroke and makes the lock evaluate it.
        lock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void gestureIsSetByTwoMatchingDrawingsAndVerifiedWithLimitedTries() {
        GestureLockLayout lock = new GestureLockLayout(context);
        // Measuring and laying out at exactly 300 × 300 gives the lock the size that draw assumes,
        // so its dots sit where the touch points land.
        lock.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        lock.layout(0, 0, 300, 300);
        List<String> events = new ArrayList<>();
        lock.setOnLockResetListener(new GestureLockLayout.OnLockResetListener() {
            @Override
            public void onConnectCountUnmatched(int connectCount, int minCount) {
                events.add("short " + connectCount);
            }

            @Override
            public void onFirstPasswordFinished(List<Integer> answerList) {
                events.add("first " + answerList);
            }

            @Override
            public void onSetPasswordFinished(boolean isMatched, List<Integer> answerList) {
                events.add("set " + isMatched);
            }
        });
        lock.setOnLockVerifyListener(new GestureLockLayout.OnLockVerifyListener() {
            @Override
            public void onGestureSelected(int id) {
            }

            @Override
            public void onGestureFinished(boolean success) {
                // getTryTimes is read inside the callback, so each event shows the tries left
                // after that failure.
                events.add("verified " + success + " " + lock.getTryTimes());
            }

            @Override
            public void onGestureTryTimesBoundary() {
                events.add("locked");
            }
        });
        // Mode 0 sets a gesture. Three dots are too few and give "short 3". The first four-dot
        // drawing is kept, and an equal second drawing completes the setting with a match.
        lock.setMode(0);
        draw(lock, 0, 1, 2);
        draw(lock, 0, 1, 2, 5);
        draw(lock, 0, 1, 2, 5);
        assertEquals(Arrays.asList("short 3", "first [0, 1, 2, 5]", "set true"), events);

        events.clear();
        // Mode 1 verifies, and setVerifyAnswerResult reports a result without any drawing. With
        // two tries, each failure reports the tries left (1, then 0). The failure that uses up the
        // last try is followed by locked.
        lock.setMode(1);
        lock.setTryTimes(2);
        lock.setVerifyAnswerResult(false);
        lock.setVerifyAnswerResult(false);
        assertEquals(Arrays.asList("verified false 1", "verified false 0", "locked"), events);
    }
}
