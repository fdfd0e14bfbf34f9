/*
 * Provides two sort tabs, by amount and by time, that report the chosen sort to a callback. A tap
 * toggles the checkbox; onCheckedChanged then highlights the checked tab and unchecks the other
 * one. After that, the tab's click listener writes an ascending or descending code into a shared
 * map and passes the map to the listener. Both tabs write the same key, so the map holds only the
 * latest choice.
 */
package com.weldefen.nypay.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout

import com.weldefen.nypay.R
import kotlinx.android.synthetic.main.awb_include_choise.view.*

import java.util.HashMap

class AwbLoanSearchTabView @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = -1) : LinearLayout(context, attrs, defStyleAttr), CompoundButton.OnCheckedChangeListener {

    /**
     * Null until setOnSearchClick, or a direct assignment, sets it; clicks before then only update
     * searchMap.
     */
    var listener: ((HashMap<String, String>) -> Unit)? = null

    /**
     * The same instance is passed on every click, and "extra_obj" is overwritten each time.
     */
    val searchMap = HashMap<String, String>()

    init {
        initView()
    }


    // The two tabs are mutually exclusive: checking one unchecks the other.
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Unchecking a tab matches no branch, so its highlighted drawable stays until the other
        // tab is checked.
        when (buttonView.id) {
            R.id.cb_search_money -> {
                if (isChecked) {
                    cb_search_money.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_ic_tab_triangle, 0)
                    cb_search_time.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tab_triangle, 0)
                    // Unchecking the other tab calls back into this method with isChecked false,
                    // which changes nothing.
                    cb_search_money.setChecked(true)
                    cb_search_time.setChecked(false)
                }
            }
            R.id.cb_search_time -> {
                if (isChecked) {
                    cb_search_time.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_ic_tab_triangle, 0)
                    cb_search_money.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tab_triangle, 0)
                    cb_search_time.setChecked(true)
                    cb_search_money.setChecked(false)
                }
            }
        }
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.awb_include_choise, this)
        cb_search_money.setOnCheckedChangeListener(this)
        cb_search_time.setOnCheckedChangeListener(this)
        cb_search_money.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tab_triangle, 0)
        cb_search_time.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tab_triangle, 0)
        cb_search_money.setOnClickListener {
            // The checkbox has already toggled when this runs, e.g. tapping an unchecked money tab
            // gives "trans_asc" and tapping it again gives "trans_desc".
            searchMap.put("extra_obj", if (cb_search_money.isChecked) "trans_asc" else "trans_desc")
            listener?.invoke(searchMap)
        }
        cb_search_time.setOnClickListener {
            searchMap.put("extra_obj", if (cb_search_time.isChecked) "time_asc" else "time_desc")
            listener?.invoke(searchMap)
        }
    }

    /**
     * Sets the same listener property that the click handlers invoke.
     */
    fun setOnSearchClick(listener: (HashMap<String, String>) -> Unit) {
        this.listener = listener
    }
}
