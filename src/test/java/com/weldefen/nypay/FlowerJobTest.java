/*
 * Drives the red-flower screens through the UI against a local backend started for each test and
 * then checks both the screens and that backend's JSON state. Each test logs in by mobile number,
 * opens 小红花 from the Mine menu and first clicks through the guide that covers the screen. Liking,
 * commenting, searching and sending a flower are checked twice: once as text the screens show, and
 * once as changes in the server's flowerPosts and account balances. A company that has not opened
 * the service is refused with a toast before the flower screen appears.
 */
package com.weldefen.nypay;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.weldefen.nypay.ui.boss.BossMainListFragment;
import com.weldefen.nypay.ui.boss.CommendCommonFragment;
import com.weldefen.nypay.ui.boss.CommendMsgEditFragment;
import com.weldefen.nypay.ui.boss.ContactDetailFragment;
import com.weldefen.nypay.ui.boss.SearchContactFragment;
import com.weldefen.nypay.ui.boss.SearchContactResultListFragment;
import com.weldefen.nypay.ui.boss.FlowerGuideFragment;
import com.weldefen.nypay.ui.boss.FlowerMainFragment;
import com.weldefen.nypay.ui.boss.FlowerRewardListFragment;
import com.weldefen.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** J37, J38: red flowers among colleagues, read, liked, commented and sent. */
@RunWith(RobolectricTestRunner.class)
public class FlowerJobTest {

    /**
     * A new server is started before each test and shut down after it, so posts, likes and
     * balances changed by one test never reach the next.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * The first entry of the server's flowerPosts, read live from its state, so it reflects any
     * like or comment the screen has sent.
     */
    private JsonObject post() {
        return server.state.data.getAsJsonArray("flowerPosts").get(0).getAsJsonObject();
    }

    /** The guide that the first visit shows over the screen: 下一步 on each page, 关闭 on the last. */
    private static void throughGuide(MainActivity main) {
        ViewPager pages = Screens.shown(main, FlowerGuideFragment.class).getView().findViewById(R.id.vp_flower_guide);
        // The index of the last guide page. With three pages the loop clicks 下一步 on pages 0 and 1
        // and 关闭 on page 2.
        int last = pages.getAdapter().getCount() - 1;
        for (int page = 0; page <= last; page++) {
            // Each page's view comes from the pager's adapter by position rather than from the
            // pager's current child, so every page gets its button even though only one is on
            // screen.
            View shown = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(page).getView();
            Screens.click(shown, page < last ? R.id.mBtnNext : R.id.mBtnClose);
        }
        // The flower screen stays covered until the guide fragment has left the activity's
        // fragment manager, so the caller waits here before touching anything under it.
        Screens.waitUntil("the guide closed", () -> Screens.find(main.getSupportFragmentManager(), FlowerGuideFragment.class) == null);
    }

    @Test
    public void readsLikesAndCommentsAThanks() {
        // 13800000005 is the colleague whose name the server stores as commentUserName (王芳) and
        // whose likes record C0005.
        MainActivity main = Screens.startLoggedIn(server, "13800000005");
        Screens.mineMenu(main, "小红花");
        View flowers = Screens.shown(main, FlowerMainFragment.class).getView();
        throughGuide(main);
        Screens.clickText(flowers.findViewById(R.id.mPageTab), "感谢");
        Screens.waitUntil("the thanks", () -> Screens.find(main.getSupportFragmentManager(), FlowerRewardListFragment.class) != null);
        // The 感谢 tab is the pager's second item, so getItem(1) gives the list that the tab click
        // just brought forward.
        View list = ((FlowerRewardListFragment) ((androidx.fragment.app.FragmentStatePagerAdapter)
                ((ViewPager) flowers.findViewById(R.id.mViewPager)).getAdapter()).getItem(1)).getView();
        // WaybillJobTest.row finds the row in the list that shows 张伟. Tapping it opens that post's
        // CommendCommonFragment.
        Screens.tap(WaybillJobTest.row(list, R.id.mRecyclerView, "张伟"));
        View detail = Screens.shown(main, CommendCommonFragment.class).getView();
        TextView like = detail.findViewById(R.id.cb_like);
        // 点赞 0 means the detail has loaded the post and no one has liked it yet. The two taps
        // below depend on starting from zero.
        Screens.waitUntil("the detail", () -> like.getText().toString().equals("点赞 0"));

        Screens.tap(like);
        Screens.waitUntil("the like", () -> like.getText().toString().equals("已赞 1"));
        // The like is checked on the server as well: the post's likes array holds exactly the
        // liker's C0005.
        assertEquals("[\"C0005\"]", post().get("likes").toString());
        Screens.tap(like);
        // A second tap toggles the like off, and the label goes back to 点赞 0.
        Screens.waitUntil("the like taken back", () -> like.getText().toString().equals("点赞 0"));

        EditText comment = detail.findViewById(R.id.et_comment);
        Screens.type(comment, "辛苦了");
        // The comment is sent from the keyboard's send action, not from a button.
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Screens.waitUntil("the comment", () -> Screens.texts(detail).contains("辛苦了"));
        // The stored comment carries the name of the logged-in commenter, not the name of the
        // post's subject.
        assertEquals("王芳", post().getAsJsonArray("comments").get(0).getAsJsonObject().get("commentUserName").getAsString());
    }

    @Test
    public void searchesThePostsByAColleaguesName() {
        MainActivity main = Screens.startLoggedIn(server, "13800000005");
        Screens.mineMenu(main, "小红花");
        throughGuide(main);
        // btnRightImage on the flower screen opens BossMainListFragment, the list with its own
        // search box.
        Screens.click(Screens.shown(main, FlowerMainFragment.class).getView(), R.id.btnRightImage);
        View list = Screens.shown(main, BossMainListFragment.class).getView();
        Screens.type(list, R.id.et_search, "张伟");
        Screens.click(list, R.id.search);
        // Used only as a check: the lookup finds a row reading 张伟 in rv_boss_main, and the row
        // itself is not used.
        WaybillJobTest.row(list, R.id.rv_boss_main, "张伟");
        Screens.type(list, R.id.et_search, "王强");
        Screens.click(list, R.id.search);
        // 王强 has no post, so the list shows its notice view instead of rows.
        Screens.waitUntil("no post of 王强", () -> list.findViewById(R.id.notice).getVisibility() == View.VISIBLE);
    }

    @Test
    public void rewardsAColleagueFoundByPinyin() {
        MainActivity main = Screens.startLoggedIn(server, "13800000005");
        Screens.mineMenu(main, "小红花");
        throughGuide(main);
        // mRewardBtn opens the form for sending a flower.
        Screens.click(Screens.shown(main, FlowerMainFragment.class).getView(), R.id.mRewardBtn);
        View edit = Screens.shown(main, CommendMsgEditFragment.class).getView();
        // The form shows the sender's balance, 500.00, before anything is sent. The 480.00 checked
        // after paying is this less the 20 sent.
        Screens.waitUntil("the balance", () -> Screens.texts(edit).stream().anyMatch(t -> t.contains("500.00")));
        Screens.click(edit, R.id.etContact);
        EditText search = Screens.shown(main, SearchContactFragment.class).getView().findViewById(R.id.et_search);
        // The search is by the letters zw, and the results still list 张伟.
        Screens.type(search, "zw");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.tap(WaybillJobTest.row(Screens.shown(main, SearchContactResultListFragment.class).getView(),
                R.id.mContactResultRecycler, "张伟"));
        // Confirming in the contact's detail returns to the form, which now shows the chosen
        // colleague in etContact.
        Screens.click(Screens.shown(main, ContactDetailFragment.class).getView(), R.id.checkButton);
        View back = Screens.shown(main, CommendMsgEditFragment.class).getView();
        Screens.waitUntil("the colleague", () -> ((TextView) back.findViewById(R.id.etContact)).getText().toString().equals("张伟"));
        Screens.type(back, R.id.commendMsgEdit, "年终盘点表现突出");
        Screens.type(back, R.id.commendValueText, "20");
        Screens.click(back, R.id.title_right);
        // This sender's pay password is 112233, unlike the 135790 used for 13800000001 in the
        // other job tests.
        Screens.payPassword(main, "112233");
        Screens.waitUntil("the post", () -> Screens.find(main.getSupportFragmentManager(), CommendMsgEditFragment.class) == null);
        // The sent flower is appended after the seeded post, so it sits at index 1.
        JsonObject sent = server.state.data.getAsJsonArray("flowerPosts").get(1).getAsJsonObject();
        assertEquals("年终盘点表现突出", sent.get("content").getAsString());
        // 20 moves between accounts 100002: the sender goes from 500.00 to 480.00 and 张伟's mobile
        // 13800000001 from 1250.00 to 1270.00.
        assertEquals("480.00", server.state.customersByMobile.get("13800000005").record.getAsJsonObject("accounts").get("100002").getAsString());
        assertEquals("1270.00", server.state.customersByMobile.get("13800000001").record.getAsJsonObject("accounts").get("100002").getAsString());
        // Back on the flower screen, the reward list is a child fragment of FlowerMainFragment,
        // found in its child fragment manager rather than the activity's.
        FlowerRewardListFragment rewards = Screens.find(
                Screens.shown(main, FlowerMainFragment.class).getChildFragmentManager(), FlowerRewardListFragment.class);
        Screens.waitUntil("the list", () -> rewards.getView() != null);
        WaybillJobTest.row(rewards.getView(), R.id.mRecyclerView, "张伟获得了小红花");
    }

    @Test
    public void aCompanyWithoutRedFlowersIsTold() {
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        Screens.mineMenu(main, "小红花");
        // 13800000001's company has no red flowers. The refusal arrives as a toast, and
        // FlowerMainFragment is never added.
        Screens.waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("贵司尚未开通该业务", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.find(main.getSupportFragmentManager(), FlowerMainFragment.class));
    }
}
