/*
 * Shows a consent dialog that cannot be dismissed without an answer and whose message holds two
 * tappable links. Agreement is stored in its own preferences file, so later calls skip straight to
 * agree. Declining is not stored, so the dialog shows again on the next call.
 */
package com.solneto.xbqcore.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/** Asks once for consent to the user agreement and privacy policy; the answer "agree" is remembered. */
public class PrivacyUtils {
    private static final String KEY_AGREED = "agreed";

    public static void showPrivacyPolicyDialog(Activity activity, Runnable agree, Runnable decline) {
        // own file: CacheUtils.exitLogin clears the app preferences, the consent must outlive a logout
        SharedPreferences pref = activity.getSharedPreferences("xbq_privacy", Context.MODE_PRIVATE);
        if (pref.getBoolean(KEY_AGREED, false)) {
            agree.run();
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用" + PublicUtils.getAppName() + "！请您仔细阅读");
        appendLink(text, "《用户协议》", CommonNavigations::startUserAgreement);
        text.append("和");
        appendLink(text, "《隐私政策》", CommonNavigations::startPrivacyPolicy);
        text.append("，同意后开始使用。");
        // show() builds the dialog's views. Only after that can the message TextView be found and
        // given LinkMovementMethod, without which the links would not react to taps.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton("同意", (d, which) -> {
                    // commit writes synchronously, so the flag is stored before agree runs.
                    pref.edit().putBoolean(KEY_AGREED, true).commit();
                    agree.run();
                })
                .setNegativeButton("不同意", (d, which) -> decline.run())
                .show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void appendLink(SpannableStringBuilder text, String label, Runnable onClick) {
        // The span covers exactly the appended label: with 10 characters already present and a
        // 6-character label it spans 10 to 16. EXCLUSIVE_EXCLUSIVE keeps text appended afterwards
        // out of it.
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onClick.run();
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
