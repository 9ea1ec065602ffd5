/*
 * Starts the shared login, register, product list, gold coin and web view screens through ARouter
 * path strings, passing their arguments as named extras. Each screen comes in a plain variant that
 * adds FLAG_ACTIVITY_NEW_TASK, and some screens also have a ForResult variant that leaves out the
 * flag and routes through the calling activity with a request code. The agreement and privacy
 * helpers build on goActWebview, and the privacy page gets app and company details from metadata
 * as query parameters.
 */
package com.solneto.xbqcore.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solneto.xbqcore.constants.FeatureEnum;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CommonNavigations {

    public static final String COMMON_ACT_COMMON_PRODUCT_LIST="/common/act/common_productList";
    public static final String COMMON_ACT_REGISTER="/common/act/register";
    public static final String COMMON_ACT_GOLD_COIN="/common/act/gold_coin";
    public static final String COMMON_ACT_LOGIN="/common/act/login";
    public static final String COMMON_ACT_WEB_VIEW="/common/act/webview";

    public static AppCompatActivity goActLogin(){
        // The result of navigation() is cast to AppCompatActivity, so callers receive whatever the
        // router returns for this path.
        return (AppCompatActivity) ARouter.getInstance().build(COMMON_ACT_LOGIN).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    public static void goActLoginForResult(Activity activity, int requestCode) {
        // Goes through the given activity with a request code and without NEW_TASK, so the login
        // screen's result comes back to that activity's onActivityResult.
        ARouter.getInstance().build(COMMON_ACT_LOGIN).navigation(activity,requestCode);
    }

    public static AppCompatActivity goActRegister() {
        return (AppCompatActivity) ARouter.getInstance().build(CommonNavigations.COMMON_ACT_REGISTER)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
    }

    public static AppCompatActivity goActCommonProductList(FeatureEnum featureName,String title, String buyDesc) {
        return (AppCompatActivity) ARouter.getInstance().build(CommonNavigations.COMMON_ACT_COMMON_PRODUCT_LIST)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withString("featureName", featureName.name())
                .withString("title", title)
                .withString("buyDesc",buyDesc)
                .navigation();
    }

    public static void goActCommonProductListForResult(Activity activity, int requestCode, FeatureEnum featureName,String title, String buyDesc) {
        // Uses the same extras as goActCommonProductList but delivers a result to the activity
        // under requestCode.
        ARouter.getInstance().build(CommonNavigations.COMMON_ACT_COMMON_PRODUCT_LIST)
                .withString("featureName", featureName.name())
                .withString("title", title)
                .withString("buyDesc",buyDesc)
                .navigation(activity,requestCode);
    }

    public static AppCompatActivity goActGoldCoin(String title,String buyDesc) {
        return (AppCompatActivity) ARouter.getInstance().build(CommonNavigations.COMMON_ACT_GOLD_COIN)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withString("title", title)
                .withString("buyDesc",buyDesc)
                .navigation();
    }

    public static void goActGoldCoinForResult(Activity activity, int requestCode,String title,String buyDesc) {
        ARouter.getInstance().build(CommonNavigations.COMMON_ACT_GOLD_COIN)
                .withString("title", title)
                .withString("buyDesc",buyDesc)
                .navigation(activity,requestCode);
    }

    public static AppCompatActivity goActWebview(String url, String title, Object data) {
        return (AppCompatActivity) ARouter.getInstance().build(CommonNavigations.COMMON_ACT_WEB_VIEW)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withString("title", title)
                .withString("url",url)
                .withObject("data",data)
                .navigation();
    }

    public static void startUserAgreement() {
        // Loads a page bundled in the app's assets folder through a file URL.
        goActWebview("file:////android_asset/user_agreement.html","用户协议",null);
    }

    /**
     * Falls back to the unencoded input if the charset is reported as unsupported.
     */
    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }

    public static void startPrivacyPolicy() {
        String appName=PublicUtils.getAppName();
        String companyName=PublicUtils.metadata("COMPANY");
        String qq = PublicUtils.metadata("QQ");
        // App name and company are URL-encoded; the third metadata value is appended exactly as
        // read.
        String params="?n="+urlEncode(appName)+"&gs="+urlEncode(companyName)+"&qq="+qq;
        goActWebview("https://api.sample-host.example/xbqstatic/privacy/text_voice.html"+params,"隐私政策",null);
    }
}
