/*
 * Lists RewardConfignfo entries in the item_member_config_new layout, and each row shows only the
 * entry's money as text. The list comes from the constructor and can be replaced with updateData,
 * which triggers a full rebind. Tapping a row's parent layout passes the entry and its bound
 * position to the listener set through setonItemClickListener.
 */
package com.weltario.sheep.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valbefen.androidlib.R;
import com.weltario.sheep.entity.RewardConfignfo;

import java.util.List;

import unnamed.StringBuilderFactory;
import unnamed.ViewInflaterUtil;

public class RewardConfigRvAdapter extends RecyclerView.Adapter<RewardConfigRvAdapter.ViewHolder> {

    private List<RewardConfignfo> withdrawalConfignfos;

    private final Context mContext;

    public RewardConfigRvAdapter(Context context,List<RewardConfignfo> configs) {
        this.withdrawalConfignfos = configs;
        this.mContext = context;
    }

    private OnItemClickListener<RewardConfignfo> onItemClickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflaterUtil.inflate(parent,R.layout.item_member_config_new,parent,false);
        return new ViewHolder(view);
    }

    /**
     * Swaps the list and rebinds every row; a null list yields zero rows.
     */
    public void updateData(List<RewardConfignfo> configs){
        this.withdrawalConfignfos = configs;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        RewardConfignfo withdrawalConfignfo = withdrawalConfignfos.get(position);
        // The text is the money's string form appended to an empty builder, with no currency sign
        // or formatting.
        holder.title.setText(StringBuilderFactory.create("").append(String.valueOf(withdrawalConfignfo.money)).toString());

        // Each bind replaces the row's listener, so a click reports the entry and position from
        // this bind.
        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered, the tap does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(withdrawalConfignfo, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return withdrawalConfignfos == null ? 0 :withdrawalConfignfos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public LinearLayout llParent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The money text goes into the view with id tv_money.
            title = itemView.findViewById(R.id.tv_money);
            llParent = itemView.findViewById(R.id.ll_parent);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T t, int p);
    }

    public void setonItemClickListener(OnItemClickListener<RewardConfignfo> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
