/*
 * Covers choosing background music from the default track, from device files and from the music
 * store. In the store, one track is unlocked with coins and another is free for VIP. login sets
 * coins and VIP on the server before fetching fresh login data. Screens are then driven by clicks,
 * and results are passed from child to parent activity with receiveResult. Each step waits on the
 * main looper through waitFor, list or result. Room rows are read off the main thread with db.
 * openStore saves the store's intent in storeIntent, which a later receiveResult needs.
 */
package com.solneto.wordtovoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.solneto.wordtovoice.database.MusicBean;
import com.solneto.wordtovoice.login.LoginUtil;
import com.solneto.wordtovoice.shadows.AudioMediaStoreProvider;
import com.solneto.wordtovoice.ui.LocalMusicActivity;
import com.solneto.wordtovoice.ui.MusicStoreActivity;
import com.solneto.wordtovoice.ui.SelectBackgroundMusicActivity;
import com.solneto.xbqcore.net.HttpUtils;
import com.solneto.xbqcore.net.textvoice.TextVoiceApiService;
import com.solneto.xbqcore.net.textvoice.UnlockMusicDto;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.gson.GsonUtil;
import com.solneto.xbqpay.BillingStandInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** Background music from the default, the device and the music store (unlock with coins, free for VIP). */
public class MusicTest extends AppTestBase {

    /**
     * The first login from registerAndLogin predates the coins and VIP. The second login makes the
     * cached login data match what the server now holds.
     */
    private String login(int coins, boolean vip) {
        String user = newUserName();
        registerAndLogin(user, "pw123");
        server.addGoldCoin(user, coins);
        if (vip) {
            server.grantVip(user, 30);
        }
        LoginUtil.login(user, "pw123"); // fresh login data: coins and VIP as the server has them
        return user;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds of 50 ms, about 20 s. Unlike LoginPathTest's waitFor, this one fails
        // with "timed out" when the condition never holds.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Room refuses the main thread. */
    private static <T> T db(Callable<T> query) throws Exception {
        // get blocks the test thread until the query ends, and rethrows any failure wrapped in an
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(query).get();
    }

    private static RecyclerView list(Activity activity, int id) throws InterruptedException {
        waitFor(() -> {
            RecyclerView rv = activity.findViewById(id);
            // The list must hold both adapter items and laid-out child views, otherwise
            // findViewHolderForAdapterPosition in click could return null.
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0;
        });
        return activity.findViewById(id);
    }

    private static void click(RecyclerView rv, int position, int viewId) {
        // A viewId of 0 clicks the whole row; any other id clicks that view inside the row.
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? item : item.findViewById(viewId)).performClick();
        // Idling runs whatever the click posted, such as showing a dialog, before the next step
        // looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickDialog(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Kept so the select screen can later be handed the store's result for this same request.
     */
    private Intent storeIntent;

    /** Opens the store from the select screen; the first group lists 晨光 (locked) and 微风 (free for VIP). */
    private MusicStoreActivity openStore(Activity select) {
        select.findViewById(R.id.chooseOnlineMusic).performClick();
        // The select screen starts the store for a result, so the intent is read from the
        // for-result queue.
        storeIntent = shadowOf(select).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(MusicStoreActivity.class, storeIntent).setup().get();
    }

    private static MusicBean result(Activity activity) throws InterruptedException {
        // Finishing is taken as the sign that the activity has set its result, which is then read
        // as JSON from the "music" extra.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return GsonUtil.fromJson(shadowOf(activity).getResultIntent().getStringExtra("music"), MusicBean.class);
    }

    @Test
    public void storeMusicUnlockedWithCoinsIsChosen() throws Exception {
        String user = login(120, false);
        SelectBackgroundMusicActivity select = Robolectric.buildActivity(SelectBackgroundMusicActivity.class).setup().get();
        MusicStoreActivity store = openStore(select);
        RecyclerView tracks = list(store, R.id.recyclerview);
        // Two tracks in the first group: index 0 is locked and index 1 is free for VIP.
        assertEquals(2, tracks.getAdapter().getItemCount());
        click(tracks, 0, R.id.tvUse);
        clickDialog(DialogInterface.BUTTON_POSITIVE); // unlock for 50 coins
        MusicBean fromStore = result(store);
        assertEquals("晨光", fromStore.getTitle());
        // 120 coins minus the 50-coin unlock leaves 70 in the cached login data.
        assertEquals(70, CacheUtils.getLoginData().getGoldCoin());

        // Passing the store's result intent back lets the select screen finish with its own chosen
        // music.
        shadowOf(select).receiveResult(storeIntent, Activity.RESULT_OK, shadowOf(store).getResultIntent());
        MusicBean chosen = result(select);
        assertEquals(101, chosen.getServerMusicId());
        assertTrue(chosen.isUnlocked());
        // A file over 10000 bytes shows the track was downloaded, not merely listed.
        assertTrue(new File(chosen.getFilePath()).length() > 10000);
        assertTrue(db(() -> MyApplication.getAppDatabase().musicBeanDao().findByUserNameAndServerId(user, 101)).isUnlocked());
    }

    @Test
    public void tooFewCoinsAreRefused() throws Exception {
        // 30 coins is below the 50-coin price. Confirming the unlock therefore leads to a second
        // dialog instead of an unlock.
        String user = login(30, false);
        MusicStoreActivity store = openStore(Robolectric.buildActivity(SelectBackgroundMusicActivity.class).setup().get());
        click(list(store, R.id.recyclerview), 0, R.id.tvUse);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        clickDialog(DialogInterface.BUTTON_POSITIVE); // "buy coins" opens the billing stand-in
        Intent buy = shadowOf(store).getNextStartedActivityForResult().intent;
        assertEquals(BillingStandInActivity.class.getName(), buy.getComponent().getClassName());
        Activity billing = Robolectric.buildActivity(BillingStandInActivity.class, buy).setup().get();
        // The billing activity's result is checked straight after setup, and the store stays open
        // afterwards.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(billing).getResultCode());
        assertFalse(store.isFinishing());
        // the server refuses too, and takes nothing
        assertFalse(HttpUtils.getService(TextVoiceApiService.class).unlockMusic(new UnlockMusicDto(true, null, 101)).success());
        // Logging in again reads the balance from the server: still 30, so nothing was taken.
        assertEquals(30, LoginUtil.login(user, "pw123").getData().getGoldCoin());
        assertNull(db(() -> MyApplication.getAppDatabase().musicBeanDao().findByUserNameAndServerId(user, 101)));
    }

    @Test
    public void vipGetsVipMusicFree() throws Exception {
        // A VIP user with 0 coins: the free-for-VIP track at index 1 needs no dialog, so result
        // can be read right after the click.
        login(0, true);
        MusicStoreActivity store = openStore(Robolectric.buildActivity(SelectBackgroundMusicActivity.class).setup().get());
        click(list(store, R.id.recyclerview), 1, R.id.tvUse);
        MusicBean chosen = result(store);
        assertEquals("微风", chosen.getTitle());
        assertTrue(chosen.isFreeForVip());
        assertTrue(new File(chosen.getFilePath()).exists());
    }

    @Test
    public void defaultMusicOfferedAndLocalImportKept() throws Exception {
        String user = login(0, false);
        File dir = Files.createTempDirectory("media").toFile();
        // ffmpeg must be on the PATH. It writes a 3 s, 500 Hz sine as sea.m4a with title metadata,
        // and exit code 0 is required.
        assertTrue(new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "sine=f=500:d=3",
                "-metadata", "title=海浪", new File(dir, "sea.m4a").getPath()).start().waitFor() == 0);
        // Installed before the select screen is built, so the local music list contains the file
        // just made.
        AudioMediaStoreProvider.install(dir);
        SelectBackgroundMusicActivity select = Robolectric.buildActivity(SelectBackgroundMusicActivity.class).setup().get();
        RecyclerView mine = list(select, R.id.rvMusicList);
        // Before any import, the list holds only the default track.
        assertEquals(1, mine.getAdapter().getItemCount()); // the default music, free to use

        select.findViewById(R.id.groupLocalBgm).performClick();
        Intent localIntent = shadowOf(select).getNextStartedActivityForResult().intent;
        LocalMusicActivity local = Robolectric.buildActivity(LocalMusicActivity.class, localIntent).setup().get();
        // Clicking the row opens a dialog whose title field is filled from the file's metadata.
        click(list(local, R.id.rvMusicList), 0, 0);
        EditText title = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvMusicTitle);
        assertEquals("海浪", title.getText().toString());
        title.setText("我的海浪");
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(local.isFinishing());
        shadowOf(select).receiveResult(localIntent, Activity.RESULT_OK, shadowOf(local).getResultIntent());
        // After the result comes back, the imported track joins the default one.
        waitFor(() -> mine.getAdapter().getItemCount() == 2);

        List<MusicBean> saved = db(() -> MyApplication.getAppDatabase().musicBeanDao().findByUserName(user));
        // The order from findByUserName is not relied on; whichever row isLocalMusic is taken.
        MusicBean imported = saved.get(0).isLocalMusic() ? saved.get(0) : saved.get(1);
        assertEquals("我的海浪", imported.getTitle());
        // The stored copy ends in .mp3 although the source file was .m4a.
        assertTrue(imported.getFilePath().endsWith(".mp3") && new File(imported.getFilePath()).exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lays out the new row
        click(mine, 1, R.id.tvDelete); // the imported track is deleted from Room too
        waitFor(() -> mine.getAdapter().getItemCount() == 1);
        // Room keeps only one row after the delete.
        assertEquals(1, db(() -> MyApplication.getAppDatabase().musicBeanDao().findByUserName(user)).size());
        click(mine, 0, 0); // the default music is chosen without paying
        // The chosen result is the default-type track, reached with 0 coins.
        assertEquals(MusicBean.TYPE_DEFAULT, result(select).type);
    }
}
