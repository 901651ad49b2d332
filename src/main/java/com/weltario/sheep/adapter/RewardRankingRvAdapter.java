/*
 * Renders RewardRankingInfo entries as a ranked list in the item_ranking layout, with a rank, a
 * shortened name, the money in 元 and an avatar. The rank comes only from the row position, not
 * from any field of the item. The first three rows show medal images, and later rows show their
 * 1-based number as text. Data arrives through setChangedData, which rebinds all rows. No view
 * gets a click handler in this adapter.
 */
package com.weltario.sheep.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valbefen.androidlib.imageloader.CommonImageLoader;

import cn.valbefen.androidlib.R;
import com.weltario.sheep.entity.RewardRankingInfo;

import java.util.List;

import unnamed.ImageLoaderHelper;
import unnamed.ViewInflaterUtil;

public class RewardRankingRvAdapter extends RecyclerView.Adapter<RewardRankingRvAdapter.ViewHolder> {

    private List<RewardRankingInfo> rankingItems;

    private Context mContext;

    public RewardRankingRvAdapter(Context context) {
        this.mContext = context;
    }

    private OnItemClickListener<RewardRankingInfo> onItemClickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflaterUtil.inflate(parent,R.layout.item_ranking,parent,false);
        return new ViewHolder(view);
    }

    public void setChangedData(List<RewardRankingInfo> items) {
        this.rankingItems = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,@SuppressLint("RecyclerView") int position) {
        RewardRankingInfo item = rankingItems.get(position);

        // Each branch sets the visibility of both rank views, since a recycled holder may come
        // from a row of the other kind; positions 0, 1 and 2 pick the three medal images.
        if(position == 0){
            holder.ivNumber.setVisibility(View.VISIBLE);
            holder.tvNumber.setVisibility(View.GONE);
            holder.ivNumber.setImageResource(R.mipmap.rangking_diyiming);
        }else if(position == 1){
            holder.ivNumber.setVisibility(View.VISIBLE);
            holder.tvNumber.setVisibility(View.GONE);
            holder.ivNumber.setImageResource(R.mipmap.rangking_dierming);
        }else if(position == 2){
            holder.ivNumber.setVisibility(View.VISIBLE);
            holder.tvNumber.setVisibility(View.GONE);
            holder.ivNumber.setImageResource(R.mipmap.rangking_disanming);
        }else {
            holder.ivNumber.setVisibility(View.GONE);
            holder.tvNumber.setVisibility(View.VISIBLE);
        }

        // Written for every row, even when hidden, and always one more than the position: position
        // 3 shows 4.
        holder.tvNumber.setText(String.valueOf(position + 1));

        String name = item.name;
        // Names longer than six chars keep their first six plus an ellipsis, so an eight-char name
        // becomes six chars followed by ... Length counts UTF-16 units, so a character outside the
        // BMP takes two.
        if(!TextUtils.isEmpty(name) && name.length() > 6){
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(name.substring(0,6)).append("...");
            name = stringBuffer.toString();
        }

        holder.tvName.setText(name);
        // Money is shown as its plain string form followed by 元.
        holder.tvMoney.setText(item.money + "元");

        //加载头像
        if(!TextUtils.isEmpty(item.headImg)){
            // The same default avatar is passed for both fallback arguments, and it is also set
            // directly below when the URL is empty.
            ImageLoaderHelper.load(CommonImageLoader.getInstance(), item.headImg, R.mipmap.me_avatar_default, R.mipmap.me_avatar_default)
                    .into(holder.ivImg);
        }else {
            holder.ivImg.setImageResource(R.mipmap.me_avatar_default);
        }

    }

    @Override
    public int getItemCount() {
        return rankingItems == null ? 0 :rankingItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView ivNumber,ivImg;
        public TextView tvNumber,tvName,tvMoney;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ivNumber = itemView.findViewById(R.id.iv_number);
            tvNumber = itemView.findViewById(R.id.tv_number);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvMoney = itemView.findViewById(R.id.tv_money);

        }
    }

    public interface OnItemClickListener<T>{
        void onClickLike(T t,int p);
    }

    public void setOnItemClickListener(OnItemClickListener<RewardRankingInfo> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
