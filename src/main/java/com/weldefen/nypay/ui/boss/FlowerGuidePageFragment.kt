/*
 * Shows one page of a flower guide that is hosted inside a FlowerGuideFragment. The page number,
 * passed in through the arguments, picks the background image and which buttons are visible. Next
 * asks the parent to show the following page. Reward, thanks and close all end by asking the
 * parent to close the guide. Reward and thanks first push a message editor with a subject code and
 * record a tracking event.
 */
package com.weldefen.nypay.ui.boss

import android.os.Bundle
import android.view.View
import com.weldefen.model.data.UserRepository
import com.weldefen.nypay.R
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.track.FlowerPostTrack
import kotlinx.android.synthetic.main.fragment_flower_guide_page.*

class FlowerGuidePageFragment : KtBaseFragment(), View.OnClickListener {

    companion object {
        /**
         * The position is stored under "extra_obj", which is the same key that mPosition reads
         * back.
         */
        fun newInstance(position: Int): FlowerGuidePageFragment {
            return FlowerGuidePageFragment().apply {
                arguments = Bundle().apply { putInt("extra_obj", position) }
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_flower_guide_page
    // This is null when the fragment has no arguments, and 0 when the key is missing. If it is
    // null, initView skips all page setup, and the `!!` in the Next handler would throw.
    private val mPosition by lazy {
        arguments?.getInt("extra_obj",0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun initView() {
        mBtnNext.setOnClickListener(this)
        mBtnReward.setOnClickListener(this)
        mBtnThink.setOnClickListener(this)
        mBtnClose.setOnClickListener(this)

        mPosition?.let {
            // Positions other than 0, 1 and 2 keep the layout's default image and button
            // visibility.
            when(it){
                0 -> {
                    mBtnNext.visibility = View.VISIBLE
                    rl_guide_top.setImageResource(R.drawable.bg_flower_guide1)
                }
                1 -> {
                    mBtnNext.visibility = View.VISIBLE
                    rl_guide_top.setImageResource(R.drawable.bg_flower_guide2)
                }
                2 ->{
                    rl_guide_top.setImageResource(R.drawable.bg_flower_guide3)
                    // On the last page, a boss sees both Reward and Thanks, and everyone else sees
                    // only Thanks. Close is shown in both cases.
                    if (UserRepository.isBossFlag(mContext)) {
                        mBtnReward.visibility = View.VISIBLE
                        mBtnThink.visibility = View.VISIBLE
                    }else{
                        mBtnThink.visibility = View.VISIBLE
                    }
                    mBtnClose.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The casts in this method require the parent to be a FlowerGuideFragment, or they
            // throw. Here, for example, page 0 asks the parent for page 1.
            R.id.mBtnNext -> {
                (parentFragment as FlowerGuideFragment).showPage(mPosition!!+1)
            }
            R.id.mBtnReward -> {
                // "0101" is the same subject type that the reward list uses to open the detail
                // screen for an entry.
                pushFragment(CommendMsgEditFragment.newInstance("0101"))
                FlowerPostTrack.postReward(mContext)
                (parentFragment as FlowerGuideFragment).closeFragment()
            }
            R.id.mBtnThink -> {
                // Thanks uses code "0102", and like Reward it closes the guide after pushing the
                // editor.
                pushFragment(CommendMsgEditFragment.newInstance("0102"))
                FlowerPostTrack.postThank(mContext)
                (parentFragment as FlowerGuideFragment).closeFragment()
            }
            R.id.mBtnClose -> {
                (parentFragment as FlowerGuideFragment).closeFragment()
            }
        }
    }
}
