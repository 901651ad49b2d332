/*
 * Helper for the common title bar layout: a centered title, plus clickable text views at the left
 * and right that can also carry an icon. initTitleBar, run from the base constructor, caches the
 * three TextViews from the container. Every setter then null-checks its view and changes only that
 * view, while setTitleBarBackground, hiddenTitleBar and showTiTleBar act on the container itself.
 * Icons are drawn as compound drawables of the text views, so image and text share one view and
 * one click target.
 */
package cn.valbefen.androidlib.titlebar.helpImp;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.valbefen.androidlib.R;
import cn.valbefen.androidlib.titlebar.BaseTitleBarHelp;
import cn.valbefen.androidlib.titlebar.ITitleBarView;
import cn.valbefen.androidlib.titlebar.options.TitleBarOptions;
import cn.valbefen.androidlib.utils.SizeUtils;

public class CommonTitleBarHelp extends BaseTitleBarHelp {
    private TextView mTvTitle;
    private TextView mTvRightSearch;
    private TextView mTvLeftBack;
    private LeftClickListener mLeftClickListener;
    private RightClickListener mRightClickListener;

    public CommonTitleBarHelp(ITitleBarView titleBarView, View parentView, int layoutRes) {
        super(titleBarView, parentView, layoutRes);
    }

    @Override
    public void initTitleBar() {

        // The cast holds because getTitleBar returns the FrameLayout container looked up by the
        // base class.
        FrameLayout titleContainer = (FrameLayout) getTitleBar();
        mTvTitle = titleContainer.findViewById(R.id.layout_common_title_tv);
        mTvLeftBack = titleContainer.findViewById(R.id.layout_common_title_tv_left);
        mTvRightSearch = titleContainer.findViewById(R.id.layout_common_title_tv_right);
    }

    /**
     * Called once from the base constructor; this class does not apply the options, so appearance
     * comes from the layout and the setters.
     */
    @Override
    public void setTitleBarOptions(TitleBarOptions options) {

    }

    public TextView getLeftTv() {
        return mTvLeftBack;
    }

    public TextView getRightTv() {
        return mTvRightSearch;
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }

    /**
     * 设置标题栏背景颜色
     */
    public void setTitleBarBackground(int resId) {
        // resId is a color resource, resolved through ContextCompat.getColor and painted on the
        // whole container.
        getTitleBar().setBackgroundColor(ContextCompat.getColor(mContext, resId));
    }

    /**
     * 移除 左侧图片
     */
    public void removeLeftImage() {
        if (mTvLeftBack != null) {
            mTvLeftBack.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 移除 右侧侧图片
     */
    public void removeRightImage() {
        if (mTvRightSearch != null) {
            // Clearing the right icon also drops the drawable gap and pins the text to the right
            // edge, vertically centered; the padding set by setRightImageDrawable stays as it was.
            mTvRightSearch.setCompoundDrawables(null, null, null, null);
            mTvRightSearch.setCompoundDrawablePadding(0);
            mTvRightSearch.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * 设置标题
     *
     * @param title 文字
     */
    public void setTitle(String title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    /**
     * 设置标题字体大小
     *
     * @param size size
     */
    public void setTitleSize(float size) {
        if (mTvTitle != null) {
            // TextView.setTextSize(float) reads the value in sp, so 18 means 18sp; the left and
            // right size setters work the same way.
            mTvTitle.setTextSize(size);
        }
    }

    /**
     * 设置标题字体颜色
     *
     * @param color color
     */
    public void setTitleColor(int color) {
        if (mTvTitle != null) {
            mTvTitle.setTextColor(color);
        }
    }

    /**
     * 标题隐藏或显示
     *
     * @param visibility v
     */
    public void setTitleVisibility(int visibility) {
        if (mTvTitle != null) {
            mTvTitle.setVisibility(visibility);
        }
    }

    /**
     * 标题栏 左侧文本
     *
     * @param text 文字
     */
    public void setLeftText(String text) {
        if (mTvLeftBack != null) {
            mTvLeftBack.setText(text);
        }
    }

    /**
     * 标题栏 左侧文本字体大小
     *
     * @param size 大小
     */
    public void setLeftTextSize(float size) {
        if (mTvLeftBack != null) {
            mTvLeftBack.setTextSize(size);
        }
    }

    /**
     * 标题栏 左侧文本字体颜色
     *
     * @param color color
     */
    public void setLeftTextColor(int color) {

        if (mTvLeftBack != null) {
            mTvLeftBack.setTextColor(color);
        }
    }

    /**
     * 标题栏 左侧 显示或隐藏
     *
     * @param visibility v
     */
    public void setLeftTextVisibility(int visibility) {

        if (mTvLeftBack != null) {
            mTvLeftBack.setVisibility(visibility);
        }
    }

    /**
     * 标题栏 左侧 点击事件
     *
     * @param leftClickListener 点击事件Callback
     */
    public void setOnLeftClickListener(final LeftClickListener leftClickListener) {
        if (mTvLeftBack != null) {
            // The callback is wrapped and null-checked on each click; passing null still installs
            // a listener, which makes the view clickable with no effect.
            mTvLeftBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftClickListener != null) {
                        leftClickListener.onLeftClick(v);
                    }
                }
            });
        }
    }

    /**
     * 标题栏 左侧 图片
     */
    public void setLeftImage(int resId) {

        // Negative ids are skipped as no image; any other id is loaded through
        // ContextCompat.getDrawable.
        if (resId <= -1) {
            return;
        }

        if (mTvLeftBack != null) {
            Drawable drawable = ContextCompat.getDrawable(mContext, resId);
            setLeftImageDrawable(drawable);
            // Only this path adds a 10dp left padding; calling setLeftImageDrawable directly keeps
            // the current padding.
            mTvLeftBack.setPadding(SizeUtils.dp2px(mContext, 10), 0, 0, 0);
        }
    }

    /**
     * 标题栏 左侧 图片
     */
    public void setLeftImageDrawable(Drawable drawable) {

        if (drawable == null) {
            return;
        }

        if (mTvLeftBack != null) {
            // setCompoundDrawables draws at the drawable's own bounds, so the icon is sized here
            // to an 18dp square; without bounds it would not show.
            drawable.setBounds(0, 0, SizeUtils.dp2px(mContext, 18), SizeUtils.dp2px(mContext, 18));
            mTvLeftBack.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * 标题栏 图片显示或隐藏
     *
     * @param visibility 隐藏或显示
     */
    public void setLeftImageVisibility(int visibility) {
        // The icon is part of the left TextView, so this shows or hides the left text as well.
        setLeftTextVisibility(visibility);
    }

    /**
     * 标题栏 右侧文本
     *
     * @param text 文字
     */
    public void setRightText(String text) {
        if (mTvRightSearch != null) {
            mTvRightSearch.setText(text);
            // Every call resets the right text to 16sp, so setRightTextSize must be called after
            // setRightText to take effect.
            mTvRightSearch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

    /**
     * 标题栏 右侧文本字体大小
     *
     * @param size 大小
     */
    public void setRightTextSize(float size) {
        if (mTvRightSearch != null) {
            mTvRightSearch.setTextSize(size);
        }
    }

    /**
     * 标题栏 右侧文本 颜色
     *
     * @param color color
     */
    public void setRightTextColor(int color) {
        if (mTvRightSearch != null) {
            mTvRightSearch.setTextColor(color);
        }
    }

    /**
     * 标题栏右侧文本显示或隐藏
     *
     * @param visibility v
     */
    public void setRightTextVisibility(int visibility) {
        if (mTvRightSearch != null) {
            mTvRightSearch.setVisibility(visibility);
        }
    }

    /**
     * 标题栏 右侧 显示图片 显示 或 隐藏
     *
     * @param visibility 隐藏或显示
     */
    public void setRightImageVisibility(int visibility) {
        // Text and icon are the same view, so they are shown or hidden together.
        setRightTextVisibility(visibility);
    }

    /**
     * 标题栏 右侧 点击事件
     *
     * @param rightClickListener rightClickListener
     */
    public void setOnRightClickListener(final RightClickListener rightClickListener) {
        if (mTvRightSearch != null) {
            // Same wrapping as setOnLeftClickListener; the click target is the whole right
            // TextView, text and icon.
            mTvRightSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightClickListener != null) {
                        rightClickListener.onRightClick(v);
                    }
                }
            });
        }
    }

    /**
     * 标题栏 右侧 图片
     */
    public void setRightImage(int resId) {

        // Same skip rule as setLeftImage, but no padding is added here, since
        // setRightImageDrawable sets it.
        if (resId <= -1) {
            return;
        }

        if (mTvRightSearch != null) {
            Drawable drawable = ContextCompat.getDrawable(mContext, resId);
            setRightImageDrawable(drawable);
        }
    }

    /**
     * 标题栏右侧图片
     *
     * @param drawable d
     */
    public void setRightImageDrawable(Drawable drawable) {

        if (drawable == null) {
            return;
        }

        if (mTvRightSearch != null) {
            drawable.setBounds(0, 0, SizeUtils.dp2px(mContext, 18), SizeUtils.dp2px(mContext, 18));
            // The icon goes in the end slot, after the text, as an 18dp square.
            mTvRightSearch.setCompoundDrawables(null, null, drawable, null);
            // Padding of 10dp left and 15dp right keeps the icon off the bar's edge;
            // removeRightImage does not undo it.
            mTvRightSearch.setPadding(SizeUtils.dp2px(mContext, 10), 0, SizeUtils.dp2px(mContext, 15), 0);
        }
    }


    @Override
    public void hiddenTitleBar() {

        FrameLayout titleContainer = (FrameLayout) getTitleBar();
        if (titleContainer != null) {
            // GONE also frees the container's space in the parent layout, unlike INVISIBLE.
            titleContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTiTleBar() {

        FrameLayout titleContainer = (FrameLayout) getTitleBar();
        if (titleContainer != null) {
            titleContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callbacks receive the clicked TextView.
     */
    public interface LeftClickListener {
        void onLeftClick(View view);
    }

    public interface RightClickListener {
        void onRightClick(View view);
    }
}
