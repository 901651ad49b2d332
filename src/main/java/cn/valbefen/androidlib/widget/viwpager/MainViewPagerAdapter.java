package cn.valbefen.androidlib.widget.viwpager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of tab fragments. The fragments hear of being shown through
 * setUserVisibleHint, which their lazy loading relies on.
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragmentList;

    public MainViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        // With this behaviour, every loaded page stays resumed; only setUserVisibleHint tells
        // which page is shown.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.mFragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
