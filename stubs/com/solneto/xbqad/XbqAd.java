// Stand-in for com.solneto.xbqad.XbqAd (the maker's ad SDK, not served by any registry): shows no ad and goes on.
package com.solneto.xbqad;

import android.app.Activity;

import java.util.Map;

public final class XbqAd {
    public static final XbqAd INSTANCE = new XbqAd();

    private XbqAd() {
    }

    /** No ad network to set up: calls done at once. */
    public void initAd(Activity activity, Map<String, String> configs, Runnable done) {
        done.run();
    }
}
