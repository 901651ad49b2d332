/*
 * Binds a list of ClockTodayRankingRecord rows into a RecyclerView, building each row from the
 * item_sheep_clock_today_ranking layout. The host hands the list in through setChangedData, which
 * redraws every row. getItemCount reads the same list, so nothing is bound until a list arrives.
 * onBindViewHolder turns the adapter position into the shown rank, sets badges and icon states
 * from record fields, and wires three click targets. The two like views report to the listener set
 * through setOnItemClickListener, while the avatar opens UserInfoActivity using the Context given
 * to the constructor.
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
 * 今日排行榜
 */
public class SheepTodayRankingRvAdapter extends RecyclerView.Adapter<SheepTodayRankingRvAdapter.ViewHolder> {

    /**
     * Held by reference as passed to setChangedData; null until that method is first called.
     */
    private List<ClockTodayRankingRecord> rankingItems;
    /**
     * Optional; like clicks do nothing while it is null.
     */
    private OnItemClickListener<ClockTodayRankingRecord> onItemClickListener;
    /**
     * Used only to start UserInfoActivity from an avatar click.
     */
    private Context mContext;

    public SheepTodayRankingRvAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType, and the ViewHolder looks up its
        // child views once here rather than on each bind.
        View view = ViewInflaterUtil.inflate(parent, R.layout.item_sheep_clock_today_ranking, parent,
                false);
        return new ViewHolder(view);
    }

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible row is rebound;
     * passing null empties the list because getItemCount then returns 0.
     */
    public void setChangedData(List<ClockTodayRankingRecord> rankingItems) {
        this.rankingItems = rankingItems;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // position is always below getItemCount, so rankingItems is non-null when this runs.
        final ClockTodayRankingRecord clockTodayRankingRecord = rankingItems.get(position);
        // Ranks are 1-based: position 0 shows rank 1 and position 3 shows rank 4.
        int positionNumber = position + 1;
        // Ranks 1 to 3 show a per-rank image and hide the number; from rank 4 on the image is
        // hidden and tvNumber shows the digits. Both views are set in every branch because a
        // recycled holder keeps the visibility of the row it last showed.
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
        // Set for every rank, even when tvNumber is hidden for the top three.
        holder.tvNumber.setText(String.valueOf(positionNumber));
        // tvTeamHead shows only when the record has a non-empty teamId; null or "" hides it.
        holder.tvTeamHead.setVisibility(TextUtils.isEmpty(clockTodayRankingRecord.teamId) ? View.GONE : View.VISIBLE);

        // Five fixed memberTag strings each map to their own ivHuangGuan image; any other value,
        // including null, hides the view. equals is called on the literal, so a null memberTag
        // cannot throw.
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
        // Names longer than 6 characters are cut to their first 6 plus "...": the 8-character
        // "abcdefgh" becomes "abcdef...", a name of exactly 6 stays whole, and null or empty is
        // set as is.
        String nickName = clockTodayRankingRecord.nickname;
        if (!TextUtils.isEmpty(nickName)) {
            if (nickName.length() > 6) {
                StringBuffer sb = new StringBuffer();
                nickName = sb.append(nickName.substring(0, 6)).append("...").toString();
            }
        }
        holder.tvName.setText(nickName);
        //设置时间
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // lastDayDate is read in the full pattern yyyy-MM-dd HH:mm:ss and only hour and minute are
        // shown, so a value whose time part is 06:05:00 shows "06:05". An empty value, or one that
        // fails to parse, leaves tvTime as it was; the parse error is only printed.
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
        // With a URL the image loader fetches the avatar, given icon_default_avatar for both of
        // its drawable arguments; without one the default icon is set directly.
        if (!TextUtils.isEmpty(clockTodayRankingRecord.avatarUrl)) {
            ImageLoaderHelper.load(CommonImageLoader.getInstance(),
                    clockTodayRankingRecord.avatarUrl,
                    R.mipmap.icon_default_avatar, R.mipmap.icon_default_avatar)
                    .into(holder.ivImg);
        } else {
            holder.ivImg.setImageResource(R.mipmap.icon_default_avatar);
        }
        holder.tvLike.setText(String.valueOf(clockTodayRankingRecord.likeCount));
        // isLike of exactly 1 marks both like views selected; any other value clears the
        // selection.
        holder.tvLike.setSelected(clockTodayRankingRecord.isLike == 1);
        holder.ivLike.setSelected(clockTodayRankingRecord.isLike == 1);
        // The record and position are captured when the row is bound and passed to onClickLike;
        // the icon and the count text report the same event.
        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClickLike(clockTodayRankingRecord, position);
                }
            }
        });
        // Opens the user's profile, passing userid converted to a String.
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
        // A null list counts as empty, which keeps onBindViewHolder from being called before
        // setChangedData.
        return rankingItems == null ? 0 : rankingItems.size();
    }

    /**
     * Caches the row's child views; each id has to exist in the inflated layout, or findViewById
     * leaves the matching field null.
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
     * Can be called before or after data is set, since the click handlers read the field when
     * clicked, not when bound.
     */
    public void setOnItemClickListener(OnItemClickListener<ClockTodayRankingRecord> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback for like clicks; the other ranking adapter in this package also types its listener
     * with this interface.
     */
    public interface OnItemClickListener<T> {

        void onClickLike(T bean, int position);
    }
}
