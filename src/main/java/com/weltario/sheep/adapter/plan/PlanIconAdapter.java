/*
 * Lets the user pick one icon from a fixed array of icon names shown in a RecyclerView. A single
 * selectedPosition, starting at 0, decides which row shows its vSelected marker. A row click or
 * setSelectedPosition moves the selection and rebinds only the old and new rows, and only a row
 * click notifies the listener with the icon name.
 */
package com.weltario.sheep.adapter.plan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valbefen.androidlib.R;
import com.weltario.sheep.utils.PlanIconUtil;

/**
 * 图标选择适配器
 */
public class PlanIconAdapter extends RecyclerView.Adapter<PlanIconAdapter.ViewHolder> {
    private final Context context;
    private final String[] icons;
    /**
     * A value of -1 would mean no selection. The oldPosition >= 0 checks skip the notify in that
     * case.
     */
    private int selectedPosition = 0; // 默认选中第一个

    public interface OnIconSelectListener {
        void onIconSelected(String iconName, int position);
    }

    private OnIconSelectListener listener;

    public PlanIconAdapter(Context context, String[] icons) {
        this.context = context;
        this.icons = icons;
    }

    /**
     * This method does not call the listener. For example, going from 2 to 5 rebinds rows 2 and 5,
     * and row 2 hides its marker.
     */
    public void setSelectedPosition(int position) {
        int oldPosition = selectedPosition;
        selectedPosition = position;
        if (oldPosition >= 0) {
            notifyItemChanged(oldPosition);
        }
        // If position equals the old value, the same row is simply notified twice.
        notifyItemChanged(position);
    }

    public void setOnIconSelectListener(OnIconSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_plan_icon, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // icons[position] is mapped to a drawable by PlanIconUtil.getIconRes.
        holder.ivIcon.setImageResource(PlanIconUtil.getIconRes(icons[position]));
        holder.vSelected.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        
        // The lambda captures the bind-time position, and it is reset on every bind.
        holder.itemView.setOnClickListener(v -> {
            int oldPosition = selectedPosition;
            selectedPosition = position;
            if (oldPosition >= 0) {
                notifyItemChanged(oldPosition);
            }
            notifyItemChanged(position);
            
            if (listener != null) {
                // The listener runs after the rebind is requested, so it sees the new selection
                // already stored.
                listener.onIconSelected(icons[position], position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return icons.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public View vSelected;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_iconItem);
            vSelected = itemView.findViewById(R.id.v_iconSelected);
        }
    }

}
