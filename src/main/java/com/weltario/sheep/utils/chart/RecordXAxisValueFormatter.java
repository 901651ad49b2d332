/*
 * Shows axis values with no decimals, using DecimalFormat's half-even rounding, so 2.5 shows 2.
 */
package com.weltario.sheep.utils.chart;

import java.text.DecimalFormat;

import unnamed.ValueFormatter;

/**
 * @description: 图表X轴的值映射类.
 */

public class RecordXAxisValueFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        DecimalFormat fnum = new DecimalFormat("0");
        return fnum.format(Double.parseDouble(String.valueOf(value)));
    }
}
