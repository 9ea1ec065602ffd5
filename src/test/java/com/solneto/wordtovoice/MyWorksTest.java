/*
 * Tests the works list, playback and the Me tab by clicking through MainActivity's tab bar and the
 * screens it opens. Tasks are inserted into Room with onDb, which runs each call on a new thread.
 * Audio files are made by ffmpeg through tone or inline commands. The generic waitFor pumps the
 * main looper and returns the first non-null, non-false value its callable produces, so a test can
 * both wait for and fetch views and intents. Dialogs and popups are reached through Robolectric's
 * latest AlertDialog and PopupWindow.
 */
package com.solneto.wordtovoice;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solneto.wordtovoice.database.TextVoiceTask;
import com.solneto.wordtovoice.login.LoginUtil;
import com.solneto.wordtovoice.model.NewTextVoiceTaskEvent;
import com.solneto.wordtovoice.ui.MainActivity;
import com.solneto.wordtovoice.ui.PlayVoiceActivity;
import com.solneto.wordtovoice.util.PathUtils;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.FormatUtils;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** My list, playing a voice and the Me tab through MainActivity's tabs and the real screens. */
public class MyWorksTest extends AppTestBase {

    @Test
    public void myListShowsNewestFirstRenamesDeletesAndTakesNewTasks() throws Exception {
        registerAndLogin(newUserName(), "pw1234");
        // Two separate 3 s files: one acts as the plain voice and the other as the
        // mixed-with-music file.
        File voice = tone(), mixed = tone();
        // The older task's mixed path names a file that is never created, so only the newer task
        // has a real mixed file.
        TextVoiceTask older = task("旧作品", 1000, voice, new File(voice + ".none"));
        TextVoiceTask newer = task("新作品", 2000, voice, mixed);
        // The lambda returns null only because Callable needs a value; insertAll runs off the main
        // thread.
        onDb(() -> { MyApplication.getAppDatabase().taskDao().insertAll(older, newer); return null; });
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Tab index 2 is the list of works; index 3 is the Me tab.
        clickTab(c.get(), 2);
        // waitFor returns the RecyclerView itself once findViewById stops giving null.
        RecyclerView rv = waitFor(() -> c.get().findViewById(R.id.rvlist));
        // createTime 2000 sorts above 1000, so the newer task is listed first.
        waitFor(() -> titles(rv).equals(Arrays.asList("新作品", "旧作品")));

        // a row plays its file in PlayVoiceActivity: the mixed one when it was made
        row(rv, 0).performClick();
        // started drains the application's started intents; a null result keeps waitFor polling.
        Intent play = waitFor(() -> started(PlayVoiceActivity.class));
        // For the newer task the mixed file is played, not the plain voice file.
        assertEquals(mixed.getPath(), play.getStringExtra("filePath"));
        assertEquals("新作品", play.getStringExtra("title"));

        // rename through the remark dialog; a blank remark is refused
        remark(rv, 1, "  ");
        waitFor(() -> "备注信息不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // The surrounding spaces are trimmed, so both the list and Room show the bare title.
        remark(rv, 1, " 改名了 ");
        waitFor(() -> titles(rv).get(1).equals("改名了") && dbTitles().contains("改名了"));

        // delete after the confirm dialog
        row(rv, 0).findViewById(R.id.llMore).performClick();
        popupView(R.id.llDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        waitFor(() -> titles(rv).equals(Collections.singletonList("改名了")) && !dbTitles().contains("新作品"));

        // a task made elsewhere arrives by EventBus and goes on top
        EventBus.getDefault().post(new NewTextVoiceTaskEvent(task("刚合成", 3000, voice, null)));
        // The posted task goes on top of the remaining renamed one.
        waitFor(() -> titles(rv).equals(Arrays.asList("刚合成", "改名了")));
        c.pause().stop().destroy();
    }

    @Test
    public void playVoicePlaysSeeksAndLaysOutText() throws Exception {
        File voice = tone();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVoiceActivity.class)
                .putExtra("filePath", voice.getPath()).putExtra("title", "标题").putExtra("content", "你好，世界。再见！");
        ActivityController<PlayVoiceActivity> c = Robolectric.buildActivity(PlayVoiceActivity.class, intent).setup();
        PlayVoiceActivity a = c.get();
        assertEquals("标题", ((CommonTitleBar) a.findViewById(R.id.titlebar)).getCenterTextView().getText().toString());
        // The 3 s tone is shown as hours, minutes and seconds.
        assertEquals("00:00:03", text(a, R.id.tvTotalTime));
        // The stop icon right after setup shows that playback started when the screen opened.
        assertEquals(R.drawable.ic_stop_fill, playIcon(a));

        SeekBar bar = a.findViewById(R.id.seekbarPlayProgress);
        bar.setProgress(700);
        // setProgress does not call onStopTrackingTouch, so the listener is invoked directly to
        // seek. 700 of 1000 on a 3 s track is 2.1 s, shown as 00:00:02.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        waitFor(() -> "00:00:02".equals(text(a, R.id.tvCurrentTime)));
        a.findViewById(R.id.ivPlay).performClick();
        // Clicking the play button while playing switches the icon back to play.
        assertEquals(R.drawable.ic_play, playIcon(a));

        a.findViewById(R.id.btnChooseTextlayout).performClick();
        // Item 1 of the layout dialog breaks the text after each full-width comma, full stop and
        // exclamation mark, each line ending in a newline.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("自动换行", text(a, R.id.tvTextLayout));
        assertEquals("你好，\n世界。\n再见！\n", text(a, R.id.tvContent));

        a.findViewById(R.id.titlebar).findViewWithTag(CommonTitleBar.ACTION_RIGHT_BUTTON).performClick();
        // The started intent is a chooser; the share intent sits inside it under EXTRA_INTENT.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        c.pause().stop().destroy();
    }

    @Test
    public void playVoiceSeeksAndShowsProgressInAnHourLongTrack() throws Exception {
        File hour = PathUtils.newTempFile(RuntimeEnvironment.getApplication(), ".mp3");
        // An hour of silence at 8 kHz mono and 8 kbit/s keeps the file small while giving a 3600 s
        // duration.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "anullsrc=r=8000:cl=mono",
                "-t", "3600", "-b:a", "8k", hour.getPath()).inheritIO().start().waitFor());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVoiceActivity.class)
                .putExtra("filePath", hour.getPath()).putExtra("title", "一小时").putExtra("content", "很长的音频");
        ActivityController<PlayVoiceActivity> c = Robolectric.buildActivity(PlayVoiceActivity.class, intent).setup();
        PlayVoiceActivity a = c.get();
        assertEquals("01:00:00", text(a, R.id.tvTotalTime));

        // 700 of 1000 is 42 minutes in; the bar then follows the playing position
        SeekBar bar = a.findViewById(R.id.seekbarPlayProgress);
        bar.setProgress(700);
        // 700 of 1000 times 3600 s is 2520 s, which is 00:42:00.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // The bar is reset to 0 after the seek. Getting back to about 700 proves it is driven by
        // the playing position, not left where it was set.
        bar.setProgress(0);
        waitFor(() -> "00:42:00".equals(text(a, R.id.tvCurrentTime)) && Math.abs(bar.getProgress() - 700) <= 1);
        c.pause().stop().destroy();
    }

    @Test
    public void meLogsOutAndDeletesTheAccountAfterThePassword() throws Exception {
        String user = newUserName();
        LoginVO vo = registerAndLogin(user, "pw1234");
        // The 30 coins are added on the server, so logging in again brings them into the cached
        // data the Me tab shows.
        server.addGoldCoin(user, 30);
        assertNotNull(LoginUtil.login(user, "pw1234").getData());
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        clickTab(main, 3);
        TextView name = waitFor(() -> main.findViewById(R.id.tvUserName));
        // The user name field shows the formatted user id, not the login name.
        assertEquals(FormatUtils.formatUserId(vo.getId()), name.getText().toString());
        assertEquals("30", text(main, R.id.tvGoldCoin));

        main.findViewById(R.id.btnExitLogin).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.btnExitLogin).getVisibility());
        assertEquals("未登录,点击登录", name.getText().toString());
        // After logout the coin field must show 0, not the previous user's balance.
        assertEquals("the last user's coins are not shown", "0", text(main, R.id.tvGoldCoin));

        // logged in again elsewhere: the tab shows it when it comes back
        assertNotNull(LoginUtil.login(user, "pw1234").getData());
        // Switching away and back makes the Me tab re-read the login made outside it.
        clickTab(main, 0);
        clickTab(main, 3);
        // The delete-account button is visible only in the logged-in view, so waiting on it waits
        // for the refresh.
        waitFor(() -> main.findViewById(R.id.btnDeleteUserBySelf).getVisibility() == View.VISIBLE);

        deleteAccount(main, "wrong");
        // A wrong password gives a toast that starts with the failure prefix, and the account
        // remains.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("注销失败"));
        deleteAccount(main, "pw1234");
        waitFor(() -> "成功注销账号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(CacheUtils.isLogin());
        // After deletion, the same credentials no longer log in.
        assertFalse(LoginUtil.login(user, "pw1234").success());
        c.pause().stop().destroy();
    }

    /**
     * First confirms the delete dialog. Then it types the password into the second dialog's field
     * and confirms that one too.
     */
    private static void deleteAccount(MainActivity main, String password) {
        main.findViewById(R.id.btnDeleteUserBySelf).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the button's listener runs through the dialog's handler
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.tvTitle)).setText(password);
        dialog.getButton(BUTTON_POSITIVE).performClick();
    }

    /**
     * Opens the row's more popup, picks remark, fills the dialog's title field and confirms.
     */
    private static void remark(RecyclerView rv, int position, String title) {
        row(rv, position).findViewById(R.id.llMore).performClick();
        popupView(R.id.llRemark).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.tvMusicTitle)).setText(title);
        dialog.getButton(BUTTON_POSITIVE).performClick();
    }

    private static View popupView(int id) {
        // The popup belongs to the application, so the latest one is taken from the application's
        // shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    private static void clickTab(MainActivity main, int index) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(0)).getChildAt(index).performClick();
    }

    private static View row(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> titles(RecyclerView rv) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            // Rows without a view holder, because they are not laid out, give null. A comparison
            // with the expected titles then fails until every row is shown.
            titles.add(h == null ? null : ((TextView) h.itemView.findViewById(R.id.tvTitle)).getText().toString());
        }
        return titles;
    }

    private static List<String> dbTitles() throws Exception {
        List<String> titles = new ArrayList<>();
        // findAllTask runs through onDb because Room refuses the main thread.
        for (TextVoiceTask t : onDb(() -> MyApplication.getAppDatabase().taskDao().findAllTask())) {
            titles.add(t.getTitle());
        }
        return titles;
    }

    private static Intent started(Class<?> activity) {
        Intent i;
        // getNextStartedActivity removes each intent it returns, so non-matching intents are
        // dropped while searching. null means none matched yet.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(activity.getName())) {
                return i;
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int playIcon(PlayVoiceActivity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.ivPlay)).getDrawable()).getCreatedFromResId();
    }

    private static TextVoiceTask task(String title, long createTime, File voice, File mixed) {
        TextVoiceTask t = new TextVoiceTask();
        // The create time doubles as the server task id, so each task made in a test gets its own
        // id.
        t.setServerTaskId(createTime);
        t.setTitle(title);
        t.setContent(title + "的文案");
        t.setCreateTime(createTime);
        t.setFilePath(voice.getPath());
        t.setVoiceWithMusicFilePath(mixed == null ? null : mixed.getPath());
        t.setSpeekerName("普通话");
        return t;
    }

    /** A real 3 s mp3 made by ffmpeg. */
    /** A 3 s mp3 in the app's voice folder, where the app keeps its voices. */
    private static File tone() throws Exception {
        // PathUtils.newTempFile places the file in the app's voice folder. ffmpeg then writes a 3
        // s, 440 Hz sine there, and exit code 0 is asserted.
        File f = PathUtils.newTempFile(RuntimeEnvironment.getApplication(), ".mp3");
        Process p = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=3", f.getPath())
                .inheritIO().start();
        assertEquals(0, p.waitFor());
        return f;
    }

    /** Room refuses the main thread. */
    private static <T> T onDb(Callable<T> call) throws Exception {
        // A new thread per call. get waits for it and rethrows the call's exception wrapped in an
        // ExecutionException.
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        return task.get();
    }

    /** Runs the main looper (its clock stands still) until the value is there (not null, not false, no exception), at most 20 s. */
    private static <T> T waitFor(Callable<T> value) throws Exception {
        Exception last = null;
        // Polls every 20 ms for 20 s of wall time, since the idle main looper's clock does not
        // advance.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                T v = value.call();
                // Boolean.FALSE counts as not ready, so the same method serves yes-or-no
                // conditions and lookups that return an object.
                if (v != null && !Boolean.FALSE.equals(v)) {
                    return v;
                }
            } catch (Exception e) { // not there yet
                // The last exception becomes the cause of the timeout error, showing why the value
                // never appeared.
                last = e;
            }
        }
        throw new AssertionError("timed out", last);
    }
}
