package cn.valbefen.androidlib.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager adapter that serves fragments and page titles from two caller-supplied lists.
 */
public class MyPageAdapter extends FragmentPagerAdapter {

    public ArrayList<Fragment> datas;
    public ArrayList<String> titles;

    public MyPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is not asked for an index while datas is null.
        return datas == null ? 0 : datas.size();
    }
    @Override
    public Fragment getItem(int i) {
        return datas == null ? null : datas.get(i);
    }

    public void setData(ArrayList<Fragment> datas) {
        this.datas = datas;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles is indexed by the same position as datas, so a shorter titles list throws
        // IndexOutOfBoundsException.
        return titles == null ? null : titles.get(position);
    }

    public void setTitles(ArrayList<String> titles) {
        this.titles = titles;
    }
}
