/*
 * Hosts a history-order screen: a tabbed pager of four order-list fragments under a standalone
 * toolbar with a back icon. Callers create it through getInstance, which stores an origin code in
 * the arguments. onCreate reads that code back. The first onCreateView then inflates the layout,
 * binds the views, builds the pager and uses the code to pick the starting tab. The root view is
 * cached, so later view creations reuse it and the setup runs only once.
 */
package com.weldefen.nypay.ui.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldefen.nypay.R;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.widget.tab.SlidingTabLayout;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

public class MyOrderDetailFragment extends BaseFragment {

  @BindView(R.id.viewpager) ViewPager mViewPager;
  @BindView(R.id.tab_layout) SlidingTabLayout mTabLayout;
  /**
   * Filled once in initView and served to the pager by index, so its order must match the order of
   * the tab title array.
   */
  List<Fragment> mFragments = new ArrayList<>();
  String[] mTabTitles;
  private View mRootView;

  /**
   * Stays -1 until onCreate copies the argument. Any value other than the two FromType constants
   * leaves the pager on its default page.
   */
  int fromType = -1;

  /**
   * With source retention the annotation only guides compile-time checks and leaves nothing at
   * runtime; its int constants are the origin codes that getInstance accepts.
   */
  @Retention(RetentionPolicy.SOURCE)
  @Target({ ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE })
  public @interface FromType {
    int type() default -1;

    int FROM_SET = 1;

    int FROM_WELFARE = 2;
  }

  public static MyOrderDetailFragment getInstance(@FromType int type) {
    MyOrderDetailFragment fragment = new MyOrderDetailFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("extra_from_type", type);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getArguments() is non-null only when the fragment was built through getInstance. If the key
    // is absent, getInt returns 0, which falls to the default case in initView.
    fromType = getArguments().getInt("extra_from_type");
  }

  @Override public void onResume() {
    super.onResume();
    initWhiteStatus(null);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    // Reusing the cached view keeps initView from running again, which would add a second set of
    // four fragments to mFragments.
    if (mRootView == null) {
      mRootView = inflater.inflate(R.layout.order_fragment_mime_detail, container, false);
      ButterKnife.bind(this, mRootView);
      initView();
    }
    return mRootView;
  }

  private void initView() {
    setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
    setStandaloneToolbarTitle("历史订单");
    mFragments.add(MyOrderConsumptionFragment.getInstance());
    mFragments.add(MyOrderWelfareTransFragment.getInstance());
    mFragments.add(MyOrderWelfareGiftFragment.getInstance());
    mFragments.add(MyOrderWelfareBuyFragment.getInstance());
    mTabTitles = getResources().getStringArray(R.array.tab_history_order_mime);
    OrderPagerAdapter adapter = new OrderPagerAdapter(getChildFragmentManager());
    mViewPager.setAdapter(adapter);
    mTabLayout.setViewPager(mViewPager);
    // FROM_WELFARE opens index 3, which is MyOrderWelfareBuyFragment, the fourth fragment added
    // above. FROM_SET opens index 0.
    switch (fromType) {
      case FromType.FROM_SET:
        mViewPager.setCurrentItem(0);
        break;
      case FromType.FROM_WELFARE:
        mViewPager.setCurrentItem(3);
        break;
      default:
        break;
    }
  }

  private class OrderPagerAdapter extends FragmentStatePagerAdapter {
    OrderPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      // Returns the instances already built in initView instead of creating a new one on each
      // call.
      return mFragments.get(position);
    }

    @Override
    public int getCount() {
      return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // Indexes the title array directly, so the array needs at least as many entries as
      // mFragments or an ArrayIndexOutOfBoundsException follows.
      return mTabTitles[position];
    }
  }

  @Override
  protected void onNavigationIconClicked() {
    popupTopFragment();
  }
}
