package com.weldefen.nypay;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.weldefen.commons.SharedPreferencesManager;
import com.weldefen.nypay.ui.boss.CommendCommonFragment;
import com.weldefen.nypay.ui.boss.FlowerMainFragment;
import com.weldefen.nypay.ui.boss.FlowerRewardListFragment;
import com.weldefen.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** J37, J38: red flowers among colleagues, read, liked, commented and sent. */
@RunWith(RobolectricTestRunner.class)
public class FlowerJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        SharedPreferencesManager.putTemplateId(RuntimeEnvironment.getApplication(), "T001");
        SharedPreferencesManager.putMerId(RuntimeEnvironment.getApplication(), "M001");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private JsonObject post() {
        return server.state.data.getAsJsonArray("flowerPosts").get(0).getAsJsonObject();
    }

    @Test
    public void readsLikesAndCommentsAThanks() {
        MainActivity main = Screens.startLoggedIn(server, "13800000003");
        WaybillJobTest.menu(main, "小红花");
        View flowers = Screens.shown(main, FlowerMainFragment.class).getView();
        ((ViewPager) flowers.findViewById(R.id.mViewPager)).setCurrentItem(1, false);
        Screens.waitUntil("the thanks", () -> Screens.find(main.getSupportFragmentManager(), FlowerRewardListFragment.class) != null);
        View list = ((FlowerRewardListFragment) ((androidx.fragment.app.FragmentStatePagerAdapter)
                ((ViewPager) flowers.findViewById(R.id.mViewPager)).getAdapter()).getItem(1)).getView();
        WaybillJobTest.row(list, R.id.mRecyclerView, "张伟").performClick();
        View detail = Screens.shown(main, CommendCommonFragment.class).getView();
        TextView like = detail.findViewById(R.id.cb_like);
        Screens.waitUntil("the detail", () -> like.getText().toString().equals("点赞 0"));

        like.performClick();
        Screens.waitUntil("the like", () -> like.getText().toString().equals("已赞 1"));
        assertEquals("[\"C0003\"]", post().get("likes").toString());
        like.performClick();
        Screens.waitUntil("the like taken back", () -> like.getText().toString().equals("点赞 0"));

        EditText comment = detail.findViewById(R.id.et_comment);
        comment.setText("辛苦了");
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Screens.waitUntil("the comment", () -> Screens.texts(detail).contains("辛苦了"));
        assertEquals("王芳", post().getAsJsonArray("comments").get(0).getAsJsonObject().get("commentUserName").getAsString());
    }

    @Test
    public void aCompanyWithoutRedFlowersIsTold() {
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        WaybillJobTest.menu(main, "小红花");
        Screens.waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("贵司尚未开通该业务", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.find(main.getSupportFragmentManager(), FlowerMainFragment.class));
    }
}
