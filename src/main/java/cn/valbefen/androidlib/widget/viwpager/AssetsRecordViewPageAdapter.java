package cn.valbefen.androidlib.widget.viwpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, one page each, in list order. Pages learn that they
 * are shown through setUserVisibleHint.
 */
public class AssetsRecordViewPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentList;

    public AssetsRecordViewPageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        // The one-argument FragmentPagerAdapter constructor uses BEHAVIOR_SET_USER_VISIBLE_HINT.
        super(fm);
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when the FragmentManager holds no fragment for the page yet; the list's own
        // object is used as it is.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
