/*
 * A bottom-tab item made of one centred icon that switches between two drawables when the tab
 * strip checks or unchecks it.
 */
package com.solneto.wordtovoice.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/** A bottom tab that shows only an icon: one drawable when unchecked, another when checked. */
public class OnlyIconItemView extends BaseTabItem {
    private final ImageView icon;
    private int defaultDrawable;
    private int checkedDrawable;

    public OnlyIconItemView(Context context) {
        super(context);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Call this before the tab is shown: until then both drawable ids are 0, and setChecked would
     * set no image.
     */
    public void initialize(int drawableRes, int checkedDrawableRes) {
        defaultDrawable = drawableRes;
        checkedDrawable = checkedDrawableRes;
        icon.setImageResource(drawableRes);
    }

    @Override
    public void setChecked(boolean checked) {
        icon.setImageResource(checked ? checkedDrawable : defaultDrawable);
    }
}
