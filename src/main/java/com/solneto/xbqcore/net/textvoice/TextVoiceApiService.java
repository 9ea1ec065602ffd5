package com.solneto.xbqcore.net.textvoice;

import com.solneto.xbqcore.net.ApiResponse;
import com.solneto.xbqcore.net.BaseDto;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.PageVO;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Text-to-voice calls: speakers, tasks and their mp3, and the music store. */
public interface TextVoiceApiService {
    /**
     * A bare BaseDto is sent as {}.
     */
    @POST("textvoice/speakers")
    DataResponse<SpeakersVO> speakers(@Body BaseDto dto);

    @POST("textvoice/newtask")
    DataResponse<TextVoiceTaskVO> newtask(@Body NewTextVoiceDto dto);

    @POST("textvoice/taskdetail")
    DataResponse<TextVoiceTaskVO> taskdetail(@Body TextVoiceTaskDto dto);

    /**
     * Returns a raw Call, not handled by SyncCallAdapterFactory. The caller runs it, checks the
     * response and can save the body with HttpUtils.writeResponseBodyToDisk().
     */
    @POST("textvoice/taskfile")
    Call<ResponseBody> taskfile(@Body TextVoiceTaskDto dto);

    /**
     * The answer carries only success or failure.
     */
    @POST("textvoice/unlockMusic")
    ApiResponse unlockMusic(@Body UnlockMusicDto dto);

    @POST("textvoice/musicGroups")
    DataResponse<MusicListVO> musicGroups(@Body BaseDto dto);

    /**
     * One page of a group; page numbers start at 0.
     */
    @POST("textvoice/musicList")
    DataResponse<PageVO<MusicVO>> musicList(@Body MusicListDto dto);

    /** The mp3 of the store music dto.serverMusicId. */
    @POST("textvoice/musicFile")
    Call<ResponseBody> musicFile(@Body UnlockMusicDto dto);

    /** Ids of the store music the user has unlocked. */
    @POST("textvoice/unlockedMusicIds")
    DataResponse<List<Long>> unlockedMusicIds(@Body BaseDto dto);
}
