/*
 * Drives the app as a user would under Robolectric and saves screenshots along the way. shot
 * renders the current window, plus any showing dialog, into numbered PNGs. launch turns each
 * started-activity Intent into a live activity, because Robolectric only records starts. run walks
 * through the start screen, login, register, the main tabs, about and an example's editor, passing
 * activity results back by hand.
 */
package com.solneto.wordtovoice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.solneto.wordtovoice.ui.MainActivity;
import com.solneto.wordtovoice.ui.StartActivity;
import com.solneto.wordtovoice.util.Navigations;
import com.solneto.xbqcore.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Launches the app, not a test: runs it from StartActivity against the stub server, through the
 * privacy dialog, registers and logs in a fresh user on the real screens, reaches MainActivity, visits
 * its four tabs and saves a PNG of each screen under target/screens/.
 * Run: mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher extends AppTestBase {
    /**
     * Counts the screenshots taken and gives each file its two-digit prefix.
     */
    private int shots;

    /** Draws the activity's window, and a showing dialog's window over it, to target/screens/NN_name.png. */
    private void shot(Activity activity, String name) throws Exception {
        // Runs queued main-thread work for 100 ms so layout and posted updates finish before
        // drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View decor = activity.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            // Dims the screen with partly transparent black, then centres the dialog: in a
            // 720-pixel-wide frame a 600-pixel dialog starts at 60.
            canvas.drawColor(0x88000000);
            canvas.translate((bmp.getWidth() - d.getWidth()) / 2f, (bmp.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        // The third shot, login, becomes 03_login.png; mkdirs creates the folder on first use.
        File out = new File("target/screens", String.format("%02d_%s.png", ++shots, name));
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screen: " + out.getAbsolutePath());
    }

    private static Activity launch(Intent intent) throws Exception {
        // The intent must name its component explicitly; setup takes the activity through create,
        // start and resume.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void run() throws Exception {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        shot(start, "start_privacy");
        // Agrees to the privacy dialog, which lets the start screen move on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shot(start, "start_splash");

        // A one-slot array lets the lambda store the intent it finds while polling.
        Intent[] toLogin = new Intent[1];
        ShellTest.waitFor(() -> (toLogin[0] = shadowOf(start).peekNextStartedActivity()) != null);
        Activity login = launch(toLogin[0]);
        shot(login, "login");
        login.findViewById(R.id.tvGoRegister).performClick();
        // Login starts register for a result, so the intent is taken from the for-result queue.
        Intent toRegister = shadowOf(login).getNextStartedActivityForResult().intent;
        Activity register = launch(toRegister);
        String user = newUserName();
        type(register, R.id.etUserName, user);
        type(register, R.id.etPassword, "pw123456");
        type(register, R.id.etPasswordAgain, "pw123456");
        shot(register, "register_filled");
        register.findViewById(R.id.btnSubmit).performClick();
        ShellTest.waitFor(register::isFinishing);
        // Results are not delivered between activities built separately. Register's result code
        // goes to login by hand, and login's goes to the start screen the same way.
        shadowOf(login).receiveResult(toRegister, shadowOf(register).getResultCode(), null);
        ShellTest.waitFor(login::isFinishing);
        shadowOf(start).receiveResult(toLogin[0], shadowOf(login).getResultCode(), null);

        Activity main = launch(ShellTest.nextStarted());
        shot(main, "main_home");
        String[] tabs = {"home", "examples", "my_list", "me"};
        // Index 0, home, was already shot; the tab strip is reached as the first child of the tab
        // view.
        for (int i : new int[]{1, 2, 3}) {
            ((ViewGroup) ((ViewGroup) main.findViewById(com.solneto.wordtovoice.R.id.tab)).getChildAt(0)).getChildAt(i).performClick();
            // A real-time pause lets each tab load its content before the shot.
            Thread.sleep(1000);
            shot(main, "main_" + tabs[i]);
        }
        Navigations.goActAbout();
        shot(launch(ShellTest.nextStarted()), "about");
        // Returns to the examples tab and opens its first row once the list has children.
        ShellTest.clickTab((MainActivity) main, 1);
        RecyclerView examples = main.findViewById(com.solneto.wordtovoice.R.id.rvlist);
        ShellTest.waitFor(() -> examples.getChildCount() > 0);
        examples.getChildAt(0).performClick();
        shot(launch(ShellTest.nextStarted()), "edit_example");
        System.out.println("logged in as " + user + "; screens in target/screens/");
    }
}
