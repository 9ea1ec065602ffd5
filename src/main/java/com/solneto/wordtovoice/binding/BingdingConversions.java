/*
 * Lets data binding turn an int color value into a ColorDrawable wherever a Drawable is expected.
 */
package com.solneto.wordtovoice.binding;

import android.graphics.drawable.ColorDrawable;

import androidx.databinding.BindingConversion;

/**
 * dataBinding数据转换
 */
public class BingdingConversions {

    /**
     * 颜色数值转ColorDrawable
     * @param color color
     * @return ColorDrawable
     */
    @BindingConversion
    public static ColorDrawable convertColorToDrawable(int color) {
        // The int is used as an ARGB color.
        return new ColorDrawable(color);
    }
}
