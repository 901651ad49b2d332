/*
 * Shows a month calendar with a list of the HuXi records for the selected day, the day's record
 * count and minutes, and an overall total in minutes. initView wires the calendar listeners and
 * the list; initData fetches the total at once and, one second later, the date tags for the
 * visible month and today's records. Selecting a day reloads that day's records, and a click also
 * refreshes the month's tags, which become scheme marks on the calendar. All requests go through
 * EnpcryptionRetrofitWrapper and are added to mSubscriptions; the record list is one shared
 * instance that the adapter displays.
 */
package com.weltario.sheep.activity.huxi;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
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
import com.weltario.sheep.adapter.huxi.HuXiRecordRvAdapter;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.entity.huxi.UserHuXi;
import com.weltario.sheep.entity.huxi.UserHuXiDateTag;
import com.weltario.sheep.entity.huxi.UserHuXiRecord;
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
import unnamed.StringBuilderFactory;

/**
 * Registers itself as both the select and the year-change listener of mCalendarView in initView.
 */
public class HuXiDayRecordActivity extends AbsTemplateActivity implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {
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

    @BindView(R.id.mCalendarView)
    public CalendarView mCalendarView;

    @BindView(R.id.mRelativeTool)
    public RelativeLayout mRelativeTool;

    @BindView(R.id.mCalendarLayout)
    public CalendarLayout mCalendarLayout;

    @BindView(R.id.rvRecord)
    public RecyclerView rvRecord;

    @BindView(R.id.rvNo)
    public RelativeLayout rvNo;

    private CommonTitleBarHelp mCommonTitleBarHelp;

    /**
     * Year last shown; set from today in initView and from each selected day, and passed to the
     * year picker when the header is tapped.
     */
    private int mYear;

    /**
     * One list instance for the activity's lifetime; it is handed to the adapter in initView and
     * refilled in place by each day query.
     */
    private final List<UserHuXiRecord> userHuXiRecords = new ArrayList<>();

    private HuXiRecordRvAdapter huXiRecordRvAdapter;

    private UserHuXi userHuXi;

    public static void startActivity(Context context){
        ActivityLauncher.start(context, HuXiDayRecordActivity.class);
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.activity_huxi_day_record;
    }

    @Override
    public IView getIView() {
        // No presenter or view is used; the activity calls the network wrapper itself.
        return null;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        getZhuanZhuInfo();
        // Runs one second later on the main thread; if the calendar then returns no month
        // calendars, the tag request is skipped.
        mCalendarView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMineZhuanZhuDateTagByBetweenDate();
                // Today's tag in yyyy-MM-dd form, the same zero-padded shape onCalendarSelect
                // assembles by hand, so both paths query with one key format.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String dateStr = simpleDateFormat.format(new Date());
                getMineZhuanZhuByDateTag(dateStr);
            }
        },1000);
    }

    @Override
    public void initTitleBar() {
        // The title bar is only handled when it is a CommonTitleBarHelp; it is hidden, though its
        // left click is still wired to finish.
        if (mAbsTitleBarHelp instanceof CommonTitleBarHelp) {
            mCommonTitleBarHelp = (CommonTitleBarHelp) mAbsTitleBarHelp;
        }
        if (mCommonTitleBarHelp != null) {
            mCommonTitleBarHelp.hiddenTitleBar();
            mCommonTitleBarHelp.setLeftImageVisibility(View.VISIBLE);
            mCommonTitleBarHelp.setOnLeftClickListener(new CommonTitleBarHelp.LeftClickListener() {
                @Override
                public void onLeftClick(View v) {
                    HuXiDayRecordActivity.this.finish();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);
        // Registration with RxBus here is undone in onDestroy.
        RxBus.get().register(this);
        mTextMonthDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the header expands a collapsed calendar; a tap while expanded opens the
                // year picker at mYear and shows only the year, with the lunar and year labels
                // hidden until onCalendarSelect shows them again.
                if (!mCalendarLayout.isExpand()) {
                    mCalendarLayout.expand();
                    return;
                }
                mCalendarView.showYearSelectLayout(mYear);
                mTextLunar.setVisibility(View.GONE);
                mTextYear.setVisibility(View.GONE);
                mTextMonthDay.setText(String.valueOf(mYear));
            }
        });

        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mTextYear.setText(String.valueOf(mCalendarView.getCurYear()));
        // mYear starts at today's year so the picker opens there before any day is selected.
        mYear = mCalendarView.getCurYear();
        mTextMonthDay.setText(mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");
        mTextLunar.setText("今日");
        mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));

        //设置列表
        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rvRecord.setLayoutManager(manager);
        GridItemDecoration decoration = new GridItemDecoration(mContext, OrientationHelper.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.item_huxi_record_divider));
        rvRecord.addItemDecoration(decoration);
        huXiRecordRvAdapter = new HuXiRecordRvAdapter(mContext);
        huXiRecordRvAdapter.setOnItemClickListener(new HuXiRecordRvAdapter.OnItemClickListener<UserHuXiRecord>(){
            @Override
            public void onClickItem(UserHuXiRecord data, int position) {

            }
        });
        rvRecord.setAdapter(huXiRecordRvAdapter);
        // The adapter starts with the empty list; getMineZhuanZhuByDateTag fills it.
        huXiRecordRvAdapter.setChangedData(userHuXiRecords);

    }

    /**
     * Dates outside the calendar's range are ignored.
     */
    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        mTextLunar.setVisibility(View.VISIBLE);
        mTextYear.setVisibility(View.VISIBLE);
        mTextMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        mTextYear.setText(String.valueOf(calendar.getYear()));
        mTextLunar.setText(calendar.getLunar());
        mYear = calendar.getYear();
        Log.d("onDateSelected", "  -- " + calendar.getYear() + "  --  " + calendar.getMonth() + "  -- " + calendar.getDay() + "  --  " + isClick + "  --   " + calendar.getScheme());
        String year = String.valueOf(calendar.getYear());
        // Month and day are padded to two digits: month 3 gives "03", day 12 stays "12", so the
        // tag reads like yyyy-MM-dd.
        String month = calendar.getMonth() > 9 ? String.valueOf(calendar.getMonth()) : StringBuilderFactory.create("0").append(calendar.getMonth()).toString();
        String day = calendar.getDay() > 9 ? String.valueOf(calendar.getDay()) : StringBuilderFactory.create("0").append(calendar.getDay()).toString();
        // Only selections flagged as clicks reload the month's tags; every selection reloads the
        // day's records.
        if(isClick){
            getMineZhuanZhuDateTagByBetweenDate();
        }
        getMineZhuanZhuByDateTag(new StringBuffer().append(year)
                .append("-").append(month)
                .append("-")
                .append(day)
                .toString());
    }


    @Override
    public void onYearChange(int year) {
        Log.e("onYearChange", "  -- " + year);
        // Puts the changed year alone in the header.
        mTextMonthDay.setText(String.valueOf(year));
    }

    /**
     * 获取添加过scheme的Calendar款样式
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        // Builds a Calendar for one day carrying the given color and text as its scheme, plus one
        // empty and two fixed extra schemes; its toString is used as the map key in the tag
        // handler.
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

    @OnClick({R.id.ivBack, R.id.flCurrent})
    public void onViewClicked(View view) {
        // ivBack closes the screen; flCurrent scrolls the calendar back to the current day.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.flCurrent:
                mCalendarView.scrollToCurrent();
                break;
            default:
                break;
        }
    }


    public void getZhuanZhuInfo() {
        // The loading dialog is hidden in both the success and the error consumer, so it is
        // dismissed however the request ends.
        showLoadDialog();
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance()
                .getHuXiInfo()
                .subscribe(new Consumer<UserHuXi>() {
                    @Override
                    public void accept(UserHuXi userHuXi) throws Exception {
                        hideLoadDialog();
                        HuXiDayRecordActivity.this.userHuXi = userHuXi;
                        // Stores the info and shows totalTime divided by 60 with 分钟; the division
                        // happens before Math.round.
                        tvTotalTime.setText(new StringBuffer().append(Math.round(userHuXi.totalTime / 60)).append("分钟").toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadDialog();
                    }
                }));
    }

    public void getMineZhuanZhuDateTagByBetweenDate() {
        // Logged-out users get no marks, and a calendar with no month calendars sends no request.
        if (!UserDataCacheManager.getInstance().isLogin()) {
            return;
        }
        List<Calendar> calendars = mCalendarView.getCurrentMonthCalendars();
        if (calendars == null || calendars.size() == 0) {
            return;
        }

        // The query range runs from start, the first month calendar, to end, taken from the list
        // with ImageLoaderHelper.getItem and index -1.
        Calendar start = calendars.get(0);
        Calendar end = (Calendar) ImageLoaderHelper.getItem(calendars, -1);

        // Values under 10 get a leading zero: month 7 becomes "07", month 11 stays "11".
        String startMonth = start.getMonth() < 10 ? new StringBuffer().append(0)
                .append(start.getMonth())
                .toString() : String.valueOf(start.getMonth());

        String endMonth = end.getMonth() < 10 ? new StringBuffer().append(0)
                .append(end.getMonth())
                .toString() : String.valueOf(end.getMonth());

        String startDay = start.getDay() < 10 ? new StringBuffer().append(0)
                .append(start.getDay())
                .toString() : String.valueOf(start.getDay());

        String endDay = end.getDay() < 10 ? new StringBuffer().append(0)
                .append(end.getDay())
                .toString() : String.valueOf(end.getDay());

        String startDate = new StringBuffer().append(start.getYear())
                .append("-")
                .append(startMonth)
                .append("-")
                .append(startDay)
                .toString();
        String endDate = new StringBuffer().append(end.getYear())
                .append("-")
                .append(endMonth)
                .append("-")
                .append(endDay)
                .toString();

        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getMineHuXiDateTagByBetweenDate(startDate, endDate)
                .subscribe(new Consumer<ArrayList<UserHuXiDateTag>>() {
                    @Override
                    public void accept(ArrayList<UserHuXiDateTag> userChuangZuoDateTags) throws Exception {
                        // A null response leaves the current marks as they are.
                        if (userChuangZuoDateTags != null) {

                            HashMap<String, Calendar> hashMap = new HashMap<>();
                            for (UserHuXiDateTag userHuXiDateTag : userChuangZuoDateTags) {
                                // Each tag is split on "-" into year, month and day and parsed; a
                                // tag that is not three numbers throws inside accept, and RxJava
                                // routes that to the error consumer below, which only prints it.
                                String[] dateTagStrs = userHuXiDateTag.dateTag.split("-");
                                // The Calendar is built twice, once for its toString key and once
                                // as the value; equal tags map to the same key, so duplicates
                                // leave one entry.
                                hashMap.put(getSchemeCalendar(Integer.parseInt(dateTagStrs[0]), Integer.parseInt(dateTagStrs[1]), Integer.parseInt(dateTagStrs[2]), 0xFF40db25, "练").toString(), getSchemeCalendar(Integer.parseInt(dateTagStrs[0]), Integer.parseInt(dateTagStrs[1]), Integer.parseInt(dateTagStrs[2]), 0xFF40db25, "练"));

                            }
                            // The whole map is handed to the calendar at once after the loop.
                            mCalendarView.setSchemeDate(hashMap);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Last tag passed to getMineZhuanZhuByDateTag, stored before the request is sent.
     */
    private String curDateTag = "";
    private void getMineZhuanZhuByDateTag(String dateTag) {
        Log.d("getCurrentDateNotes", dateTag);
        // When logged out nothing is requested and the list keeps what it shows.
        if (!UserDataCacheManager.getInstance().isLogin()) {
            return;
        }
        curDateTag = dateTag;
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getMineHuXiByDateTag(dateTag)
                .subscribe(new Consumer<ArrayList<UserHuXiRecord>>() {
                    @Override
                    public void accept(ArrayList<UserHuXiRecord> userHuXiRecords) throws Exception {
                        // Cleared and refilled in place because this list is the one given to the
                        // adapter; setChangedData then refreshes it.
                        HuXiDayRecordActivity.this.userHuXiRecords.clear();
                        HuXiDayRecordActivity.this.userHuXiRecords.addAll(userHuXiRecords);
                        // An empty result shows the rvNo placeholder and hides the list; any
                        // record reverses that.
                        rvNo.setVisibility(HuXiDayRecordActivity.this.userHuXiRecords.size() > 0 ? View.GONE : View.VISIBLE);
                        rvRecord.setVisibility(HuXiDayRecordActivity.this.userHuXiRecords.size() > 0 ? View.VISIBLE : View.GONE);
                        huXiRecordRvAdapter.setChangedData(HuXiDayRecordActivity.this.userHuXiRecords);
                        tvTodayNumber.setText(new StringBuffer().append(HuXiDayRecordActivity.this.userHuXiRecords.size()).append("次").toString());
                        // Sums each record's time; with int division, 150 gives 150 / 60 = 2
                        // before Math.round, so partial minutes are dropped.
                        int time = 0;
                        for(UserHuXiRecord userHuXiRecord : HuXiDayRecordActivity.this.userHuXiRecords){
                            time+=userHuXiRecord.time;
                        }

                        tvTodayTime.setText(new StringBuffer().append(Math.round(time / 60)).append("分钟").toString());
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // API errors show the exception's message field; other errors show
                        // getMessage().
                        if (throwable instanceof ESRetrofitUtil.APIException) {
                            CustomerToast.showToast(mContext, ((ESRetrofitUtil.APIException) throwable).message, false);
                        } else {
                            CustomerToast.showToast(mContext, throwable.getMessage(), false);
                        }
                    }
                }));
    }

    @Override
    public void onDestroy() {
        // Unregisters from RxBus before the base teardown, pairing the register in initView.
        RxBus.get().unregister(this);
        super.onDestroy();
    }
}
