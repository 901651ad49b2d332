/*
 * Shows stored sleep records in a paged list that can be filtered by a date range and by a bedtime
 * window. The pickers write the filter fields and then call refreshFromStart. That method and
 * loadMore read the same fields on a worker thread, query SleepRecordDao, and hand the results to
 * the UI thread, where the list, the counters and the adapter are updated together. isLoading
 * allows one load at a time, and loadMore relies on the totalCount that the last refresh stored.
 * Reloads happen at creation, on every onResume, on pull-to-refresh and after each completed
 * filter choice.
 */
package com.weltario.sheep.activity.sleep;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;
import cn.valbefen.androidlib.utils.ToastUtil;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weltario.sheep.R;
import com.weltario.sheep.adapter.sleep.SleepHistoryAdapter;
import com.weltario.sheep.db.SleepRecordDao;
import com.weltario.sheep.entity.sleep.SleepRecord;
import com.weltario.sheep.utils.FStatusBarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 历史睡眠
 */
public class SleepHistoryActivity extends AbsTemplateActivity {

    /**
     * Rows per query: the first page starts at offset 0 and later pages start at offset
     * loadedCount.
     */
    private static final int PAGE_SIZE = 10;

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.activity_sleep_history;
    }

    /**
     * No MVP view or presenter is supplied; data is read straight from SleepRecordDao.
     */
    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @BindView(R.id.history_iv_back)
    public ImageView ivBack;

    @BindView(R.id.tv_filter_info)
    public TextView tvFilterInfo;

    @BindView(R.id.rv)
    public RecyclerView rv;

    @BindView(R.id.ll_filter_info)
    public LinearLayout llFilterInfo;

    @BindView(R.id.srl)
    public SmartRefreshLayout srl;

    private SleepHistoryAdapter adapter;
    /**
     * Shared with the adapter and changed only inside runOnUiThread blocks, so each change and its
     * adapter notification happen on the same thread.
     */
    private final List<SleepRecord> list = new ArrayList<>();

    /**
     * 0 means no bound; at query time a start of 0 stays 0 and an end of 0 becomes Long.MAX_VALUE.
     */
    private long filterStartMs = 0L;
    private long filterEndMs = 0L;

    /**
     * -1 means unset. The values are passed to the DAO as they are, but the labels treat the
     * bedtime filter as active only when both hours are 0 or more.
     */
    private int filterBedStartHour = -1;
    private int filterBedStartMin = -1;
    private int filterBedEndHour = -1;
    private int filterBedEndMin = -1;

    // --- pagination state ---
    private int loadedCount = 0;
    /**
     * totalCount comes only from the count query in refreshFromStart, and hasMore is recomputed as
     * loadedCount < totalCount after every load.
     */
    private int totalCount = 0;
    private boolean isLoading = false;
    private boolean hasMore = true;

    @Override
    public void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);

        // Kept in a local variable because the scroll listener below reads its item positions.
        LinearLayoutManager lm = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rv.setLayoutManager(lm);

        adapter = new SleepHistoryAdapter(mContext, list);
        adapter.setOnItemClickListener(new SleepHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SleepRecord record, int position) {
                // Records with a positive id open the report by id; any other record is handed
                // over as the object itself.
                if (record == null) return;
                if (record.id > 0) {
                    SleepReportActivity.startAct(mContext, record.id);
                } else {
                    SleepReportActivity.startAct(mContext, record);
                }
            }
        });
        rv.setAdapter(adapter);

        // --- auto-load more on scroll ---
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only scrolling down can trigger paging, and the isLoading check stops repeated
                // scroll events from starting overlapping loads.
                if (dy <= 0) return;
                if (isLoading || !hasMore) return;
                int lastVisible = lm.findLastVisibleItemPosition();
                int total = lm.getItemCount();
                // Loads when one of the last three items is visible, e.g. total 10 and lastVisible
                // 7 gives 7 >= 7, so the next page is fetched.
                if (total > 0 && lastVisible >= total - 3) {
                    loadMore();
                }
            }
        });

        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Passing true makes the refresh end the pull-to-refresh spinner, including when
                // the refresh is skipped.
                refreshFromStart(true);
            }
        });

        // onResume also calls refreshFromStart; if this first load is still running then, that
        // second call returns without loading.
        refreshFromStart(false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every return to the screen resets paging to the first page with the current
        // filters.
        refreshFromStart(false);
    }

    @OnClick({R.id.history_iv_back, R.id.tv_to_list, R.id.tv_filter_date, R.id.tv_filter_bedtime, R.id.tv_filter_clear})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.history_iv_back:
                finish();
                break;
            case R.id.tv_filter_date:
                openDateRangePicker();
                break;
            case R.id.tv_filter_bedtime:
                openBedtimeStartPicker();
                break;
            case R.id.tv_filter_clear:
                clearFilters();
                break;
            case R.id.tv_to_list:
                SleepSummaryActivity.startAct(mContext);
                break;
        }
    }

    /**
     * Used only from UI-thread code (updateFilterUI), so the single non-thread-safe
     * SimpleDateFormat instance is not shared across threads.
     */
    private final SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    @BindView(R.id.ll_empty)
    public LinearLayout llEmpty;

    @BindView(R.id.tv_filter_date)
    public TextView tvFilterDate;
    @BindView(R.id.tv_filter_bedtime)
    public TextView tvFilterBedtime;
    @BindView(R.id.tv_filter_clear)
    public TextView tvFilterClear;

    /**
     * Resets both filters to their unset values; the reload redraws the labels and the list.
     */
    private void clearFilters() {
        filterStartMs = 0L;
        filterEndMs = 0L;
        filterBedStartHour = -1;
        filterBedStartMin = -1;
        filterBedEndHour = -1;
        filterBedEndMin = -1;
        refreshFromStart(false);
    }

    /**
     * First step: pick a date range (start date then end date).
     */
    private void openDateRangePicker() {
        // Only supplies the dialog's initial date: the current filter start if one is set,
        // otherwise today.
        final Calendar now = Calendar.getInstance();

        // Default start date: existing filterStartMs or today
        if (filterStartMs > 0) {
            now.setTimeInMillis(filterStartMs);
        }
        final Calendar startCal = Calendar.getInstance();

        DatePickerDialog startPicker = new DatePickerDialog(
                new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The start is normalised to 00:00:00.000 local time, so the whole first
                        // day is included.
                        startCal.set(year, month, dayOfMonth, 0, 0, 0);
                        startCal.set(Calendar.MILLISECOND, 0);
                        final long pickedStartMs = startCal.getTimeInMillis();

                        // The start is stored together with the end date; the list is reloaded only
                        // after an end date is chosen.
                        openEndDatePicker(pickedStartMs);
                    }
                },
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH));

        startPicker.setTitle("选择开始日期");
        startPicker.show();
    }

    /**
     * Second step: pick the end date (after selecting start date).
     */
    private void openEndDatePicker(final long startMs) {
        final Calendar endCal = Calendar.getInstance();
        // The end dialog opens on the previous end date if it is not before the new start,
        // otherwise on the start date.
        if (filterEndMs > 0 && filterEndMs >= startMs) {
            endCal.setTimeInMillis(filterEndMs);
        } else {
            endCal.setTimeInMillis(startMs);
        }

        DatePickerDialog endPicker = new DatePickerDialog(
                new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The end is set to 23:59:59.999 local time, so records from any moment of
                        // the chosen end day fall inside the range.
                        endCal.set(year, month, dayOfMonth, 23, 59, 59);
                        endCal.set(Calendar.MILLISECOND, 999);
                        long endMs = endCal.getTimeInMillis();

                        // An end before the start is moved to 23:59:59.999 of the start day, so
                        // the range then covers exactly one day.
                        if (endMs < startMs) {
                            // If end date is before start date, reset end date to start date;
                            Calendar reset = Calendar.getInstance();
                            reset.setTimeInMillis(startMs);
                            endCal.set(reset.get(Calendar.YEAR), reset.get(Calendar.MONTH), reset.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
                            endCal.set(Calendar.MILLISECOND, 999);
                            endMs = endCal.getTimeInMillis();
                        }

                        // Both bounds are written only here, so cancelling either dialog keeps the
                        // previous date range.
                        filterStartMs = startMs;
                        filterEndMs = endMs;
                        refreshFromStart(false);
                    }
                },
                endCal.get(Calendar.YEAR),
                endCal.get(Calendar.MONTH),
                endCal.get(Calendar.DAY_OF_MONTH));

        endPicker.setTitle("选择结束日期");
        endPicker.show();
    }

    /**
     * Time period filter: step 1 is start time, step 2 is end time.
     */
    private void openBedtimeStartPicker() {
        final Calendar now = Calendar.getInstance();

        // Default start time: existing filter or the current time
        if (filterBedStartHour >= 0) {
            // Reopens on the current filter's start time, using minute 0 if no minute is stored.
            now.set(Calendar.HOUR_OF_DAY, filterBedStartHour);
            now.set(Calendar.MINUTE, filterBedStartMin >= 0 ? filterBedStartMin : 0);
        }

        TimePickerDialog startPicker = new TimePickerDialog(
                new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar),
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // The start time is stored before the end is picked; cancelling the end
                        // dialog leaves the start set and the end unchanged.
                        filterBedStartHour = hourOfDay;
                        filterBedStartMin = minute;

                        openBedtimeEndPicker(filterBedStartHour, filterBedStartMin);
                    }
                },
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE),
                true);

        startPicker.setTitle("入睡开始时间");
        startPicker.show();
    }

    private void openBedtimeEndPicker(final int startHour, final int startMin) {
        final Calendar now = Calendar.getInstance();

        // The default end is four hours after the start, wrapping past midnight, e.g. a start of
        // 22:30 gives 02:30. A previously chosen end takes precedence.
        int defaultEndHour = (startHour + 4) % 24;
        int defaultEndMin = startMin;
        if (filterBedEndHour >= 0) {
            defaultEndHour = filterBedEndHour;
            defaultEndMin = filterBedEndMin >= 0 ? filterBedEndMin : 0;
        }

        now.set(Calendar.HOUR_OF_DAY, defaultEndHour);
        now.set(Calendar.MINUTE, defaultEndMin);

        TimePickerDialog endPicker = new TimePickerDialog(
                new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar),
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        filterBedEndHour = hourOfDay;
                        filterBedEndMin = minute;

                        // The end time is not compared with the start, so a window such as 22:00
                        // to 02:00 reaches the DAO unchanged.
                        refreshFromStart(false);
                    }
                },
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE),
                true);

        endPicker.setTitle("入睡结束时间");
        endPicker.show();
    }

    private void updateFilterUI() {
        // A filter counts as active for display only when both of its bounds are set.
        boolean dateOn = (filterStartMs > 0 && filterEndMs > 0);
        boolean bedOn = (filterBedStartHour >= 0 && filterBedEndHour >= 0);

        if (dateOn) {
            tvFilterDate.setText(dateSdf.format(new Date(filterStartMs)) + " ~ " + dateSdf.format(new Date(filterEndMs)));
            tvFilterDate.setTextColor(Color.parseColor("#4A8CFF"));
        } else {
            tvFilterDate.setText("全部日期");
            tvFilterDate.setTextColor(Color.parseColor("#131723"));
        }

        if (bedOn) {
            // %02d pads to two digits, e.g. hour 7 and minute 5 become "07:05".
            String startTime = String.format(Locale.getDefault(), "%02d:%02d", filterBedStartHour, filterBedStartMin);
            String endTime = String.format(Locale.getDefault(), "%02d:%02d", filterBedEndHour, filterBedEndMin);
            tvFilterBedtime.setText(startTime + " ~ " + endTime);
            tvFilterBedtime.setTextColor(Color.parseColor("#4A8CFF"));
        } else {
            tvFilterBedtime.setText("全部时段");
            tvFilterBedtime.setTextColor(Color.parseColor("#131723"));
        }

        // The summary row joins the active filters with " | " and is hidden when no filter is
        // active.
        if (dateOn || bedOn) {
            llFilterInfo.setVisibility(View.VISIBLE);
            StringBuilder info = new StringBuilder();
            if (dateOn) {
                info.append("日期: ")
                        .append(dateSdf.format(new Date(filterStartMs)))
                        .append(" ~ ")
                        .append(dateSdf.format(new Date(filterEndMs)));
            }
            if (bedOn) {
                if (info.length() > 0) {
                    info.append("  |  ");
                }
                info.append("入睡: ")
                        .append(String.format(Locale.getDefault(), "%02d:%02d", filterBedStartHour, filterBedStartMin))
                        .append(" ~ ")
                        .append(String.format(Locale.getDefault(), "%02d:%02d", filterBedEndHour, filterBedEndMin));
            }
            tvFilterInfo.setText(info.toString());
        } else {
            llFilterInfo.setVisibility(View.GONE);
        }
    }

    /** Reset all pagination state and load from offset = 0. */
    private void refreshFromStart(final boolean finishPullToRefresh) {
        // While any load runs, the call is dropped entirely, including the label update. The
        // spinner is closed as failed so it does not stay open.
        if (isLoading) {
            if (finishPullToRefresh) srl.finishRefresh(false);
            return;
        }
        updateFilterUI();

        // Set on the UI thread before the worker starts, so a second tap or a scroll event cannot
        // start another load in between.
        isLoading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The filter fields are read on the worker thread when it runs. Unset date bounds
                // widen to 0 to Long.MAX_VALUE, and the bedtime fields pass through, with -1 as
                // the unset value.
                final long startMs = (filterStartMs > 0) ? filterStartMs : 0L;
                final long endMs = (filterEndMs > 0) ? filterEndMs : Long.MAX_VALUE;
                final int bedStartH = filterBedStartHour;
                final int bedStartM = filterBedStartMin;
                final int bedEndH = filterBedEndHour;
                final int bedEndM = filterBedEndMin;

                SleepRecordDao dao = SleepRecordDao.getInstance(mContext);
                // The count and the first page are separate queries. The count alone decides how
                // many pages loadMore may fetch.
                final int count = dao.countByFilters(startMs, endMs, bedStartH, bedStartM, bedEndH, bedEndM);
                final List<SleepRecord> records = dao.queryByFilters(
                        startMs, endMs, bedStartH, bedStartM, bedEndH, bedEndM, 0, PAGE_SIZE);

                // A finishing activity gets no UI update, and its isLoading flag stays set.
                if (isFinishing()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        totalCount = count;
                        // A null result counts as zero rows. E.g. count 23 and a first page of 10
                        // gives loadedCount 10 and hasMore true.
                        loadedCount = (records != null) ? records.size() : 0;
                        hasMore = loadedCount < totalCount;

                        // The list is replaced rather than appended, so old rows disappear even
                        // when the new result is empty.
                        list.clear();
                        if (records != null && !records.isEmpty()) {
                            list.addAll(records);
                        }
                        if (adapter != null) adapter.notifyDataSetChanged();

                        if (list.isEmpty()) {
                            llEmpty.setVisibility(View.VISIBLE);
                            rv.setVisibility(View.GONE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            rv.setVisibility(View.VISIBLE);
                        }

                        // isLoading is cleared before the spinner finishes, so a pull-to-refresh
                        // started right afterwards is not dropped.
                        isLoading = false;
                        if (finishPullToRefresh) {
                            srl.finishRefresh(true);
                            // After a pull-to-refresh, the end-of-list toast appears only when
                            // every matching record fit on the first page.
                            if (!hasMore && totalCount > 0) {
                                ToastUtil.showMidleToast("已经到底啦~");
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /** Load next page and append to existing list. */
    private void loadMore() {
        // The same guard as in the scroll listener, so any other caller also cannot overlap a
        // running load.
        if (isLoading || !hasMore) return;
        isLoading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long startMs = (filterStartMs > 0) ? filterStartMs : 0L;
                final long endMs = (filterEndMs > 0) ? filterEndMs : Long.MAX_VALUE;
                final int bedStartH = filterBedStartHour;
                final int bedStartM = filterBedStartMin;
                final int bedEndH = filterBedEndHour;
                final int bedEndM = filterBedEndMin;

                SleepRecordDao dao = SleepRecordDao.getInstance(mContext);
                final List<SleepRecord> records = dao.queryByFilters(
                        startMs, endMs, bedStartH, bedStartM, bedEndH, bedEndM, loadedCount, PAGE_SIZE);

                if (isFinishing()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (records != null && !records.isEmpty()) {
                            int insertStart = list.size();
                            list.addAll(records);
                            // Only the new rows are announced to the adapter, so existing item
                            // views keep their state.
                            loadedCount += records.size();
                            if (adapter != null) adapter.notifyItemRangeInserted(insertStart, records.size());
                        }
                        // With totalCount 23, the pages bring loadedCount to 10, 20 and then 23,
                        // which sets hasMore false and shows the toast. An empty page leaves
                        // loadedCount as it was.
                        hasMore = loadedCount < totalCount;
                        isLoading = false;
                        if (!hasMore && totalCount > 0) {
                            ToastUtil.showMidleToast("已经到底啦~");
                        }
                    }
                });
            }
        }).start();
    }


    public static void startAct(Context context) {
        Intent intent = new Intent(context, SleepHistoryActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity Context, such as an application context,
        // start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
