// Stands in for ButtonStyle (com.lai.library.ButtonStyle), a button coloured from code.
package com.lai.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

/**
 * Button whose background is drawn from its normal, pressed and stroke colours (a state list:
 * pressed colour while pressed, normal colour otherwise). Colours come as "#rrggbb" strings or as
 * colour resources; the corners of a shape background set in the layout are kept.
 */
public class ButtonStyle extends AppCompatButton {
    private int normalColor = Color.TRANSPARENT;
    private Integer pressedColor;
    private Integer strokeColor;
    private float corner;
    private boolean styled;

    public ButtonStyle(Context context) {
        super(context);
    }

    public ButtonStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getNormalColor() {
        return String.format("#%08X", normalColor);
    }

    public void setNormalColor(String color) {
        normalColor = Color.parseColor(color);
        updateBackground();
    }

    public void setNormalColor(int colorRes) {
        normalColor = ContextCompat.getColor(getContext(), colorRes);
        updateBackground();
    }

    /** The pressed colour; the normal colour until one is set. */
    public String getPressedColor() {
        return String.format("#%08X", pressedColor != null ? pressedColor : normalColor);
    }

    public void setPressedColor(String color) {
        pressedColor = Color.parseColor(color);
        updateBackground();
    }

    public void setPressedColor(int colorRes) {
        pressedColor = ContextCompat.getColor(getContext(), colorRes);
        updateBackground();
    }

    /** Outline colour, drawn 1dp wide. */
    public void setStrokeColor(String color) {
        strokeColor = Color.parseColor(color);
        updateBackground();
    }

    private void updateBackground() {
        if (!styled) {
            Drawable old = getBackground();
            if (old instanceof GradientDrawable) corner = ((GradientDrawable) old).getCornerRadius();
            styled = true;
        }
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed},
                shape(pressedColor != null ? pressedColor : normalColor));
        states.addState(new int[]{}, shape(normalColor));
        setBackground(states);
    }

    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(corner);
        if (strokeColor != null) {
            drawable.setStroke(Math.round(getResources().getDisplayMetrics().density), strokeColor);
        }
        return drawable;
    }
}
