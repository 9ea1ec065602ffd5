/*
 * Lets the user pick a speaker for a scene. initView wires the title bar, list and scene tabs and
 * then asks the view model to load speakers. The observer fills speekers and sceneLinq and shows
 * the first scene. Both the first load and each tab change go through bindList, which filters
 * speakers by scene and marks the one whose apiName matches the speaker passed in. Tapping a row
 * returns that speaker as the "speaker" result extra and closes the screen.
 */
package com.solneto.wordtovoice.ui;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.solneto.wordtovoice.R;
import com.solneto.wordtovoice.databinding.ActivityChooseSpeakerBinding;
import com.solneto.wordtovoice.model.CheckableSpeeker;
import com.solneto.wordtovoice.ui.adapter.SimpleSpeekerListAdapter;
import com.solneto.xbqcore.base.BaseActivity;
import com.solneto.xbqcore.net.textvoice.SpeakerVO;
import com.solneto.xbqcore.utils.CollectionUtils;
import com.solneto.xbqcore.utils.Linq;

public class ChooseSpeakerActivity extends BaseActivity<ActivityChooseSpeakerBinding, ChooseSpeakerViewModel>
        implements SimpleSpeekerListAdapter.OnItemClickListener {
    /**
     * Every loaded speaker wrapped with a checked flag; replaced on each successful load, then
     * filtered per scene by bindList.
     */
    Linq<CheckableSpeeker> speekers;

    /**
     * Scene names in tab order, so a tab position indexes straight into this list.
     */
    Linq<String> sceneLinq;

    SimpleSpeekerListAdapter adapter;

    /**
     * apiName of the speaker passed in through the "speaker" extra; stays null when absent, so
     * bindList marks no row.
     */
    String speakerApiName;

    @Override
    protected void initObservers() {
        viewModel.speakersLiveData.observe(this, dataResponse -> {
            if (dataResponse.success()) {
                speekers = Linq.of(dataResponse.getData().getSpeakers())
                        .map(CheckableSpeeker::new);
                sceneLinq = Linq.of(dataResponse.getData().getScenes());
                // An empty scene list leaves the tabs and list unbound and only shows a toast
                // saying there is no data.
                if (sceneLinq.size() > 0) {
                    CheckableSpeeker speeker = speekers
                            .first(it -> it.getSpeeker().getScene().equals(sceneLinq.get(0)));
                    if (speeker != null) {
                        speeker.setChecked(true);
                    }
                    viewBinding.stSpeakerGroup.setTabData(CollectionUtils.toArray(sceneLinq.toList()));
                    // The first scene matches tab position 0, the tab the tab bar starts on.
                    bindList(sceneLinq.get(0));
                } else {
                    showToast("没有数据");
                }
            } else {
                showToast(dataResponse.getMessage());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_speaker;
    }

    private void bindList(String scene) {
        // Before initView the adapter is null and nothing is bound.
        if (adapter != null) {
            Linq<CheckableSpeeker> linq = speekers.where(it -> it.getSpeeker().getScene().equals(scene));
            // Clearing this scene's flags first leaves at most one checked row: the first whose
            // apiName matches.
            linq.forEach(it -> it.setChecked(false));
            if (!TextUtils.isEmpty(speakerApiName)) {
                CheckableSpeeker speeker = linq.first(it -> it.getSpeeker().getApiName().equals(speakerApiName));
                if (speeker != null) {
                    speeker.setChecked(true);
                }
            }
            adapter.setItems(linq.toList());
        }
    }


    @Override
    protected void initView() {
        // Only the apiName is kept; bindList compares each speaker's apiName against it.
        if (getIntent().hasExtra("speaker")) speakerApiName = ((SpeakerVO) getIntent().getParcelableExtra("speaker")).getApiName();
        viewBinding.titlebar.setListener((view, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            }
        });
        adapter = new SimpleSpeekerListAdapter(this);
        viewBinding.rvSpeakers.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.rvSpeakers.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        viewBinding.rvSpeakers.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        viewBinding.stSpeakerGroup.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab can be selected before the load result arrives, when sceneLinq is still
                // null.
                if (sceneLinq != null) {
                    String scene = sceneLinq.get(position);
                    bindList(scene);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Loading starts only after the adapter exists, so a delivered result can be bound.
        viewModel.loadSpeekers();
    }

    @Override
    public void onItemClick(int position, CheckableSpeeker data) {
        Intent intent = new Intent();
        // Uses the same "speaker" key that initView reads, so a caller can pass the chosen speaker
        // back in to have it marked.
        intent.putExtra("speaker", data.getSpeeker());
        setResult(RESULT_OK, intent);
        finish();
    }
}
