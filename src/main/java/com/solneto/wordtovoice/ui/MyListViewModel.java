/*
 * Loads, deletes and updates text-to-voice tasks through the app database's task DAO, each on the
 * database IO executor. Only loadMyTasks publishes a result, as the full list in myVoiceList, so a
 * screen sees a delete or update only after it loads again.
 */
package com.solneto.wordtovoice.ui;

import androidx.lifecycle.MutableLiveData;

import com.solneto.wordtovoice.MyApplication;
import com.solneto.wordtovoice.database.TextVoiceTask;
import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.base.BaseViewModel;

import java.util.List;

public class MyListViewModel extends BaseViewModel {
    public final MutableLiveData<List<TextVoiceTask>> myVoiceList = new MutableLiveData<>();

    public void loadMyTasks() {
        AppExecutors.runDbIO(() -> {
            List<TextVoiceTask> list = MyApplication.getAppDatabase().taskDao().findAllTask();
            // postValue is used because this lambda runs off the main thread.
            myVoiceList.postValue(list);
        });
    }

    public void removeTask(TextVoiceTask task) {
        AppExecutors.runDbIO(() -> MyApplication.getAppDatabase().taskDao().delete(task));
    }

    public void updateTask(TextVoiceTask task) {
        AppExecutors.runDbIO(() -> MyApplication.getAppDatabase().taskDao().updateAll(task));
    }
}
