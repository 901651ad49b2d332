/*
 * A button that, once start() is called, disables itself and shows a remaining-seconds label on
 * each timer tick, then re-enables itself and shows a reset label when the countdown ends. Total
 * time, tick interval, reset label and both text colours are read from XML attributes once at
 * construction, and the inner timer writes into this button's text, colour and enabled state.
 */
package cn.valbefen.androidlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import cn.valbefen.androidlib.R;

/**
 * using :{xml}
 *         <CountDownButton
 *            android:id="@+id/cd_btn"
 *            android:layout_width="match_parent"
 *            android:layout_height="wrap_content"
 *            btn_total_time="5000"
 *            btn_interval="1000"
 *            btn_text="重新发送验证码"
 *            vResetTextColor="@color/blue_color_FF2883E5"
 *            vDefaultTextColor="#FF888888"/>
 */
public class CountDownButton extends AppCompatButton {

    /**
     * Black doubles as the "not set" marker for both colours: when either resolves to black, the
     * matching setTextColor call in the timer is skipped and the current text colour stays.
     */
    private String resetText;
    private int resetTextColor = Color.BLACK;
    private int defaultTextColor = Color.BLACK;
    private CountDownHelp mCountDownHelp;
    private long mTotalTime;
    private long mIntervalTime;

    public CountDownButton(Context context){
        this(context,null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.style_count_down);
        // Defaults are 60000 ms total and 1000 ms between ticks; the values are read as int and
        // widened to long.
        mTotalTime = a.getInt(R.styleable.style_count_down_btn_total_time, 60 * 1000);
        mIntervalTime = a.getInt(R.styleable.style_count_down_btn_interval, 1000);
        resetText = a.getString(R.styleable.style_count_down_btn_text);
        resetTextColor = a.getColor(R.styleable.style_count_down_vResetTextColor, Color.BLACK);
        defaultTextColor = a.getColor(R.styleable.style_count_down_vDefaultTextColor, Color.BLACK);
        a.recycle();
    }


    /**
     * Each call builds a fresh timer from the stored total and interval, so the countdown starts
     * again from the full time.
     */
    public void start(){
        mCountDownHelp = new CountDownHelp(mTotalTime, mIntervalTime);
        mCountDownHelp.start();
    }

    public class CountDownHelp extends CountDownTimer{
        /**
         * @param millisInFuture 　　表示从开始调用start()到倒计时完成并onFinish()方法被调用的毫秒数
         * @param countDownInterval 　　接收onTick(long)回调的间隔时间
         */
        public CountDownHelp(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if(resetTextColor != Color.BLACK){
                setTextColor(resetTextColor);
            }
            // resetText is null when btn_text is absent, which leaves the button with empty text.
            setText(resetText);
            setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            setEnabled(false);
            // Integer division truncates, e.g. 4999 ms remaining shows 4.
            long times = millisUntilFinished / 1000;
            setText(times + "秒之后重试");
            // With a non-black default colour the first label is overwritten by a second,
            // differently worded one, so only that one is shown.
            if(defaultTextColor != Color.BLACK){
                setTextColor(defaultTextColor);
                setText(times + "s 后可重新发送");
            }
        }
    }


}
