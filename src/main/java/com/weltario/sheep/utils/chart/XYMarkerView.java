/*
 * Chart marker popup that shows the highlighted entry's StepRecordInfo as one number with a unit
 * chosen by type, drawn centred above the point. Entries passed in must carry StepRecordInfo data.
 */
package com.weltario.sheep.utils.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.daivd.chart.entity.StepRecordInfo;
import com.github.mikephil.charting.data.Entry;
import com.weltario.sheep.R;

import unnamed.Highlight;
import unnamed.MPPointF;
import unnamed.MarkerView;

@SuppressLint("ViewConstructor")
public class XYMarkerView extends MarkerView {
    private TextView tvContent;
    private int type = 0;
	private float rate=1;
 
    public XYMarkerView(Context context, int type) {
        super(context, R.layout.custom_marker_view);
        this.type=type;
 
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

	public XYMarkerView(Context context, int type,float rate) {
		super(context, R.layout.custom_marker_view);
		this.type=type;
		this.rate=rate;

		tvContent = (TextView) findViewById(R.id.tvContent);
	}

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        StringBuffer text = new StringBuffer();
        if(type==1){
            text.append(((StepRecordInfo)e.mData).stepNumber);
            text.append("步");
        }else if(type==2){
            // The kilometre text is scaled by 1000 and rounded to whole metres, e.g. 0.85 gives
            // 850米. Type 3 scales calorie the same way, and any other type shows empty text.
            int km=Math.round(Float.valueOf(((StepRecordInfo)e.mData).kilometre)*1000.0f);
            text.append(km);
            text.append("米");
        }else if(type==3){
			int calorie=Math.round(Float.valueOf(((StepRecordInfo)e.mData).calorie)*1000.0f);
			text.append(calorie);
			text.append("卡");
		}else{
            text.append("");
        }
        tvContent.setText(text.toString());
        super.refreshContent(e, highlight);
    }

 
    @Override
    public MPPointF getOffset() {
        // Negative half width and full height move the marker so its bottom centre sits on the
        // touched point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
