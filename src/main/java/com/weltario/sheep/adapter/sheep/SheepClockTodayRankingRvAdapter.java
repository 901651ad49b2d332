package com.weltario.sheep.adapter.sheep;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Check-in ranking below the podium: the ranking rows of SheepTodayRankingRvAdapter, but the
 * three first places sit on the podium of the screen, so the first row of this list is rank 4.
 */
public class SheepClockTodayRankingRvAdapter extends SheepTodayRankingRvAdapter {

    /**
     * Ranks shown on the podium and left out of this list.
     */
    private static final int PODIUM_SIZE = 3;

    public SheepClockTodayRankingRvAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        super.onBindViewHolder(holder, position);
        // Rank icons are never used here, whatever the parent bound; every row shows its rank as
        // text.
        holder.ivNumber.setVisibility(View.GONE);
        holder.tvNumber.setVisibility(View.VISIBLE);
        // Position 0 shows rank 4 and position 6 shows rank 10.
        holder.tvNumber.setText(String.valueOf(position + PODIUM_SIZE + 1));
    }
}
