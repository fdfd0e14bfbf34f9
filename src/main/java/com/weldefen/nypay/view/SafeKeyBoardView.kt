/*
 * Numeric keypad that inflates a RecyclerView laid out as a four-column vertical staggered grid.
 * It fills the grid with a fixed key list through KeyBoardAdapter and forwards the tapped key's
 * code string to a callback. The callback must be set with setOnNumberKeyClickListener before the
 * first tap, because the lateinit property throws UninitializedPropertyAccessException if it is
 * read unset.
 */
package com.weldefen.nypay.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.weldefen.nypay.R
import com.weldefen.nypay.bean.KeyBoardBean
import kotlinx.android.synthetic.main.key_board_view.view.*
import kotlin.jvm.JvmOverloads

class SafeKeyBoardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
    lateinit var mOnNumberKeyClickListener: (number: String) -> Unit
    var mAdapter: KeyBoardAdapter

    init {
        LayoutInflater.from(context).inflate(R.layout.key_board_view, this)
        mRecyclerView.layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        mAdapter = KeyBoardAdapter()
        mAdapter.setNewData(getData())
        mRecyclerView.adapter = mAdapter
        // The click handler looks the key up by adapter position, so the codes sent are "0"–"9",
        // ".", "-", "ok" and "".
        mAdapter.setOnItemClickListener { adapter, _, i ->
            mOnNumberKeyClickListener((adapter.data[i] as KeyBoardBean).code)
        }
    }


    private fun getData(): MutableList<KeyBoardBean> {
        val list = mutableListOf<KeyBoardBean>()
        // Only "-" gets an icon resource; every other code, including the trailing empty one, is
        // drawn as text by the adapter.
        val listOf = listOf("1", "2", "3", "-", "4", "5", "6", "7", "8", "9", "ok", ".", "0", "")
        listOf.flatMap {
            list.add(KeyBoardBean(
                    it,
                    if (it == "-") R.drawable.ic_key_del else 0))
            list
        }
        return list
    }

    override fun onClick(v: View?) {
    }

    fun setOnNumberKeyClickListener(onNumberKeyClickListener: (number: String) -> Unit) {
        mOnNumberKeyClickListener = onNumberKeyClickListener
    }

}
