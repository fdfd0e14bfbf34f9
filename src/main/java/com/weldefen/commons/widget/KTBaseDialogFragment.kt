/*
 * Provides a base dialog fragment that inflates the layout a subclass supplies and styles the
 * dialog window from public fields. show adds the fragment through a transaction tagged with its
 * class's simple name. Subclasses should set gravity, size, dim and outside-cancel before the
 * dialog starts. onViewCreated reads gravity to pick the animation, and onStart copies the fields
 * into the window attributes. Both dismiss and cancel call the same optional listener.
 */
package com.weldefen.commons.widget

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.weldefen.commons.R

abstract class KTBaseDialogFragment : DialogFragment() {
    companion object {
        fun show(
            fragmentManager: FragmentManager,
            baseDialogFragment: KTBaseDialogFragment
        ): KTBaseDialogFragment {
            val transaction = fragmentManager.beginTransaction()
            // Using commitAllowingStateLoss lets the dialog be shown even after the host has saved
            // its state. Because the tag is the runtime class name, two instances of one class
            // share a tag.
            transaction.add(baseDialogFragment, baseDialogFragment.javaClass.simpleName).commitAllowingStateLoss()
            return baseDialogFragment
        }
    }

    var gravity: Int = Gravity.CENTER
    var dismissListener: (() -> Unit)? = null

    fun setOnDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    var dialogHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    var dialogWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT
    var dimAmount: Float = 0.4f
    protected var isCancelableOutside: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A zero or negative resource id yields no content view.
        return if (getLayoutRes() > 0) inflater.inflate(getLayoutRes(), container, false) else null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        dialog!!.run {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCanceledOnTouchOutside(isCancelableOutside)
            if (window != null) {
                window!!.apply {
                    // Only BOTTOM gets the bottom animation; any other gravity uses the center
                    // one.
                    if (gravity == Gravity.BOTTOM) setWindowAnimations(R.style.pop_bottom_anim) else setWindowAnimations(
                        R.style.pop_center_anim
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window?.run {
            // A transparent background lets the layout's own shape show instead of the default
            // window background.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params: WindowManager.LayoutParams = attributes
            params.apply {
                width = dialogWidth
                height = dialogHeight
                dimAmount = this@KTBaseDialogFragment.dimAmount
                gravity = this@KTBaseDialogFragment.gravity
            }
            attributes = params
        }
    }

    protected abstract fun getLayoutRes(): Int

    protected abstract fun initView()

    override fun dismiss() {
        super.dismiss()
        dismissListener?.invoke()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismissListener?.invoke()
    }
}
