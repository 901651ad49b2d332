/*
 * Renders MessageItem entries as rows of the item_message layout with a nickname, the content, a
 * formatted push time and an avatar. The list is supplied through setChangedData, which rebinds
 * every row, and until then no rows appear. Rows get no click handling here. The divider line is
 * shown on every row except the last.
 */
package com.weltario.sheep.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valbefen.androidlib.imageloader.CommonImageLoader;
import cn.valbefen.androidlib.widget.CircleImageView;

import cn.valbefen.androidlib.R;
import com.weltario.sheep.entity.MessageItem;
import com.weltario.sheep.utils.DateUtils;

import java.util.List;

import unnamed.ImageLoaderHelper;
import unnamed.ViewInflaterUtil;

public class MessageRvAdapter extends RecyclerView.Adapter<MessageRvAdapter.ViewHolder> {

    private List<MessageItem> messageItems;

    private Context mContext;

    public MessageRvAdapter(Context context) {
        this.mContext = context;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflaterUtil.inflate(parent,R.layout.item_message,parent,false);
        return new ViewHolder(view);
    }

    /**
     * Replaces the list and rebinds all rows, so the divider is also hidden on the new last row.
     */
    public void setChangedData(List<MessageItem> messageItems) {
        this.messageItems = messageItems;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every field is written on each bind because the holder may carry a previous message. The
        // push time string is parsed to milliseconds by DateUtils and then formatted again for
        // display.
        MessageItem item = messageItems.get(position);
        //加载用户昵称
        holder.tvName.setText(item.nickname);
        //信息内容展示
        holder.tvContent.setText(item.content);
        //消息时间
        holder.tvTime.setText(DateUtils.getMessageDateStr(DateUtils.dateStrToMillis(item.pushTime)));

        //加载用户头像
        if(!TextUtils.isEmpty(item.avatarUrl)){
            // A non-empty avatar URL is loaded with two fallback drawables, one of them a loading
            // image from the library.
            ImageLoaderHelper.load(CommonImageLoader.getInstance(),item.avatarUrl,
                    R.mipmap.fengexian_00001,cn.valbefen.androidlib.R.drawable.image_loading).into(holder.civHeadImg);
        }else {
            // Set directly so a recycled row never keeps another user's avatar.
            holder.civHeadImg.setImageResource(R.mipmap.fengexian_00001);
        }

        //判断是否是否显示分割线
        if(position == (messageItems.size() -1)){
            // Last row: no divider below it.
            holder.line.setVisibility(View.GONE);
        }else {
            // Set explicitly because a recycled holder may come from a former last row whose line
            // was hidden.
            holder.line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return messageItems == null ? 0 :messageItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public CircleImageView civHeadImg;
        public TextView tvName,tvContent,tvTime;
        public View line;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            civHeadImg = itemView.findViewById(R.id.civ_head_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
            line = itemView.findViewById(R.id.line);


        }
    }
}
