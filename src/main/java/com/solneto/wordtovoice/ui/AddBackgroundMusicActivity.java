/*
 * All mix settings live in one VoiceMixParam. Each stepper button or switch edits it and pushes it
 * back to the layout through refresh, while the two seek bars write volumes straight into it. Play
 * and save both go through mix, and the result arrives on onMixAudioLiveData and continues in
 * afterMix, which either plays the file or saves the task. The save confirmation arrives on
 * saveTaskLiveData. The MediaPlayer is released before each mix, when playback completes and on
 * pause.
 */
package com.solneto.wordtovoice.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.solneto.wordtovoice.R;
import com.solneto.wordtovoice.database.MusicBean;
import com.solneto.wordtovoice.database.TextVoiceTask;
import com.solneto.wordtovoice.databinding.ActivityAddBackgroundMusicBinding;
import com.solneto.wordtovoice.model.NewTextVoiceTaskEvent;
import com.solneto.wordtovoice.model.VoiceMixParam;
import com.solneto.wordtovoice.util.Navigations;
import com.solneto.xbqcore.base.BaseActivity;
import com.solneto.xbqcore.utils.FileUtils;
import com.solneto.xbqcore.utils.gson.GsonUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.function.IntConsumer;

/**
 * Mixes the task's voice with background music (VoiceMixParam's ffmpeg steps through
 * MixAudioViewModel): volumes, delay, repeats and music looping. Play mixes and plays; save mixes,
 * stores the task with its mixed file in Room, announces it and closes.
 */
public class AddBackgroundMusicActivity extends BaseActivity<ActivityAddBackgroundMusicBinding, EditContentViewModel> {
    private static final int REQUEST_CODE_CHOOSE_MUSIC = 906;

    /** Filled by the ARouter injector from the "task" and "bgm" JSON extras; bgm may be null. */
    @Autowired
    TextVoiceTask task;
    @Autowired
    MusicBean bgm;

    /**
     * Created in initView from the task's voice file. It holds every mix setting plus a changed
     * flag that markUnchanged resets after a successful mix.
     */
    VoiceMixParam param;

    /** Whether the running mix was started by the save button (else by play). */
    boolean saveAfterMix;

    /**
     * At most one player exists at a time: stopMp3 releases it and nulls the field, and afterMix
     * creates a new one for each play.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_background_music;
    }

    @Override
    protected void initView() {
        viewBinding.titlebar.setListener((v, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            }
        });
        // task must already be injected at this point. param is built before setBgm because setBgm
        // writes the music file into it.
        param = new VoiceMixParam().setVoiceFile(task.getFilePath());
        setBgm(bgm);
        viewBinding.itemSelectBgm.setOnClickListener(v -> Navigations.goActSelectBackgroundMusicForResult(this, REQUEST_CODE_CHOOSE_MUSIC));
        // The repeat count floors at 1, while interval, delay and music continue time floor at 0.
        // For example, pressing minus at a count of 1 leaves 1.
        viewBinding.tvMinusRepeatCount.setOnClickListener(v -> refresh(param.setRepeatCount(Math.max(1, param.getRepeatCount() - 1))));
        viewBinding.tvAddRepeatCount.setOnClickListener(v -> refresh(param.setRepeatCount(param.getRepeatCount() + 1)));
        viewBinding.tvMinusRepeatInterval.setOnClickListener(v -> refresh(param.setRepeatInterval(Math.max(0, param.getRepeatInterval() - 1))));
        viewBinding.tvAddRepeatInterval.setOnClickListener(v -> refresh(param.setRepeatInterval(param.getRepeatInterval() + 1)));
        viewBinding.tvMinusPlayDelay.setOnClickListener(v -> refresh(param.setPlayDelay(Math.max(0, param.getPlayDelay() - 1))));
        viewBinding.tvAddPlayDelay.setOnClickListener(v -> refresh(param.setPlayDelay(param.getPlayDelay() + 1)));
        viewBinding.tvMinusBgmContinueTime.setOnClickListener(v -> refresh(param.setBgmContinueTime(Math.max(0, param.getBgmContinueTime() - 1))));
        viewBinding.tvAddBgmContinueTime.setOnClickListener(v -> refresh(param.setBgmContinueTime(param.getBgmContinueTime() + 1)));
        viewBinding.scPlayBgmAfterText.setOnCheckedChangeListener((b, checked) -> {
            param.setPlayEndBgmAfterText(checked);
            refresh(param);
        });
        // Lowering the music sets its volume to half the default.
        viewBinding.scLowerBgmVolume.setOnCheckedChangeListener((b, checked) -> viewBinding.seekbarBgmVolume.setProgress(checked ? 20 : 40));
        // The bar's starting value is set before the listener is attached, so this first
        // setProgress does not write back into param.
        onProgress(viewBinding.seekbarBgmVolume, param.getMusicVolume(), param::setMusicVolume);
        onProgress(viewBinding.seekbarTextVolume, param.getTextVolume(), param::setTextVolume);
        viewBinding.btnPlayVoice.setOnClickListener(v -> mix(false));
        viewBinding.btnSave.setOnClickListener(v -> mix(true));
    }

    @Override
    protected void initObservers() {
        // A failed mix only shows a toast and leaves param marked changed, so the next press mixes
        // again. A successful mix marks it unchanged so that mix can reuse the file.
        viewModel.onMixAudioLiveData.observe(this, response -> {
            if (!response.success()) {
                showToast("合成背景音乐失败。" + response.getMessage());
                return;
            }
            param.markUnchanged();
            afterMix();
        });
        viewModel.saveTaskLiveData.observe(this, time -> {
            EventBus.getDefault().post(new NewTextVoiceTaskEvent(task));
            showToast("保存成功");
            finish();
        });
    }

    /**
     * Every change goes to the setter, whether from the user or from setProgress. For example,
     * turning on the lowering switch moves the bar to 20 and sets the music volume to 20.
     */
    private void onProgress(SeekBar seekBar, int progress, IntConsumer setter) {
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setter.accept(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Rebinds the whole param to the layout and hides the continue time row while
     * isPlayEndBgmAfterText is on.
     */
    private void refresh(VoiceMixParam mixParam) {
        viewBinding.setMixParam(mixParam);
        viewBinding.itemBgmContinueTime.setVisibility(mixParam.isPlayEndBgmAfterText() ? View.GONE : View.VISIBLE);
    }

    /**
     * A null music still triggers a rebind, but leaves param's previous music file and the title
     * text as they were.
     */
    private void setBgm(MusicBean music) {
        bgm = music;
        viewBinding.setBgm(music);
        if (music != null) {
            param.setBgmFile(music.getFilePath());
            viewBinding.tvBgm.setText(music.getTitle());
        }
        refresh(param);
    }

    /** The last mix is reused while nothing changed and its file is still there. */
    private void mix(boolean save) {
        if (bgm == null) {
            showToast("请选择背景音乐");
            return;
        }
        stopMp3();
        // Kept in a field because afterMix may run later from the LiveData observer rather than
        // within this call.
        saveAfterMix = save;
        // For example, after one play with no settings touched, save finds isChanged false and the
        // mixed file present, so it skips the mix and goes straight to afterMix.
        if (!param.isChanged() && FileUtils.exists(task.getVoiceWithMusicFilePath())) {
            afterMix();
        } else {
            viewModel.mixAudio(this, param, task.getVoiceWithMusicFilePath());
        }
    }

    private void afterMix() {
        if (saveAfterMix) {
            task.setBackgroundMusic(bgm.getTitle());
            viewModel.saveVoiceTask(this, task);
        } else {
            // MediaPlayer.create returns null when the file cannot be prepared, which leads to the
            // toast branch.
            mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(task.getVoiceWithMusicFilePath())));
            if (mediaPlayer != null) {
                mediaPlayer.setOnCompletionListener(player -> stopMp3());
                mediaPlayer.start();
            } else {
                showToast("播放失败");
            }
        }
    }

    private void stopMp3() {
        if (mediaPlayer != null) {
            // Nulling the field after release makes a second call do nothing.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopMp3();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE_MUSIC && resultCode == RESULT_OK) {
            // The picker returns the music as JSON in the "music" extra. A null parse keeps the
            // current music.
            MusicBean music = GsonUtil.fromJson(data.getStringExtra("music"), MusicBean.class);
            if (music != null) {
                setBgm(music);
            }
        }
    }
}
