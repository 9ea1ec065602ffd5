/*
 * Runs the ffmpeg steps that put background music under the spoken text, off the main thread and
 * behind a loading dialog that can't be dismissed. VoiceMixParam builds the command strings and
 * flags. The optional transcode, cut and concatenate steps on the music run in that order, and
 * then the final mix runs. The outcome, success or the failing step's message, is posted to
 * onMixAudioLiveData for the caller to observe.
 */
package com.solneto.wordtovoice.ui;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.solneto.wordtovoice.model.VoiceMixParam;
import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.base.BaseViewModel;
import com.solneto.xbqcore.net.ApiResponse;
import com.solneto.xbqcore.utils.CollectionUtils;
import com.solneto.xbqcore.utils.DialogUtils;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

public class MixAudioViewModel extends BaseViewModel {

    //音频合并后回调
    public final MutableLiveData<ApiResponse> onMixAudioLiveData = new MutableLiveData<>();



    /**
     * 背景音乐与文字语音混合
     */
    public void mixAudio(Context ctx, VoiceMixParam mixParam, String outputFilePath) {

        //开启Loading
        DialogUtils.showLoading(ctx, "温馨提示", "正在合成背景音乐，请稍后", false);
        // The work runs on an executor thread, which is why results are sent with postValue rather
        // than setValue.
        AppExecutors.runDbIO(() -> {
            try {
                // This call must come first: it prepares, for this output path, the commands and
                // flags read below.
                mixParam.getCommands(ctx, outputFilePath);

                if (mixParam.isShouldAcodecBgm()) {
                    Log.d("lhp", "转码背景音乐命令:\n" + mixParam.getAcodecBgmCommand());
                    // Each command string is split on spaces into an argument array. A nonzero
                    // exit code throws, which skips every later step and lands in the catch block.
                    int ret = RxFFmpegInvoke.getInstance().runCommand(CollectionUtils.splitWithRemoveEmpty(mixParam.getAcodecBgmCommand(), " "), new DefaultRxFFmpegListener("转码背景音乐"));
                    if (ret != 0) {
                        throw new Exception("转码背景音乐失败");
                    }
                }
                if (mixParam.isShouldCutBgm()) {
                    Log.d("lhp", "剪切背景音乐命令:\n" + mixParam.getCutBgmCommand());
                    int ret = RxFFmpegInvoke.getInstance().runCommand(CollectionUtils.splitWithRemoveEmpty(mixParam.getCutBgmCommand(), " "), new DefaultRxFFmpegListener("剪切背景音乐"));
                    if (ret != 0) {
                        throw new Exception("剪切背景音乐失败");
                    }
                }
                if (mixParam.isShouldConcatBgm()) {
                    Log.d("lhp", "拼接背景音乐命令:\n" + mixParam.getConcatBgmCommand());
                    int ret = RxFFmpegInvoke.getInstance().runCommand(CollectionUtils.splitWithRemoveEmpty(mixParam.getConcatBgmCommand(), " "), new DefaultRxFFmpegListener("拼接背景音乐"));
                    if (ret != 0) {
                        throw new Exception("拼接背景音乐失败");
                    }
                }
                // The mix step has no flag; it runs whenever the earlier enabled steps all
                // succeeded.
                Log.d("lhp", "混合背景和文字语音命令:\n" + mixParam.getMixCommand());
                int ret = RxFFmpegInvoke.getInstance().runCommand(CollectionUtils.splitWithRemoveEmpty(mixParam.getMixCommand(), " "), new DefaultRxFFmpegListener("混合背景和文字语音"));
                if (ret != 0) {
                    throw new Exception("混合背景和文字语音失败");
                }
                DialogUtils.hideLoading();
                onMixAudioLiveData.postValue(ApiResponse.ok());

            } catch (Exception ex) {
                // The loading dialog is closed on both paths. The thrown message, which names the
                // step that failed, becomes the failure text.
                ex.printStackTrace();
                DialogUtils.hideLoading();
                onMixAudioLiveData.postValue(ApiResponse.fail(ex.getMessage()));
            }
        });
    }

}
