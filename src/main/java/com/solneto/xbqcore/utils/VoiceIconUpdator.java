/*
 * Swaps an ImageView to a given icon and blinks it, keeping the previous drawable so stop can
 * restore it; one view is tracked at a time.
 */
package com.solneto.xbqcore.utils;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

/** Shows a blinking play icon while audio plays; stop() puts the former icon back. */
public class VoiceIconUpdator {
    private ImageView imageView;
    private Drawable original;

    public void start(ImageView view, int drawableRes) {
        // Stopping first restores any earlier view before the new drawable is captured.
        stop();
        imageView = view;
        original = view.getDrawable();
        view.setImageResource(drawableRes);
        AlphaAnimation blink = new AlphaAnimation(1f, 0.2f);
        blink.setDuration(500);
        blink.setRepeatMode(Animation.REVERSE);
        // Fades from 1 to 0.2 in 500 ms and back, endlessly.
        blink.setRepeatCount(Animation.INFINITE);
        view.startAnimation(blink);
    }

    public void stop() {
        if (imageView != null) {
            imageView.clearAnimation();
            imageView.setImageDrawable(original);
            imageView = null;
        }
    }
}
