/*
 * Keeps the application instance and a lazily built Room database in static fields, so other code
 * can reach them without a Context. onCreate sets up the helper utilities and ARouter.
 */
package com.solneto.wordtovoice;

import android.app.Application;

import androidx.room.Room;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solneto.wordtovoice.database.AppDatabase;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.PublicUtils;

public class MyApplication extends Application {
    private static MyApplication app;
    private static AppDatabase appDatabase;

    @Override
    public void onCreate() {
        super.onCreate();
        CacheUtils.init(this);
        PublicUtils.init(this);
        // The instance is stored before ARouter.init and before any getAppDatabase call, which
        // uses it as the Room context.
        app = this;
        appDatabase = null; // opened again for this application's files
        ARouter.init(this);
    }

    public static MyApplication getInstance() {
        return app;
    }

    /** Opened on first use; callers run their queries on AppExecutors' db thread. */
    public static synchronized AppDatabase getAppDatabase() {
        if (appDatabase == null) {
            appDatabase = Room.databaseBuilder(app, AppDatabase.class, "wordtovoice.db").build();
        }
        return appDatabase;
    }
}
