/*
 * Drives the text-to-voice and background-music screens under Robolectric against the stub server,
 * and judges the audio they produce by running espeak-ng, ffmpeg and ffprobe on the host. Each
 * test builds an activity, clicks its views, and then waits with waitFor. waitFor polls a
 * condition every 100 ms, idles the main looper between polls, and fails after 30 s of real time.
 * Input audio comes from tone(), which writes sine-wave mp3s into the app's external files folder.
 * Results are checked by duration() and by level(), which measures a single frequency band so that
 * voice and music tones can be told apart. The daily conversion count is read through CacheUtils
 * under the date-based key from todayKey().
 */
package com.solneto.wordtovoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.solneto.wordtovoice.database.MusicBean;
import com.solneto.wordtovoice.database.TextVoiceTask;
import com.solneto.wordtovoice.model.NewTextVoiceTaskEvent;
import com.solneto.wordtovoice.model.VoiceMixParam;
import com.solneto.wordtovoice.ui.AddBackgroundMusicActivity;
import com.solneto.wordtovoice.ui.ChooseSpeakerActivity;
import com.solneto.wordtovoice.ui.EditContentActivity;
import com.solneto.wordtovoice.ui.EditContentViewModel;
import com.solneto.xbqcore.constants.TaskStatusEnum;
import com.solneto.xbqcore.net.HttpUtils;
import com.solneto.xbqcore.net.textvoice.NewTextVoiceDto;
import com.solneto.xbqcore.net.textvoice.SpeakerVO;
import com.solneto.xbqcore.net.textvoice.TextVoiceApiService;
import com.solneto.xbqcore.net.textvoice.TextVoiceTaskDto;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.gson.GsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** Text to voice and mixing background music through their screens and the stub server. */
public class TextToVoiceTest extends AppTestBase {
    /**
     * Shared input text, well under the 300-character limit tested below; the first test also
     * speaks it with espeak-ng, so its length sets the reference duration.
     */
    private static final String TEXT = "你好，世界。今天天气很好，我们一起去公园散步吧。";

    @Test
    public void textBecomesMp3WithTheChosenSpeakerAndRate() throws Exception {
        registerAndLogin(newUserName(), "pw1234");
        EditContentActivity a = Robolectric.buildActivity(EditContentActivity.class).setup().get();

        // the chooser gets the current speaker and shows it checked; the second one is taken
        a.findViewById(R.id.llSpeaker).performClick();
        // The chooser is built from the very intent the edit screen started, so anything the edit
        // screen put in it reaches the chooser as it would on a device.
        Intent choose = shadowOf(a).getNextStartedActivityForResult().intent;
        ChooseSpeakerActivity chooser = Robolectric.buildActivity(ChooseSpeakerActivity.class, choose).setup().get();
        RecyclerView rv = chooser.findViewById(R.id.rvSpeakers);
        // The list fills asynchronously, so the check marks are read only once both rows are laid
        // out.
        waitFor(() -> rv.getChildCount() == 2);
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.ivChecked).getVisibility());
        assertEquals(View.INVISIBLE, rv.getChildAt(1).findViewById(R.id.ivChecked).getVisibility());
        rv.getChildAt(1).performClick();
        // Robolectric does not return results by itself; receiveResult hands the chooser's result
        // intent back to the edit screen, as a finished child activity would.
        shadowOf(a).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals("小美(普通话)", text(a, R.id.tvSpeakerName));

        // speech rate +300 through the dialog
        a.findViewById(R.id.llSpeechRate).performClick();
        // The latest alert dialog is the speech-rate dialog that the click just showed.
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        ((SeekBar) dlg.findViewById(R.id.seekbarSpeechRate)).setProgress(300);
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted before the text is set and the conversion starts.
        idle();

        ((EditText) a.findViewById(R.id.etContent)).setText(TEXT);
        a.findViewById(R.id.btnPlayVoice).performClick();
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "voice");
        // Both conditions are needed because the mp3 can appear before the progress dialog is
        // dismissed; the folder is the "voice" subfolder of the external files folder.
        waitFor(() -> mp3s(dir).length == 1 && !ShadowDialog.getLatestDialog().isShowing());
        idle();
        // espeak-ng with that voice at 175 * 1.3 words a minute speaks as long as the mp3 lasts
        File ref = new File(dir.getParent(), "ref.wav");
        // 175 * 1.3 = 227.5, given to espeak-ng as the whole number 228; the process must exit
        // with 0, or no reference wav exists.
        assertEquals(0, new ProcessBuilder("espeak-ng", "-v", "cmn+f3", "-s", "228", "-w", ref.getPath(), TEXT).start().waitFor());
        // A 0.3 s tolerance ties the mp3's length to the chosen rate, since a different rate gives
        // a clearly different length.
        assertEquals(duration(ref), duration(mp3s(dir)[0]), 0.3);
        // One conversion so far is counted under today's key.
        assertEquals(1, CacheUtils.get(todayKey(), 0));

        // playing the same voice again stops and releases the player that still plays
        MediaPlayer first = ReflectionHelpers.getField(a, "mediaPlayer");
        a.findViewById(R.id.btnPlayVoice).performClick();
        idle();
        // END is the state ShadowMediaPlayer reports once release() has been called.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        // a changed text gets a new voice before the music step
        ((EditText) a.findViewById(R.id.etContent)).setText(TEXT + "再见。");
        a.findViewById(R.id.btnNextStep).performClick();
        waitFor(a::isFinishing);
        // A count of 2 shows that the changed text was sent as a second task instead of reusing
        // the first voice.
        assertEquals(2, CacheUtils.get(todayKey(), 0));
        // The music screen is started through the application, so its intent is taken from the
        // application's shadow; the task travels as JSON in the "task" extra.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TEXT + "再见。", GsonUtil.fromJson(next.getStringExtra("task"), TextVoiceTask.class).getContent());
    }

    @Test
    public void pollingGivesUpAndAFailedDownloadKeepsTheOldVoice() throws Exception {
        registerAndLogin(newUserName(), "pw1234");
        EditContentActivity a = Robolectric.buildActivity(EditContentActivity.class).setup().get();
        EditContentViewModel vm = new ViewModelProvider(a).get(EditContentViewModel.class);
        // A 1 s, 440 Hz tone serves as the voice file that must survive a failed download.
        File old = tone(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "old", 440, 1);
        TextVoiceTask task = new TextVoiceTask();
        task.setFilePath(old.getPath());

        // a task the server does not know fails every poll until the time is up
        task.setServerTaskId(987654321L);
        // This id is unknown to the server, so every poll fails until the screen gives up.
        vm.pollingAndDownload(a, task);
        // Each pass moves the looper clock 10 s ahead, so delayed polls fire without waiting in
        // real time. The 100 ms real sleep gives background threads time to run. The loop ends
        // when the timeout toast appears, or fails after 30 real seconds.
        for (long end = System.currentTimeMillis() + 30000; !"转换超时，请重试".equals(ShadowToast.getTextOfLatestToast()); Thread.sleep(100)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        }

        // the server's task is done but its file is gone: the download fails, the old voice stays
        TextVoiceApiService api = HttpUtils.getService(TextVoiceApiService.class);
        // A real task is created through the API service directly, bypassing the screen, so that
        // the server's output file can be removed before the download.
        long id = api.newtask(new NewTextVoiceDto(SpeakerVO.getDefaultSpeaker(), 0, 0, "你好")).getData().getId();
        // Polls the server until the task reports SUCCESS, so the file it refers to exists before
        // it is deleted.
        waitFor(() -> api.taskdetail(new TextVoiceTaskDto(id)).getData().getTaskStatus() == TaskStatusEnum.SUCCESS);
        // The stub server's dataDir is read by reflection, and its file task<id>.mp3 is deleted;
        // the assertTrue also proves the file had been there.
        assertTrue(new File((File) ReflectionHelpers.getField(server, "dataDir"), "task" + id + ".mp3").delete());
        task.setServerTaskId(id);
        vm.pollingAndDownload(a, task);
        // String.valueOf turns a missing toast into "null", so the check never dereferences null
        // while waiting.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载文件失败"));
        // The task still points at the old file, and that file is still on disk.
        assertEquals(old.getPath(), task.getFilePath());
        assertTrue(old.exists());
    }

    @Test
    public void nonVipIsStoppedByTheWordLimitAndTheDailyCount() throws Exception {
        registerAndLogin(newUserName(), "pw1234");
        EditContentActivity a = Robolectric.buildActivity(EditContentActivity.class).setup().get();
        EditText et = a.findViewById(R.id.etContent);
        a.findViewById(R.id.btnPlayVoice).performClick();
        idle();
        // With an empty text field, no conversion starts; a toast appears instead.
        assertEquals("请先输入内容", ShadowToast.getTextOfLatestToast());

        // 301 characters is exactly one over the 300 limit named in the dialog.
        char[] words = new char[301];
        Arrays.fill(words, '字');
        et.setText(new String(words));
        a.findViewById(R.id.btnPlayVoice).performClick();
        assertTrue(message(ShadowAlertDialog.getLatestAlertDialog()).contains("300字"));

        // Setting today's count to 3 makes the next click hit the daily count check, whose dialog
        // names that 3.
        CacheUtils.save(todayKey(), 3);
        et.setText(TEXT);
        a.findViewById(R.id.btnPlayVoice).performClick();
        assertTrue(message(ShadowAlertDialog.getLatestAlertDialog()).contains("3次"));
        // newTask counts every task it sends: the count did not move, so none was sent
        assertEquals(3, CacheUtils.get(todayKey(), 0));
    }

    @Test
    public void voiceIsMixedWithCutAndWithLoopedMusicAndSaved() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        TextVoiceTask task = new TextVoiceTask();
        task.setTitle("混音");
        // The voice (1000 Hz, 6 s) and the music (440 Hz, 4 s) use different frequencies, so
        // level() can measure each one on its own in the mix.
        task.setFilePath(tone(dir, "voice", 1000, 6).getPath());
        File mixed = new File(dir, "mixed.mp3");
        // The output path is set in advance, so the mixed file lands where the test reads it.
        task.setVoiceWithMusicFilePath(mixed.getPath());
        MusicBean bgm = new MusicBean();
        bgm.setTitle("正弦");
        bgm.setFilePath(tone(dir, "music", 440, 4).getPath());
        // The screen takes both the task and the chosen music as JSON extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddBackgroundMusicActivity.class)
                .putExtra("task", GsonUtil.toJson(task)).putExtra("bgm", GsonUtil.toJson(bgm));
        AddBackgroundMusicActivity a = Robolectric.buildActivity(AddBackgroundMusicActivity.class, intent).setup().get();
        assertEquals("正弦", text(a, R.id.tvBgm));

        // 5 s delay + 6 s voice + 2 s after it: three whole 4 s loops and 1 s cut from a fourth
        for (int i = 0; i < 3; i++) a.findViewById(R.id.tvMinusBgmContinueTime).performClick();
        idle();
        // The 13 s expected below depends on this after-voice time of 2.
        assertEquals("2", text(a, R.id.tvBgmContinueTime));
        a.findViewById(R.id.btnPlayVoice).performClick();
        // The progress dialog stays up while mixing, so its dismissal marks the mix as finished.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        idle();
        // 5 + 6 + 2 = 13 s.
        assertEquals(13, duration(mixed), 0.3);
        // the music plays throughout, the voice only from 5 s to 11 s
        assertTrue(level(mixed, 440, 0, 4) > -45 && level(mixed, 440, 9, 4) > -45);
        // The windows stay clear of the edges at 5 s and 11 s: 0 to 4.5 s and 11.5 to 13 s must be
        // quiet at 1000 Hz, and 6 to 10 s loud.
        assertTrue(level(mixed, 1000, 0, 4.5) < -55 && level(mixed, 1000, 6, 4) > -40 && level(mixed, 1000, 11.5, 1.5) < -55);

        // music played to its end after the voice: 5 + 6 = 11 s take three whole loops
        a.findViewById(R.id.scPlayBgmAfterText).performClick();
        idle();
        // Once the music plays to its end, the after-voice time no longer applies, so its row is
        // hidden.
        assertEquals(View.GONE, a.findViewById(R.id.itemBgmContinueTime).getVisibility());
        Saved events = new Saved();
        // The subscriber is registered before saving and unregistered right after, so it catches
        // only this save's event.
        EventBus.getDefault().register(events);
        a.findViewById(R.id.btnSave).performClick();
        waitFor(() -> a.isFinishing());
        EventBus.getDefault().unregister(events);
        // The 11 s span rounds up to three whole 4 s loops, giving 12 s.
        assertEquals(12, duration(mixed), 0.3);
        // The database read runs on a worker thread, and the test blocks on its future; get(0)
        // takes the first stored task.
        TextVoiceTask saved = Executors.newSingleThreadExecutor().submit(() -> MyApplication.getAppDatabase().taskDao().getAll().get(0)).get();
        assertEquals(mixed.getPath(), saved.getVoiceWithMusicFilePath());
        assertEquals("正弦", saved.getBackgroundMusic());
        // My list gets the task with its database id, so it can rename and delete it
        assertEquals(saved.getId(), events.task.getId());
    }

    /**
     * EventBus subscriber that keeps the task of the latest NewTextVoiceTaskEvent; the class and
     * method are public so EventBus can find and call onSaved.
     */
    public static class Saved {
        TextVoiceTask task;

        @Subscribe
        public void onSaved(NewTextVoiceTaskEvent event) {
            // Each event overwrites the previous one, so only the last saved task is kept.
            task = event.getData();
        }
    }

    @Test
    public void mixCommandsCutOrLoopTheMusic() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = app.getExternalFilesDir(null);
        VoiceMixParam cut = new VoiceMixParam(tone(dir, "voice", 1000, 6).getPath(), tone(dir, "music", 440, 4).getPath());
        // getCommands builds every command and fills the getters read below, so it must run before
        // they are read and again after any setting changes.
        cut.getCommands(app, "out.mp3");
        // 16 s of music: three 4 s loops and a whole 4 s cut (no empty 0 s cut)
        assertTrue(cut.getCutBgmCommand().contains(" -ss 00:00:00 -t 00:00:04 "));
        String bgm = cut.getBgmAcodecPath();
        // Inputs 0 to 2 are the re-encoded whole music and input 3 is the cut piece; concat joins
        // the four audio streams in that order into one track.
        assertEquals("ffmpeg -y -i " + bgm + " -i " + bgm + " -i " + bgm + " -i " + cut.getCutBgmPath()
                + " -filter_complex [0:0][1:0][2:0][3:0]concat=n=4:v=0:a=1 " + cut.getConcatBgmPath(), cut.getConcatBgmCommand());
        // The concatenated music is the mix's first input.
        assertTrue(cut.getMixCommand().startsWith("ffmpeg -y -i " + cut.getConcatBgmPath() + " -i "));

        cut.setPlayEndBgmAfterText(true);
        // The commands are rebuilt and the music path is read again, because the assertions
        // concern this second call's output.
        cut.getCommands(app, "out.mp3");
        bgm = cut.getBgmAcodecPath();
        // Three whole 4 s loops (12 s) already cover the 11 s of delay and voice, so no piece is
        // cut.
        assertFalse(cut.isShouldCutBgm());
        assertEquals("ffmpeg -y -i " + bgm + " -i " + bgm + " -i " + bgm
                + " -filter_complex [0:0][1:0][2:0]concat=n=3:v=0:a=1 " + cut.getConcatBgmPath(), cut.getConcatBgmCommand());
    }

    /**
     * Must match the key the app uses for the same day; Locale.US keeps the digits ASCII, and a
     * test that crosses midnight would read the next day's key.
     */
    private static String todayKey() {
        return "user_day_count_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String message(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private static File[] mp3s(File dir) {
        // listFiles gives null while the folder does not exist yet, so an empty array lets waitFor
        // poll before the first file is written.
        File[] files = dir.listFiles((d, name) -> name.endsWith(".mp3"));
        return files == null ? new File[0] : files;
    }

    private static void idle() {
        // Runs only the main-looper tasks that are due now; delayed ones wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The condition is checked on the test thread before each idle, so it may be true at once
     * without any idling.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 30000; !done.call(); Thread.sleep(100)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
        }
    }

    private static File tone(File dir, String name, int hz, int seconds) throws Exception {
        File f = new File(dir, name + ".mp3");
        // The lavfi sine source makes a pure tone of the given length; -y overwrites, so the same
        // name can be reused within a test.
        assertEquals(0, ffmpeg("ffmpeg", "-y", "-f", "lavfi", "-i", "sine=frequency=" + hz + ":duration=" + seconds, f.getPath()).waitFor());
        return f;
    }

    private static Process ffmpeg(String... cmd) throws Exception {
        // Merging stderr into stdout lets out() read ffmpeg's report, which ffmpeg writes to
        // stderr, from a single stream.
        return new ProcessBuilder(cmd).redirectErrorStream(true).start();
    }

    private static String out(String... cmd) throws Exception {
        Process p = ffmpeg(cmd);
        // All output is read to its end before waitFor.
        String s = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        return s;
    }

    private static double duration(File f) throws Exception {
        // csv=p=0 prints only the number of seconds, for example "13.000000", which parses
        // directly.
        return Double.parseDouble(out("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", f.getPath()).trim());
    }

    /** Mean level (dB) of the hz tone in [from, from + len] seconds. */
    private static double level(File f, int hz, double from, double len) throws Exception {
        // -ss and -t before -i limit what is decoded to the window; the band-pass with Q 10 keeps
        // mostly the chosen tone, and volumedetect reports its mean level.
        String s = out("ffmpeg", "-ss", "" + from, "-t", "" + len, "-i", f.getPath(), "-af",
                "bandpass=f=" + hz + ":width_type=q:w=10,volumedetect", "-f", "null", "-");
        // (?s) lets .* span lines, so the whole report is replaced by the captured number; for
        // example, "mean_volume: -23.5 dB" gives -23.5.
        return Double.parseDouble(s.replaceAll("(?s).*mean_volume: (-?[0-9.]+) dB.*", "$1"));
    }
}
