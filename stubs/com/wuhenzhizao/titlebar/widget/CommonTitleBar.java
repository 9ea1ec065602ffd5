// Stand-in for com.wuhenzhizao.titlebar.widget.CommonTitleBar (library "titlebar" by wuhenzhizao, not served by any registry).
package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wuhenzhizao.titlebar.R;

/**
 * A blue title bar: back button on the left, a title in the centre, a text
 * and/or an icon button with a word on the right (attrs in stubs/res/values/attrs_titlebar.xml). Each clickable
 * part carries its action code as tag and reports it to the OnTitleBarListener.
 */
public class CommonTitleBar extends RelativeLayout {
    public static final int ACTION_LEFT_BUTTON = 2;
    public static final int ACTION_RIGHT_TEXT = 3;
    public static final int ACTION_RIGHT_BUTTON = 4;

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }

    private final TextView centerTextView;
    private OnTitleBarListener listener;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar colour is fixed here, unlike the library's CommonTitleBar, which takes it from
        // its titleBarColor attribute.
        setBackgroundColor(0xFF3F7EE8);
        setMinimumHeight(dp(48));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        if (a.getBoolean(R.styleable.CommonTitleBar_showLeftButton, true)) {
            addView(clickable(text("\u2039", 18), ACTION_LEFT_BUTTON), params(ALIGN_PARENT_LEFT));
        }
        centerTextView = text(a.getString(R.styleable.CommonTitleBar_centerText), 18);
        centerTextView.setSingleLine();
        centerTextView.setEllipsize(TextUtils.TruncateAt.END);
        centerTextView.setMaxWidth(dp(220));
        addView(centerTextView, params(CENTER_HORIZONTAL));

        LinearLayout right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        String rightText = a.getString(R.styleable.CommonTitleBar_rightText);
        if (!TextUtils.isEmpty(rightText)) {
            right.addView(clickable(text(rightText, 15), ACTION_RIGHT_TEXT));
        }
        if (a.getBoolean(R.styleable.CommonTitleBar_showRightButton, false)) {
            TextView button = text(a.getString(R.styleable.CommonTitleBar_rightButtonText), 15);
            button.setCompoundDrawablesWithIntrinsicBounds(a.getResourceId(R.styleable.CommonTitleBar_rightButtonSrc, R.drawable.titlebar_right_button), 0, 0, 0);
            button.setCompoundDrawablePadding(dp(4));
            right.addView(clickable(button, ACTION_RIGHT_BUTTON));
        }
        addView(right, params(ALIGN_PARENT_RIGHT));
        a.recycle();
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    private TextView text(String s, int sp) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextColor(0xFFFFFFFF);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setMinHeight(dp(48));
        return tv;
    }

    private View clickable(View v, int action) {
        v.setTag(action);
        v.setPadding(dp(12), 0, dp(12), 0);
        v.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClicked(view, action, null);
            }
        });
        return v;
    }

    private LayoutParams params(int rule) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(rule);
        lp.addRule(CENTER_VERTICAL);
        return lp;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
