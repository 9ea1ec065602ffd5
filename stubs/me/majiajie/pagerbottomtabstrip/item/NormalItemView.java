// Stand-in for me.majiajie.pagerbottomtabstrip.item.NormalItemView (library "PagerBottomTabStrip", not served by any registry).
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Icon above a title; icon and text colour follow the checked state. */
public class NormalItemView extends BaseTabItem {
    private final ImageView icon;
    private final TextView title;
    private Drawable defaultDrawable;
    private Drawable selectedDrawable;
    private int defaultColor = 0xFF555555;
    private int checkedColor = 0xFF3F7EE8;
    private boolean checked;

    public NormalItemView(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        icon = new ImageView(context);
        box.addView(icon, new LinearLayout.LayoutParams(size, size));
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        box.addView(title);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        refresh();
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setDefaultDrawable(Drawable drawable) {
        defaultDrawable = drawable;
        refresh();
    }

    public void setSelectedDrawable(Drawable drawable) {
        selectedDrawable = drawable;
        refresh();
    }

    public void setTextDefaultColor(int color) {
        defaultColor = color;
        refresh();
    }

    public void setTextCheckedColor(int color) {
        checkedColor = color;
        refresh();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        refresh();
    }

    private void refresh() {
        icon.setImageDrawable(checked ? selectedDrawable : defaultDrawable);
        title.setTextColor(checked ? checkedColor : defaultColor);
    }
}
