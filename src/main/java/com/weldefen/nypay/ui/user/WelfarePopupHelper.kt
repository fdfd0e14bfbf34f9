/*
 * Runs a filter panel that drops down below a checkable filter label. Two radio groups store a
 * type code and a time range as they change. The confirm button hides the panel and sends the
 * stored type code, a yyyyMMdd start and end date, and page 1 to the registered listener. Call
 * show() after the label's checked state changes, so the panel opens or closes to match it.
 */
package com.weldefen.nypay.ui.user

import android.view.View
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.weldefen.nypay.R
import java.text.SimpleDateFormat
import java.util.Calendar

class WelfarePopupHelper(layout: LinearLayout, filterText: CheckedTextView) {
    private val mLayout: LinearLayout = layout
    private var mFilterText: CheckedTextView = filterText
    private val rgDetailTypeFilter: RadioGroup? = layout.findViewById<View>(R.id.rg_detail_type_filter) as RadioGroup
    private val rgDetailTimeFilter: RadioGroup? = layout.findViewById<View>(R.id.rg_detail_time_filter) as RadioGroup
    private val detailBackground: View? = layout.findViewById<View>(R.id.detail_background) as View
    /**
     * Stays empty when the all option is picked; otherwise it holds the add or sub code sent as
     * the dict argument.
     */
    private var mDict = ""
    // "1" all, "2" last month, "3" last three months, "4" last six months
    private var time = "1"


    init {
        val popBtn = layout.findViewById<View>(R.id.pop_btn) as TextView
        // Tapping the dimmed background closes the panel without running a query.
        detailBackground?.setOnClickListener {
            filterText.isChecked = false
            layout.visibility = View.GONE

        }
        rgDetailTypeFilter?.setOnCheckedChangeListener { _, checkedId: Int ->
            when (checkedId) {
                R.id.type_add -> mDict = "add"
                R.id.type_all -> mDict = ""
                R.id.type_sub -> mDict = "sub"
                else -> {
                }
            }

        }
        rgDetailTimeFilter?.setOnCheckedChangeListener { _, checkedId: Int ->
            when (checkedId) {
                R.id.time_all -> time = "1"
                R.id.time_one -> time = "2"
                R.id.time_six -> time = "4"
                R.id.time_three -> time = "3"
                else -> {
                }
            }

        }
        popBtn.setOnClickListener {
            filterText.isChecked = false
            layout.visibility = View.GONE
            var sDate: String? = null
            var eDate: String? = null
            val instance = Calendar.getInstance()
            // Calendar.add moves back whole months and clamps the day. For example, "3" picked on
            // the 15th of month M gives a start on the 15th of month M-3, and a 31st moves to the
            // last day of a shorter month.
            when (time) {
                "1" -> {
                }
                "2" -> instance.add(Calendar.MONTH, -1)
                "3" -> instance.add(Calendar.MONTH, -3)
                "4" -> instance.add(Calendar.MONTH, -6)
            }

            // For "1" both dates stay null, so the listener gets no range.
            if (time != "1") {
                val sdf = SimpleDateFormat("yyyyMMdd")
                sDate = sdf.format(instance.time)
                val nowSdf = SimpleDateFormat("yyyyMMdd")
                val nowInstance = Calendar.getInstance()
                eDate = nowSdf.format(nowInstance.time)
            }
            mOnAccountDetailQueryListener?.query(sDate, eDate, mDict, 1)
        }
    }

    fun show() {

        if (mFilterText.isChecked) {
            mLayout.visibility = View.VISIBLE
            val location = IntArray(2)
            mFilterText.getLocationOnScreen(location)
            // The parent must be a RelativeLayout. A label at screen y 200 with height 48 gives a
            // top margin of 248.
            val params = mLayout.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = location[1] + mFilterText.height
            mLayout.layoutParams = params
        } else {
            mLayout.visibility = View.GONE
        }
    }

    private var mOnAccountDetailQueryListener: OnAccountDetailQueryListener? = null

    /**
     * Only the latest listener is kept. Until one is set, confirm just hides the panel.
     */
    fun setOnAccountDetailQueryListener(listener: OnAccountDetailQueryListener) {
        mOnAccountDetailQueryListener = listener
    }

    interface OnAccountDetailQueryListener {
        fun query(sDate: String?, eDate: String?, dict: String, page: Int)
    }

    fun clearCheck() {
        // Checking these buttons fires the change listeners above, which reset mDict and time.
        rgDetailTypeFilter?.check(R.id.type_all)
        rgDetailTimeFilter?.check(R.id.time_all)
        // Runs the background's click handler, which unchecks the label and hides the panel.
        detailBackground?.performClick()
    }
}
