// Stand-in for com.solneto.xbqad.csj.TTExpressBannerView (the maker's ad SDK, not served by any registry): shows no ad.
package com.solneto.xbqad.csj;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TTExpressBannerView extends FrameLayout {

    public TTExpressBannerView(Context context) {
        super(context);
    }

    public TTExpressBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No banner ad: stays empty. */
    public void init(Activity activity) {
    }
}
