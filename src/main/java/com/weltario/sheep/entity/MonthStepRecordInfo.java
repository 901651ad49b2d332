/*
 * Groups step totals and dailyGoal with a list of StepRecordInfo records. With no SerializedName
 * annotations, JSON keys must match the field names.
 */
package com.weltario.sheep.entity;

import com.daivd.chart.entity.StepRecordInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class MonthStepRecordInfo implements Serializable {

    public String time;
    public String timeString;
    public int stepNumber;
    public String calorie;
    public String kilometre;
    public int dailyGoal;
    public ArrayList<StepRecordInfo> customerSteps;
}
