/*
 * Holds the settings for mixing a spoken voice file over background music and turns them into
 * ffmpeg command strings. getCommands works out how long the music must run and then fills up to
 * four commands: re-encode the music, trim its last copy, concatenate the copies, and mix the
 * voice repeats over it. shouldCutBgm and shouldConcatBgm say whether the middle two commands
 * apply. Each command reads the previous command's output, so the caller must run them in order
 * and give the mix the finalBgmPath file.
 */
package com.solneto.wordtovoice.model;

import android.content.Context;
import android.text.TextUtils;

import com.solneto.wordtovoice.util.PathUtils;
import com.solneto.xbqcore.utils.AudioInfo;
import com.solneto.xbqcore.utils.AudioUtils;
import com.solneto.xbqcore.utils.StringUtils;

import java.text.DecimalFormat;

public class VoiceMixParam {
    private String voiceFile; //语音文件
    private String bgmFile; //背景音乐文件

    public int repeatCount = 1; //语音重复次数
    public int repeatInterval = 10; //语音重复间隔，单位：秒
    public int playDelay = 5; //延迟时长，单位：秒
    public boolean playEndBgmAfterText = false; //是否在语音播完后播放背景音乐结尾部分
    public int bgmContinueTime = 5; //语音放完后背景音乐继续播放时长，单位：秒
    public int musicVolume = 40; //背景音乐音量百分比
    public int textVolume = 60; //语音音量百分比

    private AudioInfo voiceInfo;
    private AudioInfo bgmInfo;

    private String bgmAcodecPath; //预处理音频
    private String acodecBgmCommand;
    private boolean shouldAcodecBgm;

    private boolean shouldCutBgm; //裁剪音频
    private String cutBgmPath;
    private String cutBgmCommand;

    private boolean shouldConcatBgm; //拼接音频
    private String concatBgmPath;
    private String concatBgmCommand;

    private String finalBgmPath;
    private String mixCommand;

    /**
     * Every setter sets this flag and only markUnchanged clears it. getCommands neither reads nor
     * resets it, and writing the public fields directly leaves it untouched.
     */
    private boolean changed = true;

    public VoiceMixParam() {
    }

    /**
     * Audio info is read here or in the two file setters. The no-argument constructor leaves both
     * null, and getCommands checks only the file names.
     */
    public VoiceMixParam(String voiceFile, String bgmFile) {
        this.voiceFile = voiceFile;
        this.bgmFile = bgmFile;
        voiceInfo = AudioUtils.getAudioInfo(voiceFile);
        bgmInfo = AudioUtils.getAudioInfo(bgmFile);
    }

    public void getCommands(Context context, String outputFilePath) throws Exception {
        if(TextUtils.isEmpty(voiceFile)) {
            throw new Exception("没有设置语音文件");
        }
        if(TextUtils.isEmpty(bgmFile)) {
            throw new Exception("没有设置背景音乐");
        }

        // Resets the flags so values from an earlier call do not carry into this set of commands.
        shouldCutBgm = shouldConcatBgm = false; //参数改动后再次生成命令
        //1.计算需要的背景音乐总时长
        int voiceSumTime = voiceInfo.getDurationSeconds() * repeatCount + repeatInterval * (repeatCount - 1); //语音总时长
        int totalTime; //混合总时长
        int bgmRepeatCount;
        if (playEndBgmAfterText) { //背景音乐需要播完结尾
            totalTime = playDelay + voiceSumTime;
            bgmRepeatCount = 1;
            // Finds the smallest count whose music length exceeds the delay plus the speech. With
            // 30 s music, a 5 s delay and 50 s of speech, 30 <= 55, so the count becomes 2 (60 s),
            // and totalTime then becomes 60 - 5 = 55. The music duration must be above zero for
            // this loop to end.
            while (bgmInfo.getDurationSeconds() * bgmRepeatCount <= totalTime) { //背景音乐重复次数
                bgmRepeatCount++;
            }

            //背景音乐需要的总时长
            totalTime = bgmInfo.getDurationSeconds() * bgmRepeatCount - playDelay;
        } else { //否则仅在语音放完结后额外持续播放bgmContinueTime指定的时长
            totalTime = voiceSumTime + bgmContinueTime;
            bgmRepeatCount = 1;
            // Here the count only needs to reach the delay plus the speech plus bgmContinueTime.
            // With 50 s of speech, 5 s of continue time and a 5 s delay, 60 s is needed, so 30 s
            // music takes 2 copies because 60 is not below 60.
            while (bgmInfo.getDurationSeconds() * bgmRepeatCount < playDelay + totalTime) {
                bgmRepeatCount++;
            }
        }

        //2.生成需要的bgm背景音乐
        bgmAcodecPath = PathUtils.newTempFile(context, ".mp3").getAbsolutePath();
        // shouldAcodecBgm is set true on every path, so the music is always re-encoded to MP3 and
        // the later steps read bgmAcodecPath.
        shouldAcodecBgm = true;
        String ar = ""; //采样率
        String ss = ""; //开始时间
        // Music above 16000 Hz is resampled to 16000 Hz; at or below that rate, the -ar option is
        // left out.
        if (bgmInfo.getSampleRate() > 16000) {
            shouldAcodecBgm = true;
            ar = "-ar 16000";
        }

        if(!playEndBgmAfterText && bgmRepeatCount <= 1) {
            // With one copy this equals playDelay + totalTime. For example, 120 s music with a 5 s
            // delay and a 55 s total is trimmed to 60 s, written as 00:01:00.
            int cutTime = bgmInfo.getDurationSeconds() - (bgmInfo.getDurationSeconds() * bgmRepeatCount - playDelay - totalTime);
            shouldAcodecBgm = true;
            ss = "-ss " + "00:00:00" + " -t " + formatTime(cutTime);
        }

        acodecBgmCommand = String.format("ffmpeg -y -i %s -vn %s %s %s %s", bgmFile, "-acodec libmp3lame", ar, ss, bgmAcodecPath).replace("  ", " ");
        finalBgmPath = bgmAcodecPath;

        String bgmPath = bgmFile;
        if(shouldAcodecBgm) {
            bgmPath = bgmAcodecPath;
        }

        //3.生成合适时长的bgm音频
        if (!playEndBgmAfterText && bgmRepeatCount > 1) {
            // cutTime is the part of the last copy that is still needed. For example, 40 s music,
            // 2 copies, a 5 s delay and a 55 s total give 40 - (80 - 60) = 20 s.
            int cutTime = bgmInfo.getDurationSeconds() - (bgmInfo.getDurationSeconds() * bgmRepeatCount - playDelay - totalTime);
            shouldCutBgm = true;
            cutBgmPath = PathUtils.newTempFile(context, ".mp3").getAbsolutePath();
            // -acodec copy trims the already encoded MP3 without encoding it again.
            cutBgmCommand = String.format("ffmpeg -y -i %s -ss %s -t %s -acodec copy %s", bgmPath, "00:00:00", formatTime(cutTime), cutBgmPath);
            finalBgmPath = cutBgmPath;
        }

        //4.拼接音频：拼接背景音乐
        if(bgmRepeatCount > 1) {
            shouldConcatBgm = true;
            String bgmInputs;
            if(shouldCutBgm) {
                // With a trimmed tail, the first n-1 inputs are full copies and the last input is
                // the cut file, so there are n inputs in either case.
                bgmInputs = StringUtils.repeat(String.format("-i %s", bgmPath), bgmRepeatCount - 1, " ") + " -i " + cutBgmPath;
            } else {
                bgmInputs = StringUtils.repeat(String.format("-i %s", bgmPath), bgmRepeatCount, " ");
            }

            StringBuffer concatFilter = new StringBuffer(); //拼接滤镜的输入标签
            for(int n = 0; n < bgmRepeatCount; n++) {
                // Labels the first stream of each input in order, for example [0:0][1:0][2:0] for
                // three copies, and feeds concat with audio only.
                concatFilter.append(String.format("[%d:0]", n));
            }
            concatBgmCommand = String.format("ffmpeg -y %s -filter_complex %sconcat=n=%d:v=0:a=1 %s", bgmInputs, concatFilter, bgmRepeatCount, (concatBgmPath = PathUtils.newTempFile(context, ".mp3").getAbsolutePath()));
            finalBgmPath = concatBgmPath;
        }

        //5.混音
        String voiceInputs = StringUtils.repeat("-i " + voiceFile, repeatCount, " ");
        DecimalFormat df = new DecimalFormat("0.00");
        StringBuffer drawPerFilterStr = new StringBuffer();
        StringBuffer amixFilterStrIn = new StringBuffer("[0]"); //背景音乐
        for (int m = 1; m <= repeatCount; m++) { //根据m叠加语音到音轨
            // Gives the start of voice copy m in milliseconds: the delay plus m-1 full voice
            // lengths and intervals. A 5 s delay, a 20 s voice and a 10 s interval give 5000 for
            // m=1 and 35000 for m=2.
            int delayTime = playDelay * 1000 + (m - 1) * voiceInfo.getDurationSeconds() * 1000 + (m - 1) * repeatInterval * 1000;
            // Input m is the m-th voice repeat. apad pads it with silence, so under
            // duration=shortest the music track sets the output length.
            drawPerFilterStr.append(String.format("[%d]volume=%s,adelay=%d,apad[a%d];", m, df.format(textVolume / 100.0), delayTime, m));
            amixFilterStrIn.append("[a" + m + "]");
        }
        // Input 0 is the final music file scaled to musicVolume, so 40 gives volume=0.40. amix
        // takes that track plus repeatCount voice tracks.
        mixCommand = "ffmpeg -y -i " + finalBgmPath + " " + voiceInputs + " -filter_complex " +
                "[0:a]volume=" +
                df.format(musicVolume / 100.0) +
                "[0];" +
                drawPerFilterStr.toString() +
                amixFilterStrIn.toString() +
                "amix=inputs=" + (repeatCount + 1) + ":duration=shortest:dropout_transition=2 " + outputFilePath;
    }

    /**
     * Splits the seconds into zero-padded h:m:s; for example, 3725 gives 01:02:05.
     */
    private String formatTime(int seconds) {
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        DecimalFormat df = new DecimalFormat("00");
        return df.format(h) + ":" + df.format(m) + ":" + df.format(s);
    }

    public String getVoiceFile() {
        return voiceFile;
    }

    public VoiceMixParam setVoiceFile(String voiceFile) {
        this.voiceFile = voiceFile;
        voiceInfo = AudioUtils.getAudioInfo(voiceFile);
        changed = true;
        return this;
    }

    public String getBgmFile() {
        return bgmFile;
    }

    public VoiceMixParam setBgmFile(String bgmFile) {
        this.bgmFile = bgmFile;
        bgmInfo = AudioUtils.getAudioInfo(bgmFile);
        changed = true;
        return this;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public VoiceMixParam setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        changed = true;
        return this;
    }

    public int getRepeatInterval() {
        return repeatInterval;
    }

    public VoiceMixParam setRepeatInterval(int repeatInterval) {
        this.repeatInterval = repeatInterval;
        changed = true;
        return this;
    }

    public int getPlayDelay() {
        return playDelay;
    }

    public VoiceMixParam setPlayDelay(int playDelay) {
        this.playDelay = playDelay;
        changed = true;
        return this;
    }

    public boolean isPlayEndBgmAfterText() {
        return playEndBgmAfterText;
    }

    public void setPlayEndBgmAfterText(boolean playEndBgmAfterText) {
        this.playEndBgmAfterText = playEndBgmAfterText;
        changed = true;
    }

    public int getBgmContinueTime() {
        return bgmContinueTime;
    }

    public VoiceMixParam setBgmContinueTime(int bgmContinueTime) {
        this.bgmContinueTime = bgmContinueTime;
        changed = true;
        return this;
    }

    public int getMusicVolume() {
        return musicVolume;
    }

    public VoiceMixParam setMusicVolume(int musicVolume) {
        this.musicVolume = musicVolume;
        changed = true;
        return this;
    }

    public int getTextVolume() {
        return textVolume;
    }

    public VoiceMixParam setTextVolume(int textVolume) {
        this.textVolume = textVolume;
        changed = true;
        return this;
    }

    public AudioInfo getVoiceInfo() {
        return voiceInfo;
    }

    public AudioInfo getBgmInfo() {
        return bgmInfo;
    }

    public String getBgmAcodecPath() {
        return bgmAcodecPath;
    }

    public String getAcodecBgmCommand() {
        return acodecBgmCommand;
    }

    public boolean isShouldCutBgm() {
        return shouldCutBgm;
    }

    public String getCutBgmPath() {
        return cutBgmPath;
    }

    public String getCutBgmCommand() {
        return cutBgmCommand;
    }

    public boolean isShouldConcatBgm() {
        return shouldConcatBgm;
    }

    public String getConcatBgmPath() {
        return concatBgmPath;
    }

    public String getConcatBgmCommand() {
        return concatBgmCommand;
    }

    public String getFinalBgmPath() {
        return finalBgmPath;
    }

    public String getMixCommand() {
        return mixCommand;
    }

    public boolean isShouldAcodecBgm() {
        return shouldAcodecBgm;
    }

    public boolean isChanged() {
        return changed;
    }

    public void markUnchanged() {
        this.changed = false;
    }
}
