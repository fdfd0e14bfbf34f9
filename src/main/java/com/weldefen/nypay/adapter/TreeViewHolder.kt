/*
 * Holds a tree row's head image and contact text views, looked up once from itemView.
 */
package com.weldefen.nypay.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldefen.commons.widget.ShapeImageView
import com.weldefen.nypay.R

class TreeViewHolder : RecyclerView.ViewHolder {

    var mHeadView:ShapeImageView? = itemView.findViewById(R.id.iv_head)
    var mContactText: TextView? = itemView.findViewById(R.id.tv_contact)
    var mContactPositionText: TextView? = itemView.findViewById(R.id.tv_contact_position)
    var tv_contact_position: TextView? = itemView.findViewById(R.id.tv_contact_position)


    /**
     * itemView must be non-null because of the !!; the lookups run after super, so itemView is
     * ready for them.
     */
    constructor(itemView: View?) : super(itemView!!)
}
