/*
 * Drives the message list opened from the Mine tab and checks its paging, where the first page
 * holds 15 rows and scrolling to the last adapter position fetches the next page. setUp starts a
 * fresh server for each test and tearDown shuts it down, so one test's edits to the server state
 * never reach another.
 */
package com.weldefen.nypay;

import androidx.recyclerview.widget.RecyclerView;

import com.weldefen.nypay.ui.messageCenter.MessageListActivity;
import com.weldefen.nypay.ui.messageCenter.MessageListFragment;
import com.weldefen.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** J21: my messages, newest first, a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void listsMyMessagesAndLoadsMore() throws Exception {
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        Screens.click(Screens.mineTab(main), R.id.message_list);
        MessageListActivity messages = Screens.follow(main, MessageListActivity.class);
        MessageListFragment list = Screens.shown(messages, MessageListFragment.class);
        RecyclerView rows = list.getView().findViewById(R.id.mRecyclerView);
        Screens.row(list.getView(), "您的订单 PT202611018 已发货，请注意查收");
        Screens.screenshot(messages, "J21-messages");
        // The last adapter position is one past the data, so scrolling there is what asks for the
        // next page.
        rows.scrollToPosition(list.getMAdapter().getItemCount() - 1);
        // 18 is the 15 rows of the first page plus the 3 left on the server. Index 17, checked
        // next, is the last of them.
        Screens.waitUntil("the second page", () -> list.getMAdapter().getData().size() == 18);
        assertEquals("您的订单 PT202611001 已发货，请注意查收", list.getMAdapter().getData().get(17).content);
    }

    /** One row past a full first page: it is loaded too, though the footer makes the list count it already. */
    @Test
    public void aLastPageOfOneRowIsLoaded() {
        // Two messages are dropped from the seeded list before logging in. This leaves the server
        // 16, which is a full page of 15 and a second page of one.
        server.state.customersByMobile.get("13800000001").list("messages").remove(0);
        server.state.customersByMobile.get("13800000001").list("messages").remove(0);
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        Screens.click(Screens.mineTab(main), R.id.message_list);
        MessageListFragment list = Screens.shown(Screens.follow(main, MessageListActivity.class), MessageListFragment.class);
        // The first page must be in before the scroll, or the footer position would not yet sit
        // after 15 rows.
        Screens.waitUntil("the first page", () -> list.getMAdapter().getData().size() == 15);
        ((RecyclerView) list.getView().findViewById(R.id.mRecyclerView)).scrollToPosition(list.getMAdapter().getItemCount() - 1);
        Screens.waitUntil("the last row", () -> list.getMAdapter().getData().size() == 16);
    }
}
