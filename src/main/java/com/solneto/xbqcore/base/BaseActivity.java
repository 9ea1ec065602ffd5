package com.solneto.xbqcore.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solneto.xbqcore.utils.DialogUtils;
import com.solneto.xbqcore.utils.ToastUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Sets the layout through data binding and makes the ViewModel named by the second type argument.
 * initView() runs before initObservers(): views and adapters exist before any observer fires, and
 * a LiveData set while initView() loads is still delivered once the observer is added.
 */
public abstract class BaseActivity<VB extends ViewDataBinding, VM extends ViewModel> extends AppCompatActivity {
    protected VB viewBinding;
    protected VM viewModel;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initObservers();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // inject() runs before initView() so the fields ARouter fills from the intent extras are
        // already set when subclasses read them.
        ARouter.getInstance().inject(this);
        viewBinding = DataBindingUtil.setContentView(this, getLayoutId());
        // With the activity as lifecycle owner, LiveData used in layout expressions updates the
        // views only while the activity is started.
        viewBinding.setLifecycleOwner(this);
        // The ViewModel is kept in the activity's ViewModelStore, so the same instance comes back
        // after a configuration change.
        viewModel = createViewModel(this, getClass(), BaseActivity.class);
        initView();
        initObservers();
    }

    /** The ViewModel class is the second type argument given to base by cls or one of its parents. */
    @SuppressWarnings("unchecked")
    static <T extends ViewModel> T createViewModel(ViewModelStoreOwner owner, Class<?> cls, Class<?> base) {
        // Walks up to the direct subclass of base, so deeper subclasses also work. cls must extend
        // base; otherwise the walk goes past Object and fails.
        while (cls.getSuperclass() != base) {
            cls = cls.getSuperclass();
        }
        // That direct subclass must extend base with concrete type arguments. A raw superclass or
        // a type variable in the second position fails the cast.
        Type vm = ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[1];
        return new ViewModelProvider(owner).get((Class<T>) vm);
    }

    /** Shows fragment in the container (adding it the first time) and hides the others there. */
    public void showFragment(int containerId, Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            // Only fragments in the same container are hidden; fragments in other containers are
            // left as they are.
            if (f != fragment && f.getId() == containerId) {
                ft.hide(f);
            }
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(containerId, fragment);
        }
        // commitNow applies the change at once, so isAdded() is already true on the next call.
        // Allowing state loss means it does not throw after onSaveInstanceState, but such a change
        // can be lost on restore.
        ft.commitNowAllowingStateLoss();
    }

    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    public void showLoading(String title, String msg, boolean cancelable) {
        DialogUtils.showLoading(this, title, msg, cancelable);
    }

    public void hideLoading() {
        DialogUtils.hideLoading();
    }
}
