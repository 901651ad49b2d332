/*
 * Lists bedtime reminder times, each with a switch that is on when status is 1, and updateData
 * swaps the list and redraws every row. When the user flips a switch, the adapter reports the
 * item, its current position and the new state through CommonItemChangeListener. It does not
 * change the item's status itself, so the page decides what to save.
 */
package com.weltario.sheep.adapter.sheep;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weltario.sheep.R;
import com.weltario.sheep.entity.getup.SheepTipsTimeInfo;

import java.util.List;

/**
 * 早睡提醒时间列表：每行一个时间和开关，开关为 status == 1。
 */
public class SheepTipsListRvAdapter extends RecyclerView.Adapter<SheepTipsListRvAdapter.ViewHolder> {

    /** 行的类型大于 0，侧滑删除菜单只给这类行 */
    private static final int TYPE_TIPS = 1;

    private final Context mContext;
    private List<SheepTipsTimeInfo> tipsTimeInfos;
    /**
     * Optional; without it, switch changes go unreported.
     */
    private CommonItemChangeListener<SheepTipsTimeInfo> commonItemChangeListener;

    public SheepTipsListRvAdapter(Context context, List<SheepTipsTimeInfo> tipsTimeInfos) {
        this.mContext = context;
        this.tipsTimeInfos = tipsTimeInfos;
    }

    public void setCommonItemClickListener(CommonItemChangeListener<SheepTipsTimeInfo> listener) {
        this.commonItemChangeListener = listener;
    }

    /** 保存列表引用并刷新全部行 */
    public void updateData(List<SheepTipsTimeInfo> tipsTimeInfos) {
        this.tipsTimeInfos = tipsTimeInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same type, so all holders share one layout.
        return TYPE_TIPS;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sheep_tips_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SheepTipsTimeInfo info = tipsTimeInfos.get(position);
        holder.tvTime.setText(info.time);
        // 先去掉监听再设状态，复用的行不会把旧状态报给页面
        holder.switchTips.setOnCheckedChangeListener(null);
        // Any status other than 1, such as 0, shows the switch off.
        holder.switchTips.setChecked(info.status == 1);
        holder.switchTips.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (commonItemChangeListener != null) {
                    // The position is read when the switch changes, not when the row was bound, so
                    // a moved row reports its current index. NO_POSITION, as after a full data
                    // change before the next layout, drops the event.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        commonItemChangeListener.onItemChange(tipsTimeInfos.get(pos), pos, isChecked);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return tipsTimeInfos == null ? 0 : tipsTimeInfos.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTime;
        public SwitchCompat switchTips;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_tips_time);
            switchTips = itemView.findViewById(R.id.switch_tips);
        }
    }
}
