/*
 * Builds a fragment's view through data binding and gives it a ViewModel from the fragment's own
 * store, found from the second type argument of the direct subclass of BaseFragment. Each
 * onCreateView injects routed arguments, inflates the layout, creates or fetches the ViewModel,
 * then calls initView() and initObservers() in that order before returning the root.
 */
package com.solneto.xbqcore.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.alibaba.android.arouter.launcher.ARouter;

/** Fragment counterpart of BaseActivity; the ViewModel belongs to the fragment. */
public abstract class BaseFragment<VB extends ViewDataBinding, VM extends ViewModel> extends Fragment {
    protected VB viewBinding;
    protected VM viewModel;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initObservers();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        viewBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        viewBinding.setLifecycleOwner(this);
        // The fragment is the store owner, so a recreated view gets the same ViewModel instance
        // back.
        viewModel = BaseActivity.createViewModel(this, getClass(), BaseFragment.class);
        initView();
        initObservers();
        return viewBinding.getRoot();
    }
}
