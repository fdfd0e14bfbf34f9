/*
 * Drives the invite-and-share flow against a backend test server started fresh for each test.
 * openSheet logs the customer in and opens the menu entry. It then checks the invitee list and the
 * day's figures, opens the share sheet, and waits until no progress dialog remains, so the share
 * data has arrived before any button is pressed. Shares are read back from the static
 * JShareInterface.SHARED list rather than from any screen.
 */
package com.weldefen.nypay;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldefen.nypay.adapter.ShareListAdapter;
import com.weldefen.nypay.ui.share.CustomerShareFragment;
import com.weldefen.nypay.ui.share.ShareListFragment;
import com.weldefen.nypay.utils.NyProgressDialog;
import com.weldefen.stubserver.BackendServer;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J50: invite and share, from the Mine tab's menu, sharing through the share SDK's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        // Emptied here so that the wait for a first share, and the final isEmpty check, see only
        // shares made by this test.
        JShareInterface.SHARED.clear();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private View openSheet() throws Exception {
        main = Screens.startLoggedIn(server, "13800000001");
        Screens.mineMenu(main, "成为推广者");
        ShareListFragment list = Screens.shown(main, ShareListFragment.class);
        // The list loads asynchronously; waiting for both the invitee count and the amount keeps
        // the assertions below from reading an empty view.
        Screens.waitUntil("the invitees", () -> Screens.texts(list.getView()).containsAll(java.util.List.of("3人", "120.00")));
        Screens.screenshot(main, "J50-share-list");
        RecyclerView invitees = list.getView().findViewById(R.id.share_recycle);
        // The mobile is read from the adapter's data list, not from a bound row, so this check
        // does not depend on the row having been laid out.
        assertEquals("139****1111", ((ShareListAdapter) invitees.getAdapter()).getData().get(0).getMobile());
        assertEquals("120.00", ((TextView) list.getView().findViewById(R.id.yesterdayVol)).getText().toString());
        assertEquals("昨日获得6.00诺豆", ((TextView) list.getView().findViewById(R.id.format_myday)).getText().toString());
        Screens.click(list.getView(), R.id.share_friend);
        View sheet = Screens.shown(main, CustomerShareFragment.class).getDialog().getWindow().getDecorView();
        // The sheet fetches its share info while a NyProgressDialog.ProgressDlg shows; once none
        // is showing, a share button uses loaded data instead of racing the request.
        Screens.waitUntil("the share info", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof NyProgressDialog.ProgressDlg && d.isShowing()));
        return sheet;
    }

    @Test
    public void showsTheInviteesAndSharesTheInviteLink() throws Exception {
        View sheet = openSheet();

        Screens.click(sheet, R.id.btn_share_wx_friend);
        Screens.waitUntil("the share", () -> !JShareInterface.SHARED.isEmpty());
        // Each SHARED entry is an Object array: index 0 holds the platform name and index 1 the
        // ShareParams passed to the share call.
        assertEquals(Wechat.Name, JShareInterface.SHARED.get(0)[0]);
        ShareParams sent = (ShareParams) JShareInterface.SHARED.get(0)[1];
        // endsWith keeps the check independent of the host part of the link; the URL doubles as
        // the failure message.
        assertTrue(sent.getUrl(), sent.getUrl().endsWith("h5/invite.html?code=ZW8801"));
        assertEquals("张伟邀请您加入员工福利", sent.getTitle());
    }

    @Test
    public void withoutAnInviteLinkNothingIsCopiedOrShared() throws Exception {
        // Removing inviteCode from the server record before log-in leaves the sheet with no invite
        // link, so both copy and share must do nothing: no primary clip and no recorded share.
        server.state.customersByMobile.get("13800000001").record.remove("inviteCode");
        View sheet = openSheet();
        Screens.click(sheet, R.id.btn_share_copy_link);
        Screens.click(sheet, R.id.btn_share_wx_comment);
        assertTrue(!((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
        assertTrue(JShareInterface.SHARED.isEmpty());
    }
}
