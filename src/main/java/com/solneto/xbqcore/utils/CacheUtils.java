/*
 * Keeps the login session, remembered credentials, server configuration and arbitrary app values
 * in SharedPreferences. init must run before any other call: it stores the context and names the
 * app preference file after the package name, while server configuration lives in a separate file.
 * setLoginData writes the login JSON and its token, merges the login's configs into the
 * configuration file and raises the in-memory login flag. isLogin needs both that flag and an
 * unexpired token, and feature checks read the features back from the cached login JSON. The
 * remembered password is encrypted with an AES-GCM key held in the Android Keystore and stored as
 * IV plus ciphertext.
 */
package com.solneto.xbqcore.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.constants.SysConfigEnum;
import com.solneto.xbqcore.net.TimeUnitEnum;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.net.common.vo.UserFeatureVO;
import com.solneto.xbqcore.net.common.vo.UserPassword;
import com.solneto.xbqcore.utils.gson.GsonUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheUtils {

    /**
     * Lives only in memory, so after a process restart it is false until setLoginData runs again,
     * even though the login JSON is still on disk.
     */
    private static AtomicBoolean logined=new AtomicBoolean(false);

    private static final String KEY_LOGIN_DATA="loginData";
    /**
     * Stored as its own entry so getToken can read the token without parsing the whole login JSON;
     * its name shares the login prefix, so removeByPrefix("loginData") drops both entries.
     */
    private static final String KEY_TOKEN=KEY_LOGIN_DATA+".token";

    private static final String KEY_USER_NAME="remember.login.userName";
    private static final String KEY_USER_PASSWORD="remember.login.password";
    private static final String ANDROID_KEY_STORE="AndroidKeyStore";
    private static final String PASSWORD_KEY_ALIAS="remember.login.passwordKey";
    private static final String PASSWORD_CIPHER="AES/GCM/NoPadding";
    
    

    /**
     * Set by init to the package name and used as the name of the app preference file; it is null
     * until init runs.
     */
    private static String SHARED_PREFERENCE_KEY;
    /**
     * The configuration file is separate from the app file, so exitLogin, which clears only the
     * app file, leaves the cached server configuration in place.
     */
    private static String PREF_NAME_CONFIG="xbq_server_config";

    private static Context context;
    /**
     * Must be called before any other method, because every preference access goes through the
     * stored context.
     */
    public static void init(Context ctx){
        context=ctx;
        SHARED_PREFERENCE_KEY=context.getPackageName();
    }

    private static SharedPreferences getSharedPreferences(String name) {
        return context.getSharedPreferences(name,Context.MODE_PRIVATE);
    }

    private static SharedPreferences getAppPreferences(){
        return getSharedPreferences(SHARED_PREFERENCE_KEY);
    }

    /**
     * Merges rather than replaces: keys that are absent from the map keep their old values, and
     * commit writes synchronously.
     */
    public static void setConfigs(Map<String, String> configMap) {
        SharedPreferences.Editor edit = getSharedPreferences(PREF_NAME_CONFIG).edit();
        for(String key : configMap.keySet()){
            edit.putString(key,configMap.get(key));
        }
        edit.commit();
    }

    public static Map<String, String> getConfigs() {
        SharedPreferences pref = getSharedPreferences(PREF_NAME_CONFIG);
        Map<String, ?> all = pref.getAll();
        Map<String,String> map = new HashMap<>();
        for(String key : all.keySet()){
            // The cast assumes every entry in this file is a String, which holds as long as the
            // file is written only through setConfigs.
            map.put(key,(String) all.get(key));
        }
        return map;
    }
    
    /**
     * 缓存登录信息
     * @param loginData
     */
    public static void setLoginData(LoginVO loginData){
        String data = GsonUtil.toJson(loginData);
        getAppPreferences().edit()
                .putString(KEY_LOGIN_DATA,data)//保存所有登录信息
                .putString(KEY_TOKEN,loginData.getToken())//token单独保存
                .commit();
        // The configs go to the separate configuration file, so getConfig and isFree can read them
        // without deserialising the login JSON.
        setConfigs(loginData.getConfigs());//单独缓存系统配置
        // The flag is raised only after both commits, so isLogin cannot report true before the
        // token is stored.
        logined.set(true);
    }

    /**
     * 退出登录，清除登录信息
     */
    public static void exitLogin(){
        // Clears the whole app file, including the remembered user name and password and any value
        // written through save or saveObj, but not the configuration file.
        getAppPreferences().edit().clear().commit();
        logined.set(false);
    }

    /**
     * 设置用户名和密码，密码用Android密钥库中的密钥加密后保存
     * @param userName
     * @param password
     */
    public static void setUserNamePassword(String userName, String password) {
        getAppPreferences().edit()
                .putString(KEY_USER_NAME, userName)
                .putString(KEY_USER_PASSWORD, encryptPassword(password))
                .commit();
    }

    /**
     * Reuses the key under the alias if it exists and otherwise creates it once in the Android
     * Keystore, so every encrypt and decrypt uses the same key until the key is lost.
     */
    private static SecretKey getPasswordKey() throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
        keyStore.load(null);
        if (keyStore.containsAlias(PASSWORD_KEY_ALIAS)) {
            return (SecretKey) keyStore.getKey(PASSWORD_KEY_ALIAS, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
        // The key is restricted to GCM without padding, which matches the PASSWORD_CIPHER
        // transformation used for both directions.
        generator.init(new KeyGenParameterSpec.Builder(PASSWORD_KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }

    /**
     * 加密失败时返回null，不保存密码
     */
    private static String encryptPassword(String password) {
        try {
            Cipher cipher = Cipher.getInstance(PASSWORD_CIPHER);
            // No IV is supplied, so the keystore cipher generates a fresh one; it has to be saved
            // alongside the ciphertext because decryption needs it.
            cipher.init(Cipher.ENCRYPT_MODE, getPasswordKey());
            byte[] data = cipher.doFinal(password.getBytes(StandardCharsets.UTF_8));
            // The stored form is "base64(IV):base64(ciphertext with GCM tag)"; NO_WRAP keeps both
            // parts free of line breaks so the single colon stays the only separator.
            return Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":" + Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (GeneralSecurityException | IOException e) {
            Log.e("lhp", "encrypt password", e);
            return null;
        }
    }

    /**
     * 解密失败（如密钥已不在）时返回空字符串，需要重新登录
     */
    private static String decryptPassword(String saved) {
        try {
            // If the password entry is missing, saved is "", split yields one part, parts[1]
            // throws, and the RuntimeException branch returns "".
            String[] parts = saved.split(":");
            Cipher cipher = Cipher.getInstance(PASSWORD_CIPHER);
            // The 128-bit tag length matches the default tag that the keystore GCM cipher appends
            // when encrypting.
            cipher.init(Cipher.DECRYPT_MODE, getPasswordKey(), new GCMParameterSpec(128, Base64.decode(parts[0], Base64.NO_WRAP)));
            return new String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IOException | RuntimeException e) {
            Log.e("lhp", "decrypt password", e);
            return "";
        }
    }

    /**
     * 获取用户名和密码
     * @return
     */
    public static UserPassword getUserPassword() {
        SharedPreferences pref = getAppPreferences();
        // Presence is decided by the user name entry alone, so the method returns a UserPassword
        // with an empty password when decryption fails or no password was saved.
        if (pref.contains(KEY_USER_NAME)){
            String userName = pref.getString(KEY_USER_NAME,"");
            String password = decryptPassword(pref.getString(KEY_USER_PASSWORD,""));
            return new UserPassword(userName, password);
        }
        return null;
    }

    public static String getUserName() {
        SharedPreferences pref = getAppPreferences();
        if (pref.contains(KEY_USER_NAME)){
            return pref.getString(KEY_USER_NAME,"");
        }
        return null;
    }

    /**
     * 获取用户登录信息
     * @return
     */
    public static LoginVO getLoginData(){
        if(!getAppPreferences().contains(KEY_LOGIN_DATA)){
            return null;
        }
        // An entry that exists but holds an empty string is also treated as no login.
        String loginData = getAppPreferences().getString(KEY_LOGIN_DATA,"");
        if(TextUtils.isEmpty(loginData)){
            return null;
        }
        return GsonUtil.fromJson(loginData,new TypeToken<LoginVO>(){}.getType());
    }

    public static boolean isLogin() {
        if(!logined.get()){
            return false;
        }
        return isTokenValid();
    }

    /**
     * Reads the middle, dot-separated segment of the token as URL-safe Base64 JSON and compares
     * its "exp" field, in seconds, against the current time in milliseconds.
     */
    private static boolean isTokenValid() {
        String token = getToken();
        if(TextUtils.isEmpty(token)){
            return false;
        }
        String[] split = token.split("\\.");//token分为3段，以点号分割,第2段表示载荷，里面包含过期时间exp
        // Any token that does not have exactly three segments counts as invalid without being
        // decoded.
        if(split.length!=3){
            return false;
        }
        String payload=split[1];
        byte[] decode = Base64.decode(payload, Base64.URL_SAFE);
        CharBuffer charBuffer = Charset.forName("utf-8").decode(ByteBuffer.wrap(decode));
        String s=charBuffer.toString();
        try {
            Log.d("lhp","token payload: "+s);
            JSONObject jsonMap = new JSONObject(s);
            long exp1 = jsonMap.optLong("exp",TimeUtils.getTimeAfterNow(1, TimeUnitEnum.DAY).getTime());
            // exp is in epoch seconds, so it is multiplied by 1000 to compare with
            // currentTimeMillis; for example exp=1700000000 becomes 1700000000000 ms.
            long exp=exp1*1000;
            return exp>System.currentTimeMillis();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getToken(){
        return getAppPreferences().getString(KEY_TOKEN,"");
    }

    /**
     * 判断登录用户的功能点是否可用
     * @param feature
     * @return
     */
    public static boolean canUse(FeatureEnum feature) {
        // Features come from the cached login JSON, so setUserFeatures must have been persisted
        // before this reflects a change.
        LoginVO loginData = getLoginData();
        if(loginData==null){
            Log.d("lhp","还没登录");
            return false;
        }
        // Matches the first feature entry whose enum equals the requested one; no match returns
        // null and the method answers false.
        UserFeatureVO first = Linq.of(loginData.getUserFeatures()).first(f -> f.getFeature().equals(feature));
        if(first==null){
            return false;
        }
        return first.isValid();
    }
    
    /**
     * Short-circuits: when the app is free, the login data is never read.
     */
    public static boolean isFreeOrCanUse(FeatureEnum ft) {
        return isFree() || canUse(ft);
    }

    public static boolean isFree() {
        // The charge flag defaults to true, so a missing IS_CHARGE entry means the app is not
        // free.
        return !getConfigBoolean(SysConfigEnum.IS_CHARGE.getKeyName(),true);
    }

    public static String getConfig(String keyName, String defaultValue) {
        SharedPreferences sharedPreferences = getSharedPreferences(PREF_NAME_CONFIG);
        return sharedPreferences.getString(keyName,defaultValue);
    }

    public static String getConfig(SysConfigEnum sysConfig) {
        SharedPreferences sharedPreferences = getSharedPreferences(PREF_NAME_CONFIG);
        return sharedPreferences.getString(sysConfig.getKeyName(),sysConfig.getValue());
    }

    public static int getConfigInt(String keyName,int defval){
        String config = getConfig(keyName, String.valueOf(defval));
        try {
            // A value that does not parse, for example "abc", throws NumberFormatException and
            // falls back to defval.
            Integer integer = Integer.valueOf(config);
            return integer;
        } catch (Exception e) {
            return defval;
        }
    }

    public static int getConfigInt(SysConfigEnum sysConfig) {
        return getConfigInt(sysConfig.getKeyName(),sysConfig.getValueInt());
    }

    public static boolean getConfigBoolean(String keyName,boolean defval){
        String config = getConfig(keyName, String.valueOf(defval));
        try {
            // Boolean.valueOf does not throw, so any stored text other than "true" (ignoring case)
            // yields false rather than defval.
            Boolean boolean1 = Boolean.valueOf(config);
            return boolean1;
        } catch (Exception e) {
            return defval;
        }
    }

    public static boolean getConfigBoolean(SysConfigEnum sysConfig) {
        return getConfigBoolean(sysConfig.getKeyName(),sysConfig.getValueBoolean());
    }

    public static void save(String key,String value){
        getAppPreferences().edit().putString(key,value).commit();
    }

    public static void save(String key,int value){
        getAppPreferences().edit().putInt(key,value).commit();
    }

    public static void save(String key,long value){
        getAppPreferences().edit().putLong(key,value).commit();
    }

    public static void save(String key,float value){
        getAppPreferences().edit().putFloat(key,value).commit();
    }

    public static void save(String key,boolean value){
        getAppPreferences().edit().putBoolean(key,value).commit();
    }

    public static void save(String key, Set<String> value){
        getAppPreferences().edit().putStringSet(key,value).commit();
    }

    public static void saveObj(String key, Object object){
        getAppPreferences().edit().putString(key, GsonUtil.toJson(object)).commit();
    }

    public static void remove(String key){
        getAppPreferences().edit().remove(key).commit();
    }

    /**
     * Collects the matching keys from the current snapshot and removes them in one commit; for
     * example the prefix "loginData" removes "loginData" and "loginData.token".
     */
    public static void removeByPrefix(String prefix){
        SharedPreferences preferences = getAppPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        
        Set<String> keys = preferences.getAll().keySet();
        Linq.of(keys).forEach(key->{
            if(key.startsWith(prefix)){
                editor.remove(key);
            }
        });
        
        editor.commit();
    }

    public static String get(String key,String defval){
        return getAppPreferences().getString(key,defval);
    }

    public static int get(String key,int defval){
        return getAppPreferences().getInt(key,defval);
    }

    public static long get(String key,long defval){
        return getAppPreferences().getLong(key,defval);
    }

    public static float get(String key,float defval){
        return getAppPreferences().getFloat(key,defval);
    }

    public static Set<String> get(String key,Set<String> defval){
        return getAppPreferences().getStringSet(key,defval);
    }

    /**
     * A missing entry and an empty string both give null without calling the JSON parser.
     */
    public static <T> T getObj(String key, Class<T> classOfT){
        String s = getAppPreferences().getString(key, "");
        if(TextUtils.isEmpty(s)){
            return null;
        }
        return GsonUtil.fromJson(s,classOfT);
    }

    public static <T> T getObj(String key, Type typeOfT){
        String s = getAppPreferences().getString(key, "");
        if(TextUtils.isEmpty(s)){
            return null;
        }
        return GsonUtil.fromJson(s,typeOfT);
    }

    /**
     * Requires cached login data, since it updates the stored LoginVO and writes it back through
     * setLoginData, which also re-merges its configs and raises the login flag.
     */
    public static void setUserFeatures(List<UserFeatureVO> userFeatures) {
        LoginVO loginData = getLoginData();
        loginData.setUserFeatures(userFeatures);
        setLoginData(loginData);
    }
    
}
