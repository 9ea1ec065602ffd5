/*
 * Shows loading, alert, confirm and text-input dialogs from any Context. Loading dialogs go onto a
 * static stack, so each hideLoading closes only the most recently shown one, and showLoading calls
 * and hideLoading calls should be paired. When the context is a LifecycleOwner, its destruction
 * also dismisses the dialog and takes it off the stack. The confirm overloads fill in default
 * titles and button texts, and the full overload builds the dialog.
 */
package com.solneto.xbqcore.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.solneto.xbqcore.R;
import com.solneto.xbqcore.databinding.DlgEditTextBinding;

import java.util.Stack;

public class DialogUtils {

    /**
     * ProgressDialog extends AlertDialog, so loading dialogs share this stack; last in, first out.
     */
    private static Stack<AlertDialog> loadingStacks =new Stack<>();

    public static void showLoading(Context context, String title,String message,boolean cancelable){
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        // Pushed before show so that a hideLoading call made right afterwards can still find it.
        loadingStacks.push(dialog);
        dialog.show();
        if (context instanceof LifecycleOwner) {//界面销毁时关闭并移除它的对话框，不再持有界面
            ((LifecycleOwner) context).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Removing by identity takes this dialog off the stack wherever it sits, so a
                    // later hideLoading does not pop a dialog whose screen is already gone.
                    loadingStacks.remove(dialog);
                    dialog.dismiss();
                }
            });
        }
    }

    public static void showLoading(Context context,boolean cancelable){
        showLoading(context, "提示", "正在加载数据,请稍候...",cancelable);
    }

    public static void showLoading(Context context, String message,boolean cancelable){
        showLoading(context, "提示", message,cancelable);
    }

    public static void hideLoading() {
        // Extra hideLoading calls on an empty stack are ignored.
        if(loadingStacks.isEmpty()){
            return;
        }
        AlertDialog dialog = loadingStacks.pop();
        dialog.dismiss();
    }

    /**
     * 显示提示信息
     * @param context
     * @param errorHint
     */
    public static void showAlter(Context context, String errorHint) {
        new AlertDialog.Builder(context)
                .setTitle("")
                .setMessage(errorHint)
                .setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(true)
                .show();
    }


    public static void showConfirm(Context context, String message, DialogInterface.OnClickListener okListener) {
        showConfirm(context, "提示", message, okListener);
    }

    public static void showConfirm(Context context, String title, String message, DialogInterface.OnClickListener okListener) {
        showConfirm(context, title, message, okListener, null);
    }

    /**
     * 提示要进行的操作，用户点击确定后执行okListener
     * @param okListener
     */
    public static void showConfirm(Context context, String title, String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        showConfirm(context,title,message,"确定",okListener,"取消",cancelListener);
    }

    public static void showConfirm(Context context, String title, String message, String okText, DialogInterface.OnClickListener okListener, String cancelText, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        // Not cancelable, so the user must press a button; back and outside taps do not close it.
        dialog.setCancelable(false);
        dialog.setPositiveButton(okText,okListener);
        // An empty or null cancelText omits the negative button, leaving only the OK button.
        if(!TextUtils.isEmpty(cancelText)){
            // A null cancel listener still gets a button that just dismisses the dialog.
            if(cancelListener == null){
                dialog.setNegativeButton(cancelText,(dialog1, which) -> {
                    dialog1.dismiss();
                });
            }else{
                dialog.setNegativeButton(cancelText,cancelListener);
            }
        }
        dialog.show();
    }
    public static void showEditTextDialog(Context context, String title, String hint, String editHint, EditTextDialogListener listener) {
        // Inflated without a parent and attached as the dialog's content view.
        DlgEditTextBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dlg_edit_text,null,false);
        binding.tvTitle.setText(hint);
        new AlertDialog.Builder(context)
            .setTitle(title)
            .setView(binding.getRoot())
            .setNegativeButton("取消", (dialog, which) -> {
                dialog.dismiss();
            }).setPositiveButton("确定", (dialog, which) -> {
            // The OK callback receives the trimmed text of binding.tvTitle, the same view that was
            // given the hint text above.
            listener.onOkClick(dialog,binding.tvTitle.getText().toString().trim());
        }).show();
    }

    public interface EditTextDialogListener{
        void onOkClick(DialogInterface dialog,String newName);
    }

}
