package com.solneto.wordtovoice.activityforresult;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

/**
 * 用于 startActivityForResult 后获取到数据。
 */
public class TransferFragment extends Fragment {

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
        // The callback must be stored before launching, because the result arrives later in
        // onActivityResult and is looked up by this request code; reusing a pending code replaces
        // the earlier callback.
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
        // Only requests with a stored callback are handled here; others pass through untouched.
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultCallback activityResultCallback = StartActivityForResultHelper.requestCodeToCallback.get(requestCode);
        if(activityResultCallback != null){
            activityResultCallback.onResult(resultCode, data);
            // Removed after the callback runs, so each registration fires at most once; if
            // onResult throws, the entry stays in the map.
            StartActivityForResultHelper.requestCodeToCallback.remove(requestCode);
        }
    }
}
