/*
 * Shows one contact's details and lets the user confirm that contact as a choice. The contact
 * node, a source count and a type string arrive as arguments. Picking oneself only shows a
 * message, and the type chooses which one. Picking anyone else posts the node on RxBus and pops
 * mFromSource fragments off the back stack.
 */
package com.weldefen.nypay.ui.boss

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.weldefen.commons.util.RegexUtil
import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.vo.BossTree
import com.weldefen.nypay.R
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.framework.RxBus
import com.weldefen.nypay.framework.StatusBarUtil
import com.weldefen.nypay.utils.ImageLoadUtil
import kotlinx.android.synthetic.main.boss_fragment_contact_detail.*

class ContactDetailFragment : KtBaseFragment(), View.OnClickListener {

    var bossTree:BossTree? = null
    // Number of fragments popped after a choice; 2 unless the caller passes another value.
    private var mFromSource = 2


    companion object {
        fun newInstance(bossTree: BossTree,fromSource:Int,type: String): ContactDetailFragment {
            var contactDetailFragment = ContactDetailFragment()
            var arguments = Bundle()
            // The keys used here are read back by onAttach and, for the type, by onClick.
            arguments.putSerializable("extra_from_targetType", bossTree)
            arguments.putInt("extra_from_type",fromSource)
            arguments.putString("extra_obj_two",type)
            contactDetailFragment.arguments = arguments
            return contactDetailFragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val arguments = arguments
        // A missing argument gives a null node, and every field shown in initView then stays
        // empty.
        bossTree = arguments?.getSerializable("extra_from_targetType") as BossTree?
        mFromSource = arguments?.getInt("extra_from_type",2)!!
    }

    override fun getLayoutId(): Int {
        return R.layout.boss_fragment_contact_detail
    }

    override fun initView() {
        setStandAloneToolbar(mRootView, R.drawable.bar_ic_back)
        setStandaloneToolbarTitle(R.string.set_title_real_name_info)
        setStandaloneToolbarBackground(R.color.transparent)
        checkButton.setOnClickListener(this)
        nameText.text = bossTree?.name
        // The hrId is inserted into a formatted string resource, not shown raw.
        contactNumText.text = getString(R.string.boss_hrId,bossTree?.hrId)
        companyNameText.text = bossTree?.company
        deptNameText.text = bossTree?.dept
        positionNameText.text = bossTree?.duty
        emailText.text = bossTree?.email
        mobileText.text = RegexUtil.phoneNoHide(bossTree?.mobile)
        ImageLoadUtil.loadImage(headView,bossTree?.headImg,R.drawable.ic_head_wb)
    }

    override fun onResume() {
        super.onResume()
        // The transparent status bar is set again on every resume.
        StatusBarUtil.setStatusBar(baseActivity,R.color.transparent,0)
    }

    override fun onClick(v: View) {
        // Selecting oneself is refused; otherwise the contact is posted back to the caller
        if (bossTree?.isSelf=="Y"){
            // The type argument only decides which refusal text is shown: "0101" picks the first,
            // and any other value picks the second.
            if (TextUtils.equals(arguments?.getString("extra_obj_two"),"0101")) {
                ToastUtil.toastShort(mContext, "\u4E0D\u80FD\u5956\u52B1\u81EA\u5DF1\u54E6~")
            } else {
                ToastUtil.toastShort(mContext, "\u4E0D\u80FD\u611F\u8C22\u81EA\u5DF1\u54E6~")
            }
        }else{
            // The node is posted before the pop, so listeners on the screens left behind receive
            // it.
            RxBus.getInstance().post(bossTree)
            popBackCountFragment(mFromSource)
        }
    }

    override fun onNavigationIconClicked() {
        popupTopFragment()
    }
}
