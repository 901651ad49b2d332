/*
 * Shows a check-in history screen. The two counters come from the SheepInfo passed in the Intent,
 * and the rows come from a getUserSheepRecords request for a date range ending today. initView
 * reads the extra and attaches HistoryAdapter, which reads the shared records list. initData
 * computes the range, loads the records, reverses them and refreshes the adapter. After the
 * request ends, either way, an empty-state text shows whenever records is empty.
 */
package com.weltario.sheep.activity.clock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;
import cn.valbefen.androidlib.titlebar.options.TitleBarOptions;
import cn.valbefen.androidlib.titlebar.helpImp.CommonTitleBarHelp;

import com.weltario.sheep.R;
import com.weltario.sheep.entity.getup.ClockDailyRecord;
import com.weltario.sheep.entity.getup.SheepInfo;
import com.weltario.sheep.net.ESRetrofitUtil;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.utils.FStatusBarUtil;
import com.weltario.sheep.widget.view.CustomerToast;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Check-in history: the days in a row and total days handed over in SheepInfo, then one row per
 * day of the last HISTORY_DAYS days from getUserSheepRecords, newest first.
 */
public class SheepClockHistoryActivity extends AbsTemplateActivity {

    /**
     * Number of days in the requested range, today included. initData steps back HISTORY_DAYS - 1
     * days so that both ends together span exactly this many calendar days.
     */
    private static final int HISTORY_DAYS = 30;

    private CommonTitleBarHelp mCommonTitleBarHelp;
    private SheepInfo sheepInfo;
    /**
     * Shared by the request callback, which replaces its contents, and the adapter, which reads
     * it. Being final, the adapter reads the same list object the callback fills.
     */
    private final List<ClockDailyRecord> records = new ArrayList<>();
    private HistoryAdapter historyAdapter;
    private TextView tvNo;

    /**
     * The SheepInfo goes as a Serializable extra under the key INFO, which initView reads back by
     * that same key.
     */
    public static void startActivity(Context context, SheepInfo sheepInfo) {
        Intent intent = new Intent(context, SheepClockHistoryActivity.class);
        intent.putExtra("INFO", sheepInfo);
        context.startActivity(intent);
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public TitleBarOptions getTitleBarOptions() {
        return null;
    }

    /**
     * Hides the template's title bar because the layout draws its own back arrow. With a helper of
     * any other type nothing is hidden.
     */
    @Override
    public void initTitleBar() {
        if (mAbsTitleBarHelp instanceof CommonTitleBarHelp) {
            mCommonTitleBarHelp = (CommonTitleBarHelp) mAbsTitleBarHelp;
        }
        if (mCommonTitleBarHelp != null) {
            mCommonTitleBarHelp.hiddenTitleBar();
        }
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.act_sheep_clock_history;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);
        // Null when the extra is missing. initData checks for this before using it.
        sheepInfo = (SheepInfo) getIntent().getSerializableExtra("INFO");
        findViewById(R.id.clock_history_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvNo = findViewById(R.id.clock_history_tv_no);
        RecyclerView rvHistory = findViewById(R.id.clock_history_rv);
        rvHistory.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        historyAdapter = new HistoryAdapter();
        rvHistory.setAdapter(historyAdapter);
    }

    @Override
    public void initData() {
        // Without the info the counters keep their layout text, and the history request still
        // runs.
        if (sheepInfo != null) {
            ((TextView) findViewById(R.id.clock_history_tv_continue_day)).setText(String.valueOf(sheepInfo.continueDay));
            ((TextView) findViewById(R.id.clock_history_tv_total_day)).setText(String.valueOf(sheepInfo.totalDay));
        }
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // With HISTORY_DAYS = 30 the end is today and the calendar moves back 29 days. Counting
        // both ends, the range covers 30 days.
        String endDate = dayFormat.format(calendar.getTime());
        // Calendar.add on DAY_OF_MONTH carries over into earlier months and years, so the start
        // date can fall in the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -(HISTORY_DAYS - 1));
        String startDate = dayFormat.format(calendar.getTime());
        showLoadDialog();
        // Both dates are sent as yyyy-MM-dd strings taken in the device's time zone.
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getUserSheepRecords(startDate, endDate).subscribe(new Consumer<ArrayList<ClockDailyRecord>>() {
            @Override
            public void accept(ArrayList<ClockDailyRecord> list) throws Exception {
                hideLoadDialog();
                records.clear();
                records.addAll(list);
                // Reversing flips the server's order, so the last record it sends becomes the top
                // row.
                Collections.reverse(records);
                historyAdapter.notifyDataSetChanged();
                tvNo.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideLoadDialog();
                // On failure, records keeps what an earlier load put there, so the empty text
                // shows only when nothing has been loaded.
                tvNo.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                if (throwable instanceof ESRetrofitUtil.APIException) {
                    CustomerToast.showToast(mContext, ((ESRetrofitUtil.APIException) throwable).message, false);
                } else {
                    CustomerToast.showToast(mContext, throwable.getMessage(), false);
                }
            }
        }));
    }

    /**
     * An inner (non-static) class, so it reads the activity's records list directly. Each row
     * shows the record's date tag and its check-in state.
     */
    private class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sheep_clock_history, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ClockDailyRecord record = records.get(position);
            holder.tvDate.setText(record.dateTag);
            // Starts as not checked in. A checked-in record adds its clock time as HH:mm when
            // clockTime parses as yyyy-MM-dd HH:mm:ss, e.g. a value ending 06:45:10 shows 已打卡
            // 06:45. Otherwise it shows only the checked-in text.
            String state = "未打卡";
            if (record.isClock()) {
                state = "已打卡";
                if (!TextUtils.isEmpty(record.clockTime)) {
                    try {
                        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(record.clockTime);
                        state = "已打卡 " + new SimpleDateFormat("HH:mm").format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            holder.tvState.setText(state);
            // Set on every bind, true or false, so a recycled holder never keeps the selected
            // state of the record it showed before.
            holder.tvState.setSelected(record.isClock());
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        /**
         * Looks up the two text views once per inflated row, so binding only sets text.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView tvDate;
            final TextView tvState;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvDate = itemView.findViewById(R.id.clock_history_item_tv_date);
                tvState = itemView.findViewById(R.id.clock_history_item_tv_state);
            }
        }
    }
}
