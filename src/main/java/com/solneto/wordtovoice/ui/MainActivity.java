/*
 * Hosts four bottom tabs and swaps the matching fragment into a single container when a tab is
 * chosen. The four fragments are created once in initView and reused on every switch. The third
 * tab goes through a login check and shows its fragment only from the login success callback,
 * which uses a SafeHandler tied to the activity's lifecycle.
 */
package com.solneto.wordtovoice.ui;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.solneto.wordtovoice.R;
import com.solneto.wordtovoice.databinding.ActivityMainBinding;
import com.solneto.wordtovoice.login.LoginUtil;
import com.solneto.wordtovoice.util.Navigations;
import com.solneto.wordtovoice.view.OnlyIconItemView;
import com.solneto.xbqcore.base.BaseActivity;
import com.solneto.xbqcore.base.EmptyViewModel;
import com.solneto.xbqcore.utils.SafeHandler;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;
import me.majiajie.pagerbottomtabstrip.listener.SimpleTabItemSelectedListener;

public class MainActivity extends BaseActivity<ActivityMainBinding, EmptyViewModel> {
    NavigationController navigationController;
    /**
     * Added as a lifecycle observer in initView and passed to LoginUtil for the third tab.
     */
    SafeHandler safeHandler;
    Fragment homeFragment;
    Fragment sampleFragment;
    Fragment myVoiceFragment;
    Fragment meFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initObservers() {

    }

    @Override
    protected void initView() {
        // The handler is registered with the activity lifecycle before any tab selection can hand
        // it to LoginUtil.
        safeHandler = new SafeHandler();
        getLifecycle().addObserver(safeHandler);

        homeFragment = Navigations.goFragHome();
        sampleFragment = Navigations.goFragExampleList();
        myVoiceFragment = Navigations.goFragMylist();
        meFragment = Navigations.goFragMe();

        navigationController = viewBinding.tab
                .custom()
                .addItem(newNormalItem(R.drawable.ic_circle_home_line_black, R.drawable.ic_circle_home_line_primary, R.string.ac_main_menu_home))
                .addItem(newNormalItem(R.drawable.ic_circle_voice_wave_line_black, R.drawable.ic_circle_voice_wave_line_primary, "样音示例"))
                .addItem(newNormalItem(R.drawable.ic_pencil_round_black, R.drawable.ic_pencil_round_primary, "我的作品"))
                .addItem(newNormalItem(R.drawable.ic_circle_me_line_black, R.drawable.ic_circle_me_line_primary, R.string.ac_main_menu_user_center))
                .build();

        navigationController
                .addSimpleTabItemSelectedListener(new SimpleTabItemSelectedListener() {
                    @Override
                    public void onSelected(int index, int old) {
                        // Selecting the tab that is already current does nothing, so the shown
                        // fragment is not shown again.
                        if (index == old) {
                            return;
                        }
                        // Indexes follow the order of the addItem calls above: 0 home, 1 example
                        // list, 2 my-list fragment, 3 me fragment.
                        switch (index) {
                            case 0:
                                showFragment(R.id.fragmentContainer, homeFragment);
                                break;
                            case 1:
                                showFragment(R.id.fragmentContainer, sampleFragment);
                                break;
                            case 2:
                                // showFragment is reached only through the login success callback.
                                // No other path in this switch shows the third tab's fragment.
                                LoginUtil.of(MainActivity.this, safeHandler)
                                        .setLoginSuccesCallback(() -> showFragment(R.id.fragmentContainer, myVoiceFragment))
                                        .ensureLogin();
                                break;
                            case 3:
                                showFragment(R.id.fragmentContainer, meFragment);
                                break;
                            default:
                                break;
                        }
                    }
                });

        // Set select item
        navigationController.setSelect(0);

        // 展示默认的page
        showFragment(R.id.fragmentContainer, homeFragment);
    }

    /**
     * Builds an icon-only tab that uses the same drawable for its normal and checked states.
     * initView adds no item of this kind to the tab bar.
     */
    public BaseTabItem newCenterItem() {
        OnlyIconItemView onlyIconItemView = new OnlyIconItemView(this);
        onlyIconItemView.initialize(R.drawable.ic_add_checked, R.drawable.ic_add_checked);
        return onlyIconItemView;
    }

    /**
     * Resolves the title from a string resource and is otherwise the same as the String overload.
     * Checked text uses the primary colour and unchecked text uses dark grey.
     */
    public BaseTabItem newNormalItem(int defaultDrawableRes, int selectedDrawableRes, int titleRes) {
        NormalItemView normalItemView = new NormalItemView(this);
        normalItemView.setTitle(getResources().getString(titleRes));
        normalItemView.setDefaultDrawable(ContextCompat.getDrawable(this, defaultDrawableRes));
        normalItemView.setSelectedDrawable(ContextCompat.getDrawable(this, selectedDrawableRes));
        normalItemView.setTextCheckedColor(ContextCompat.getColor(this, R.color.primary));
        normalItemView.setTextDefaultColor(ContextCompat.getColor(this, R.color.darkGray));
        return normalItemView;
    }

    /**
     * Used for the two tabs whose titles are given as literal strings rather than resource ids.
     */
    public BaseTabItem newNormalItem(int defaultDrawableRes, int selectedDrawableRes, String title) {
        NormalItemView normalItemView = new NormalItemView(this);
        normalItemView.setTitle(title);
        normalItemView.setDefaultDrawable(ContextCompat.getDrawable(this, defaultDrawableRes));
        normalItemView.setSelectedDrawable(ContextCompat.getDrawable(this, selectedDrawableRes));
        normalItemView.setTextCheckedColor(ContextCompat.getColor(this, R.color.primary));
        normalItemView.setTextDefaultColor(ContextCompat.getColor(this, R.color.darkGray));
        return normalItemView;
    }
}
