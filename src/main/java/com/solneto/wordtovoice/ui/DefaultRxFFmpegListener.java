/*
 * FFmpeg listener that ignores finish, progress and cancel events and only logs errors, tagged
 * with the command name given at construction.
 */
package com.solneto.wordtovoice.ui;

import com.solneto.xbqcore.utils.LogUtils;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

class DefaultRxFFmpegListener implements RxFFmpegInvoke.IFFmpegListener {
    private String commandName;

    public DefaultRxFFmpegListener(String commandName) {
        this.commandName = commandName;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onProgress(int progress, long progressTime) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(String message) {
        // The log reads: error running the named command, followed by the message.
        LogUtils.e("执行" + commandName + "命令出错, 错误信息:  " + message);
    }
}
