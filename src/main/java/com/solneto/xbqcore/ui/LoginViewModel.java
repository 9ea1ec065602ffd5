package com.solneto.xbqcore.ui;

import androidx.lifecycle.MutableLiveData;

import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.base.BaseViewModel;
import com.solneto.xbqcore.net.ApiResponse;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.HttpUtils;
import com.solneto.xbqcore.net.common.CommonApiService;
import com.solneto.xbqcore.net.common.dto.RegisterUserDto;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.utils.CacheUtils;

/** Account calls on a background thread; results come back through LiveData. */
public class LoginViewModel extends BaseViewModel {
    /**
     * Shared by login and register; register posts either its own failed response or the login
     * result.
     */
    public final MutableLiveData<DataResponse<LoginVO>> loginLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse> deletUserBySelfLiveData = new MutableLiveData<>();

    public void login(String userName, String password) {
        // postValue() is used because this runs on a background thread. If two posts come before
        // the main thread runs, only the last one is delivered.
        AppExecutors.runNetworkIO(() -> loginLiveData.postValue(doLogin(userName, password)));
    }

    /** Registers, then logs the new user in. */
    public void register(String userName, String password) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<LoginVO> r = api().register(new RegisterUserDto(userName, password));
            // On success the register response is replaced by a separate login, whose data is what
            // gets cached. A failed register is posted as it is.
            loginLiveData.postValue(r.success() ? doLogin(userName, password) : r);
        });
    }

    /** Deletes the logged-in account; the server checks the password. */
    public void deleteUserBySelf(String password) {
        // The user name comes from the cache, so this works only for a logged-in user.
        AppExecutors.runNetworkIO(() -> deletUserBySelfLiveData.postValue(
                api().deleteUserBySelf(new RegisterUserDto(CacheUtils.getUserName(), password))));
    }

    /** A successful login is cached with the user name and password, for the automatic login at start. */
    private static DataResponse<LoginVO> doLogin(String userName, String password) {
        DataResponse<LoginVO> r = api().login(new RegisterUserDto(userName, password));
        if (r.success()) {
            // Cached only on success; a failed login leaves the earlier login data in place.
            CacheUtils.setLoginData(r.getData());
            CacheUtils.setUserNamePassword(userName, password);
        }
        return r;
    }

    private static CommonApiService api() {
        // A new service proxy per call over the Retrofit cached for the base URL.
        return HttpUtils.getService(CommonApiService.class);
    }
}
