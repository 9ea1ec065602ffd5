/*
 * Holds each route path string and one static method per destination that builds an ARouter
 * request, attaches extras and navigates. Extra keys here must match the field names the target
 * screens read, as with PlayVoiceActivity's filePath, title and content. Object extras travel as
 * JSON through the app's SerializationService, and Parcelable ones are passed as they are. The
 * ForResult variants start from the given activity with a request code, so the result is delivered
 * to that activity under that code.
 */
package com.solneto.wordtovoice.util;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solneto.wordtovoice.database.MusicBean;
import com.solneto.wordtovoice.database.TextVoiceTask;
import com.solneto.wordtovoice.ui.ExampleListFragment;
import com.solneto.wordtovoice.ui.HomeFragment;
import com.solneto.wordtovoice.ui.MeFragment;
import com.solneto.wordtovoice.ui.MyListFragment;
import com.solneto.xbqcore.net.textvoice.SpeakerVO;

/**
 * The app's routes (tables in com.alibaba.android.arouter.routes). Fragments are created directly:
 * arouter-api's fragment routes need the old support library's Fragment.
 */
public class Navigations {
    /**
     * Paths use the /group/name form that ARouter requires, and here all of them share the app
     * group.
     */
    public static final String ACT_MAIN = "/app/act/main";
    public static final String ACT_EDIT_CONTENT = "/app/act/edit_content";
    public static final String ACT_ADD_BACKGROUND_MUSIC = "/app/act/add_background_music";
    public static final String ACT_CHOOSE_SPEAKER = "/app/act/choose_speaker";
    public static final String ACT_SELECT_BACKGROUND_MUSIC = "/app/act/select_background_music";
    public static final String ACT_LOCAL_MUSIC = "/app/act/local_music";
    public static final String ACT_MUSIC_STORE = "/app/act/music_store";
    public static final String ACT_ABOUT = "/app/act/about";
    public static final String ACT_PLAY_VOICE = "/app/act/play_voice";

    public static void goActMain() {
        ARouter.getInstance().build(ACT_MAIN).navigation();
    }

    public static Fragment goFragHome() {
        // Fragments are simply constructed here, so they receive no ARouter extras and no
        // injection.
        return new HomeFragment();
    }

    public static Fragment goFragExampleList() {
        return new ExampleListFragment();
    }

    public static Fragment goFragMylist() {
        return new MyListFragment();
    }

    public static Fragment goFragMe() {
        return new MeFragment();
    }

    public static void goActEditContent() {
        ARouter.getInstance().build(ACT_EDIT_CONTENT).navigation();
    }

    /** The task goes as JSON in the "editTask" extra (EditContentActivity$$ARouter$$Autowired). */
    public static void goActEditContentWithVoiceTask(TextVoiceTask task) {
        ARouter.getInstance().build(ACT_EDIT_CONTENT).withObject("editTask", task).navigation();
    }

    public static void goActAddBackgroundMusic(TextVoiceTask task, MusicBean bgm) {
        // Both objects are sent as JSON under the keys task and bgm, which the receiving screen's
        // fields have to match.
        ARouter.getInstance().build(ACT_ADD_BACKGROUND_MUSIC).withObject("task", task).withObject("bgm", bgm).navigation();
    }

    public static void goActChooseSpeakerForResult(Activity activity, int requestCode, SpeakerVO speaker) {
        // The speaker travels as a Parcelable rather than JSON, and the result is delivered to the
        // given activity under requestCode.
        ARouter.getInstance().build(ACT_CHOOSE_SPEAKER).withParcelable("speaker", speaker).navigation(activity, requestCode);
    }

    public static void goActSelectBackgroundMusic() {
        ARouter.getInstance().build(ACT_SELECT_BACKGROUND_MUSIC).navigation();
    }

    public static void goActSelectBackgroundMusicForResult(Activity activity, int requestCode) {
        ARouter.getInstance().build(ACT_SELECT_BACKGROUND_MUSIC).navigation(activity, requestCode);
    }

    public static void goActLocalMusicForResult(Activity activity, int requestCode) {
        ARouter.getInstance().build(ACT_LOCAL_MUSIC).navigation(activity, requestCode);
    }

    public static void goActMusicStoreForResult(Activity activity, int requestCode) {
        ARouter.getInstance().build(ACT_MUSIC_STORE).navigation(activity, requestCode);
    }

    public static void goActAbout() {
        ARouter.getInstance().build(ACT_ABOUT).navigation();
    }

    public static void goActPlayVoice(String filePath, String title, String content) {
        // All three values go as plain String extras; a null value is passed along and arrives as
        // a null field.
        ARouter.getInstance().build(ACT_PLAY_VOICE).withString("filePath", filePath)
                .withString("title", title).withString("content", content).navigation();
    }
}
