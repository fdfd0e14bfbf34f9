/*
 * Shows a tree of departments and employees as one flat list. mData holds the root nodes. showList
 * is the visible rows, rebuilt by a depth-first walk that adds each node and descends only into
 * expanded ones. A click on a department with no children list hands the node to listAddChild, and
 * a click on an employee hands it to listener. A click on a department with children flips its
 * isExpand and rebuilds the rows. Any change made to the tree from outside shows only after
 * refreshAdapter or a new mData assignment.
 */
package com.weldefen.nypay.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.weldefen.commons.util.DensityUtil
import com.weldefen.model.vo.BossTree
import com.weldefen.nypay.NYApplication
import com.weldefen.nypay.R
import com.weldefen.nypay.utils.ImageLoadUtil

class CompanyContactAdapter: RecyclerView.Adapter<TreeViewHolder>() {
    /**
     * Assigning a new root list rebuilds the visible rows and redraws everything.
     */
    var mData:ArrayList<BossTree> = arrayListOf()
    set(value) {
        field=value
        // initShowList only appends, so the old rows must be cleared first or they would be
        // duplicated.
        showList.clear()
        initShowList(value)
        notifyDataSetChanged()
    }

    /**
     * Visible rows in display order; a row's index is its adapter position.
     */
    var showList:ArrayList<BossTree> = arrayListOf()
    /**
     * Receives the employee node that was clicked.
     */
    var listener:((BossTree)->Unit)? = null

    /**
     * Receives a department node whose childs is null, so the caller can supply its children.
     */
    var listAddChild:((BossTree)->Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TreeViewHolder {
        val view =LayoutInflater.from(parent.context).inflate(R.layout.rv_item_contact, parent, false)
        return TreeViewHolder(view)
    }

    override fun onBindViewHolder(holder: TreeViewHolder, position: Int) {
        // Captured by the click listener below, so a click acts on the node bound at this moment.
        var data = showList[position]
        // The cast requires the head view's parent to be a RelativeLayout; the margin is changed
        // in place, e.g. level 2 gives 32dp in pixels.
        var params = holder.mHeadView!!.layoutParams as RelativeLayout.LayoutParams
        //根据节点的层级来设置marginStart的属性
        params.marginStart = DensityUtil.dip2px(NYApplication.getInstance(),data.level * 16)
        if(data.isUser){
            //说明是员工
            holder.mContactText!!.text = data.name
            // 员工头像使用形状类型0
            holder.mHeadView?.setmShapeType(0)
            holder.tv_contact_position?.text = data.duty
            holder.tv_contact_position?.visibility = View.VISIBLE
            // With no image URL the default head is set directly instead of going through the
            // loader.
            if (TextUtils.isEmpty(data.headImg)) {
                holder.mHeadView!!.setImageResource(R.drawable.ic_head_wb);
            } else {
                ImageLoadUtil.loadImage(holder.mHeadView!! as ImageView, data.headImg, R.drawable.ic_head_wb)
            }
        }else{
            holder.mContactText!!.text = data.orgName
            holder.tv_contact_position?.visibility = View.GONE
            // 部门使用形状类型1，并按层级显示不同的图片
            holder.mHeadView?.setmShapeType(1)
            // Levels 1 to 3 have their own images; every other level, 0 included, uses point_four.
            when(data.level){
                1 -> holder.mHeadView!!.setImageResource(R.drawable.point_one)
                2 -> holder.mHeadView!!.setImageResource(R.drawable.point_two)
                3 -> holder.mHeadView!!.setImageResource(R.drawable.point_three)
                else ->holder.mHeadView!!.setImageResource(R.drawable.point_four)
            }
        }

        // A new listener is set on every bind, replacing the one left on a recycled view.
        holder.itemView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                // Employees never take this branch; a department with an empty but non-null childs
                // list does nothing when clicked.
                if (data.childs == null&&!data.isUser) {
                    //说明是最后一个节点,通过回调加载下级组织
                    //如果是点击的最后一个部门
                    if((listAddChild!=null)){
                        listAddChild!!.invoke(data)
                    }
                }else{
                    //说明不是最后一层节点
                    if(data.isUser){
                        //说明点击的是用户
                        if(listener!=null){
                            listener!!.invoke(data)
                        }
                    }else if (data.childs != null && data.childs!!.size>0) {
                        //说明点击的是部门
                        data.isExpand = !data.isExpand
                        // A full rebuild is needed because toggling changes how many descendant
                        // rows are visible.
                        refreshAdapter()
                    }
                }
            }
        })
    }
    /**
     * 为刷新Adapter的方法
     */
    fun refreshAdapter(){
        // Rebuilds from mData rather than patching showList, so any change to childs or isExpand
        // in the tree appears.
        showList.clear()
        initShowList(mData)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return showList.size
    }

    /**
     * 初始化循环得到层级关系
     */
    private fun initShowList(paramDatas: List<BossTree>?) {
        // A null list counts as zero nodes, so a node whose childs is null adds no rows.
        val num = paramDatas?.size ?: 0
        for (i in 0 until num) {
            //当前层级的节点
            val item = paramDatas!![i]
            // isExpand must be non-null here. Example: expanded root A with children B (collapsed,
            // has child C) and D gives A, B, D.
            if(item.isExpand!!){
                //如果展开了就要接着遍历
                showList.add(item)
                initShowList(item.childs)
            }else{
                showList.add(item)
            }
        }

    }
}
