/*
 * Shows a calendar of the signed-in user's records, the list of records for the chosen day, and
 * running totals. After the views are set up, initData requests the overall totals at once. One
 * second later it requests the marked dates for the visible month and today's records. Each
 * calendar selection then requests that day's records, and a selection with isClick set also
 * refetches the month's markers. Results land in the shared userQingPaiRecords list, the scheme
 * markers on mCalendarView and the summary text views. Both per-date requests return early when
 * UserDataCacheManager reports no login.
 */
package com.weltario.sheep.activity.sheep;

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
import com.weltario.sheep.adapter.sheep.QingPaiRecordRvAdapter;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.entity.sheep.UserQingPai;
import com.weltario.sheep.entity.sheep.UserQingPaiDateTag;
import com.weltario.sheep.entity.sheep.UserQingPaiRecord;
import com.weltario.sheep.net.ESRetrofitUtil;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.utils.FStatusBarUtil;
import com.weltario.sheep.widget.recy.GridItemDecoration;
import com.weltario.sheep.widget.view.CustomerToast;

import io.reactivex.functions.Consumer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.ImageLoaderHelper;
import unnamed.StringBuilderFactory;
import unnamed.TextBuilder;

/**
 * The activity listens to its own calendar for date selections and year changes; initView
 * registers it for both.
 */
public class QingPaiDayRecordActivity extends AbsTemplateActivity implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {
    @BindView(R.id.tv_month_day)
    public TextView mTextMonthDay;
    @BindView(R.id.tv_year)
    public TextView mTextYear;
    @BindView(R.id.tv_lunar)
    public TextView mTextLunar;
    @BindView(R.id.tv_current_day)
    public TextView mTextCurrentDay;
    @BindView(R.id.tv_today_number)
    public TextView tvTodayNumber;
    @BindView(R.id.tv_today_time)
    public TextView tvTodayTime;
    @BindView(R.id.tv_total_time)
    public TextView tvTotalTime;
    @BindView(R.id.calendarView)
    public CalendarView mCalendarView;
    @BindView(R.id.rl_tool)
    public RelativeLayout mRelativeTool;
    @BindView(R.id.calendarLayout)
    public CalendarLayout mCalendarLayout;
    @BindView(R.id.rv_record)
    public RecyclerView rvRecord;
    @BindView(R.id.rv_no)
    public RelativeLayout rvNo;

    /**
     * Adapter built in initView over userQingPaiRecords; every successful day request hands it the
     * refreshed list.
     */
    private QingPaiRecordRvAdapter qingPaiRecordRvAdapter;

    /**
     * Year of the latest selection, starting as the calendar's current year; the header click
     * passes it to showYearSelectLayout.
     */
    private int mYear;
    private UserQingPai userQingPai;
    /**
     * One list instance kept for the activity's lifetime: each successful day request clears and
     * refills it rather than replacing it, and this same instance is what the adapter receives.
     */
    private final List<UserQingPaiRecord> userQingPaiRecords = new ArrayList<>();

    private CommonTitleBarHelp mCommonTitleBarHelp;
    /**
     * The yyyy-MM-dd string of the day most recently requested; it is set before the request is
     * sent.
     */
    private String curDateTag = "";

    public static void startActivity(Context context) {
        ActivityLauncher.launch(context, QingPaiDayRecordActivity.class);
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.act_qing_pai_day_record;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        // No presenter or view interface is supplied; this screen calls the network wrapper
        // directly.
        return null;
    }

    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public void initData() {
        // The totals request needs no date, so it starts immediately.
        getZhuanZhuInfo();

        // The month-marker and today's-record requests are posted to the calendar view's handler
        // and run on the main thread 1000 ms later.
        mCalendarView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMineZhuanZhuDateTagByBetweenDate();

                // Formats today in the same yyyy-MM-dd shape that onCalendarSelect builds, using
                // the device's default time zone.
                DateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                String nowDate = dateFormatter.format(date);

                getMineZhuanZhuByDateTag(nowDate);
            }
        }, 1000);
    }

    @Override
    public void initTitleBar() {
        // The title bar steps run only when the base helper is a CommonTitleBarHelp; otherwise
        // they are skipped.
        if (mAbsTitleBarHelp instanceof CommonTitleBarHelp) {
            mCommonTitleBarHelp = (CommonTitleBarHelp) mAbsTitleBarHelp;
        }

        if (mCommonTitleBarHelp != null) {
            mCommonTitleBarHelp.hiddenTitleBar();

            mCommonTitleBarHelp.setLeftImageVisibility(View.VISIBLE);
            mCommonTitleBarHelp.setOnLeftClickListener(new CommonTitleBarHelp.LeftClickListener() {
                @Override
                public void onLeftClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);

        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        RxBus.get().register(this);

        mTextMonthDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a collapsed calendar only expands it. A tap on an expanded one opens
                // the year grid at mYear, hides the lunar and year labels, and puts the year in
                // the header. onCalendarSelect makes the labels visible again.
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
        // The header starts on today's date, and the lunar label holds a fixed text until a date
        // is selected.
        mTextYear.setText(String.valueOf(mCalendarView.getCurYear()));
        mYear = mCalendarView.getCurYear();
        mTextMonthDay.setText(mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");
        mTextLunar.setText("今日");
        mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvRecord.setLayoutManager(layoutManager);
        GridItemDecoration decoration = new GridItemDecoration(mContext, 1);
        decoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_line_f0f6ff));
        rvRecord.addItemDecoration(decoration);

        qingPaiRecordRvAdapter = new QingPaiRecordRvAdapter(mContext);
        // Item clicks are accepted but do nothing.
        qingPaiRecordRvAdapter.setOnItemClickListener(new QingPaiRecordRvAdapter.OnItemClickListener<UserQingPaiRecord>() {

            @Override
            public void onClickItem(UserQingPaiRecord item, int position) {
            }
        });
        rvRecord.setAdapter(qingPaiRecordRvAdapter);
        // The adapter starts with the empty list; rows appear after the first day request
        // succeeds.
        qingPaiRecordRvAdapter.setChangedData(userQingPaiRecords);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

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
        Log.d("onDateSelected", StringBuilderFactory.newBuilder("  -- ").append(calendar.getYear())
                .append("  --  ").append(calendar.getMonth())
                .append("  -- ").append(calendar.getDay())
                .append("  --  ").append(isClick).append("  --   ").append(calendar.getScheme()).toString());

        String year = String.valueOf(calendar.getYear());
        // Pads to two digits so the tag matches yyyy-MM-dd: month 3 gives "03", while 11 stays
        // "11"; the day is handled the same way.
        String month = calendar.getMonth() > 9 ? String.valueOf(calendar.getMonth())
                : TextBuilder.create("0").append(calendar.getMonth()).toString();
        String day = calendar.getDay() > 9 ? String.valueOf(calendar.getDay())
                : TextBuilder.create("0").append(calendar.getDay()).toString();
        // Month markers are refetched only when isClick is true; the day's records are fetched on
        // every selection.
        if (isClick) {
            getMineZhuanZhuDateTagByBetweenDate();
        }

        // For example, year Y, month 3 and day 7 produce "Y-03-07".
        getMineZhuanZhuByDateTag(new StringBuffer().append(year)
                .append("-").append(month)
                .append("-").append(day).toString());
    }

    @Override
    public void onYearChange(int year) {
        Log.e("onYearChange", "  -- " + year);
        // While the year view is scrolled, the header shows the year instead of a month and day.
        mTextMonthDay.setText(String.valueOf(year));
    }


    /**
     * Builds a Calendar for one date whose scheme carries the given color and text. It also adds
     * an empty Scheme and two more schemes with a fixed color and fixed labels.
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

    @Override
    public void onDestroy() {
        // Unregisters from RxBus before the base class tears down.
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.iv_contact_service, R.id.fl_current})
    public void onViewClicked(View view) {
        // iv_contact_service closes the screen, and fl_current scrolls the calendar back to today.
        switch (view.getId()) {
            case R.id.iv_contact_service:
                finish();
                break;
            case R.id.fl_current:
                mCalendarView.scrollToCurrent();
                break;
        }
    }

    // 获取当月有记录的日期并在日历上标记
    public void getMineZhuanZhuDateTagByBetweenDate() {
        // A logged-out user triggers no request, and any markers already shown stay in place.
        if (!UserDataCacheManager.getInstance().isLogin()) {
            return;
        }

        // The date range comes from the calendars of the month currently shown; the first element
        // gives the start date.
        List<Calendar> currentMonthCalendars = mCalendarView.getCurrentMonthCalendars();
        // 不存在则退出检索
        if (currentMonthCalendars == null || currentMonthCalendars.size() == 0) {
            return;
        }

        Calendar firstCalendar = currentMonthCalendars.get(0);
        // The end date comes from whatever ImageLoaderHelper.getElement returns for index -1 of
        // the same list.
        Calendar secondCalendar = (Calendar) ImageLoaderHelper.getElement(currentMonthCalendars, -1);
        // Pads with a < 10 test, which matches the > 9 test in onCalendarSelect: 9 becomes "09"
        // and 10 stays "10".
        String firstMonth = firstCalendar.getMonth() < 10 ? new StringBuffer().append(0).append(firstCalendar.getMonth()).toString()
                : String.valueOf(firstCalendar.getMonth());
        String secondMonth = secondCalendar.getMonth() < 10 ? new StringBuffer().append(0).append(secondCalendar.getMonth()).toString()
                : String.valueOf(secondCalendar.getMonth());
        String firstDay = firstCalendar.getDay() < 10 ? new StringBuffer().append(0).append(firstCalendar.getDay()).toString()
                : String.valueOf(firstCalendar.getDay());
        String secondDay = secondCalendar.getDay() < 10 ? new StringBuffer().append(0).append(secondCalendar.getDay()).toString()
                : String.valueOf(secondCalendar.getDay());
        String startDate = new StringBuffer().append(firstCalendar.getYear())
                .append("-").append(firstMonth)
                .append("-").append(firstDay).toString();
        String endDate = new StringBuffer().append(secondCalendar.getYear())
                .append("-").append(secondMonth)
                .append("-").append(secondDay).toString();
        // The subscription is added to mSubscriptions. On success the markers are rebuilt; on
        // failure only the stack trace is printed.
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getMineHongSheepDateTagByBetweenDate(startDate, endDate).subscribe(new Consumer<ArrayList<UserQingPaiDateTag>>() {
            @Override
            public void accept(ArrayList<UserQingPaiDateTag> mineZhuanZhuDateTags) throws Exception {
                // A null response leaves the current markers untouched.
                if (mineZhuanZhuDateTags == null) {
                    return;
                }

                HashMap<String, Calendar> map = new HashMap<>();
                for (UserQingPaiDateTag tag : mineZhuanZhuDateTags) {
                    // Each dateTag must split on "-" into three numeric parts (year, month, day);
                    // Integer.parseInt throws otherwise.
                    String[] split = tag.dateTag.split("-");

                    // The map key is this calendar's toString. The value is a second Calendar
                    // built from the same arguments, so duplicate tags overwrite one entry.
                    Calendar calendar = getSchemeCalendar(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]), 0xFF40DB25, "哄");
                    map.put(calendar.toString(),
                            getSchemeCalendar(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]), 0xFF40DB25, "哄"));
                }
                // All markers are handed to the calendar in one call after the loop.
                mCalendarView.setSchemeDate(map);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        }));
    }

    // 获取累计时长信息
    public void getZhuanZhuInfo() {
        // The loading dialog is hidden in both the success and the failure callback, so it never
        // stays up after the request ends.
        showLoadDialog();

        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getHongSheepInfo()
                .subscribe(new Consumer<UserQingPai>() {
                    @Override
                    public void accept(UserQingPai userQingPai) throws Exception {
                        hideLoadDialog();

                        QingPaiDayRecordActivity.this.userQingPai = userQingPai;
                        // 累计时长
                        tvTotalTime.setText(new StringBuffer().append(Math.round(QingPaiDayRecordActivity.this.userQingPai.totalTime / 60)).append("分钟").toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadDialog();
                    }
                }));
    }

    // 获取指定日期的记录
    private void getMineZhuanZhuByDateTag(String durDateTag) {
        // The log line is written even when the login check below returns early.
        Log.d("getCurrentDateNotes", durDateTag);

        if (!UserDataCacheManager.getInstance().isLogin()) {
            return;
        }

        // Stored before the request, so curDateTag names the latest requested day even if earlier
        // responses arrive later.
        curDateTag = durDateTag;

        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getMineHongSheepByDateTag(curDateTag)
                .subscribe(new Consumer<ArrayList<UserQingPaiRecord>>() {
                    @Override
                    public void accept(ArrayList<UserQingPaiRecord> userQingPaiRecords) throws Exception {
                        // Clearing and refilling keeps the same list instance that the adapter was
                        // given.
                        QingPaiDayRecordActivity.this.userQingPaiRecords.clear();
                        QingPaiDayRecordActivity.this.userQingPaiRecords.addAll(userQingPaiRecords);
                        // The rvNo placeholder is shown exactly when the list is empty, and
                        // rvRecord only when it is not.
                        rvNo.setVisibility(QingPaiDayRecordActivity.this.userQingPaiRecords.size() > 0 ? View.GONE : View.VISIBLE);
                        rvRecord.setVisibility(QingPaiDayRecordActivity.this.userQingPaiRecords.size() > 0 ? View.VISIBLE : View.GONE);

                        qingPaiRecordRvAdapter.setChangedData(QingPaiDayRecordActivity.this.userQingPaiRecords);

                        // 统计次数
                        tvTodayNumber.setText(new StringBuffer().append(QingPaiDayRecordActivity.this.userQingPaiRecords.size()).append("次").toString());
                        // 累计时长
                        int todayTime = 0;
                        // Sums the time field of every record for the day; an empty list gives 0.
                        for (UserQingPaiRecord item : QingPaiDayRecordActivity.this.userQingPaiRecords) {
                            todayTime += item.time;
                        }
                        // todayTime / 60 is integer division, so 150 becomes 2 before Math.round
                        // sees it.
                        tvTodayTime.setText(new StringBuffer().append(Math.round(todayTime / 60)).append("分钟").toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // API errors show their own message field; any other error shows
                        // getMessage, which may be null.
                        if (throwable instanceof ESRetrofitUtil.APIException) {
                            ESRetrofitUtil.APIException error = (ESRetrofitUtil.APIException) throwable;
                            CustomerToast.showToast(mContext, error.message, false);
                        } else {
                            CustomerToast.showToast(mContext, throwable.getMessage(), false);
                        }

                    }
                }));
    }

}
