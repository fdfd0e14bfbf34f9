/*
 * Three-state sort toggle. Each tap cycles the status through "", "asc" and "desc", redraws the
 * indicator icons and passes the new status to a callback. setButtonStyle and setDefaultStyle
 * change the status without calling the callback. A callback must be registered before the first
 * tap, since the lateinit property is invoked without a check.
 */
package com.weldefen.nypay.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.weldefen.nypay.R
import kotlinx.android.synthetic.main.custom_sort_button.view.*
import kotlin.jvm.JvmOverloads

class SortButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private var status = ""
    private lateinit var mOnSortClickListener: (sortType: String) -> Unit


    init {
        LayoutInflater.from(context).inflate(R.layout.custom_sort_button, this)
        setOnClickListener(this)
        changeIndicatorView()

    }

    fun setSortName(sortName: String) {
        sort_name.text = sortName
    }

    fun setDefaultStyle() {
        status = ""
        changeIndicatorView()
    }

    fun setButtonStyle(sortBy: String?) {
        // A null sortBy means unsorted. A value outside the three known states matches no branch,
        // so the icons keep their previous look and taps no longer advance it.
        status = sortBy ?: ""
        changeIndicatorView()
    }

    /**
     * The cycle is "" → "asc" → "desc" → "", so three taps from unsorted return to unsorted.
     */
    private fun onSort() {
        when (status) {
            "" -> status = "asc"
            "asc" -> status = "desc"
            "desc" -> status = ""
        }
    }

    private fun changeIndicatorView() {
        when (status) {
            "" -> {
                // Unsorted shows the top and bottom indicators and hides iv_sort, keeping its
                // space with INVISIBLE.
                iv_sort_bottom.visibility = View.VISIBLE
                iv_sort_top.visibility = View.VISIBLE
                iv_sort.visibility = View.INVISIBLE
            }
            "asc" -> {
                iv_sort_bottom.visibility = View.INVISIBLE
                iv_sort_top.visibility = View.INVISIBLE
                iv_sort.setImageResource(R.drawable.ic_list_order_asc)
                iv_sort.visibility = View.VISIBLE
            }
            "desc" -> {
                iv_sort_bottom.visibility = View.INVISIBLE
                iv_sort_top.visibility = View.INVISIBLE
                iv_sort.setImageResource(R.drawable.ic_list_order_desc)
                iv_sort.visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(v: View?) {
        // The status advances before the icons redraw, so the callback receives the new value, not
        // the one shown before the tap.
        onSort()
        changeIndicatorView()
        mOnSortClickListener(status)
    }

    fun setOnSortClickListener(onSortClickListener: (sortType: String) -> Unit) {
        mOnSortClickListener = onSortClickListener

    }


}
