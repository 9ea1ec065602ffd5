/*
 * Plays a local audio file, shows its title and text, and keeps a seek bar and time label in step
 * with playback. Progress is scaled to 0..1000 and sent as a Bundle through audioProgressLiveData,
 * which the observer renders on the main thread. A SeekBarThread, run on the network executor,
 * polls the player every 80 ms while isStop is false. Starting playback launches a new loop, while
 * pausing, completion and onDestroy set isStop to end it, so isStop and the mediaPlayer field are
 * shared between the UI thread and the polling thread. The chosen text layout mode decides how the
 * content is wrapped and aligned.
 */
package com.solneto.wordtovoice.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.solneto.wordtovoice.R;
import com.solneto.wordtovoice.databinding.ActivityPlayVoiceBinding;
import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.base.BaseActivity;
import com.solneto.xbqcore.utils.AudioUtils;
import com.solneto.xbqcore.utils.ShareFileUtils;

import java.io.File;
import java.text.DecimalFormat;

public class PlayVoiceActivity extends BaseActivity<ActivityPlayVoiceBinding, PlayVoiceViewModel> {

    /**
     * filePath, title and content are ARouter-injected values that initView reads.
     */
    @Autowired
    String filePath;
    @Autowired
    String title;
    @Autowired
    String content;
    volatile MediaPlayer mediaPlayer;
    volatile boolean isStop = false;
    /**
     * The three layout constants equal the item indexes of the layout dialog, because its click
     * handler stores the index directly.
     */
    private static final int TEXT_LAYOUT_ORIGINAL = 0;//completely original
    private static final int TEXT_LAYOUT_AUTO_WRAP = 1;//自动换行
    private static final int TEXT_LAYOUT_AUTO_WRAP_CENTER = 2;//自动换行，居中
    private int textLayout = TEXT_LAYOUT_ORIGINAL;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_voice;
    }

    @Override
    protected void initObservers() {
        viewModel.audioProgressLiveData.observe(this, bundle -> {
            // Both values fall back to 0 when a key is missing from the bundle.
            int seekBarPosition = bundle.getInt("seekBarPosition", 0);
            int currentPosition = bundle.getInt("currentPosition", 0);
            viewBinding.seekbarPlayProgress.setProgress(seekBarPosition);
            viewBinding.tvCurrentTime.setText(millisecondsToStr(currentPosition));
        });
    }

    @Override
    protected void initView() {
        viewBinding.titlebar.setListener((view, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            } else if (action == CommonTitleBar.ACTION_RIGHT_BUTTON) {
                shareAudio();
            }
        });
        viewBinding.titlebar.getCenterTextView().setText(title);
        layoutText();
        //滚动效果
        viewBinding.tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The total-time label comes from AudioUtils, while the scaling below uses the player's
        // own duration.
        long duration = AudioUtils.getAudioInfo(filePath).getDuration();
        viewBinding.tvTotalTime.setText(millisecondsToStr(duration));
        // MediaPlayer.create returns a player that is already prepared, so start can be called
        // without a prepare step.
        mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(filePath)));
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Ends the polling loop first, then posts the final position once so the bar and
                // time show where playback stopped.
                isStop = true;
                setPlayButtonDrawable(false);
                int position = mediaPlayer.getCurrentPosition();
                // Scales the position to 0..1000, e.g. 30000 ms of a 120000 ms track gives 250.
                // The product is a long, so long tracks do not overflow.
                int seekBarPosition = (int) (position * 1000L / mediaPlayer.getDuration());
                Bundle bundle = new Bundle();
                bundle.putInt("seekBarPosition", seekBarPosition);
                bundle.putInt("currentPosition", position);
                viewModel.audioProgressLiveData.postValue(bundle);
                //是否循环
                if (viewBinding.switchLoop.isChecked()) {
                    // After completion the player is not playing, so playOrPause takes its start
                    // branch, which also launches a new polling loop.
                    new Handler().postDelayed(()->playOrPause(),300);
                }
            }
        });
        mediaPlayer.start();
        isStop = false;
        setPlayButtonDrawable(true);
        // Starts the first polling loop for the playback that just began.
        AppExecutors.runNetworkIO(new SeekBarThread());
        viewBinding.ivPlay.setOnClickListener(view -> {
            playOrPause();
        });
        viewBinding.seekbarPlayProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Maps the bar back to milliseconds, e.g. progress 250 with max 1000 on a 120000
                // ms track seeks to 30000 ms. The long cast keeps the product from overflowing.
                mediaPlayer.seekTo((int) ((long) seekBar.getProgress() * mediaPlayer.getDuration() / seekBar.getMax()));
            }
        });
        viewBinding.btnChooseTextlayout.setOnClickListener(view -> showChooseTextLayoutDialog());
    }

    /**
     * Modes 1 and 2 both wrap the text and differ only in horizontal centering. Mode 0 shows the
     * content unchanged.
     */
    private void layoutText() {
        if(this.textLayout == TEXT_LAYOUT_ORIGINAL){
            viewBinding.tvTextLayout.setText("原始排列");
            viewBinding.tvContent.setGravity(Gravity.START | Gravity.TOP);
            viewBinding.tvContent.setText(content);
        }else if(this.textLayout == TEXT_LAYOUT_AUTO_WRAP){
            viewBinding.tvTextLayout.setText("自动换行");
            viewBinding.tvContent.setGravity(Gravity.START | Gravity.TOP);
            viewBinding.tvContent.setText(autoWrap(content));
        }else if(this.textLayout == TEXT_LAYOUT_AUTO_WRAP_CENTER){
            viewBinding.tvTextLayout.setText("自动换行且居中");
            viewBinding.tvContent.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            viewBinding.tvContent.setText(autoWrap(content));
        }
    }

    private void shareAudio() {
        ShareFileUtils.shareFile(this, filePath);
    }

    private void setPlayButtonDrawable(boolean isPlaying) {
        if (isPlaying) {
            viewBinding.ivPlay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_stop_fill));
        } else {
            viewBinding.ivPlay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play));
        }
    }

    /**
     * A new SeekBarThread is started on resume because the previous loop exited when isStop became
     * true.
     */
    private void playOrPause() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                isStop = true;
                setPlayButtonDrawable(false);
            } else {
                mediaPlayer.start();
                isStop = false;
                setPlayButtonDrawable(true);
                AppExecutors.runNetworkIO(new SeekBarThread());
            }
        }
    }

    /**
     * Posts the player's position until isStop is set or the mediaPlayer field becomes null.
     */
    class SeekBarThread implements Runnable {
        @Override
        public void run() {
            MediaPlayer player;
            // The field is read into a local once per pass, so each pass uses one reference and a
            // null set by onDestroy ends the loop.
            while ((player = mediaPlayer) != null && !isStop) {
                int position;
                int seekBarPosition;
                try {
                    position = player.getCurrentPosition();
                    // Same 0..1000 scaling as in the completion listener.
                    seekBarPosition = (int) (position * 1000L / player.getDuration());
                } catch (IllegalStateException e) { // released by onDestroy after the check above
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("seekBarPosition", seekBarPosition);
                bundle.putInt("currentPosition", position);
                // postValue can be called from this background thread. If several posts land
                // before the main thread runs, only the latest is delivered.
                viewModel.audioProgressLiveData.postValue(bundle);
                try {
                    // An 80 ms pause gives about twelve updates per second.
                    Thread.sleep(80);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // stop is called only while playing, then the player is released in every case.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // isStop is set before release so that the polling loop stops touching the player,
            // and the field is cleared so that a pending loop restart finds no player.
            isStop = true;
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Example: 3723000 ms gives 3723 s, so 1 h, 2 min and 3 s, shown as "01:02:03". The "00"
     * pattern only sets a minimum, so 100 hours prints as "100".
     */
    private String millisecondsToStr(long milliseconds) {
        long second = milliseconds / 1000;
        long hour = second / 3600;
        long minute = (second % 3600) / 60;
        second = (second % 60);
        DecimalFormat format = new DecimalFormat("00");
        return format.format(hour) + ":" + format.format(minute) + ":" + format.format(second);
    }

    /**
     * Puts a line break after each listed ASCII or full-width punctuation mark and keeps the mark,
     * e.g. "a,b。c" becomes "a,\nb。\nc".
     */
    private String autoWrap(String text) {
        return text.replace(",", ",\n")
                .replace("，", "，\n")
                .replace("．", "．\n")
                .replace("。", "。\n")
                .replace(";", ";\n")
                .replace("；", "；\n")
                .replace("?", "?\n")
                .replace("!", "!\n")
                .replace("！", "！\n");
    }

    private void showChooseTextLayoutDialog() {
        //提示弹窗
        new AlertDialog.Builder(this)
                .setTitle("选择文本排列方式")
                .setCancelable(true)
                .setItems(new String[]{"原始排列", "自动换行","自动换行且居中"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The item index is stored as the layout mode, so the order of the items
                        // must match the constants.
                        textLayout = which;
                        layoutText();
                    }
                })
                .show();
    }
}
