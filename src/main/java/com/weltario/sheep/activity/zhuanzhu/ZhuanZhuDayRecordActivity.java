/*
 * Shows a calendar in which days are marked where the logged-in user has records, plus a list of
 * the selected day's records with their count and summed time, and an overall total from a
 * separate request. initView wires the calendar listeners and gives the list adapter an empty
 * shared list. initData then loads the total at once and, one second later, marks the visible
 * month and loads today's records. Selecting a day updates the header texts and reloads that day's
 * list, and a click selection also re-marks the visible month. Each request is added to
 * mSubscriptions and updates views from its success consumer; the two record queries send nothing
 * when the user is not logged in.
 */
package com.weltario.sheep.activity.zhuanzhu;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;
import cn.valbefen.androidlib.titlebar.helpImp.CommonTitleBarHelp;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.hwangjr.rxbus.RxBus;
import com.weltario.sheep.R;
import com.weltario.sheep.adapter.zhuan.ZhuanRecordRvAdapter;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.entity.zhuan.UserZhuan;
import com.weltario.sheep.entity.zhuan.UserZhuanDateTag;
import com.weltario.sheep.entity.zhuan.UserZhuanRecord;
import com.weltario.sheep.net.ESRetrofitUtil;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.utils.FStatusBarUtil;
import com.weltario.sheep.widget.recy.GridItemDecoration;
import com.weltario.sheep.widget.view.CustomerToast;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.ImageLoaderHelper;
import unnamed.TextBuilder;

/**
 * Implements both calendar listener interfaces so that mCalendarView, once initView registers this
 * instance, calls onCalendarSelect and onYearChange here.
 */
public class ZhuanZhuDayRecordActivity extends AbsTemplateActivity implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {

    @BindView(R.id.mTextMonthDay)
    public TextView mTextMonthDay;
    @BindView(R.id.mTextYear)
    public TextView mTextYear;
    @BindView(R.id.mTextLunar)
    public TextView mTextLunar;
    @BindView(R.id.mTextCurrentDay)
    public TextView mTextCurrentDay;
    @BindView(R.id.tvTodayNumber)
    public TextView tvTodayNumber;
    @BindView(R.id.tvTodayTime)
    public TextView tvTodayTime;
    @BindView(R.id.tvTotalTime)
    public TextView tvTotalTime;
    @BindView(R.id.calendarView)
    public CalendarView mCalendarView;
    @BindView(R.id.mRelativeTool)
    public RelativeLayout mRelativeTool;
    @BindView(R.id.mCalendarLayout)
    public CalendarLayout mCalendarLayout;
    @BindView(R.id.rv_record)
    public RecyclerView rvRecord;
    @BindView(R.id.rv_no)
    public RelativeLayout rvNo;



    private CommonTitleBarHelp mCommonTitleBarHelp;
    /**
     * The same list object is passed to the adapter in initView and after every day query; each
     * response replaces its contents, never the reference.
     */
    private final List<UserZhuanRecord> userZhuanRecords = new ArrayList<>();
    private ZhuanRecordRvAdapter zhuanRecordRvAdapter;
    /**
     * Stays null until getZhuanZhuInfo succeeds.
     */
    private UserZhuan userZhuan;
    /**
     * The last yyyy-MM-dd tag requested by getMineZhuanZhuByDateTag; it is set before the response
     * arrives, whether or not the request succeeds.
     */
    private String curDateTag = "";

    public static void startActivity(Context context) {
        ActivityLauncher.start(context, ZhuanZhuDayRecordActivity.class);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.activity_zhuan_zhu_day_record;
    }
    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        // Undoes the RxBus registration made in initView before the base class tears down.
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initTitleBar() {
        // The helper is cast only when it is a CommonTitleBarHelp; otherwise mCommonTitleBarHelp
        // stays null and the setup below is skipped.
        if (mAbsTitleBarHelp instanceof CommonTitleBarHelp) {
            mCommonTitleBarHelp = (CommonTitleBarHelp) mAbsTitleBarHelp;
        }
        if (mCommonTitleBarHelp != null) {
            mCommonTitleBarHelp.hiddenTitleBar();
            mCommonTitleBarHelp.setLeftImageVisibility(View.VISIBLE);
            mCommonTitleBarHelp.setOnLeftClickListener(new CommonTitleBarHelp.LeftClickListener() {
                @Override
                public void onLeftClick(View view) {
                    finish();
                }
            });
        }
    }

    @Override
    public void initData() {
        getZhuanZhuInfo();
        // Runs one second later through the calendar view's queue; the month query inside returns
        // without a request when mCalendarView.getCurrentMonthCalendars() is null or empty.
        mCalendarView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMineZhuanZhuDateTagByBetweenDate();
                // Produces a zero-padded year-month-day tag, the same shape that onCalendarSelect
                // builds by hand, so both paths query the server with one format.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String format = sdf.format(new Date());
                getMineZhuanZhuByDateTag(format);
            }
        }, 1000L);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);
        RxBus.get().register(this);

                //展开日历，已展开时显示年份选择
        mTextMonthDay.setOnClickListener(v -> {
            // The first tap only expands a collapsed calendar; a tap on an expanded calendar opens
            // the year picker at mYear and replaces the header with the bare year, hiding the
            // lunar and year texts until onCalendarSelect shows them again.
            if (!mCalendarLayout.isExpand()) {
                mCalendarLayout.expand();
                return;
            }
            mCalendarView.showYearSelectLayout(mYear);
            mTextLunar.setVisibility(View.GONE);
            mTextYear.setVisibility(View.GONE);
            mTextMonthDay.setText(String.valueOf(mYear));
        });


        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mTextYear.setText(String.valueOf(mCalendarView.getCurYear()));
        // Seeds mYear so that the year picker has a value before any day is selected; after this
        // only onCalendarSelect changes it.
        mYear = mCalendarView.getCurYear();
        // Month and day are not padded here, so month 3, day 7 shows as 3月7日.
        mTextMonthDay.setText(mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");
        mTextLunar.setText("今日");
        mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvRecord.setLayoutManager(layoutManager);
        GridItemDecoration gridItemDecoration = new GridItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        gridItemDecoration.setDrawable(ContextCompat.getDrawable(mContext,R.drawable.item_gray_divider_drawable));
        rvRecord.addItemDecoration(gridItemDecoration);
        zhuanRecordRvAdapter = new ZhuanRecordRvAdapter(mContext);
        zhuanRecordRvAdapter.setOnItemClickListener(new ZhuanRecordRvAdapter.OnItemClickListener<UserZhuanRecord>() {
            @Override
            public void onClickItem(UserZhuanRecord data, int position) {

            }
        });
        rvRecord.setAdapter(zhuanRecordRvAdapter);
        // The adapter starts with the still-empty shared list until the first day query fills it.
        zhuanRecordRvAdapter.setChangedData(userZhuanRecords);
    }

    /**
     * Both ids are routed here by the click listeners that the binding class installs.
     */
    @OnClick({R.id.back_view, R.id.ll_today})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.ll_today:
                mCalendarView.scrollToCurrent();
                break;
        }
    }

    
    /**
     * The year given to the year picker; written in initView and onCalendarSelect.
     */
    private int mYear;

    @Override
    public void onYearChange(int year) {
        Log.e("onYearChange", "  -- " + year);
        mTextMonthDay.setText(String.valueOf(year));
    }

    /**
     * 天数被选择时触发监听
     *
     * @param calendar
     * @param isClick
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Shows again the two texts that the year-picker tap hid.
        mTextLunar.setVisibility(View.VISIBLE);
        mTextYear.setVisibility(View.VISIBLE);
        mTextMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        mTextYear.setText(String.valueOf(calendar.getYear()));
        mTextLunar.setText(calendar.getLunar());
        mYear = calendar.getYear();

        Log.d("onDateSelected", "  -- " + calendar.getYear() +
                "  --  " + calendar.getMonth() +
                "  -- " + calendar.getDay() +
                "  --  " + isClick + "  --   " + calendar.getScheme());
        String year = String.valueOf(calendar.getYear());
        // Pads single digits with a leading zero: month 3 becomes "03", month 11 stays "11", and
        // days follow the same rule, giving a tag such as year-03-07.
        String month = calendar.getMonth() > 9 ? String.valueOf(calendar.getMonth()) : TextBuilder.newBuilder("0").append(calendar.getMonth()).toString();
        String day = calendar.getDay() > 9 ? String.valueOf(calendar.getDay()) : TextBuilder.newBuilder("0").append(calendar.getDay()).toString();

        // Only user clicks refresh the month markers; selections with isClick false reload just
        // the day list.
        if(isClick){
            getMineZhuanZhuDateTagByBetweenDate();
        }


        getMineZhuanZhuByDateTag(new StringBuffer().append(year).append("-").append(month).append("-").append(day).toString());


    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }


    private void getMineZhuanZhuByDateTag(String dateTag){
        Log.d("getCurrentDateNotes",dateTag);
        // The login check comes before curDateTag is stored, so a call while logged out changes
        // nothing.
        if(!UserDataCacheManager.getInstance().isLogin()){
            return; //未登录不执行后续操作。
        }
        curDateTag = dateTag;
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getMineZhuanZhuByDateTag(dateTag)
                .subscribe(new Consumer<ArrayList<UserZhuanRecord>>() {
                    @Override
                    public void accept(ArrayList<UserZhuanRecord> userNotes) throws Exception {
                        userZhuanRecords.clear();
                        userZhuanRecords.addAll(userNotes);
                        // An empty result shows the rvNo placeholder and hides the list; a
                        // non-empty one does the reverse.
                        rvNo.setVisibility(userZhuanRecords.size()>0?View.GONE:View.VISIBLE);
                        rvRecord.setVisibility(userZhuanRecords.size()>0?View.VISIBLE:View.GONE);

                        zhuanRecordRvAdapter.setChangedData(userZhuanRecords);

                        // The record count followed by 次, so three records give "3次".
                        tvTodayNumber.setText(new StringBuffer().append(userZhuanRecords.size()).append("次"));
                        int totalTime = 0;
                        // Adds up the time field of every record; two records with 25 and 30 show
                        // "55分钟", and an empty day shows "0分钟".
                        for(UserZhuanRecord userZhuanRecord : userZhuanRecords){
                            totalTime += userZhuanRecord.time;
                        }
                        tvTodayTime.setText(new StringBuffer().append(Math.round(totalTime)).append("分钟"));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // API errors show their own message field; any other error shows its
                        // getMessage text.
                        if(throwable instanceof ESRetrofitUtil.APIException){
                            CustomerToast.showToast(mContext, ((ESRetrofitUtil.APIException) throwable).message, false);
                        }else {
                            CustomerToast.showToast(mContext, throwable.getMessage(), false);
                        }
                    }
                }));
    }

    public void getMineZhuanZhuDateTagByBetweenDate(){
        if(!UserDataCacheManager.getInstance().isLogin()){
            return; //未登录不执行后续操作。
        }
        // The visible month's day list; its first entry and the one returned by getFromEnd give
        // the start and end of the queried range.
        List<Calendar> mCurrentMonthCalendars =    mCalendarView.getCurrentMonthCalendars();
        if(mCurrentMonthCalendars==null  || mCurrentMonthCalendars.size()==0){
            return;
        }

        Calendar startCalendar = mCurrentMonthCalendars.get(0);
        Calendar endCalendar = (Calendar) ImageLoaderHelper.getFromEnd(mCurrentMonthCalendars,-1);
        // Zero-pads month and day values below 10, the same result as the "> 9" test in
        // onCalendarSelect.
        String startMonth = (startCalendar.getMonth()<10) ? new StringBuffer().append(0).append(startCalendar.getMonth()).toString():String.valueOf(startCalendar.getMonth());
        String endMonth = (endCalendar.getMonth()<10) ? new StringBuffer().append(0).append(endCalendar.getMonth()).toString():String.valueOf(endCalendar.getMonth());
        String startDay = (startCalendar.getDay()<10) ? new StringBuffer().append(0).append(startCalendar.getDay()).toString():String.valueOf(startCalendar.getDay());
        String endDay = (endCalendar.getDay()<10) ? new StringBuffer().append(0).append(endCalendar.getDay()).toString():String.valueOf(endCalendar.getDay());
        String startDateTag= new StringBuffer().append(startCalendar.getYear()).append("-").append(startMonth).append("-").append(startDay).toString();
        String endDateTag = new StringBuffer().append(endCalendar.getYear()).append("-").append(endMonth).append("-").append(endDay).toString();
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getMineZhuanZhuDateTagByBetweenDate(startDateTag,endDateTag)
                .subscribe(new Consumer<ArrayList<UserZhuanDateTag>>() {
                    @Override
                    public void accept(ArrayList<UserZhuanDateTag> userZhuanDateTags) throws Exception {
                        // A null response leaves the current markers untouched.
                        if(userZhuanDateTags!=null){
                            HashMap<String,Calendar>map=new  HashMap<>();
                            for(UserZhuanDateTag userZhuanDateTag :userZhuanDateTags){
                                 // Each tag is split on "-" into year, month and day; a tag
                                 // without three numeric parts throws from the array indexing or
                                 // from parseInt.
                                 String[] dateArr= userZhuanDateTag.dateTag.split("-");
                                // The key is the toString of a calendar built from the same values
                                // as the stored one, so two tags for the same day collapse into
                                // one map entry.
                                map.put(getSchemeCalendar(Integer.parseInt(dateArr[0]), Integer.parseInt(dateArr[1]), Integer.parseInt(dateArr[2]), 0xFF40db25, "专").toString(),getSchemeCalendar(Integer.parseInt(dateArr[0]), Integer.parseInt(dateArr[1]), Integer.parseInt(dateArr[2]), 0xFF40db25, "专"));
                            }
                            // The markers for the whole range are passed to the calendar in a
                            // single call.
                            mCalendarView.setSchemeDate(map);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only printed; no toast is shown and the markers keep their
                        // previous state.
                        throwable.printStackTrace();
                    }
                }));
    }


 /**
  * Builds a day holding the given year, month, day, color and text, then adds a default Scheme and
  * two more schemes that use a fixed color.
  */
 private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        calendar.addScheme(new Calendar.Scheme());
        calendar.addScheme(0xFF008800, "假");
        calendar.addScheme(0xFF008800, "节");
        return calendar;
    }

    public void getZhuanZhuInfo(){
        // The loading dialog is shown before the request and hidden in both consumers, so it
        // closes on success and on failure.
        showLoadDialog();
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getZhuanZhuInfo()
                .subscribe(new Consumer<UserZhuan>() {
                    @Override
                    public void accept(UserZhuan userZhuan) throws Exception {
                        hideLoadDialog();
                        ZhuanZhuDayRecordActivity.this.userZhuan = userZhuan;
                        // The total is rounded and shown followed by 分钟.
                        tvTotalTime.setText(new StringBuffer().append(Math.round(userZhuan.totalTime)).append("分钟"));

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure tvTotalTime keeps whatever text it already had.
                        hideLoadDialog();
                    }
                }));
    }


}
