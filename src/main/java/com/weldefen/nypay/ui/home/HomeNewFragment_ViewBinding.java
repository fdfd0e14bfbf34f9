/*
 * Connects HomeNewFragment to its layout by looking up twelve required views by id and storing
 * them in the fragment's fields. There are no click bindings, so unbind() only nulls the fields,
 * and it throws on a second call.
 */
package com.weldefen.nypay.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.to.aboomy.banner.Banner;
import com.weldefen.nypay.R;
import com.weldefen.nypay.view.MenuView;
import com.weldefen.nypay.widget.tab.SlidingTabLayout;

/**
 * Binds the views of HomeNewFragment.
 */
public class HomeNewFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(), and a null value afterwards marks the binding as used up.
   */
  private HomeNewFragment target;

  public HomeNewFragment_ViewBinding(final HomeNewFragment target, View source) {
    this.target = target;

    // The banner is the com.to.aboomy.banner type, whose Holder interface GlideImageHolder
    // implements.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.menu_recycler = Utils.findRequiredViewAsType(source, R.id.menu_recycler, "field 'menu_recycler'", RecyclerView.class);
    target.menu_title = Utils.findRequiredViewAsType(source, R.id.menu_title, "field 'menu_title'", TextView.class);
    // red_flower must be a MenuView; any other view type in the layout makes this lookup throw.
    target.redFlower = Utils.findRequiredViewAsType(source, R.id.red_flower, "field 'redFlower'", MenuView.class);
    target.goods_recycler = Utils.findRequiredViewAsType(source, R.id.goods_recycler, "field 'goods_recycler'", RecyclerView.class);
    target.ivDiscount = Utils.findRequiredViewAsType(source, R.id.iv_discount, "field 'ivDiscount'", ImageView.class);
    target.ivLekou = Utils.findRequiredViewAsType(source, R.id.iv_lekou, "field 'ivLekou'", ImageView.class);
    // The tab strip and the pager bound below are separate fields, and this class does not connect
    // them.
    target.mPageTab = Utils.findRequiredViewAsType(source, R.id.mPageTab, "field 'mPageTab'", SlidingTabLayout.class);
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    // The lookups run in order, so a missing id stops binding with the earlier fields already set.
    target.layoutCustomTip = Utils.findRequiredViewAsType(source, R.id.layout_custom_tip, "field 'layoutCustomTip'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    HomeNewFragment target = this.target;
    // Throws when called twice, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is cleared so the fragment keeps no view from the old layout.
    target.banner = null;
    target.menu_recycler = null;
    target.menu_title = null;
    target.redFlower = null;
    target.goods_recycler = null;
    target.ivDiscount = null;
    target.ivLekou = null;
    target.mPageTab = null;
    target.smart_refresh = null;
    target.searchLayout = null;
    target.mViewPager = null;
    target.layoutCustomTip = null;
  }
}
