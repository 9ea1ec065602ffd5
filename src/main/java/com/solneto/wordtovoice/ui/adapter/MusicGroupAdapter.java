/*
 * Turns a music store response into a tab pager: one OnlineMusicListFragment per group name, in
 * list order, with the group name as the tab title.
 */
package com.solneto.wordtovoice.ui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solneto.wordtovoice.ui.MusicStoreBean;
import com.solneto.wordtovoice.ui.OnlineMusicListFragment;

import java.util.List;

/** One page (an OnlineMusicListFragment) per music store group, titled by the group. */
public class MusicGroupAdapter extends FragmentPagerAdapter {
    private final List<String> groups;

    public MusicGroupAdapter(FragmentManager fm, Context context, MusicStoreBean bean) {
        // With this behavior only the page on screen is moved to resumed; the neighbouring pages
        // stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        groups = bean.getMusicListVO().getGroups();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        OnlineMusicListFragment fragment = new OnlineMusicListFragment();
        // The group is set as a field right after construction, before the pager attaches the
        // fragment.
        fragment.musicGroup = groups.get(position);
        return fragment;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return groups.get(position);
    }
}
