/* Stand-in for the daivd chart library's entity (not served here): only the members this app calls. */
package com.daivd.chart.entity;

import java.io.Serializable;

/** One step record as the backend sends it; the JSON keys are these field names. */
public class StepRecordInfo implements Serializable {
    public String time;
    public String timeString;
    public int stepNumber;
    public String calorie;
    public String kilometre;
    public int dailyGoal;
}
