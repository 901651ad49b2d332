/*
 * A loading indicator made in code: a row with a background drawable and 2 dp elevation, holding a
 * spinning progress bar and a loading label, centred in this layout. Each constructor calls
 * initView once after super, so the children are built exactly once whichever constructor is used.
 */
package cn.valbefen.androidlib.widget.state;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valbefen.androidlib.R;
import cn.valbefen.androidlib.utils.SizeUtils;

public class LoadingStateView extends RelativeLayout {

    private ProgressBar mProgressBar;
    private TextView mTextView;
    private LinearLayout mLinearLayout;

    public LoadingStateView(Context context) {
        super(context);
        initView(context);
    }

    public LoadingStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The LinearLayout keeps its default horizontal orientation, so the bar sits to the left of
     * the text and both are centred vertically.
     */
    private void initView(Context context) {
        mLinearLayout = new LinearLayout(context);
        mLinearLayout.setVerticalGravity(LinearLayout.HORIZONTAL);
        mLinearLayout.setBackgroundResource(R.drawable.shape_common_es_loading_bg);
        mLinearLayout.setElevation(SizeUtils.dp2px(context, 2));
        mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);

        mProgressBar = new ProgressBar(context);
        // The indeterminate drawable replaces the platform spinner with one of this library's
        // drawables.
        mProgressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.shape_common_es_loading_progress));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(context, 30), SizeUtils.dp2px(context, 30));
        // The 15 dp right margin spaces the bar away from the text.
        layoutParams.rightMargin = SizeUtils.dp2px(context, 15);
        layoutParams.bottomMargin = SizeUtils.dp2px(context, 15);
        mProgressBar.setLayoutParams(layoutParams);
        mLinearLayout.addView(mProgressBar);


        mTextView = new TextView(context);
        mTextView.setText("加载中...");
        mTextView.setTextSize(15);
        mTextView.setTextColor(getResources().getColor(R.color.common_color_CCCCCC));
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mTextView.setLayoutParams(layoutParams1);
        mLinearLayout.addView(mTextView);

        // Wrap-content size with CENTER_IN_PARENT keeps the row at its natural size in the middle
        // of this view, however large the view is.
        RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(mLinearLayout, relativeLayout);
    }

}
