/*
 * Checks CacheUtils against hand-built LoginVO objects and one real register and login through
 * AppTestBase. token() and login() build the JSON that CacheUtils would get from the server, so
 * each case changes one input. Each case replaces the cached login with setLoginData (or the
 * configs with setConfigs) and then asserts on it. The real login is checked first in its test,
 * before setLoginData overwrites it.
 */
package com.solneto.xbqcore;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solneto.wordtovoice.AppTestBase;
import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.constants.SysConfigEnum;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.gson.GsonUtil;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;

/** Login is judged by the token's expiry, VIP by a valid feature, charging by the server's IS_CHARGE. */
public class CacheUtilsRulesTest extends AppTestBase {

    /**
     * Builds a JWT-shaped string: a header and a payload, each base64url-encoded without padding
     * and joined by dots, plus a fixed third segment. Only the payload's exp varies, and it is
     * given in seconds since the epoch.
     */
    private static String token(long expSeconds) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String payload = "{\"exp\":" + expSeconds + ",\"sub\":\"x\"}";
        return b64.encodeToString("{\"alg\":\"HS256\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + ".c2ln";
    }

    /**
     * Parses JSON through GsonUtil. A null featureExpireMs gives an empty userFeatures list, and
     * any other value gives one TEXT2VOICE entry whose expireTime is in milliseconds, unlike the
     * token's exp, which is in seconds.
     */
    private static LoginVO login(String token, Long featureExpireMs) {
        String features = featureExpireMs == null ? "[]"
                : "[{\"feature\":\"TEXT2VOICE\",\"expireTime\":" + featureExpireMs + "}]";
        return GsonUtil.fromJson("{\"id\":1,\"userName\":\"x\",\"token\":\"" + token
                + "\",\"configs\":{},\"userFeatures\":" + features + "}", LoginVO.class);
    }

    @Test
    public void tokenExpiryDecidesLogin() {
        String user = newUserName();
        registerAndLogin(user, "pw123456");
        assertTrue("the server's fresh token counts as logged in", CacheUtils.isLogin());
        assertFalse("a new account is unpaid", CacheUtils.canUse(FeatureEnum.TEXT2VOICE));

        // Divides by 1000 because exp is in seconds: now minus 60 is a token that expired a minute
        // ago, and now plus 3600 is one still valid for an hour.
        CacheUtils.setLoginData(login(token(System.currentTimeMillis() / 1000 - 60), null));
        assertFalse(CacheUtils.isLogin());
        CacheUtils.setLoginData(login(token(System.currentTimeMillis() / 1000 + 3600), null));
        assertTrue(CacheUtils.isLogin());
        CacheUtils.exitLogin();
        assertFalse(CacheUtils.isLogin());
    }

    @Test
    public void vipNeedsValidFeatureUnlessFree() {
        String valid = token(System.currentTimeMillis() / 1000 + 3600);
        // One day ahead is 86,400,000 ms. The token stays valid for all three cases, so only the
        // feature's expiry decides canUse.
        CacheUtils.setLoginData(login(valid, System.currentTimeMillis() + 86_400_000L));
        assertTrue(CacheUtils.canUse(FeatureEnum.TEXT2VOICE));
        CacheUtils.setLoginData(login(valid, System.currentTimeMillis() - 1000));
        assertFalse("expired feature", CacheUtils.canUse(FeatureEnum.TEXT2VOICE));
        CacheUtils.setLoginData(login(valid, null));
        assertFalse("no feature", CacheUtils.canUse(FeatureEnum.TEXT2VOICE));

        // The login JSON carries an empty configs map, so IS_CHARGE is absent here. With no
        // feature, isFreeOrCanUse is false.
        assertFalse("charging unless the server says otherwise", CacheUtils.isFreeOrCanUse(FeatureEnum.TEXT2VOICE));
        // With IS_CHARGE set to "false", isFree is true, and isFreeOrCanUse passes even though the
        // cached login has no feature.
        CacheUtils.setConfigs(Collections.singletonMap(SysConfigEnum.IS_CHARGE.getKeyName(), "false"));
        assertTrue(CacheUtils.isFree());
        assertTrue(CacheUtils.isFreeOrCanUse(FeatureEnum.TEXT2VOICE));
        CacheUtils.setConfigs(Collections.singletonMap(SysConfigEnum.IS_CHARGE.getKeyName(), "true"));
        assertFalse(CacheUtils.isFree());
    }
}
