/*
 * Builds button backgrounds and text colors that switch on the view's enabled state. The public
 * overloads take colors as hex strings or ints and either one radius or a full radii array,
 * convert them to ints and an eight-value array, and hand off to the private Int/FloatArray
 * builder. Each result pairs an enabled entry with a disabled one, and the disabled color also
 * covers the empty, match-anything state.
 */
package com.weldefen.nypay.utils

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable

object DrawableUtils {
    private  fun getBtnBgSelector(enableColor: Int, disableColor: Int, cornerRadii: FloatArray):StateListDrawable {
        val drawable = StateListDrawable()
        val enableDrawable = GradientDrawable()
        enableDrawable.setColor(enableColor)
        enableDrawable.cornerRadii = cornerRadii
        val disabledDrawable = GradientDrawable()
        disabledDrawable.setColor(disableColor)
        disabledDrawable.cornerRadii = cornerRadii
        drawable.addState(intArrayOf(android.R.attr.state_enabled), enableDrawable)
        drawable.addState(intArrayOf(-android.R.attr.state_enabled), disabledDrawable)
        // StateListDrawable uses the first entry that matches, so the empty state set must come
        // last or it would shadow the enabled entry.
        drawable.addState(intArrayOf(), disabledDrawable)
        return drawable
    }

    fun getBtnBgSelector(enableColor: String, disableColor: String, cornerRadii: FloatArray):StateListDrawable{
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so both
        // arguments must be valid color strings.
        return getBtnBgSelector(Color.parseColor(enableColor),Color.parseColor(disableColor),cornerRadii)
    }

    fun getBtnBgSelector(enableColor: String, disableColor: String, cornerRadius: Float):StateListDrawable{
        val enableColor = Color.parseColor(enableColor)
        val disableColor =Color.parseColor(disableColor)

        // GradientDrawable reads the radii as x/y pairs for four corners, so a radius of 8f
        // becomes [8,8,8,8,8,8,8,8].
        val cornerRadii = FloatArray(8)
        for(i in 0..7){
            cornerRadii[i] = cornerRadius
        }
        return getBtnBgSelector(enableColor,disableColor,cornerRadii)
    }

    fun getBtnBgSelector(enableColor: Int, disableColor: Int, cornerRadius: Float):StateListDrawable{
        val cornerRadii = FloatArray(8)
        for(i in 0..7){
            cornerRadii[i] = cornerRadius
        }
        return getBtnBgSelector(enableColor,disableColor,cornerRadii)
    }

    fun getTextColorStateList(enableColor: Int, disableColor:Int) :ColorStateList {
        val colorStates = arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf()
        )

        // Colors line up by index with colorStates, so the empty-state fallback reuses the
        // disabled color.
        val colors = intArrayOf(enableColor,disableColor,disableColor)

        return ColorStateList(colorStates,colors)
    }
}
