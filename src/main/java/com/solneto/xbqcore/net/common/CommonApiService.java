/*
 * Account calls, each a POST with a JSON body. HttpUtils' adapter runs them synchronously, so each
 * returns a response object, failed on network or HTTP errors, instead of throwing, and must be
 * called off the main thread.
 */
package com.solneto.xbqcore.net.common;

import com.solneto.xbqcore.net.ApiResponse;
import com.solneto.xbqcore.net.BaseDto;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.common.dto.RegisterUserDto;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.net.common.vo.UserFeatureVO;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/** Account calls; the caller is known by the token header that HttpUtils adds. */
public interface CommonApiService {
    /**
     * data maps config names to their string values.
     */
    @POST("common/configs")
    DataResponse<Map<String, String>> configs(@Body BaseDto dto);

    /**
     * Both register and login return a LoginVO with the account and its token.
     */
    @POST("common/register")
    DataResponse<LoginVO> register(@Body RegisterUserDto dto);

    @POST("common/login")
    DataResponse<LoginVO> login(@Body RegisterUserDto dto);

    @POST("common/userGoldCoin")
    DataResponse<Integer> userGoldCoin(@Body BaseDto dto);

    @POST("common/userFeatures")
    DataResponse<List<UserFeatureVO>> userFeatures(@Body BaseDto dto);

    /**
     * No data comes back; the code and message tell the outcome.
     */
    @POST("common/deleteUserBySelf")
    ApiResponse deleteUserBySelf(@Body RegisterUserDto dto);
}
