/*
 * Lets the user enter text, pick a speaker, pitch, speech rate and optional background music, then
 * has the view model create a server text-to-voice task, poll it and download the audio. Each
 * button stores the follow-up step in afterDownloadVoiceAction, then goes through login and the
 * free-use limits before newTask. The download observer then calls doAfterDownloadVoice to play,
 * mix, save or open the music step. VoiceParam's changed flag, the task's file path and its stored
 * content decide whether an existing file is reused instead.
 */
package com.solneto.wordtovoice.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.solneto.wordtovoice.R;
import com.solneto.wordtovoice.database.MusicBean;
import com.solneto.wordtovoice.database.TextVoiceTask;
import com.solneto.wordtovoice.databinding.ActivityEditContentBinding;
import com.solneto.wordtovoice.databinding.DlgSpeechRateBinding;
import com.solneto.wordtovoice.databinding.KeyboardTopToolBinding;
import com.solneto.wordtovoice.login.LoginUtil;
import com.solneto.wordtovoice.model.VoiceMixParam;
import com.solneto.wordtovoice.util.Navigations;
import com.solneto.wordtovoice.util.SpeekerUtil;
import com.solneto.xbqcore.base.BaseActivity;
import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.constants.SysConfigEnum;
import com.solneto.xbqcore.net.textvoice.NewTextVoiceDto;
import com.solneto.xbqcore.net.textvoice.SpeakerVO;
import com.solneto.xbqcore.net.textvoice.TextVoiceTaskVO;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.FileUtils;
import com.solneto.xbqcore.utils.SafeHandler;
import com.solneto.xbqcore.utils.TimeUtils;
import com.solneto.xbqcore.utils.ToastUtils;
import com.solneto.xbqcore.utils.UIUtils;
import com.solneto.xbqcore.utils.VipUtils;
import com.solneto.xbqcore.utils.VoiceIconUpdator;
import com.solneto.xbqcore.utils.gson.GsonUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EditContentActivity extends BaseActivity<ActivityEditContentBinding, EditContentViewModel> {

    /**
     * Filled by the generated injector from the launching intent; when it is non-null, initView
     * loads it as the task being edited.
     */
    @Autowired
    TextVoiceTask editTask;

    /**
     * Set by each button before generation and read by doAfterDownloadVoice once the file is
     * downloaded, or straight away when the existing file is reused.
     */
    enum AfterDownloadVoiceAction {
        PLAY_VOICE,
        GO_NEXT_STEP,
        SAVE,
        MIX_VOICE
    }

    /**
     * Current voice settings with a dirty flag; changed starts true, so the first request always
     * generates audio, and each setter sets the flag again only for a different value.
     */
    public class VoiceParam {
        SpeakerVO speeker;
        int pitchRate = 0;
        int speechRate = 0;
        boolean changed = true;

        public SpeakerVO getSpeeker() {
            return speeker;
        }

        public void setSpeeker(SpeakerVO speeker) {
            // Speakers are compared by api name only, so picking the same speaker again keeps a
            // reusable file valid.
            if (this.speeker == null || !this.speeker.getApiName().equals(speeker.getApiName())) {
                this.changed = true;
            }
            this.speeker = speeker;
        }

        public int getPitchRate() {
            return pitchRate;
        }

        public void setPitchRate(int pitchRate) {
            if (pitchRate != this.pitchRate) {
                this.changed = true;
            }
            this.pitchRate = pitchRate;
        }

        public int getSpeechRate() {
            return speechRate;
        }

        public void setSpeechRate(int speechRate) {
            if (speechRate != this.speechRate) {
                this.changed = true;
            }
            this.speechRate = speechRate;
        }

        public boolean isChanged() {
            return changed;
        }

        /**
         * Called after a download succeeds and when an existing task is opened, so "unchanged"
         * means the task's file matches these settings.
         */
        public void markUnchanged() {
            changed = false;
        }
    }

    /**
     * Prefix of the per-day counter keys in CacheUtils; increaseUserDayCount removes every key
     * with it before writing today's.
     */
    private static final String USER_DAY_COUNT_PREFIX = "user_day_count_";

    SafeHandler safeHandler;

    /**
     * Task being generated or edited; null until the server creates a task or editTask is loaded.
     */
    volatile TextVoiceTask textVoiceTask;

    AfterDownloadVoiceAction afterDownloadVoiceAction = AfterDownloadVoiceAction.GO_NEXT_STEP;

    private MediaPlayer mediaPlayer;

    VoiceParam voiceParam = new VoiceParam();

    private boolean mIsSoftKeyBoardShowing = false;
    private boolean mInputViewIsNull = true;

    private PopupWindow mSoftKeyboardTopPopupWindow;

    private KeyboardTopToolBinding keyboardTopToolBinding;

    /**
     * Selected background music; when it is non-null, the play button mixes it in instead of
     * playing the plain voice.
     */
    MusicBean musicBean = null;

    VoiceIconUpdator voiceIconUpdator = new VoiceIconUpdator();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_content;
    }

    @Override
    protected void initObservers() {

        // When the server accepts a new task, a local TextVoiceTask is created on first use;
        // otherwise the existing one is updated, so the record keeps its user and create time
        // across regenerations.
        viewModel.newTaskLiveData.observe(this, (response) -> {
            if (response.success()) {
                TextVoiceTaskVO textVoiceTaskVO = response.getData();

                if (this.textVoiceTask == null) {
                    this.textVoiceTask = new TextVoiceTask();
                    this.textVoiceTask.setUserName(CacheUtils.getUserPassword().getUserName());
                    this.textVoiceTask.setCreateTime(TimeUtils.now().getTime());
                }

                this.textVoiceTask.setServerTaskId(textVoiceTaskVO.getId());
                this.textVoiceTask.setSpeekerApiName(textVoiceTaskVO.getSpeekerApiName());
                this.textVoiceTask.setSpeekerName(textVoiceTaskVO.getSpeekerName());
                this.textVoiceTask.setSpeekerIcon(textVoiceTaskVO.getSpeekerIcon());
                this.textVoiceTask.setContent(textVoiceTaskVO.getContent());
                // The title is the first 10 characters with newlines removed; for example,
                // "Hello\nworld again" is cut to "Hello\nworl", which becomes "Helloworl".
                String title = textVoiceTaskVO.getContent().substring(0, Math.min(10, textVoiceTaskVO.getContent().length()))
                        .replace("\n", "");
                this.textVoiceTask.setTitle(title);

                viewBinding.tvSpeakerName.setText(textVoiceTaskVO.getSpeekerName());
                viewBinding.ivSpeakerIcon.setImageDrawable(ContextCompat.getDrawable(this,
                        SpeekerUtil.getSpeekerIconRes(this, textVoiceTaskVO.getSpeekerIcon())));
                viewBinding.titlebar.getCenterTextView().setText(title);

                // The server id is stored just above, so the view model can now poll this task and
                // download its file.
                pollingAndDownload();
            } else {
                showToast(response.getMessage());
            }
        });

        viewModel.downloadTaskFileData.observe(this, (response) -> {
            if (response.success()) {
                // The new file now matches the settings, so later actions reuse it until a setting
                // or the text changes.
                voiceParam.markUnchanged();

                textVoiceTask.setFilePath(response.getData());
                textVoiceTask.setDownloaded(true);
                doAfterDownloadVoice();
            } else {
                showToast(response.getMessage());
            }
        });

        viewModel.saveTaskLiveData.observe(this, saveTime -> {
            showToast("保存成功");
            finish();
        });

        // Plays the file at getVoiceWithMusicFilePath, which mixAudio was told to write in
        // doAfterDownloadVoice.
        viewModel.onMixAudioLiveData.observe(this, event -> {
            hideLoading();
            if (event.success()) {
                playMp3(textVoiceTask.getVoiceWithMusicFilePath());
            } else {
                showToast("合成背景音乐失败。");
            }
        });
    }

    @Override
    protected void initView() {
        // Tied to the activity lifecycle and handed to LoginUtil with each login request.
        safeHandler = new SafeHandler();
        getLifecycle().addObserver(safeHandler);
        // Watches layout passes to detect the soft keyboard and show or hide the tool bar above
        // it.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardOnGlobalChangeListener());

        viewBinding.titlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });

        // When music is selected, the preview should include it, so the download result goes to
        // mixing.
        viewBinding.btnPlayVoice.setOnClickListener(v -> {
            if (musicBean != null) {
                tryGenerateVoice(AfterDownloadVoiceAction.MIX_VOICE);
            } else {
                tryGenerateVoice(AfterDownloadVoiceAction.PLAY_VOICE);
            }
        });

        viewBinding.btnNextStep.setOnClickListener(v -> {
            ensureLogin(() -> {
                // A voice file that matches the current settings and text must exist before the
                // music step. If it is missing or stale, it is generated first, and GO_NEXT_STEP
                // then navigates.
                if (textVoiceTask == null || FileUtils.notExists(textVoiceTask.getFilePath()) || voiceParam.isChanged()
                        || !viewBinding.etContent.getText().toString().equals(textVoiceTask.getContent())) {
                    //没有语音文件需要先转换成语音文件。
                    tryGenerateVoice(AfterDownloadVoiceAction.GO_NEXT_STEP);
                } else {
                    Navigations.goActAddBackgroundMusic(textVoiceTask, musicBean);
                }
            });
        });

        // The default speaker is set first; the edit branch below replaces it.
        voiceParam.setSpeeker(SpeakerVO.getDefaultSpeaker());
        viewBinding.tvSpeakerName.setText(voiceParam.getSpeeker().getName());
        viewBinding.llSpeaker.setOnClickListener(view -> {
            ensureLogin(() -> Navigations.goActChooseSpeakerForResult(this, REQUEST_CODE_CHOOSE_SPEAKER, voiceParam.getSpeeker()));
        });

        viewBinding.llSpeechRate.setOnClickListener(view -> configSpeechRateDlg());

        viewBinding.llBgmMusic.setOnClickListener(v -> {
            ensureLogin(() -> {
                Navigations.goActSelectBackgroundMusicForResult(this, REQUEST_CODE_CHOOSE_MUSIC);
            });
        });

        //修改模式
        if (editTask != null) {
            this.textVoiceTask = editTask;
            viewBinding.titlebar.getCenterTextView().setText(editTask.getTitle());
            viewBinding.etContent.setText(editTask.getContent());
            viewBinding.tvSpeakerName.setText(editTask.getSpeekerName());
            // Rebuilt from the task's stored speaker fields; this call flags a change against the
            // default speaker, which is why markUnchanged must come after it.
            voiceParam.setSpeeker(new SpeakerVO(editTask.getSpeekerName(), editTask.getSpeekerApiName(), editTask.getSpeekerIcon(), null));
            // The task's own voice file was made with this speaker and text.
            voiceParam.markUnchanged();
            viewBinding.ivSpeakerIcon.setImageDrawable(ContextCompat.getDrawable(this,
                    SpeekerUtil.getSpeekerIconRes(this, editTask.getSpeekerIcon())));
        }

    }

    private static final int REQUEST_CODE_LOGIN_FOR_PLAY_VOICE = 902;
    private static final int REQUEST_CODE_CHOOSE_SPEAKER = 903;
    private static final int REQUEST_CODE_LOGIN_FOR_SELECT_BACKGROUND_MUSIC = 904;
    private static final int REQUEST_CODE_CHOOSE_MUSIC = 905;

    /**
     * Delegates to LoginUtil, which is given the callback to run after a successful login.
     */
    public void ensureLogin(@NonNull Runnable callback) {
        LoginUtil.of(this, safeHandler)
                .setLoginSuccesCallback(callback)
                .ensureLogin();
    }

    /**
     * Dispatches on the action stored by tryGenerateVoice; it runs from the download observer or
     * directly when the existing file is reused.
     */
    public void doAfterDownloadVoice() {
        switch (afterDownloadVoiceAction) {
            case PLAY_VOICE:
                if (textVoiceTask != null) {
                    playMp3(textVoiceTask.getFilePath());
                }
                break;
            case GO_NEXT_STEP:
                //进去合成背景音乐界面
                Navigations.goActAddBackgroundMusic(textVoiceTask, musicBean);
                // Closes this screen once the music step has been opened.
                finish();
                break;
            case SAVE:
                viewModel.saveVoiceTask(this, textVoiceTask);
                break;
            case MIX_VOICE:
                // Mixing needs a music file; without one, only a toast is shown.
                if (musicBean == null) {
                    showToast("请选择背景音乐");
                    return;
                }
                viewModel.mixAudio(this, new VoiceMixParam(textVoiceTask.getFilePath(), musicBean.getFilePath()),
                        textVoiceTask.getVoiceWithMusicFilePath());
                break;
        }
    }

    /**
     * Stops any current playback first, so only one MediaPlayer is held; MediaPlayer.create
     * returns null when the file can't be prepared, which leads to the failure toast.
     */
    public void playMp3(String filePath) {
        stopMp3();
        mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(filePath)));
        if (mediaPlayer != null) {
            // On natural completion, the player releases itself and the field is cleared, so
            // stopMp3 won't touch a released player.
            mediaPlayer.setOnCompletionListener(player -> {
                player.release();
                mediaPlayer = null;
                voiceIconUpdator.stop();
            });
            mediaPlayer.start();
            voiceIconUpdator.start(viewBinding.ivPlayButtonIcon, R.drawable.ic_voice1);
        } else {
            ToastUtils.showToast("播放失败");
        }
    }

    /**
     * Does nothing when no player exists; a player is stopped only while it plays, but it is
     * always released and cleared.
     */
    public void stopMp3() {
        if (mediaPlayer != null) {
            voiceIconUpdator.stop();
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * The task must already carry its server id for the view model to poll and download it.
     */
    public void pollingAndDownload() {
        viewModel.pollingAndDownload(this, textVoiceTask);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Audio stops whenever the screen leaves the foreground.
        stopMp3();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful login for this request code, the flow continues to the speaker
        // picker.
        if (requestCode == REQUEST_CODE_LOGIN_FOR_PLAY_VOICE) {
            if (resultCode == RESULT_OK) {
                Navigations.goActChooseSpeakerForResult(this, REQUEST_CODE_CHOOSE_SPEAKER, voiceParam.getSpeeker());
            }
            return;
        }

        if (requestCode == REQUEST_CODE_CHOOSE_SPEAKER) {
            if (resultCode == RESULT_OK) {
                // The picker returns the speaker as a parcelable extra named "speaker".
                SpeakerVO speakerVO = data.getParcelableExtra("speaker");
                viewBinding.ivSpeakerIcon.setImageDrawable(ContextCompat.getDrawable(this,
                        SpeekerUtil.getSpeekerIconRes(this, speakerVO.getIcon())));
                viewBinding.tvSpeakerName.setText(speakerVO.getName());

                if (textVoiceTask != null) {
                    textVoiceTask.setSpeekerName(speakerVO.getName());
                    textVoiceTask.setSpeekerIcon(speakerVO.getIcon());
                    textVoiceTask.setSpeekerApiName(speakerVO.getApiName());
                }

                // Runs last, so a different api name marks the settings changed and forces the
                // next action to regenerate audio.
                voiceParam.setSpeeker(speakerVO);
            }
            return;
        }


        if (requestCode == REQUEST_CODE_LOGIN_FOR_SELECT_BACKGROUND_MUSIC) {
            if (resultCode == RESULT_OK) {
                Navigations.goActSelectBackgroundMusic();
            } else {
                showToast("请先登录。");
            }
            return;
        }

        if (requestCode == REQUEST_CODE_CHOOSE_MUSIC) {
            if (resultCode == RESULT_OK) {
                // Cleared first, so an empty or unparsable result leaves no music selected and
                // shows the no-music label.
                musicBean = null;
                String musicJson = data.getStringExtra("music");
                if (!TextUtils.isEmpty(musicJson)) {
                    musicBean = GsonUtil.fromJson(musicJson, MusicBean.class);

                    if (musicBean != null) {
                        viewBinding.tvMusicName.setText(musicBean.getTitle());
                    } else {
                        viewBinding.tvMusicName.setText("无音乐");
                    }
                } else {
                    viewBinding.tvMusicName.setText("无音乐");
                }

            }
        }
    }

    public void tryGenerateVoice(AfterDownloadVoiceAction afterDownloadVoiceAction) {
        // Stored before the login check because it is read only later, by doAfterDownloadVoice,
        // after login and generation.
        this.afterDownloadVoiceAction = afterDownloadVoiceAction;
        String content = viewBinding.etContent.getText().toString().trim();
        // Whitespace-only text is rejected because of the trim above.
        if (TextUtils.isEmpty(content)) {
            showToast("请先输入内容");
            return;
        }

        ensureLogin(() -> doAfterVoiceParamIsComplete());
    }

    private void doAfterVoiceParamIsComplete() {
        // The old file is reused only when the settings and the text are unchanged and the file exists.
        // textVoiceTask is non-null here only because changed stays true until a download has
        // succeeded or an existing task is opened.
        if (!voiceParam.isChanged() && !FileUtils.notExists(textVoiceTask.getFilePath())
                && viewBinding.etContent.getText().toString().equals(textVoiceTask.getContent())) {
            doAfterDownloadVoice();
        } else {
            // The length limit counts the trimmed text; for example, "  abc  " counts as 3
            // characters.
            String content = viewBinding.etContent.getText().toString().trim();

            String todayCountKey = getTodayCountKey();
            int todayCount = CacheUtils.get(todayCountKey, 0);
            int maxDayUse = CacheUtils.getConfigInt(SysConfigEnum.NOVIP_DAY_COUNT.getKeyName(), SysConfigEnum.NOVIP_DAY_COUNT.getValueInt());
            // Limits apply only when the feature is neither free nor usable: first the daily
            // count, then the text length. For example, with a daily limit of 3 and todayCount 3,
            // the buy dialog shows; with todayCount 1, a word limit of 500 and 600 characters it
            // shows too; otherwise newTask runs.
            if (!CacheUtils.isFreeOrCanUse(FeatureEnum.TEXT2VOICE)) {
                if (todayCount >= maxDayUse) {
                    VipUtils.showBuyVipDialog(this, "温馨提示", "非会员每天只能免费转" + maxDayUse + "次，是否购买会员?");
                    return;
                } else {
                    int maxWordCount = CacheUtils.getConfigInt(SysConfigEnum.NOVIP_MAX_WORDS.getKeyName(), SysConfigEnum.NOVIP_MAX_WORDS.getValueInt());
                    if (content.length() > maxWordCount) {
                        VipUtils.showBuyVipDialog(this, "温馨提示", "非会员最大只能转换" + maxWordCount + "字，是否购买会员?");
                        return;
                    }
                }
            }

            newTask();
        }
    }

    /**
     * The seek bars start from the current values and only the confirm button writes them back;
     * the dialog can't be dismissed without pressing a button.
     */
    public void configSpeechRateDlg() {
        final DlgSpeechRateBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dlg_speech_rate, null, false);
        binding.seebarPitchRate.setProgress(voiceParam.getPitchRate());
        binding.seekbarSpeechRate.setProgress(voiceParam.getSpeechRate());
        new AlertDialog.Builder(this)
                .setTitle("设置语音参数")
                .setView(binding.getRoot())
                .setPositiveButton("确定", (dialog, which) -> {
                    voiceParam.setPitchRate(binding.seebarPitchRate.getProgress());
                    voiceParam.setSpeechRate(binding.seekbarSpeechRate.getProgress());
                    dialog.dismiss();
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Sends the speaker, pitch, speech rate and full text; the result comes back through
     * newTaskLiveData.
     */
    public void newTask() {
        String content = viewBinding.etContent.getText().toString();
        NewTextVoiceDto newTextVoiceDto = new NewTextVoiceDto(voiceParam.getSpeeker(),
                voiceParam.getPitchRate(), voiceParam.getSpeechRate(), content);
        viewModel.newTextVoiceTask(this, newTextVoiceDto);

        // The use is counted when the request is sent, before any server response.
        increaseUserDayCount();
    }

    private void increaseUserDayCount() {
        // Only users for whom the feature is not usable are counted.
        if (!CacheUtils.canUse(FeatureEnum.TEXT2VOICE)) {
            String todayCountKey = getTodayCountKey();
            int current = CacheUtils.get(todayCountKey, 0);
            // Today's value is read before every counter key is removed, which also drops earlier
            // days' keys, then written back plus one; for example, 2 becomes 3 under today's key
            // alone.
            CacheUtils.removeByPrefix(USER_DAY_COUNT_PREFIX);
            CacheUtils.save(todayCountKey, current + 1);
        }
    }

    // one key per calendar day, so the free-use counter starts over each day
    private String getTodayCountKey() {
        return USER_DAY_COUNT_PREFIX + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * Appends the pause marker at the end of the text, not at the cursor.
     */
    public void insertHalfSecondPause() {
        viewBinding.etContent.getText().append("[停顿0.5秒]");
    }

    public void insertOneSecondPause() {
        viewBinding.etContent.getText().append("[停顿1秒]");
    }

    private void showKeyboardTopPopupWindow(int horizontal, int vertical) {
        // While the bar is showing, it is only moved; otherwise a fresh one is inflated.
        if (mSoftKeyboardTopPopupWindow != null && mSoftKeyboardTopPopupWindow.isShowing()) {
            updateKeyboardTopPopupWindow(horizontal, vertical);
            return;
        }

        keyboardTopToolBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.keyboard_top_tool, null, false);
        View popupView = keyboardTopToolBinding.getRoot();

        //播放试听
        keyboardTopToolBinding.keyboardToolPlayVoice.setOnClickListener(view -> tryGenerateVoice(AfterDownloadVoiceAction.PLAY_VOICE));
        keyboardTopToolBinding.keyboardToolPauseHalfSecond.setOnClickListener(v -> insertHalfSecondPause());
        keyboardTopToolBinding.keyboardToolPauseOneSecond.setOnClickListener(v -> insertOneSecondPause());

        mSoftKeyboardTopPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mSoftKeyboardTopPopupWindow.setTouchable(true);
        mSoftKeyboardTopPopupWindow.setOutsideTouchable(false);
        // Not focusable, so the popup does not take focus from the edit text.
        mSoftKeyboardTopPopupWindow.setFocusable(false);
        mSoftKeyboardTopPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Anchored at the bottom with a vertical offset of the keyboard height plus 40dp, which
        // places the bar above the keyboard.
        mSoftKeyboardTopPopupWindow.showAtLocation(viewBinding.container, Gravity.BOTTOM, horizontal,
                vertical + UIUtils.dp2px(this, 40));

        updateKeyboardTopViewTips(TextUtils.isEmpty(viewBinding.etContent.getText()));
    }

    private void updateKeyboardTopPopupWindow(int horizontal, int vertical) {
        if (mSoftKeyboardTopPopupWindow != null && mSoftKeyboardTopPopupWindow.isShowing()) {
            mSoftKeyboardTopPopupWindow.update(horizontal, vertical, mSoftKeyboardTopPopupWindow.getWidth(),
                    mSoftKeyboardTopPopupWindow.getHeight());
        }
    }

    private class KeyboardOnGlobalChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private int getScreenHeight() {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            return wm.getDefaultDisplay().getHeight();
        }

        private int getScreenWidth() {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            return wm.getDefaultDisplay().getWidth();
        }

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = getScreenHeight();
            int heightDifference = screenHeight - (r.bottom);
            boolean lastStatus = mIsSoftKeyBoardShowing;
            // The keyboard counts as open when the hidden part exceeds a fifth of the screen. For
            // example, on a 2000 px screen a visible bottom of 1200 gives 800 > 400, while a
            // bottom of 1900 gives 100 and counts as closed.
            if (Math.abs(heightDifference) > screenHeight / 5) {
                mIsSoftKeyBoardShowing = true;
                showKeyboardTopPopupWindow(getScreenWidth() / 2, heightDifference);
            } else {
                // The popup closes only on the change from open to closed, not on every layout
                // pass.
                if (lastStatus) {
                    closePopupWindow();
                }
                mIsSoftKeyBoardShowing = false;
            }
        }
    }

    private void closePopupWindow() {
        if (mSoftKeyboardTopPopupWindow != null && mSoftKeyboardTopPopupWindow.isShowing()) {
            mSoftKeyboardTopPopupWindow.dismiss();
            // Nulled so the next show inflates a new popup instead of updating a dismissed one.
            mSoftKeyboardTopPopupWindow = null;
            mInputViewIsNull = true;
        }
    }

    private void updateKeyboardTopViewTips(boolean isEmpty) {
        // Records only whether the text is empty and returns early when that state is unchanged.
        if (mInputViewIsNull == isEmpty) {
            return;
        }

        if (isEmpty) {
            mInputViewIsNull = true;
        } else {
            mInputViewIsNull = false;
        }
    }
}
