/*
 * Fills ARouter's route table for the "app" group, which ARouter$$Root$$app registers under that
 * name. Each call to put adds one RouteMeta, keyed by its path, that names the activity or
 * provider class to reach. The package-private helper put is also used by ARouter$$Group$$common,
 * so both groups build their entries the same way.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solneto.wordtovoice.ui.AboutActivity;
import com.solneto.wordtovoice.ui.AddBackgroundMusicActivity;
import com.solneto.wordtovoice.ui.ChooseSpeakerActivity;
import com.solneto.wordtovoice.ui.EditContentActivity;
import com.solneto.wordtovoice.ui.LocalMusicActivity;
import com.solneto.wordtovoice.ui.MainActivity;
import com.solneto.wordtovoice.ui.MusicStoreActivity;
import com.solneto.wordtovoice.ui.PlayVoiceActivity;
import com.solneto.wordtovoice.ui.SelectBackgroundMusicActivity;
import com.solneto.wordtovoice.util.JsonServiceImpl;

import java.util.Map;

/** Written by hand: group "app" (paths in util.Navigations). */
public class ARouter$$Group$$app implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The group for this provider works out to "app", the same group that
        // ARouter$$Providers$$app writes when it registers this class under the serialization
        // service interface name.
        put(atlas, RouteType.PROVIDER, JsonServiceImpl.class, "/app/service/json");
        put(atlas, RouteType.ACTIVITY, MainActivity.class, "/app/act/main");
        put(atlas, RouteType.ACTIVITY, EditContentActivity.class, "/app/act/edit_content");
        put(atlas, RouteType.ACTIVITY, AddBackgroundMusicActivity.class, "/app/act/add_background_music");
        put(atlas, RouteType.ACTIVITY, ChooseSpeakerActivity.class, "/app/act/choose_speaker");
        put(atlas, RouteType.ACTIVITY, SelectBackgroundMusicActivity.class, "/app/act/select_background_music");
        put(atlas, RouteType.ACTIVITY, LocalMusicActivity.class, "/app/act/local_music");
        put(atlas, RouteType.ACTIVITY, MusicStoreActivity.class, "/app/act/music_store");
        put(atlas, RouteType.ACTIVITY, AboutActivity.class, "/app/act/about");
        put(atlas, RouteType.ACTIVITY, PlayVoiceActivity.class, "/app/act/play_voice");
    }

    static void put(Map<String, RouteMeta> atlas, RouteType type, Class<?> destination, String path) {
        // The group is the text between the first and second slash: for "/app/act/main",
        // indexOf('/', 1) is 4 and substring(1, 4) gives "app". A path must start with '/' and
        // contain a second '/', or indexOf returns -1 and substring throws. A repeated path
        // replaces the earlier entry.
        atlas.put(path, RouteMeta.build(type, destination, path, path.substring(1, path.indexOf('/', 1)), null, -1, -2147483648));
    }
}
