/*
 * Shows MemberConfignfo entries as rows of the item_member_config layout with a title, a
 * description, a price prefixed by ￥ and a coin amount derived from that price. The list is given
 * at construction and can be swapped with updateData, which triggers a full rebind. Tapping a
 * row's parent layout forwards the entry and its bound position to the listener registered through
 * setonItemClickListener.
 */
package com.weltario.sheep.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valbefen.androidlib.R;
import com.weltario.sheep.entity.MemberConfignfo;

import java.util.List;

import unnamed.StringBuilderFactory;
import unnamed.TextBuilder;
import unnamed.ViewInflaterUtil;

public class MemberConfigRvAdapter extends RecyclerView.Adapter<MemberConfigRvAdapter.ViewHolder> {

    private List<MemberConfignfo> withdrawalConfignfos;

    private final Context mContext;

    public MemberConfigRvAdapter(Context context,List<MemberConfignfo> configs) {
        this.withdrawalConfignfos = configs;
        this.mContext = context;
    }

    private OnItemClickListener<MemberConfignfo> onItemClickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflaterUtil.inflate(parent,R.layout.item_member_config,parent,false);
        return new ViewHolder(view);
    }

    /**
     * Replaces the list and rebinds every row; null leaves the adapter with zero rows.
     */
    public void updateData(List<MemberConfignfo> configs){
        this.withdrawalConfignfos = configs;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        MemberConfignfo withdrawalConfignfo = withdrawalConfignfos.get(position);
        holder.tvTitle.setText(String.valueOf(withdrawalConfignfo.title));
        // The price text is ￥ followed by the money's own string form, with no rounding or
        // formatting applied.
        holder.tvMoney.setText(StringBuilderFactory.create("￥").append(String.valueOf(withdrawalConfignfo.money)).toString());
        holder.tvDes.setText(String.valueOf(withdrawalConfignfo.des));
        // The coin figure is money times 1000 computed as a double, so a money of 6 gives 6000.0
        // before it is appended after the 送 prefix. Money must not be null here, because
        // doubleValue is called on it.
        holder.tvCoins.setText(TextBuilder.build("送").append(withdrawalConfignfo.money.doubleValue() * 1000).toString());

        // The listener captures this bind's entry and position; updateData rebinds all rows, so
        // the captured position stays in step with the list.
        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        public TextView tvMoney, tvDes, tvTitle, tvCoins;
        public LinearLayout llParent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDes = itemView.findViewById(R.id.tv_des);
            llParent = itemView.findViewById(R.id.ll_parent);
            tvCoins = itemView.findViewById(R.id.tv_coins);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T t, int p);
    }

    public void setonItemClickListener(OnItemClickListener<MemberConfignfo> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
