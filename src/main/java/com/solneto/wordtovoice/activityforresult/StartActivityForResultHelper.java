package com.solneto.wordtovoice.activityforresult;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts an activity and hands its result to a callback instead of onActivityResult: a headless
 * TransferV4Fragment added to the activity starts it and receives the result.
 */
public class StartActivityForResultHelper {
    private static final String TAG = "StartActivityForResultHelper";
    /** Shared with TransferFragment/TransferV4Fragment; codes count up from 0x7000 so they don't meet the screens' own. */
    static final Map<Integer, ActivityResultCallback> requestCodeToCallback = new HashMap<>();
    private static int nextRequestCode = 0x7000;

    public static void startActivityForResult(FragmentActivity activity, Intent intent, ActivityResultCallback callback) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Found by tag, so an activity keeps a single headless fragment across calls.
        TransferV4Fragment fragment = (TransferV4Fragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new TransferV4Fragment();
            // The fragment is attached synchronously before the start below. This also works after
            // the activity's state has been saved.
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        int requestCode = nextRequestCode;
        // Codes run from 0x7000 to 0x7fff and then wrap, 4096 codes in all. They stay within the
        // 16 bits FragmentActivity allows for request codes.
        nextRequestCode = nextRequestCode >= 0x7fff ? 0x7000 : nextRequestCode + 1;
        fragment.startActivityForResult(requestCode, intent, Bundle.EMPTY, callback);
    }

    public static void startActivityForResult(Fragment fragment, Intent intent, ActivityResultCallback callback) {
        // requireActivity throws if the fragment isn't attached to an activity.
        startActivityForResult(fragment.requireActivity(), intent, callback);
    }
}
