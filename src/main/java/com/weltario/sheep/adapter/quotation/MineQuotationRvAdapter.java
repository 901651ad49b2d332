/*
 * Lists quotation cards showing type, author and content, plus a day and a year-month split out of
 * the quotation's date text, over a background that cycles through six drawables by position.
 * setChangedData installs the caller's list and redraws every card. onBindViewHolder parses the
 * date, picks the background and wires share and like taps to the optional listener. Both
 * callbacks receive the quotation, its bound position and the position remainder used for the
 * background, not the drawable id. Nothing is drawn until setChangedData is called, since the item
 * count is 0 while the list is null.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import unnamed.ViewInflaterUtil;

public class MineQuotationRvAdapter extends RecyclerView.Adapter<MineQuotationRvAdapter.ViewHolder> {

    /**
     * tag receives position % 6, the same remainder that chose the card background.
     */
    public interface OnItemClickListener<T> {
        void onClickShare(T t,int position, int tag);
        void onClickLikeOrCancel(T t,int position,int tag);
    }

    private final Context mContext;
    private List<Quotation> quotations;
    private OnItemClickListener<Quotation> onItemClickListener;

    public MineQuotationRvAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = ViewInflaterUtil.inflate(parent, R.layout.item_quotation_list, parent, false);
        return new ViewHolder(inflate);
    }

    public void setChangedData(List<Quotation> goodsInfos) {
        // Keeps the caller's list reference and rebinds every card.
        this.quotations = goodsInfos;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final Quotation quotation = quotations.get(position);
        holder.tvType.setText(quotation.type);
        holder.tvAnthor.setText(quotation.author);
        holder.tvContent.setText(quotation.content);
        //日期解析
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy-MM");
        SimpleDateFormat formatter4 = new SimpleDateFormat("dd");
        // date is first parsed with formatter1 and, only if it is still null, with formatter2.
        // Both use the full date-time pattern, and each ParseException is printed and swallowed
        // rather than thrown.
        Date date = null;
        try {
            date = formatter1.parse(quotation.dateTag);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            if(date == null){
                date = formatter2.parse(quotation.dateTag);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // When neither parse succeeds, the two date views are not set in this call, so they keep
        // whatever text they already had.
        if(date != null){
            // dd gives the two-digit day of month and yyyy-MM the four-digit year with the month.
            // Both use the default time zone the formatters were created with.
            holder.tvDateDay.setText(formatter4.format(date));
            holder.tvDateYearMonth.setText(formatter3.format(date));
        }
        // The remainder 0 to 5 chooses the background: 1 to 5 map to shape 1 to 5 and 0 maps to
        // shape 6. So position 8 gives 2 and shape 2, while position 12 gives 0 and shape 6.
        final int random = position%6;
        int i = 1 == random ? R.drawable.shape_bg_quotation_1 :
                2 == random ? R.drawable.shape_bg_quotation_2 :
                        3 == random ? R.drawable.shape_bg_quotation_3 :
                                4 == random ? R.drawable.shape_bg_quotation_4 :
                                        5 == random ? R.drawable.shape_bg_quotation_5:R.drawable.shape_bg_quotation_6 ;
        holder.rlParent.setBackgroundResource(i);
        // The listener is checked at tap time, so one set after binding still receives taps; with
        // none set the tap does nothing.
        holder.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null){
                    onItemClickListener.onClickShare(quotation,position,random);
                }
            }
        });
        // Filled icon for a liked quotation and outline otherwise. It is set on every bind, so a
        // recycled card shows its own item's state.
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
        // quotations is null before setChangedData, which is reported as an empty list.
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
