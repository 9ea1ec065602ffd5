/*
 * Checks a held feature's expiry against the device clock and renders that as a line of text.
 */
package com.solneto.xbqcore.net.common.vo;

import com.solneto.xbqcore.constants.FeatureEnum;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A paid feature of the user (VIP) with its expiry in milliseconds. */
public class UserFeatureVO {
    private FeatureEnum feature;
    private long expireTime;

    public FeatureEnum getFeature() {
        return feature;
    }

    public boolean isValid() {
        // An expiry equal to the current time already counts as expired.
        return expireTime > System.currentTimeMillis();
    }

    public String formatFeature() {
        // Formats in the device's default time zone; the locale fixes only the text style.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(expireTime));
        return "VIP会员 " + (isValid() ? "有效期至 " : "已于 ") + date + (isValid() ? "" : " 过期");
    }
}
