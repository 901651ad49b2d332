/*
 * Wraps an inner RecyclerView adapter, putting header views before its items and footer views
 * after them. With H headers and N items, headers take positions 0 to H-1, items H to H+N-1, and
 * footers the rest. Header and footer view types are the keys of two sparse arrays, and
 * onCreateViewHolder looks views up by those keys; any other type goes to the inner adapter. With
 * a menu creator set, each inner item view is nested in a swipe layout that replaces the holder's
 * itemView by reflection, and each bind fills its menus. Lifecycle callbacks reach the inner
 * adapter only for non-wrapped holders.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.yanzhenjie.recyclerview.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Use presentation pattern implements the header and footer of the {@link HeaderFooterAdapter}.
 */
public final class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type of a wrapper ViewHolder.
     */
    public static final class WrappedViewHolder extends RecyclerView.ViewHolder {

        /**
         * Constructor.
         */
        public WrappedViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Used only to inflate the swipe wrapper layout around inner item views.
     */
    public LayoutInflater inflater;

    /**
     * Checked when a holder is created: a click handler is attached only if this field is set at
     * that time, yet the handler rereads it on every click.
     */
    public OnItemClickListener itemClickListener;

    public OnItemLongClickListener itemLongClickListener;

    /**
     * If set when a holder is created, the inner item view is nested in a swipe layout. At bind
     * time it fills that item's left and right menus.
     */
    public SwipeMenuCreator menuCreator;

    /**
     * Passed to both the left and right swipe menu views as their menu click listener.
     */
    public OnItemMenuClickListener footerListener;

    /**
     * Content of the wrapper.
     */
    public RecyclerView.Adapter innerAdapter;
    /**
     * Maps view type to header view, and index order gives header order, so header i sits at
     * adapter position i. A key equal to an inner view type or a footer key would make
     * onCreateViewHolder return this header view for that type.
     */
    public SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    /**
     * Same scheme for footers, which follow the inner items.
     */
    public SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();

    public HeaderFooterAdapter(Context context, RecyclerView.Adapter adapter) {
        this.inflater = LayoutInflater.from(context);
        this.innerAdapter = adapter;
    }

    /**
     * Walks up the superclasses until the next one is Object or absent and returns the last class
     * reached. For example, MyHolder extends BaseHolder extends ViewHolder yields ViewHolder,
     * where itemView is declared; getDeclaredField skips inherited fields, so the reflective
     * lookup needs that class.
     */
    public final Class<?> resolveBaseClass(Class<?> subClass) {
        Class<?> parentClass = subClass.getSuperclass();
        if (parentClass == null) {
            return subClass;
        }
        if (parentClass.equals(Object.class)) {
            return subClass;
        }
        return resolveBaseClass(parentClass);
    }

    @Override
    public final long getItemId(final int position) {
        // Example: position 0 gives id -1 and position 12 gives -13.
        if (isHeaderOrFooter(position)) {
            // Headers and footers get negative ids.
            return -position - 1;
        }
        // Inner positions count from the first inner item, e.g. position 3 with 2 headers asks for
        // item 1.
        int adjPosition = position - getHeaderCount();
        return innerAdapter.getItemId(adjPosition);
    }

    /**
     * 获得具体的item类型
     */
    @Override
    public final int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // A header's position equals its index, so the key at that index is its view type.
            return headerViews.keyAt(position);
        }
        if (isFooterPosition(position)) {
            // Example: with 2 headers and 10 items, position 13 gives footer index 1.
            position = position - getHeaderCount() - getInnerItemCount();
            return footerViews.keyAt(position);
        }
        return innerAdapter.getItemViewType(position - getHeaderCount());
    }

    /**
     * Whether is an ViewHolder of wrapper.
     *
     * @param holder ViewHolder will be detects.
     * @return {@code true} means it is. otherwise is not.
     */
    public final boolean isWrappedHolder(RecyclerView.ViewHolder holder) {
        if (holder instanceof WrappedViewHolder) {
            return true;
        }
        // Other holders are classified by adapter position. An unplaced holder reports -1, which
        // is neither a header nor a footer position.
        int position = holder.getAdapterPosition();
        return isHeaderOrFooter(position);
    }

    @Override
    public final void onAttachedToRecyclerView(@NonNull final RecyclerView recyclerView) {
        innerAdapter.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a grid manager present at attach time gets this lookup. The previous lookup is
        // captured and wrapped, not discarded.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();

            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeaderOrFooter(position)) {
                        return gridLayoutManager.getSpanCount();
                    } else {
                        // Other positions get the full row only for headers and footers. The rest
                        // go to the captured lookup with the header count still included in the
                        // position, or take one span if there was none.
                        return spanSizeLookup != null ? spanSizeLookup.getSpanSize(position) : 1;
                    }
                }
            });
        }
    }

    /**
     * RecyclerView routes binds through the payload overload below, which this class overrides, so
     * this overload stays empty.
     */
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Do nothing.
    }

    /**
     * 绑定item数据
     *
     * @param holder   holder
     * @param position position
     * @param payloads payloads
     */
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Header and footer views are static and get no bind.
        if (isWrappedHolder(holder)) {
            return;
        }

        View itemView = holder.itemView;
        // From here on, position is the inner index, used both for menu creation and for the inner
        // bind.
        position = position - getHeaderCount();
        // Holders whose itemView became the swipe wrapper in onCreateViewHolder reach this branch.
        // If the creator has been removed since, their menus are left untouched.
        if (itemView instanceof com.yanzhenjie.recyclerview.SwipeMenuLayout) {
            if (menuCreator != null) {
                com.yanzhenjie.recyclerview.SwipeMenuLayout swipeMenuLayout = (com.yanzhenjie.recyclerview.SwipeMenuLayout) itemView;

                com.yanzhenjie.recyclerview.SwipeMenu leftSwipeMenu = new com.yanzhenjie.recyclerview.SwipeMenu();
                com.yanzhenjie.recyclerview.SwipeMenu rightSwipeMenu = new com.yanzhenjie.recyclerview.SwipeMenu();
                // New menus are built on every bind, so each position can have its own items.
                menuCreator.onCreateMenu(leftSwipeMenu, rightSwipeMenu, position);

                // 测滑菜单。
                final com.yanzhenjie.recyclerview.SwipeMenuView swipeLeftMenu = (com.yanzhenjie.recyclerview.SwipeMenuView) swipeMenuLayout.getChildAt(0);
                // An empty left menu clears views left over from an earlier bind of this recycled
                // holder.
                if (!leftSwipeMenu.a.isEmpty()) {
                    // Menu items are laid out horizontally.
                    swipeLeftMenu.setOrientation(0);
                    swipeLeftMenu.a(holder, leftSwipeMenu, swipeMenuLayout, 1, footerListener);
                } else if (swipeLeftMenu.getChildCount() > 0) {
                    swipeLeftMenu.removeAllViews();
                }

                // 右侧菜单。
                final com.yanzhenjie.recyclerview.SwipeMenuView swipeRightMenu = (com.yanzhenjie.recyclerview.SwipeMenuView) swipeMenuLayout.getChildAt(2);
                // Same handling for the right menu, taken from child 2 of the wrapper.
                if (!rightSwipeMenu.a.isEmpty()) {
                    swipeRightMenu.setOrientation(0);
                    swipeRightMenu.a(holder, rightSwipeMenu, swipeMenuLayout, -1, footerListener);
                } else if (swipeRightMenu.getChildCount() > 0) {
                    swipeRightMenu.removeAllViews();
                }
            }
        }

        //noinspection unchecked
        innerAdapter.onBindViewHolder(holder, position, payloads);
    }

    /**
     * 创建item
     *
     * @param parent   parent
     * @param viewType viewType
     * @return 返回holder
     */
    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 1：头部处理 2：底部处理
        View headerView = headerViews.get(viewType);
        if (headerView != null) {
            return new WrappedViewHolder(headerView);
        }
        View footerView = footerViews.get(viewType);
        if (footerView != null) {
            return new WrappedViewHolder(footerView);
        }

        // 3：添加点击事件
        final RecyclerView.ViewHolder viewHolder = innerAdapter.onCreateViewHolder(parent, viewType);
        if (itemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnItemClickListener listener = itemClickListener;
                    // The adapter position is read at click time, so it reflects inserts and moves
                    // made since binding.
                    int adapterPosition = viewHolder.getAdapterPosition();
                    SwipeRecyclerView.c clickListener = (SwipeRecyclerView.c) listener;
                    // 减去头部数量后回调
                    int position = adapterPosition - clickListener.a.getHeaderCount();
                    // A negative result, such as -3 from position -1 with 2 headers, means there
                    // is no inner item, and the click is ignored.
                    if (position >= 0) {
                        ((SwipeRecyclerView.c) clickListener.b).a(v, position);
                    }
                }
            });
        }
        if (itemLongClickListener != null) {
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    OnItemLongClickListener listener = itemLongClickListener;
                    int adapterPosition = viewHolder.getAdapterPosition();
                    SwipeRecyclerView.d longClickListener = (SwipeRecyclerView.d) listener;
                    // 减去头部数量后回调
                    int position = adapterPosition - longClickListener.a.getHeaderCount();
                    if (position >= 0) {
                        ((SwipeRecyclerView.d) longClickListener.b).a(v, position);
                    }
                    // The long click is reported as handled even when the position was ignored.
                    return true;
                }
            });
        }

        // 4：没有菜单时直接返回
        if (menuCreator == null) {
            return viewHolder;
        }

        // 5：包装侧滑菜单布局
        // 填充item_view。
        View itemView = inflater.inflate(R.layout.support_recycler_view_item, parent, false);
        // 填充content_view。
        ViewGroup swipeContentView = itemView.findViewById(R.id.swipe_content);
        // 把真正的item填充到我们的content_view中
        swipeContentView.addView(viewHolder.itemView);

        // 通过反射替换ViewHolder的itemView。
        try {
            // The wrapper must already hold the inner item view, because the holder's view
            // reference is about to point at the wrapper.
            Class<?> clazz = resolveBaseClass(viewHolder.getClass());
            Field fItemView = clazz.getDeclaredField("itemView");
            if (!fItemView.isAccessible()) {
                fItemView.setAccessible(true);
            }
            // After this, holder.itemView is the swipe wrapper, which onBindViewHolder tests for.
            // If reflection fails, the error is ignored and the original itemView stays in place.
            fItemView.set(viewHolder, itemView);
        } catch (Exception e) {
        }

        return viewHolder;
    }

    @Override
    public final void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Wrapped holders span every column of a staggered grid, and their attach never reaches
        // the inner adapter.
        if (isWrappedHolder(holder)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        } else {
            innerAdapter.onViewAttachedToWindow(holder);
        }
    }

    /**
     * Count of item in the Adapter which will wrapped.
     */
    public final int getInnerItemCount() {
        return innerAdapter.getItemCount();
    }

    public final int getFooterCount() {
        return footerViews.size();
    }

    public final int getHeaderCount() {
        return headerViews.size();
    }

    /**
     * All item count.
     *
     * @return count.
     */
    @Override
    public final int getItemCount() {
        // Example: 2 headers, 10 items and 1 footer give 13.
        return getHeaderCount() + getInnerItemCount() + getFooterCount();
    }

    /**
     * Whether is a head position of header or footer.
     *
     * @param position to detect.
     * @return {@code true} means yes, other is {@code false}.
     */
    public final boolean isHeaderPosition(int position) {
        // True for positions 0 to header count minus one.
        return position >= 0 && position < getHeaderCount();
    }

    /**
     * Whether is a foot position of header or footer.
     *
     * @param position to detect.
     * @return {@code true} means yes, other is {@code false}.
     */
    public final boolean isFooterPosition(int position) {
        // There is no upper bound, so any position at or past the first footer counts, e.g. 12 and
        // up with 2 headers and 10 items.
        return position >= getHeaderCount() + getInnerItemCount();
    }

    public final boolean isHeaderOrFooter(int position) {
        return isHeaderPosition(position) || isFooterPosition(position);
    }

    @Override
    public final void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        innerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public final boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        // Wrapped holders return false, so RecyclerView does not recycle them when recycling
        // fails. For other holders the inner adapter decides.
        if (!isWrappedHolder(holder)) {
            return innerAdapter.onFailedToRecycleView(holder);
        }
        return false;
    }

    @Override
    public final void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Detach and recycle events for headers and footers stay inside this wrapper.
        if (!isWrappedHolder(holder)) {
            innerAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (!isWrappedHolder(holder)) {
            innerAdapter.onViewRecycled(holder);
        }
    }

    @Override
    public final void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
    }

    @Override
    public final void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    /**
     * 反注册
     */
    @Override
    public final void unregisterAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
    }
}
