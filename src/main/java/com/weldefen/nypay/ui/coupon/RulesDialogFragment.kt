/*
 * Shows a coupon's description in a dialog anchored to the bottom, with one button that closes it.
 * newInstance stores the coupon in the arguments and shows the dialog; initView reads the coupon
 * back and colours the button from Constant theme values.
 */
package com.weldefen.nypay.ui.coupon

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.weldefen.commons.widget.KTBaseDialogFragment
import com.weldefen.model.vo.Coupon
import com.weldefen.nypay.R
import com.weldefen.nypay.config.Constant
import com.lai.library.ButtonStyle

class RulesDialogFragment : KTBaseDialogFragment(), View.OnClickListener {
    override fun getLayoutRes(): Int = R.layout.fg_dialog_rules

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before super.onViewCreated runs, so that call already sees BOTTOM.
        gravity = Gravity.BOTTOM
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Read once, on first access, from the "extra_obj" argument; if it is null, the rule text
     * keeps its layout default.
     */
    private val coupon: Coupon? by lazy {
        arguments?.getParcelable<Coupon>("extra_obj")
    }

    override fun initView() {
        coupon?.let {
            with(requireView().findViewById<TextView>(R.id.mProductRule)) {
                text = it.description
            }
        }
        val theme_font_color = Constant.mThemeFontColor
        val theme_bg_color = Constant.mThemeBgColor
        // Stored theme values have no leading hash, so one is prepended, e.g. "FF8800" becomes
        // "#FF8800"; a null or empty value uses color_yellow instead.
        if (!TextUtils.isEmpty(theme_bg_color)) {
            requireView().findViewById<ButtonStyle>(R.id.mGetIt).setNormalColor("#${theme_bg_color}")
            requireView().findViewById<ButtonStyle>(R.id.mGetIt).setPressedColor("#${theme_bg_color}")
        } else {
            requireView().findViewById<ButtonStyle>(R.id.mGetIt).setNormalColor(R.color.color_yellow)
            requireView().findViewById<ButtonStyle>(R.id.mGetIt).setPressedColor(R.color.color_yellow)
        }
        if (!TextUtils.isEmpty(theme_font_color)) {
            // Color.parseColor throws IllegalArgumentException for a value that is not a valid
            // colour.
            requireView().findViewById<ButtonStyle>(R.id.mGetIt)
                .setTextColor(Color.parseColor("#${theme_font_color}"))
        } else {
            // context!! throws if the fragment is not attached.
            requireView().findViewById<ButtonStyle>(R.id.mGetIt).setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.black_primary
                )
            )
        }
        requireView().findViewById<ButtonStyle>(R.id.mGetIt).setOnClickListener(this)

    }

    /**
     * Only mGetIt registers this listener, and other ids are ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.mGetIt -> {
                dismiss()
            }
        }
    }


    companion object {
        fun newInstance(fm: FragmentManager, coupon: Coupon): RulesDialogFragment {
            val fragment = RulesDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable("extra_obj", coupon)
            fragment.arguments = bundle
            // The cast throws if show returns another type.
            return KTBaseDialogFragment.show(fm, fragment) as RulesDialogFragment
        }
    }


}
