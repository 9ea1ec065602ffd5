/*
 * Result of login or register as Gson reads it: the account id and name, the token, the gold-coin
 * balance, server configs and paid features.
 */
package com.solneto.xbqcore.net.common.vo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoginVO {
    private long id;
    private String userName;
    private String token;
    private int goldCoin;
    private Map<String, String> configs;
    private List<UserFeatureVO> userFeatures;

    public long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public int getGoldCoin() {
        return goldCoin;
    }

    public void setGoldCoin(int goldCoin) {
        this.goldCoin = goldCoin;
    }

    public Map<String, String> getConfigs() {
        return configs;
    }

    public List<UserFeatureVO> getUserFeatures() {
        // A missing list gives a new empty list that is not stored, so adding to it changes
        // nothing here.
        return userFeatures == null ? new ArrayList<>() : userFeatures;
    }

    public void setUserFeatures(List<UserFeatureVO> userFeatures) {
        this.userFeatures = userFeatures;
    }

    /**
     * Falls back to def when configs is null, the key is missing or the value is no int: "3" gives
     * 3, "abc" gives def.
     */
    public int getConfigInt(String key, int def) {
        try {
            return Integer.parseInt(configs.get(key));
        } catch (Exception e) {
            return def;
        }
    }
}
