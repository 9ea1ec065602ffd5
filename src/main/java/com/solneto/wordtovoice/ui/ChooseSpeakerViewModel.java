/*
 * Fetches the speaker list on the network executor and posts the whole DataResponse, failures
 * included, so observers must check success themselves. Each call makes a new request.
 */
package com.solneto.wordtovoice.ui;

import androidx.lifecycle.MutableLiveData;

import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.base.BaseViewModel;
import com.solneto.xbqcore.net.BaseDto;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.HttpUtils;
import com.solneto.xbqcore.net.textvoice.SpeakersVO;
import com.solneto.xbqcore.net.textvoice.TextVoiceApiService;

public class ChooseSpeakerViewModel extends BaseViewModel {

    public final MutableLiveData<DataResponse<SpeakersVO>> speakersLiveData = new MutableLiveData<>();

    /** Loads the server's speakers in the background and posts them to speakersLiveData. */
    public void loadSpeekers() {
        // postValue is used because this runs off the main thread.
        AppExecutors.runNetworkIO(() ->
                speakersLiveData.postValue(HttpUtils.getService(TextVoiceApiService.class).speakers(new BaseDto())));
    }
}
