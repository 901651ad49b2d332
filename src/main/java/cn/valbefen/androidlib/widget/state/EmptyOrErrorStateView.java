/*
 * A placeholder for empty or failed pages: a centred column made in code at construction, holding
 * an image, a message and a tap-to-refresh hint. The show methods change the message and image and
 * decide whether the hint and a click listener are active. Text, image and listener persist
 * between calls, so each call changes only what it touches.
 */
package cn.valbefen.androidlib.widget.state;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import cn.valbefen.androidlib.R;
import cn.valbefen.androidlib.utils.SizeUtils;

/**
 * 默认默认空视图
 */
public class EmptyOrErrorStateView extends RelativeLayout {


    private ImageView mImageView;
    private TextView mTvInfo;
    private TextView mTvRefresh;
    private LinearLayout mLinearLayout;

    public EmptyOrErrorStateView(Context context) {
        this(context, null);
    }

    public EmptyOrErrorStateView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public EmptyOrErrorStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }



    /**
     * Builds the children in a fixed order: the image at 120 × 105 dp with the default empty icon,
     * then the 15 sp grey message with a 20 dp top margin and default text, then the 12 sp refresh
     * hint. The column is then centred in this layout.
     */
    private void initView(Context context) {


        mLinearLayout = new LinearLayout(context);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mLinearLayout.setVerticalGravity(Gravity.CENTER_HORIZONTAL);
        mImageView = new ImageView(context);
        mImageView.setImageResource(R.mipmap.ic_empty);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(SizeUtils.dp2px(context, 120), SizeUtils.dp2px(context, 105));
        layoutParams.gravity = Gravity.CENTER;
        mImageView.setLayoutParams(layoutParams);
        mLinearLayout.addView(mImageView);

        mTvInfo = new TextView(context);
        mTvInfo.setGravity(Gravity.CENTER);
        mTvInfo.setTextColor(getResources().getColor(R.color.common_color_BBBBBB));
        mTvInfo.setTextSize(15);
        mTvInfo.setText("暂无数据");
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout
                .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams1.topMargin = SizeUtils.dp2px(context, 20);
        mTvInfo.setLayoutParams(layoutParams1);
        mLinearLayout.addView(mTvInfo);

        mTvRefresh = new TextView(context);
        mTvRefresh.setTextSize(12);
        mTvRefresh.setTextColor(getResources().getColor(R.color.common_color_BBBBBB));
        mTvRefresh.setText("请点击页面刷新");
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout
                .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
        mTvRefresh.setLayoutParams(layoutParams2);
        mLinearLayout.addView(mTvRefresh);


        mTvRefresh.setGravity(Gravity.CENTER);

        LayoutParams layoutParams3
                = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.addRule(CENTER_IN_PARENT);
        addView(mLinearLayout, layoutParams3);

    }


    /**
     * An empty or null message is ignored, leaving the previous text in place.
     */
    private void setInfoText(@NonNull String info) {
        if (TextUtils.isEmpty(info)) {
            return;
        }
        if (mTvInfo != null) {
            mTvInfo.setText(info);
        }
    }

    public void setImageView(@DrawableRes int res) {
        if (mImageView != null) {
            mImageView.setImageResource(res);
        }
    }

    //空数据视图
    public void showEmptyOrErrorView(@NonNull String info, View.OnClickListener listener) {
        setInfoText(info);
        if (listener != null) {
            mTvRefresh.setVisibility(VISIBLE);
            if(mLinearLayout != null){
                mLinearLayout.setOnClickListener(listener);
            }

        } else {
            if(mTvRefresh != null){
                mTvRefresh.setVisibility(GONE);
            }
        }
    }

    /**
     * The image is set after the text and listener, and it stays for later calls that pass no
     * image.
     */
    public void showEmptyOrErrorView(@DrawableRes int res, @NonNull String info, View.OnClickListener listener) {
        showEmptyOrErrorView(info, listener);
        setImageView(res);
    }

    //网络错误视图
    public void showNetErrorVIew(View.OnClickListener listener) {
        setInfoText("网络突然开小差");
        if (listener != null) {
            mTvRefresh.setVisibility(VISIBLE);
            if(mLinearLayout != null){
                mLinearLayout.setOnClickListener(listener);
            }
        } else {
            if(mTvRefresh != null){
                mTvRefresh.setVisibility(GONE);
            }
        }
    }

    /**
     * The image is set first; the two steps touch different views, so their order does not change
     * the result.
     */
    public void showNetErrorVIew(@DrawableRes int res, View.OnClickListener listener) {
        setImageView(res);
        showNetErrorVIew(listener);
    }


}
