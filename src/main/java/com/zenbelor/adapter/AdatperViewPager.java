/*
 * Serves a ViewPager its Fragment pages from a private copy of the caller's list, so later changes
 * to that list don't reach the pager. Each item id comes from the fragment instance.
 * getItemPosition reports any fragment the copy no longer holds as POSITION_NONE, and destroyItem
 * then removes that fragment from the FragmentManager itself. clear() starts this sequence by
 * emptying the copy and notifying the pager.
 */
package com.zenbelor.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment 页面适配器，持有传入列表的副本。
 * clear() 清空页面后，ViewPager 销毁的旧 Fragment 会从 FragmentManager 移除，
 * 每个 Fragment 的 itemId 各不相同，新适配器不会按位置复用旧页面。
 */
public class AdatperViewPager extends FragmentPagerAdapter {

    /**
     * Kept so destroyItem can remove fragments that the superclass no longer tracks by position.
     */
    private final FragmentManager fm;
    private final List<Fragment> fragments = new ArrayList<>();

    public AdatperViewPager(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fm = fm;
        // A null list gives a pager with zero pages.
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // 按 Fragment 实例区分，避免新页面拿到同位置的旧 Fragment
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Fragment equality is identity, so a fragment dropped by clear() gives -1 and the pager
        // is told to destroy it.
        int index = fragments.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        // Fragments still held take the normal detach path, so the pager can reattach them later.
        if (fragments.contains(fragment)) {
            super.destroyItem(container, position, object);
            return;
        }
        // 已清掉的页面直接移除
        if (!fm.isDestroyed() && fragment.getFragmentManager() == fm) {
            try {
                // commitNow throws IllegalStateException while the manager is already executing
                // transactions; the fallback queues the same removal instead.
                fm.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
            } catch (IllegalStateException e) {
                fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * 移除全部页面
     */
    public void clear() {
        fragments.clear();
        // Every old page now maps to POSITION_NONE, so the pager calls destroyItem on each of
        // them.
        notifyDataSetChanged();
    }
}
