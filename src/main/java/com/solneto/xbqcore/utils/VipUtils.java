/*
 * Offers two VIP dialogs. One leads to the product list for the TEXT2VOICE feature; the other
 * reloads the user's features from the server after the user confirms.
 */
package com.solneto.xbqcore.utils;

import android.app.Activity;

import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.net.BaseDto;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.HttpUtils;
import com.solneto.xbqcore.net.common.CommonApiService;
import com.solneto.xbqcore.net.common.vo.UserFeatureVO;

import java.util.List;

public class VipUtils {
    /** Asks whether to buy VIP; yes opens the product list. */
    public static void showBuyVipDialog(Activity activity, String title, String msg) {
        DialogUtils.showConfirm(activity, title, msg,
                (dialog, which) -> CommonNavigations.goActCommonProductList(FeatureEnum.TEXT2VOICE, "购买会员", msg));
    }

    /** Reads the user's features (VIP) from the server again and caches them; done runs after a success. */
    @SuppressWarnings("unchecked")
    public static void showRecoverVipDialog(Activity activity, SafeHandler safeHandler, Runnable done) {
        // Without a login only a toast shows; no dialog opens and done never runs.
        if (!CacheUtils.isLogin()) {
            ToastUtils.showToast("请先登录");
            return;
        }
        DialogUtils.showConfirm(activity, "恢复会员", "从服务器重新读取您已购买的会员？", (dialog, which) -> {
            DialogUtils.showLoading(activity, "正在恢复会员，请稍候...", false);
            // The request runs on a background thread, and its result reaches the UI step through
            // safeHandler, which drops that step once the screen is destroyed.
            safeHandler.newChainRunBuilder()
                    .beginOnMulti(() -> HttpUtils.getService(CommonApiService.class).userFeatures(new BaseDto()))
                    .continueOnUI(result -> {
                        DialogUtils.hideLoading();
                        // The chain hands the result over as Object, hence the unchecked cast back
                        // to the response type.
                        DataResponse<List<UserFeatureVO>> response = (DataResponse<List<UserFeatureVO>>) result;
                        if (response.success()) {
                            CacheUtils.setUserFeatures(response.getData());
                            ToastUtils.showToast(response.getData().isEmpty() ? "没有可恢复的会员" : "会员已恢复");
                            done.run();
                        } else {
                            ToastUtils.showToast("恢复失败，" + response.getMessage());
                        }
                    })
                    .start();
        });
    }
}
