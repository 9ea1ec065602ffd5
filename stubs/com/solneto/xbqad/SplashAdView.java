// Stand-in for com.solneto.xbqad.SplashAdView (the maker's ad SDK, not served by any registry): shows no ad and goes on.
package com.solneto.xbqad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class SplashAdView extends FrameLayout {

    public SplashAdView(Context context) {
        super(context);
    }

    public SplashAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No splash ad: finishes at once. */
    public void init(Function0<Unit> onFinish) {
        onFinish.invoke();
    }
}
