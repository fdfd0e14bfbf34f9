/*
 * Hosts a four-tab bottom bar and swaps the matching child fragment into one container as tabs are
 * picked. onCreate builds the fragment array, adds the first fragment and subscribes to bus
 * events; onCreateView binds the tab view and builds the bar, whose listener onTabSelected blocks
 * tabs 2 and 3 when no token is stored and otherwise hands off to onTabItemSelected. That method
 * detaches the current child and either adds or reattaches the new one, using the tabs list to
 * remember which fragments were already added. lastSelectedIndex outlives bar rebuilds, so
 * onResume and responseSuccess restore the same tab.
 */
package com.weldefen.nypay.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldefen.model.data.UserRepository;
import com.weldefen.model.vo.MenuInfo;
import com.weldefen.nypay.R;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.CustomInfoContract;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.framework.RxBus;
import com.weldefen.nypay.listener.event.MainEvent;
import com.weldefen.nypay.listener.event.PrivacyDialogEvent;
import com.weldefen.nypay.ui.gesture.GestureLoginFragment;
import com.weldefen.nypay.view.CustomTabView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class MainFragment extends BaseFragment implements CustomInfoContract.View, CustomTabView.OnTabCheckListener {

    @BindView(R.id.custom_tab_view)
    CustomTabView mCustomTabView;
    private Disposable subscribe;
    private View rootView;

    private int expectedIndex;
    private int lastSelectedIndex;
    /**
     * Indexed in tab order; position i is the page shown for tab i.
     */
    private Fragment[] mFragments;


    /**
     * One slot per tab, null until that tab's fragment has been added to the container, so each
     * fragment is added at most once and later only reattached.
     */
    private ArrayList<TabInfo> tabs = new ArrayList<>();
    /**
     * The child currently attached; it is detached on the next tab switch.
     */
    private Fragment lastAttachFragment;

    private Disposable mPrivacySubscribe;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The privacy listener is only registered while the privacy flag is unset, and it shows
        // the dialog only for events whose display value is true.
        if(!hasPrivacyFlag()) {
            mPrivacySubscribe = RxBus.getInstance().toObserverable(PrivacyDialogEvent.class).subscribe(privacyDialogEvent -> {
               if (privacyDialogEvent.getDisplay()) {
                   showPrivacyDialog();
               }
            });
        }
        // Each MainEvent switches the bar to its tabPage after a 300 ms delay and, when toLogin is
        // set, opens the login page as well.
        subscribe = RxBus.getInstance().toObserverable(MainEvent.class).subscribe(mainEvent -> {
            android.os.Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    changeTab(mainEvent.tabPage);
                    if (mainEvent.toLogin) {
                        actionLoginPage(1);
                    }
                }
            },300);

        });
        mFragments = getFragments();
        // Tab 0's fragment is added right away and its slot filled; slots 1 to 3 stay null, so
        // their first selection takes the add branch in onTabItemSelected.
        lastAttachFragment = mFragments[0];
        tabs.add(new TabInfo(lastAttachFragment));
        tabs.add(null);
        tabs.add(null);
        tabs.add(null);
        getChildFragmentManager().beginTransaction()
                .add(R.id.home_container, lastAttachFragment)
                .commit();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // REFRESH_MAIN_TAB is a shared static flag: when set, the bar is rebuilt once here and the
        // flag cleared so later resumes skip the rebuild.
        if(Constant.REFRESH_MAIN_TAB) {
            initMainPages();
            Constant.REFRESH_MAIN_TAB = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fg_main_new, null);
        ButterKnife.bind(this, rootView);
        // The flag is cleared because the bar is built just below, so the onResume that follows
        // does not build it a second time.
        Constant.REFRESH_MAIN_TAB = false;
        initMainPages();
        return rootView;
    }

    private void initMainPages() {
        // The bar is reset first because this method runs again from onResume and responseSuccess,
        // and the four tabs are added anew each time.
        mCustomTabView.reset();
        CustomTabView.Tab tabHome = new CustomTabView.Tab()
                .setText(getString(R.string.text_tab_home))
                .setColor(getResources().getColor(android.R.color.darker_gray))
                .setCheckedColor(getResources().getColor(android.R.color.black))
                .setRemoteNormalIconTag(MenuInfo.MenuItemType.tabHomeUnSelected.getType())
                .setRemotePressedIconTag(MenuInfo.MenuItemType.tabHomeSelected.getType())
                .setNormalIcon(R.drawable.main_tab_ic_home_normal).setPressedIcon(R.drawable.main_tab_ic_home_pressed);
        mCustomTabView.addTab(tabHome);
        CustomTabView.Tab tabTrans = new CustomTabView.Tab()
                .setText(getString(R.string.text_tab_home_trans))
                .setColor(getResources().getColor(android.R.color.darker_gray))
                .setCheckedColor(getResources().getColor(android.R.color.black))
                .setRemoteNormalIconTag(MenuInfo.MenuItemType.tabTradeUnSelected.getType())
                .setRemotePressedIconTag(MenuInfo.MenuItemType.tabTradeSelected.getType())
                .setNormalIcon(R.drawable.main_tab_ic_mall_normal).setPressedIcon(R.drawable.main_tab_ic_mall_pressed);
        mCustomTabView.addTab(tabTrans);
        CustomTabView.Tab tabCart = new CustomTabView.Tab()
                .setText(getString(R.string.text_tab_home_cart))
                .setColor(getResources().getColor(android.R.color.darker_gray))
                .setCheckedColor(getResources().getColor(android.R.color.black))
                .setRemoteNormalIconTag(MenuInfo.MenuItemType.tabShoppingCartUnSelect.getType())
                .setRemotePressedIconTag(MenuInfo.MenuItemType.tabShoppingCartSelect.getType())
                .setNormalIcon(R.drawable.main_tab_ic_cart_normal).setPressedIcon(R.drawable.main_tab_ic_cart_pressed);
        mCustomTabView.addTab(tabCart);
        CustomTabView.Tab tabMine = new CustomTabView.Tab()
                .setText(getString(R.string.text_tab_home_mime))
                .setColor(getResources().getColor(android.R.color.darker_gray))
                .setCheckedColor(getResources().getColor(android.R.color.black))
                .setRemoteNormalIconTag(MenuInfo.MenuItemType.tabMineUnSelected.getType())
                .setRemotePressedIconTag(MenuInfo.MenuItemType.tabMineSelected.getType())
                .setNormalIcon(R.drawable.main_tab_ic_mine_normal).setPressedIcon(R.drawable.main_tab_ic_mine_pressed);
        mCustomTabView.addTab(tabMine);
        mCustomTabView.setOnTabCheckListener(this);
        // Reselects the last accepted tab, so a rebuild keeps the user on the same page.
        mCustomTabView.setCurrentItem(lastSelectedIndex);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    public void changeTab(int position) {

        mCustomTabView.setCurrentItem(position);
    }

    @Override
    public void responseSuccess(int flag, Object o) {
        // With a stored gesture password the gesture login page is pushed; otherwise the tab bar
        // is rebuilt.
        if(UserRepository.hasGesturePwd(mContext)){
            pushFragment(GestureLoginFragment.getInstance());
        }else {
            initMainPages();
        }
    }

    @Override
    public void showError(com.weldefen.model.api.Error e) {

    }

    @Override
    public boolean isInactive() {
        return false;
    }

    @Override
    public void actionLogin() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().destroy(subscribe);
        // The privacy subscription exists only when onCreate created it, hence the null check.
        if (mPrivacySubscribe != null && !mPrivacySubscribe.isDisposed()) {
            RxBus.getInstance().destroy(mPrivacySubscribe);
        }
    }

    /**
     * Array order must match the tab order built in initMainPages.
     */
    public static Fragment[] getFragments() {
        Fragment[] fragments = {
                HomeNewFragment.Companion.getInstance(),
                TransFragment.Companion.newInstance(),
                ShopCartFragment.Companion.newInstance(),
                MineFragment.getInstance()
        };
        return fragments;
    }

    /**
     * Returns true only when the switch is accepted. Example: lastSelectedIndex 0, index 3, empty
     * token: actionLoginPage(4) runs, false is returned and lastSelectedIndex stays 0. Picking the
     * tab already selected also returns false and changes nothing.
     */
    @Override
    public boolean onTabSelected(View tab, int index) {
        expectedIndex = index;
        if(lastSelectedIndex != index) {
            if (index > 1 && TextUtils.isEmpty(UserRepository.getToken(mContext))) {
                actionLoginPage(4);
                return false;
            }
            lastSelectedIndex = index;
            onTabItemSelected(index);
            return true;
        }
        return false;
    }

    private void onTabItemSelected(int index) {

        // A null entry makes the whole switch a no-op, though lastSelectedIndex has already moved.
        Fragment needFragment = mFragments[index];
        if(needFragment != null) {
            TabInfo tabInfo = tabs.get(index);
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            // Detach keeps the fragment in the child manager but drops its view, so reattaching
            // later reuses the same instance.
            if (lastAttachFragment != null) {
                ft.detach(lastAttachFragment);
            }
            // A null slot marks the first visit: the fragment is added and recorded; afterwards it
            // is only attached.
            if (tabInfo == null) {
                TabInfo tab = new TabInfo(needFragment);
                tabs.set(index, tab);
                ft.add(R.id.home_container, needFragment);
            } else {
                ft.attach(needFragment);
            }
            ft.commit();
            lastAttachFragment = needFragment;
        }


    }


    /**
     * Marks a tab whose fragment has been added; only the entry's presence is checked.
     */
    private static class TabInfo {

        Fragment fragment;
        String tag;

        TabInfo(Fragment fragment) {
            this.fragment = fragment;
        }
    }
}
