/*
 * Contract for one list item type: it supplies its layout id, binds data to a holder at a
 * position, and refreshes its UI on update.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.lxj.easyadapter.ViewHolder;

public interface AdapterItem<T> {
    /**
     * item具体UI布局id
     */
    int getLayoutId();

    /**
     * item数据和UI绑定方法
     */
    void bind(@NonNull ViewHolder holder, @NonNull T t, int position);

    /**
     * UI数据更新方法
     */
    void onUpdate();
}
