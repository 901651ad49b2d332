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
 * Check-in ranking below the podium. The three first places sit on the podium of the screen, so
 * the first row of this list is rank 4.
 */
public class SheepClockTodayRankingRvAdapter extends RecyclerView.Adapter<SheepClockTodayRankingRvAdapter.ViewHolder> {

    /**
     * Ranks shown on the podium and left out of this list.
     */
    private static final int PODIUM_SIZE = 3;

    private List<ClockTodayRankingRecord> rankingItems;
    private OnItemClickListener<ClockTodayRankingRecord> onItemClickListener;
    private final Context mContext;

    public SheepClockTodayRankingRvAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflaterUtil.inflate(parent, R.layout.item_sheep_clock_today_ranking, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Keeps the given list itself and redraws every row.
     */
    public void setChangedData(List<ClockTodayRankingRecord> rankingItems) {
        this.rankingItems = rankingItems;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final ClockTodayRankingRecord record = rankingItems.get(position);
        holder.ivNumber.setVisibility(View.GONE);
        holder.tvNumber.setVisibility(View.VISIBLE);
        holder.tvNumber.setText(String.valueOf(position + PODIUM_SIZE + 1));
        holder.tvTeamHead.setVisibility(View.GONE);

        if ("打赏会员".equals(record.memberTag)) {
            holder.ivHuangGuan.setVisibility(View.VISIBLE);
            holder.ivHuangGuan.setImageResource(R.mipmap.member_permanent);
        } else if ("体验会员".equals(record.memberTag)) {
            holder.ivHuangGuan.setVisibility(View.VISIBLE);
            holder.ivHuangGuan.setImageResource(R.mipmap.member_try);
        } else if ("月费会员".equals(record.memberTag)) {
            holder.ivHuangGuan.setVisibility(View.VISIBLE);
            holder.ivHuangGuan.setImageResource(R.mipmap.member_month);
        } else if ("年费会员".equals(record.memberTag)) {
            holder.ivHuangGuan.setVisibility(View.VISIBLE);
            holder.ivHuangGuan.setImageResource(R.mipmap.member_year);
        } else if ("永久会员".equals(record.memberTag)) {
            holder.ivHuangGuan.setVisibility(View.VISIBLE);
            holder.ivHuangGuan.setImageResource(R.mipmap.member_give);
        } else {
            holder.ivHuangGuan.setVisibility(View.GONE);
        }

        String nickName = record.nickname;
        if (!TextUtils.isEmpty(nickName) && nickName.length() > 6) {
            nickName = nickName.substring(0, 6) + "...";
        }
        holder.tvName.setText(nickName);
        holder.tvTime.setText("");
        if (!TextUtils.isEmpty(record.lastDayDate)) {
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(record.lastDayDate);
                holder.tvTime.setText(new SimpleDateFormat("HH:mm").format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        holder.tvTotalDay.setText(String.valueOf(record.totalDay));
        if (!TextUtils.isEmpty(record.avatarUrl)) {
            ImageLoaderHelper.load(CommonImageLoader.getInstance(), record.avatarUrl,
                    R.mipmap.icon_default_avatar, R.mipmap.icon_default_avatar).into(holder.ivImg);
        } else {
            holder.ivImg.setImageResource(R.mipmap.icon_default_avatar);
        }
        holder.tvLike.setText(String.valueOf(record.likeCount));
        holder.tvLike.setSelected(record.isLike == 1);
        holder.ivLike.setSelected(record.isLike == 1);
        holder.ivLike.setImageResource(record.isLike == 1 ? R.mipmap.icon_like_24 : R.mipmap.icon_like_outline_24);

        View.OnClickListener likeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClickLike(record, position);
                }
            }
        };
        holder.ivLike.setOnClickListener(likeListener);
        holder.tvLike.setOnClickListener(likeListener);
        holder.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.startActivity(mContext, String.valueOf(record.userid));
            }
        });
    }

    @Override
    public int getItemCount() {
        return rankingItems == null ? 0 : rankingItems.size();
    }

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

    public void setOnItemClickListener(OnItemClickListener<ClockTodayRankingRecord> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Reports taps on a row's like icon or count.
     */
    public interface OnItemClickListener<T> {
        void onClickLike(T bean, int position);
    }
}
