/*
 * Tests the app shell against the stub server. This covers the privacy dialog, login and hand-off
 * to MainActivity in StartActivity, switching between main tabs, opening an example for editing,
 * and the about screen. Activities started from the application context are read with nextStarted.
 * shownFragment checks that exactly one non-hidden fragment fills the container. The shared
 * waitFor advances the main looper's clock by 20 ms each round, so delayed posts also run while a
 * condition is awaited.
 */
package com.solneto.wordtovoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solneto.wordtovoice.database.TextVoiceTask;
import com.solneto.wordtovoice.ui.AboutActivity;
import com.solneto.wordtovoice.ui.EditContentActivity;
import com.solneto.wordtovoice.ui.ExampleListFragment;
import com.solneto.wordtovoice.ui.HomeFragment;
import com.solneto.wordtovoice.ui.MainActivity;
import com.solneto.wordtovoice.ui.MeFragment;
import com.solneto.wordtovoice.ui.StartActivity;
import com.solneto.wordtovoice.util.Navigations;
import com.solneto.xbqcore.net.textvoice.SpeakerVO;
import com.solneto.xbqcore.ui.LoginActivity;
import com.solneto.xbqcore.utils.CacheUtils;

import com.solneto.xbqcore.utils.gson.GsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The app shell: start, main tabs, examples and about, against the stub server. */
public class ShellTest extends AppTestBase {

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Fails after 300 rounds; each round advances the looper clock 20 ms and then sleeps 50 ms
        // of real time.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(50);
        }
    }

    /** The activity the app started last (ARouter starts from the application context). */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Returns null when no fragment in the container is shown, and fails if more than one is.
     */
    static Fragment shownFragment(FragmentActivity activity) {
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fragmentContainer && !f.isHidden()) {
                assertTrue("only one tab shows", shown == null);
                shown = f;
            }
        }
        return shown;
    }

    static void clickTab(MainActivity main, int index) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(0)).getChildAt(index).performClick();
        // Idling lets the fragment transaction from the tab click finish before shownFragment
        // looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startAcceptsPrivacyLogsInAFreshUserAndOpensMain() throws Exception {
        String user = newUserName();
        registerAndLogin(user, "pw123456");
        // Logging out after registering leaves StartActivity with no active login, so it must open
        // the login screen.
        CacheUtils.exitLogin();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // configs load, no saved login: the login screen opens for a result
        Intent[] toLogin = new Intent[1];
        // Each intent is handed out only once, so the first non-null one is kept in a one-element
        // array that the lambda can write to.
        waitFor(() -> (toLogin[0] = shadowOf(start).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), toLogin[0].getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin[0]).setup().get();
        ((EditText) login.findViewById(com.solneto.xbqcore.R.id.etUserName)).setText(user);
        ((EditText) login.findViewById(com.solneto.xbqcore.R.id.etPassword)).setText("pw123456");
        login.findViewById(com.solneto.xbqcore.R.id.btnSubmit).performClick();
        waitFor(login::isFinishing);
        // Only the login screen's result code is handed back; the data intent is null.
        shadowOf(start).receiveResult(toLogin[0], shadowOf(login).getResultCode(), null);

        // Read from the application, not from the start activity.
        Intent toMain = nextStarted();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(start.isFinishing());
        assertEquals(user, CacheUtils.getUserName());
    }

    @Test
    public void decliningPrivacyCloses() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Declining the privacy dialog must finish the start screen and start nothing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());
        assertEquals(null, nextStarted());
    }

    @Test
    public void homeMakesVoiceTabsSwitchAndAnExampleOpensForEditing() throws Exception {
        registerAndLogin(newUserName(), "pw123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shownFragment(main) instanceof HomeFragment);
        main.findViewById(R.id.tvMakeVoice).performClick(); // storage is granted: straight to editing
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EditContentActivity.class.getName(), nextStarted().getComponent().getClassName());
        clickTab(main, 3);
        assertTrue(shownFragment(main) instanceof MeFragment);
        clickTab(main, 1);
        assertTrue(shownFragment(main) instanceof ExampleListFragment);

        RecyclerView list = main.findViewById(R.id.rvlist);
        waitFor(() -> list.getChildCount() > 0);
        // Index 1 is used because that example has a different speaker from the default.
        View second = list.getChildAt(1); // an example with another speaker than the default one
        String content = ((TextView) second.findViewById(R.id.tvContent)).getText().toString();
        assertTrue(content.length() > 5);
        second.performClick();
        Intent toEdit = nextStarted();
        assertEquals(EditContentActivity.class.getName(), toEdit.getComponent().getClassName());
        // editTask is the example as JSON, so the displayed content appears inside it.
        assertTrue(toEdit.getStringExtra("editTask").contains(content));

        EditContentActivity edit = Robolectric.buildActivity(EditContentActivity.class, toEdit).setup().get();
        assertEquals(content, ((TextView) edit.findViewById(R.id.etContent)).getText().toString());
        // the example's speaker is the one the voice is made with
        edit.findViewById(R.id.llSpeaker).performClick();
        // Clicking the speaker row opens the speaker screen with the current speaker as a
        // parcelable extra.
        SpeakerVO speaker = nextStarted().getParcelableExtra("speaker");
        // The speaker used for editing is the one in the example's task, parsed back from the
        // editTask JSON.
        assertEquals(GsonUtil.fromJson(toEdit.getStringExtra("editTask"), TextVoiceTask.class).getSpeekerApiName(), speaker.getApiName());
        assertNotEquals(SpeakerVO.getDefaultSpeaker().getApiName(), speaker.getApiName());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        // goActAbout starts from the application context, so the intent is read from the
        // application's queue.
        Navigations.goActAbout();
        Intent toAbout = nextStarted();
        assertNotNull(toAbout);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, toAbout).setup().get();
        String desc = ((TextView) about.findViewById(R.id.tvAppDesc)).getText().toString();
        // The description must include both the app name from resources and the version text.
        assertTrue(desc, desc.contains(RuntimeEnvironment.getApplication().getString(R.string.app_name)) && desc.contains("v1.0.0"));
    }
}
