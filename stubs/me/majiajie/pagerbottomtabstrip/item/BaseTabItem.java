// Stand-in for me.majiajie.pagerbottomtabstrip.item.BaseTabItem (library "PagerBottomTabStrip", not served by any registry).
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.widget.FrameLayout;

/** One tab of the strip; the strip calls setChecked when the selection changes. */
public abstract class BaseTabItem extends FrameLayout {

    public BaseTabItem(Context context) {
        super(context);
    }

    /**
     * The only abstract method here, unlike the library.
     */
    public abstract void setChecked(boolean checked);
}
