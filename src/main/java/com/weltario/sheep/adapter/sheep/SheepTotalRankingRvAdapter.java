/*
 * Renders a second ranking list with the same row layout, bindings and click handling as
 * SheepTodayRankingRvAdapter, over the same ClockTodayRankingRecord type. Data enters through
 * setChangedData, which swaps the list and redraws every row, and getItemCount reports zero until
 * then. Each bind turns the adapter position into a rank and sets badge, name, time, day count,
 * avatar and like state from the record. Like clicks go to a listener typed as
 * SheepTodayRankingRvAdapter.OnItemClickListener, so one implementation can serve both lists.
 * Avatar clicks open UserInfoActivity through the constructor's Context.
 */
package com.weltario.sheep.adapter.sheep;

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

import com.weltario.sheep.R;
import com.weltario.sheep.activity.user.UserInfoActivity;
import com.weltario.sheep.entity.getup.ClockTodayRankingRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import unnamed.ImageLoaderHelper;
import unnamed.ViewInflaterUtil;

/**
 * 累计排行榜
 */
public class SheepTotalRankingRvAdapter extends RecyclerView.Adapter<SheepTotalRankingRvAdapter.ViewHolder> {

    /**
     * Kept as passed in; stays null until setChangedData runs.
     */
    private List<ClockTodayRankingRecord> rankingItems;
    /**
     * Declared with the other adapter's listener interface, not the one nested in this class, so
     * setOnItemClickListener takes that type.
     */
    private SheepTodayRankingRvAdapter.OnItemClickListener<ClockTodayRankingRecord> onItemClickListener;
    /**
     * Needed only for the avatar click that starts UserInfoActivity.
     */
    private Context mContext;

    public SheepTotalRankingRvAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the row layout of the other ranking adapter, so both lists share the same view
        // ids.
        View view = ViewInflaterUtil.inflate(parent, R.layout.item_sheep_clock_today_ranking, parent,
                false);
        return new ViewHolder(view);
    }

    /**
     * Drops any previous list and rebinds every row; null hides all rows because getItemCount
     * returns 0.
     */
    public void setChangedData(List<ClockTodayRankingRecord> rankingItems) {
        this.rankingItems = rankingItems;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull SheepTotalRankingRvAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Reached only for positions below getItemCount, which is 0 while rankingItems is null.
        final ClockTodayRankingRecord clockTodayRankingRecord = rankingItems.get(position);
        // Rank is position + 1, so the first row is rank 1 and position 9 shows 10.
        int positionNumber = position + 1;
        // The top three ranks swap tvNumber for a rank image; later ranks hide the image and show
        // the number. Each branch sets both visibilities because a recycled holder may last have
        // shown the other case.
        if (positionNumber == 1) {
            holder.ivNumber.setVisibility(View.VISIBLE);
            holder.tvNumber.setVisibility(View.GONE);
            holder.ivNumber.setImageResource(R.mipmap.rangking_diyiming);
        } else if (positionNumber == 2) {
            holder.ivNumber.setVisibility(View.VISIBLE);
            holder.tvNumber.setVisibility(View.GONE);
            holder.ivNumber.setImageResource(R.mipmap.rangking_dierming);
        } else if (positionNumber == 3) {
            holder.ivNumber.setVisibility(View.VISIBLE);
            holder.tvNumber.setVisibility(View.GONE);
            holder.ivNumber.setImageResource(R.mipmap.rangking_disanming);
        } else {
            holder.ivNumber.setVisibility(View.GONE);
            holder.tvNumber.setVisibility(View.VISIBLE);
        }
        // Written for every row, including the top three where tvNumber is hidden.
        holder.tvNumber.setText(String.valueOf(positionNumber));
        // A null or empty teamId hides tvTeamHead; any other value shows it.
        holder.tvTeamHead.setVisibility(TextUtils.isEmpty(clockTodayRankingRecord.teamId) ? View.GONE : View.VISIBLE);
        // Compares memberTag with five fixed strings, each giving ivHuangGuan its own image. No
        // match, or a null tag, hides it, and calling equals on the literal makes a null check
        // unneeded.
        if ("\u6253\u8d4f\u4f1a\u5458".equals(clockTodayRankingRecord.memberTag)) {
            holder.ivHuangGuan.setVisibility(View.VISIBLE);
            holder.ivHuangGuan.setImageResource(R.mipmap.hg_dsh);
        } else if ("\u4f53\u9a8c\u4f1a\u5458".equals(clockTodayRankingRecord.memberTag)) {
            holder.ivHuangGuan.setVisibility(View.VISIBLE);
            holder.ivHuangGuan.setImageResource(R.mipmap.hg_tyh);
        } else if ("\u6708\u8d39\u4f1a\u5458".equals(clockTodayRankingRecord.memberTag)) {
            holder.ivHuangGuan.setVisibility(View.VISIBLE);
            holder.ivHuangGuan.setImageResource(R.mipmap.hg_yfh);
        } else if ("\u5e74\u8d39\u4f1a\u5458".equals(clockTodayRankingRecord.memberTag)) {
            holder.ivHuangGuan.setVisibility(View.VISIBLE);
            holder.ivHuangGuan.setImageResource(R.mipmap.hg_nfh);
        } else if ("\u6c38\u4e45\u4f1a\u5458".equals(clockTodayRankingRecord.memberTag)) {
            holder.ivHuangGuan.setVisibility(View.VISIBLE);
            holder.ivHuangGuan.setImageResource(R.mipmap.hg_yjh);
        } else {
            holder.ivHuangGuan.setVisibility(View.GONE);
        }
        // Only names over 6 characters are shortened: "abcdefghij" becomes "abcdef...", while
        // "abcdef" and null pass to setText unchanged.
        String nickName = clockTodayRankingRecord.nickname;
        if (!TextUtils.isEmpty(nickName)) {
            if (nickName.length() > 6) {
                StringBuffer sb = new StringBuffer();
                nickName = sb.append(nickName.substring(0, 6)).append("...").toString();
            }
        }
        holder.tvName.setText(nickName);
        //时间
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // sdf1 has to match lastDayDate's full date-time text or parse throws; sdf2 then keeps
        // hour and minute, so a time part of 21:30:15 shows "21:30". When the value is empty or
        // unparsable, tvTime is not touched and the exception is printed.
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
        if (!TextUtils.isEmpty(clockTodayRankingRecord.lastDayDate)) {
            try {
                Date d1 = sdf1.parse(clockTodayRankingRecord.lastDayDate);
                holder.tvTime.setText(sdf2.format(d1));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        holder.tvTotalDay.setText(String.valueOf(clockTodayRankingRecord.totalDay));
        // A non-empty avatarUrl goes to the image loader with icon_default_avatar as both drawable
        // arguments; otherwise the default icon is set straight away.
        if (!TextUtils.isEmpty(clockTodayRankingRecord.avatarUrl)) {
            ImageLoaderHelper.load(CommonImageLoader.getInstance(),
                    clockTodayRankingRecord.avatarUrl,
                    R.mipmap.icon_default_avatar, R.mipmap.icon_default_avatar)
                    .into(holder.ivImg);
        } else {
            holder.ivImg.setImageResource(R.mipmap.icon_default_avatar);
        }
        holder.tvLike.setText(String.valueOf(clockTodayRankingRecord.likeCount));
        // The selected state of both like views follows isLike == 1; 0 or any other number leaves
        // them unselected.
        holder.tvLike.setSelected(clockTodayRankingRecord.isLike == 1);
        holder.ivLike.setSelected(clockTodayRankingRecord.isLike == 1);
        // Clicks on the like icon and on the count both call onClickLike with the record and
        // position bound here, and do nothing while no listener is set.
        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClickLike(clockTodayRankingRecord, position);
                }
            }
        });
        // Starts the profile screen for the record's userid, converted with String.valueOf.
        holder.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.startActivity(mContext,String.valueOf(clockTodayRankingRecord.userid));
            }
        });
        holder.tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClickLike(clockTodayRankingRecord, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list so the RecyclerView binds nothing before data arrives.
        return rankingItems == null ? 0 : rankingItems.size();
    }

    /**
     * Holds the row's child views, found once by id when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivNumber;
        public TextView tvNumber;
        public ImageView ivImg;
        public TextView tvName;
        public TextView tvTime;
        public TextView tvTotalDay;
        public ImageView ivLike;
        public TextView tvLike;
        public TextView tvTeamHead;
        public ImageView ivHuangGuan;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivNumber = itemView.findViewById(R.id.ivNumber);
            tvNumber = itemView.findViewById(R.id.tvNumber);
            ivImg = itemView.findViewById(R.id.ivImg);
            tvName = itemView.findViewById(R.id.tvName);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvTotalDay = itemView.findViewById(R.id.tvTotalDay);
            ivLike = itemView.findViewById(R.id.ivLike);
            tvLike = itemView.findViewById(R.id.tvLike);
            tvTeamHead = itemView.findViewById(R.id.tvTeamHead);
            ivHuangGuan = itemView.findViewById(R.id.ivHuangGuan);
        }
    }

    /**
     * Accepts the listener type nested in SheepTodayRankingRvAdapter; the field is read at click
     * time, so setting it after binding still takes effect.
     */
    public void setOnItemClickListener(SheepTodayRankingRvAdapter.OnItemClickListener<ClockTodayRankingRecord> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Generic like-click callback that receives the bound item and its adapter position.
     */
    public interface OnItemClickListener<T> {

        void onClickLike(T bean, int position);
    }
}
