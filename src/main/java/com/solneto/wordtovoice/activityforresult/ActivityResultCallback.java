/*
 * Receives the result code and returned Intent of an activity launched for a result.
 */
package com.solneto.wordtovoice.activityforresult;

import android.content.Intent;

/**
 * 用于给 activityForResult 方法的回调接口。
 */
@FunctionalInterface
public interface ActivityResultCallback {

    public void onResult(int resultCode, Intent data);
}
