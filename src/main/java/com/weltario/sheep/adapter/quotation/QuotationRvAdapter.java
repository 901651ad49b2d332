/*
 * Lists quotation cards with type, author and content, over a background that cycles with the row
 * position, and reports share and like taps to an optional listener. setChangedData installs the
 * caller's list and redraws all cards. onBindViewHolder fills the text, chooses the background
 * from position % 5, and sets the like icon and both click handlers. The callbacks receive the
 * quotation, its bound position and that remainder.
 */
package com.weltario.sheep.adapter.quotation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valbefen.androidlib.R;
import com.weltario.sheep.entity.quotation.Quotation;

import java.util.List;

import unnamed.ViewInflaterUtil;

public class QuotationRvAdapter extends RecyclerView.Adapter<QuotationRvAdapter.ViewHolder> {

    /**
     * tag receives position % 5, the same remainder that chose the background.
     */
    public interface OnItemClickListener<T> {
        void onClickShare(T t,int position,int tag);
        void onClickLikeOrCancel(T t,int psoition,int tag);
    }

    private final Context mContext;
    private List<Quotation> quotations;
    private OnItemClickListener<Quotation> onItemClickListener;

    public QuotationRvAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = ViewInflaterUtil.inflate(parent, R.layout.item_quotation_list, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * Stores the given list reference and rebinds everything, so later edits by the caller appear
     * only after another notify.
     */
    public void setChangedData(List<Quotation> goodsInfos) {
        this.quotations = goodsInfos;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final Quotation quotation = quotations.get(position);
        holder.tvType.setText(quotation.type);
        holder.tvAnthor.setText(quotation.author);
        holder.tvContent.setText(quotation.content);
        // The remainder runs 0 to 4: 1 to 4 pick shape 1 to 4 and 0 picks shape 6. So position 7
        // gives 2 and shape 2, while position 10 gives 0 and shape 6.
        final int random = position%5;
        int i = 1 == random ? R.drawable.shape_bg_quotation_1 :
                2 == random ? R.drawable.shape_bg_quotation_2 :
                        3 == random ? R.drawable.shape_bg_quotation_3 :
                                4 == random ? R.drawable.shape_bg_quotation_4 :
                                 5 == random ? R.drawable.shape_bg_quotation_5:R.drawable.shape_bg_quotation_6 ;
        holder.rlParent.setBackgroundResource(i);
        // Both handlers capture quotation, position and random as of this bind, and a null
        // listener makes the tap a no-op.
        holder.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null){
                    onItemClickListener.onClickShare(quotation,position,random);
                }
            }
        });
        // Filled icon when liked, outline otherwise. It is set on every bind so a recycled card
        // reflects its own item.
        holder.ivLike.setImageResource(quotation.isLike?R.mipmap.icon_like_24:R.mipmap.icon_like_outline_24);
        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null){
                    onItemClickListener.onClickLikeOrCancel(quotation,position,random);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // quotations is null until setChangedData is called, which is reported as no rows.
        return quotations == null ? 0 : quotations.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlParent;
        public TextView tvDateDay;
        public TextView tvDateYearMonth;
        public TextView tvAnthor;
        public TextView tvContent;
        public TextView tvType;
        public ImageView ivLike;
        public ImageView ivShare;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rlParent = itemView.findViewById(R.id.rl_item_parent);
            ivLike = itemView.findViewById(R.id.iv_like);
            ivShare = itemView.findViewById(R.id.iv_share);
            tvDateDay = itemView.findViewById(R.id.tv_date_day);
            tvDateYearMonth = itemView.findViewById(R.id.tv_date_year_month);
            tvAnthor = itemView.findViewById(R.id.tv_anthor);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvType = itemView.findViewById(R.id.tv_type);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<Quotation> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
