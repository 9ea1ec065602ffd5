/*
 * Shows a fixed list of sample voice tasks parsed from the bundled example.json asset. initView
 * sets up the list and then reads and parses the JSON on a background executor. It posts the
 * result into the view model's exampleList, and the observer from initObservers passes each posted
 * list to the adapter.
 */
package com.solneto.wordtovoice.ui;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.solneto.wordtovoice.MyApplication;
import com.solneto.wordtovoice.R;
import com.solneto.wordtovoice.database.TextVoiceTask;
import com.solneto.wordtovoice.databinding.FragmentExampleListBinding;
import com.solneto.wordtovoice.ui.adapter.ExampleListAdapter;
import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.base.BaseFragment;
import com.solneto.xbqcore.utils.gson.GsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ExampleListFragment extends BaseFragment<FragmentExampleListBinding, ExampleListViewModel> {

    ExampleListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_example_list;
    }

    @Override
    protected void initView() {
        adapter = new ExampleListAdapter(getContext());
        viewBinding.rvlist.setLayoutManager(new LinearLayoutManager(getContext()));
        viewBinding.rvlist.setAdapter(adapter);

        // Reading and parsing run off the main thread. postValue hands the list back so the
        // observer runs on the main thread.
        AppExecutors.runNetworkIO(() -> {
            String exampleJson = readExampleJson();
            List<TextVoiceTask> voiceTaskList = GsonUtil.fromJson(exampleJson, new TypeToken<List<TextVoiceTask>>() {
            }.getType());
            viewModel.exampleList.postValue(voiceTaskList);
        });
    }

    /**
     * Returns the asset's text decoded as UTF-8, or null if opening or reading throws. The stream
     * is closed whenever it was opened.
     */
    public String readExampleJson() {
        InputStream is = null;
        String content = null;
        try {
            is = MyApplication.getInstance().getAssets().open("example.json");
            // The buffer is sized from available(), and a single read call fills it.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            content = new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return content;
    }

    @Override
    protected void initObservers() {
        viewModel.exampleList.observe(this, new Observer<List<TextVoiceTask>>() {
            @Override
            public void onChanged(List<TextVoiceTask> list) {
                // Each change replaces the adapter's whole data set with the posted list.
                adapter.setDatas(list);
            }
        });
    }
}
