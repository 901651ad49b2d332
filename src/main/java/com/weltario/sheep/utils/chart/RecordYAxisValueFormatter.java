/*
 * Labels axis values with the timeString of the bar entry at the matching position, after dividing
 * the value by rate.
 */
package com.weltario.sheep.utils.chart;

import android.util.Log;

import com.daivd.chart.entity.StepRecordInfo;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;

import unnamed.ValueFormatter;

/**
 * @description: 图表X轴的值映射类.
 */

public class RecordYAxisValueFormatter extends ValueFormatter {
    private ArrayList<BarEntry> barEntries;
    private  int rate=1;

    public RecordYAxisValueFormatter(ArrayList<BarEntry> barEntries,int rate) {
        this.barEntries=barEntries;
        this.rate=rate;
    }

    public RecordYAxisValueFormatter(ArrayList<BarEntry> barEntries) {
        this.barEntries=barEntries;
    }

    @Override
    public String getFormattedValue(float value) {
        Log.i("xxxxxx","x:"+value);
        for (BarEntry str : barEntries) {
            // With rate 2, value 7 becomes 3.5, floors to 3 and matches an entry at x 3.2. The
            // first match wins, and if none matches the raw value is shown.
            if(Math.floor(str.x) == (Math.floor(value/rate))){
                return  ((StepRecordInfo)str.mData).timeString;
            }
        }
        return String.valueOf(value);
    }
}
