package cn.valbefen.androidlib.widget.viewpagerindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Supplies a CommonNavigator with its titles and indicator. Call notifyDataSetChanged after the
 * titles change.
 */
public abstract class CommonNavigatorAdapter {

    /**
     * Every registered navigator rebuilds its views on notifyDataSetChanged.
     */
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    public abstract int getCount();

    /**
     * Called for each index from 0 to getCount() - 1 on every rebuild. It must return a fresh view
     * each time, because a view that still has a parent cannot be added again.
     */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /**
     * May return null for no indicator.
     */
    public abstract IPagerIndicator getIndicator(Context context);

    /**
     * Share of the width a title gets in adjust mode; all titles share equally by default.
     */
    public float getTitleWeight(Context context, int index) {
        return 1;
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    public final void notifyDataSetChanged() {
        // Observers run synchronously on the caller's thread, and they rebuild views, so call this
        // on the UI thread.
        mDataSetObservable.notifyChanged();
    }
}
