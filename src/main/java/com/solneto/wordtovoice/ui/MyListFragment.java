/*
 * Lists the user's saved text-to-voice tasks and the actions on each. Loading waits for storage
 * permission, after which the view model's list LiveData fills the adapter. New tasks posted over
 * EventBus are put at the top. The adapter's onMore callback opens a bottom popup. Its delete,
 * edit, remark and share actions each close the popup first, then act on the adapter and the view
 * model or on copies of the task's audio files.
 */
package com.solneto.wordtovoice.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.solneto.wordtovoice.R;
import com.solneto.wordtovoice.database.TextVoiceTask;
import com.solneto.wordtovoice.databinding.DlgImportLocalMusicBinding;
import com.solneto.wordtovoice.databinding.DlgVoiceMoreOperationBinding;
import com.solneto.wordtovoice.databinding.FragmentMyListBinding;
import com.solneto.wordtovoice.model.NewTextVoiceTaskEvent;
import com.solneto.wordtovoice.ui.adapter.MyVoiceListAdapter;
import com.solneto.wordtovoice.util.Navigations;
import com.solneto.wordtovoice.util.PathUtils;
import com.solneto.xbqcore.base.BaseFragment;
import com.solneto.xbqcore.utils.FileUtils;
import com.solneto.xbqcore.utils.PermissionRequest;
import com.solneto.xbqcore.utils.ShareFileUtils;
import com.solneto.xbqcore.utils.ToastUtils;
import com.solneto.xbqcore.utils.gson.GsonUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyListFragment extends BaseFragment<FragmentMyListBinding, MyListViewModel> implements MyVoiceListAdapter.OnItemListener {

    MyVoiceListAdapter adapter;
    /**
     * Holds at most one open popup; dismissPopupWindow closes it and clears the field.
     */
    PopupWindow popupWindow;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, not just while it is visible, so new-task
        // events still reach the list while another screen is shown. It is unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        viewBinding.titlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_RIGHT_BUTTON) {
                    // Taps while no activity is attached are ignored.
                    if (getActivity() == null) {
                        return;
                    }
                    // The editor opens only after both storage permissions are granted; a refusal
                    // shows the same tip as a toast.
                    ensureStorage("需要手机存储权限用于存储语音文件", () -> {
                        Navigations.goActEditContent();
                    });
                }
            }
        });
        viewBinding.rvlist.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyVoiceListAdapter(getContext());
        adapter.setOnItemListener(this);
        viewBinding.rvlist.setAdapter(adapter);
    }

    /**
     * Requests read and write storage together. callback runs only on success, and a cancel toasts
     * the same tip that was given as the permission reason.
     */
    public void ensureStorage(String requireStorageTip, Runnable callback) {
        PermissionRequest.of(this)
                .setAllPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setCancelCallback(() -> {
                    ToastUtils.showToast(requireStorageTip);
                })
                .setPermissionDesc(requireStorageTip)
                .setSuccessCallback(callback)
                .requestPermission();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Tasks load only after permission is granted. If it is refused, the list stays empty
        // until this runs again.
        ensureStorage("需要手机存储权限才能显示我的数据", () -> {
            viewModel.loadMyTasks();
        });
    }

    @Override
    protected void initObservers() {
        viewModel.myVoiceList.observe(this, new Observer<List<TextVoiceTask>>() {
            @Override
            public void onChanged(List<TextVoiceTask> textVoiceTasks) {
                // Each emission replaces the adapter's whole list.
                adapter.setItems(textVoiceTasks);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_list;
    }

    @Override
    public void onMore(TextVoiceTask bean, int position) {

        DlgVoiceMoreOperationBinding dialogBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dlg_voice_more_operation, null, false);
        dialogBinding.llDelete.setOnClickListener(v -> onDelete(bean, position));
        dialogBinding.llEdit.setOnClickListener(v -> onEdit(bean));
        dialogBinding.llRemark.setOnClickListener(v -> onEditRemark(bean, position));
        dialogBinding.llShare.setOnClickListener(v -> onShare(bean));
        // Any popup still open for an earlier item is closed first, so only one is ever held.
        dismissPopupWindow();
        popupWindow = new PopupWindow(getContext());
        popupWindow.setContentView(dialogBinding.getRoot());
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // Anchored at the bottom of the fragment's root view, and a touch outside it closes it.
        popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismissPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public void onDelete(TextVoiceTask bean, int position) {
        dismissPopupWindow();
        new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("确认要删除？")
                .setPositiveButton("删除", (dialog, which) -> {
                    // The row is removed from the adapter by position right away, while the view
                    // model removes the stored task.
                    adapter.delete(position);
                    viewModel.removeTask(bean);
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                })
                .setCancelable(true)
                .show();

    }

    public void onEdit(TextVoiceTask bean) {
        dismissPopupWindow();
        // A JSON round trip gives a separate object, so the editor never changes the listed task.
        // Its id is reset to 0, and both audio files are copied to fresh temp .mp3 files that the
        // copy then points to.
        TextVoiceTask task = GsonUtil.fromJson(GsonUtil.toJson(bean), TextVoiceTask.class);
        task.setId(0);
        File tempFilePath = PathUtils.newTempFile(getContext(), ".mp3");
        File tempVoiceWithMusicFilePath = PathUtils.newTempFile(getContext(), ".mp3");

        try {
            FileUtils.copyFile(bean.getFilePath(), tempFilePath.getAbsolutePath());
            FileUtils.copyFile(bean.getVoiceWithMusicFilePath(), tempVoiceWithMusicFilePath.getAbsolutePath());

            task.setFilePath(tempFilePath.getAbsolutePath());
            task.setVoiceWithMusicFilePath(tempVoiceWithMusicFilePath.getAbsolutePath());

            Navigations.goActEditContentWithVoiceTask(task);

        } catch (IOException e) {
            e.printStackTrace();
            // If either copy fails, the editor is not opened and the error text is shown.
            ToastUtils.showToast("复制文件失败。" + e.getMessage());
        }
    }

    public void onEditRemark(TextVoiceTask task, int position) {
        dismissPopupWindow();
        //备注编辑弹窗
        DlgImportLocalMusicBinding dialogBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dlg_import_local_music, null, false);
        //填入当前标题
        dialogBinding.tvMusicTitle.setText(task.getTitle());

        // Reuses the local-music import layout as a text field prefilled with the current title.
        new AlertDialog.Builder(getActivity())
                .setTitle("备注")
                .setView(dialogBinding.getRoot())
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Whitespace is trimmed first, so a blank entry is rejected and the task stays
                    // unchanged. A valid title is saved through the view model, and only that row
                    // is redrawn.
                    String title = dialogBinding.tvMusicTitle.getText().toString().trim();
                    if (TextUtils.isEmpty(title)) {
                        ToastUtils.showToast("备注信息不能为空");
                        return;
                    }
                    task.setTitle(title);
                    viewModel.updateTask(task);
                    adapter.notifyItemChanged(position);
                    //关闭弹窗
                    dialog.dismiss();

                })
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();

    }

    public void onShare(TextVoiceTask bean) {
        dismissPopupWindow();
        // The music-mixed file is announced to the media scanner before it is shared.
        scanFile(requireContext(), bean.getVoiceWithMusicFilePath());
        ShareFileUtils.shareFile(getContext(), bean.getVoiceWithMusicFilePath());
    }

    /**
     * 更新媒体库
     *
     * @param filePath 文件全路径
     */
    public void scanFile(Context context, String filePath) {
        // The path is turned into a file URI and sent in a single scan broadcast.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(filePath)));
        context.sendBroadcast(scanIntent);
    }


    //收到新建语音任务
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewTextVoiceTask(NewTextVoiceTaskEvent event) {
        // Events without a task are ignored. Otherwise the task is inserted at position 0, the top
        // of the list.
        if (event.getData() != null) {
            adapter.addItem(0, event.getData());
        }

    }


}
