package com.solneto.wordtovoice.activityforresult;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Same request-code-to-callback bridge as TransferFragment, for androidx fragments; both share one
 * map, so request codes must not clash between them.
 */
public class TransferV4Fragment extends Fragment {

    /**
     * 代替 acitivty 启动 Activity 获取数据
     * 使用方法如下：
     * startActivityForResult(intent, 99, Bundle.EMPTY, new ActivityResultCallback() {
     *    @Override
     *    public void onResult(int resultCode, Intent data) {
     *    }
     * });
     *
     * @param requestCode requestCode
     * @param intent intent
     * @param bundle bundle
     * @param activityResultCallback 回调接口
     */
    protected void startActivityForResult(int requestCode, Intent intent, Bundle bundle, ActivityResultCallback activityResultCallback){
        // Stored first so the later result can find its callback by request code; a duplicate
        // pending code overwrites the older one.
        StartActivityForResultHelper.requestCodeToCallback.put(requestCode, activityResultCallback);
        startActivityForResult(intent, requestCode, bundle);
    }

    /**
     * 重写该方法用于获取回调回来的值
     * @param requestCode requestCode
     * @param resultCode resultCode
     * @param data data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultCallback activityResultCallback = StartActivityForResultHelper.requestCodeToCallback.get(requestCode);
        if(activityResultCallback != null){
            activityResultCallback.onResult(resultCode, data);
            // Dropped after delivery so a repeated request code does not call an old callback
            // again.
            StartActivityForResultHelper.requestCodeToCallback.remove(requestCode);
        }
    }
}
