/*
 * Lists the device's local music and returns a chosen track to the activity that opened this
 * screen. loadMusic fills the view model's LiveData, and the observer pushes each list into the
 * adapter. Tapping an item opens a confirm dialog; its import button sets RESULT_OK with the track
 * and a title, then closes the screen.
 */
package com.solneto.wordtovoice.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.solneto.wordtovoice.R;
import com.solneto.wordtovoice.databinding.ActivityLocalMusicBinding;
import com.solneto.wordtovoice.databinding.DlgImportLocalMusicBinding;
import com.solneto.wordtovoice.ui.adapter.LocalMusicListAdapter;
import com.solneto.xbqcore.base.BaseActivity;
import com.solneto.xbqcore.utils.DialogUtils;
import com.solneto.xbqcore.utils.contentresolver.LocalMusic;

public class LocalMusicActivity extends BaseActivity<ActivityLocalMusicBinding, LocalMusicViewModel>
        implements LocalMusicListAdapter.OnItemClickListener {
    LocalMusicListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_music;
    }

    @Override
    protected void initObservers() {
        // Every new list from the view model replaces all of the adapter's items.
        viewModel.getLocalMusics().observe(this, list -> adapter.setItems(list));
    }

    @Override
    protected void initView() {
        // The left button closes the screen and the right button shows a hint about where to get
        // local music.
        viewBinding.titlebar.setListener((view, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            } else if (action == CommonTitleBar.ACTION_RIGHT_BUTTON) {
                DialogUtils.showAlter(this, "您可以通过\"QQ音乐\"下载标准品质的音乐到本地。");
            }
        });
        viewBinding.rvMusicList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LocalMusicListAdapter(this);
        adapter.setOnItemClickListener(this);
        viewBinding.rvMusicList.setAdapter(adapter);
        // Loading starts only after the adapter has been attached, so posted results have a list
        // to land in.
        viewModel.loadMusic(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops any preview playback whenever the screen is no longer visible, including after
        // finish() following an import.
        adapter.stopMp3();
    }

    @Override
    public void onItemClick(int position, LocalMusic item, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DlgImportLocalMusicBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dlg_import_local_music, null, false);
        binding.tvMusicTitle.setText(item.getTitle());
        builder.setView(binding.getRoot());
        builder.setPositiveButton("导入", (dialog, which) -> {
            // The title is read back from the dialog's view at the moment import is pressed and
            // trimmed of surrounding whitespace.
            String title = binding.tvMusicTitle.getText().toString().trim();
            System.out.println(item);
            Intent data = new Intent();
            // The caller gets the LocalMusic item under "music" and the title under "title".
            // putExtra with an object requires the item to be Parcelable or Serializable.
            data.putExtra("music", item);
            data.putExtra("title", title);
            setResult(RESULT_OK, data);
            this.finish();
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        // The dialog cannot be dismissed by back or an outside tap, so it closes only through its
        // two buttons.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
