/*
 * A linear layout holding a title and a table, which it fills with one key-value row for each map
 * entry. The one-, two- and three-argument constructors inflate the child layout into this view
 * and bind the title and table. One buildTable overload colours every row the same way; the other
 * takes one colour resource per row.
 */
package com.weldefen.nypay.ui.details;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldefen.nypay.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderTableDetailLayout extends LinearLayout {
	@BindView(R.id.tv_title) TextView mTitleView;
	@BindView(R.id.table_layout) TableLayout mTableLayout;
	public OrderTableDetailLayout(Context context) {
		this(context, null);
	}

	public OrderTableDetailLayout(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public OrderTableDetailLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public OrderTableDetailLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	private void init() {
		// Inflating with this as the root attaches the children to this layout, so the following
		// bind can find the title and the table.
		LayoutInflater.from(getContext()).inflate(R.layout.layout_table_order, this);
		ButterKnife.bind(this);
	}

	public void hiddenTitle() {
		mTitleView.setVisibility(GONE);
	}

	/**
	 * Rows are added after any already present, because nothing here removes old rows; row order
	 * follows the map's iteration order, so a LinkedHashMap keeps insertion order.
	 */
	public void buildTable(Map<String, String> itemsMap) {
		if (!itemsMap.isEmpty()) {
			displayOrderForm(itemsMap);
		}
	}

	public void buildTable(LinkedHashMap<String, String> itemsMap, List<Integer> list) {
		// An empty map or a null colour list builds nothing.
		if (!itemsMap.isEmpty() && list != null) {
			displayOrderForm(itemsMap, list);
		}
	}



	private void displayOrderForm(Map<String, String> itemsMap) {
		for (Map.Entry<String, String> entry : itemsMap.entrySet()) {
			// Each row is inflated without a parent and then added to the table.
			TableRow tableRow = (TableRow) LayoutInflater.from(getContext()).inflate(R.layout.include_tablerow_result, null);
			TextView tv_row_key = tableRow.findViewById(R.id.tv_row_key);
			tv_row_key.setTextColor(ContextCompat.getColor(getContext(), R.color.list_text_color_secondly));
			tv_row_key.setText(entry.getKey());
			TextView tv_row_value = tableRow.findViewById(R.id.tv_row_value);
			tv_row_value.setTextColor(0xff4d4d4d);
			tv_row_value.setText(entry.getValue());
			mTableLayout.addView(tableRow);
		}
	}
	private void displayOrderForm(LinkedHashMap<String, String> itemsMap, List<Integer> list) {
		int index = 0;
		for (Map.Entry<String, String> entry : itemsMap.entrySet()) {
			TableRow tableRow = (TableRow) LayoutInflater.from(getContext()).inflate(R.layout.include_tablerow_result, null);
			TextView tv_row_key = tableRow.findViewById(R.id.tv_row_key);
			tv_row_key.setTextColor(ContextCompat.getColor(getContext(), R.color.black_hint_and_disable));
			tv_row_key.setText(entry.getKey());
			TextView tv_row_value = tableRow.findViewById(R.id.tv_row_value);
			// The list gives the colour resource for each row by position, so it needs at least as
			// many entries as the map: three entries use indexes 0, 1 and 2.
			tv_row_value.setTextColor(ContextCompat.getColor(getContext(),list.get(index)));
			tv_row_value.setText(entry.getValue());
			mTableLayout.addView(tableRow);
			index++;
		}
	}

}
