/*
 * A drop-down order filter with two lists: a time list and a status list for the current order
 * category. addData records the category and tab, fills both lists and shows one of them. Item
 * clicks report category, tab, item text and position to the click listener. A click on the bottom
 * view asks the dismiss listener to close the menu. The static sparse arrays map small integer
 * keys to two-character status codes. Every constructor refills them, and they are shared by all
 * instances.
 */
package com.weldefen.nypay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.nypay.R;

/**
 * 订单 Tab menu
 */
public class OrderTabMenu extends LinearLayout {

    /**
     * Order category ids that addData compares against to choose the status string array.
     */
    public static int FG_CONSUMPTION = 1;//消费
    public static int FG_TRANS = 2;//发送
    public static int FG_GIFT = 3;//赠送
    public static int FG_BUY = 4;//购花

    /**
     * Menu tab ids: TAB_TIME shows the time list, and any other value shows the status list.
     */
    public static int TAB_TIME = 1;
    public static int TAB_STATUS = 2;

    private int mFGTab;
    private int mMenuTab;

    /**
     * mAdapter feeds the time list and mAdapter1 the status list; both use the same row layout.
     */
    ArrayAdapter<String> mAdapter;
    private ArrayAdapter<String> mAdapter1;


    /**
     * Static, so every OrderTabMenu instance shares these maps. Refilling with the same keys
     * replaces values instead of adding entries.
     */
    public static SparseArray<String> sendSparse = new SparseArray<>();       // 发送
    public static SparseArray<String> transSparse = new SparseArray<>();      // 转行
    public static SparseArray<String> buySparse = new SparseArray<>();        // 购花

    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.list_status)
    ListView mStatusListView;
    private OnMenuDismissListener mOnMenuDismissListener;
    private OnMenuClickListener mOnMenuClickListener;

    public OrderTabMenu(Context context) {
        this(context, null);
    }

    public OrderTabMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderTabMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public OrderTabMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * With a non-null root, inflate attaches the layout to this view before ButterKnife binds the
     * two lists.
     */
    private void init() {
        initState();
        LayoutInflater.from(getContext()).inflate(R.layout.layout_order_menu, this);
        ButterKnife.bind(this);

        mAdapter = new ArrayAdapter<>(getContext(), R.layout.simple_list_item, R.id.text);
        mAdapter1 = new ArrayAdapter<>(getContext(), R.layout.simple_list_item, R.id.text);
        mListView.setAdapter(mAdapter);
        mStatusListView.setAdapter(mAdapter1);
        // Reports the time-list entry, along with whatever category and tab the last addData
        // recorded.
        mListView.setOnItemClickListener(((parent, view, position, id) -> {
            if (mOnMenuClickListener != null) {
                mOnMenuClickListener.click(mFGTab, mMenuTab, mAdapter.getItem(position), position);
            }
        }));
        mStatusListView.setOnItemClickListener((parent, view, position, id) -> {
            if (mOnMenuClickListener != null) {
                mOnMenuClickListener.click(mFGTab, mMenuTab, mAdapter1.getItem(position), position);
            }
        });
    }

    /**
     * Appends without clearing, so a second call duplicates every entry in both lists. FGTab must
     * be one of the four FG_ constants, or stringArray stays null before the loop. Consumption and
     * gift share one array.
     */
    public void addData(int FGTab, int type) {
        mFGTab = FGTab;
        mMenuTab = type;
        String[] stringArray = null;
        if (FGTab == FG_CONSUMPTION || FGTab == FG_GIFT) {
            stringArray = getContext().getResources().getStringArray(R.array.tab_order_menu_consumption);

        } else if (FGTab == FG_TRANS) {
            stringArray = getContext().getResources().getStringArray(R.array.tab_order_menu_trans);

        } else if (FGTab == FG_BUY) {
            stringArray = getContext().getResources().getStringArray(R.array.tab_order_menu_buy);
        }
        for (int i = 0; i < stringArray.length; i++) {
            mAdapter1.add(stringArray[i]);
        }
        mAdapter1.notifyDataSetChanged();

        // The time options are the same for every category.
        stringArray = getContext().getResources().getStringArray(R.array.tab_order_menu_times);
        for (int i = 0; i < stringArray.length; i++) {
            mAdapter.add(stringArray[i]);
        }
        mAdapter.notifyDataSetChanged();

        mListView.setVisibility(type == TAB_TIME ? VISIBLE : GONE);
        mStatusListView.setVisibility(type == TAB_TIME ? GONE : VISIBLE);

    }

    /**
     * Switches the visible list without updating mMenuTab, so later clicks still report the tab
     * from the last addData.
     */
    public void display(boolean visible) {
        mListView.setVisibility(visible ? VISIBLE : GONE);
        mStatusListView.setVisibility(visible ? GONE : VISIBLE);
    }

    /**
     * Wired by OrderTabMenu_ViewBinding to the v_bottom view only.
     */
    @OnClick(R.id.v_bottom)
    void menuClick(View v) {
        if (v.getId() == R.id.v_bottom) {
            if (mOnMenuDismissListener != null) {
                mOnMenuDismissListener.dismiss();
            }
        }
    }

    public void setOnMenuDismissListener(OnMenuDismissListener onMenuDismissListener) {
        mOnMenuDismissListener = onMenuDismissListener;
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        mOnMenuClickListener = onMenuClickListener;
    }

    public interface OnMenuDismissListener {
        void dismiss();
    }

    public interface OnMenuClickListener {
        void click(int fgType, int type, String clickSrt, int Position);
    }


    /**
     * Runs from every constructor, so the shared maps are rewritten each time a menu is created.
     */
    private void initState() {
        //发送
        sendSparse.put(0,"02");//赠花失败
        sendSparse.put(1,"01");//已赠送
        sendSparse.put(2,"06");//赠送中

        //转行
        transSparse.put(0,"11");//已转行
        transSparse.put(1,"12");//已赠送
        transSparse.put(2,"03");//转行失败
        transSparse.put(3,"04");//转行中
        //购花
        buySparse.put(0,"01");//待确认
        buySparse.put(1,"02");//已到账
        buySparse.put(2,"03");//失败
        buySparse.put(3,"06");//待确认
    }
}
