/*
 * Shows a centered dialog, 80% of the screen wide, that names the destination from an AmapBean and
 * offers only the navigation apps that SkipToMapUtils.hasMap reports as installed.
 * onCheckedChanged records the pick in mapWey and canSkipMap. onClick closes the dialog and, for
 * the submit button, hands the bean to the matching SkipToMapUtils launcher.
 */
package cn.valbefen.androidlib.utils.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.valbefen.androidlib.R;

import java.util.List;

import unnamed.StringBuilderFactory;

public class MapDialog extends Dialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private Activity mContext;
    private TextView map_Title_tv;
    private TextView map_address_tv;
    private TextView map_gaode_tv;
    private TextView map_baidu_tv;
    private TextView map_tencent_tv;
    private TextView map_hint_tv;
    private TextView map_cancel_tv;
    private Button map_submit_btn;
    private RadioGroup map_rg;
    private RadioButton gaode_rb;
    private RadioButton baidu_rb;
    private RadioButton tencent_rb;

    private final int GaoDe = 1;
    private final int Baidu = 2;
    private final int Tencen = 3;

    /**
     * Starts at GaoDe, but canSkipMap starts false, so pressing submit before any radio button is
     * checked launches nothing.
     */
    private int mapWey = GaoDe;
    private Boolean canSkipMap = false;

    private AmapBean amapBean;

    /**
     *
     * @param context
     * @param amapBean 地址信息
     */
    public MapDialog(@NonNull Activity context, AmapBean amapBean) {
        super(context,R.style.DialogTheme);
        this.mContext = context;
        // Both fields must be set before bindView, because initView reads amapBean for the address
        // text and mContext for the installed-app check.
        this.amapBean = amapBean;
        View view = bindView(context);
        setContentView(view);

        Window window = getWindow();// 得到当前窗体
        Display display = context.getWindowManager().getDefaultDisplay();// 得到屏幕的高宽
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is truncated to an int: a 1080-pixel-wide display gives 864.
        params.width = (int)(display.getWidth() * 0.8);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

    }
    /**
     * Inflates the dialogmap_select layout and wires its views; the constructor then sets the
     * returned view as the dialog's content.
     */
    private View bindView(Context context) {
        View view = View.inflate(context, R.layout.dialogmap_select, null);
        initView(view);
        return view;
    }
    private void initView(View view) {
        map_Title_tv = view.findViewById(R.id.map_Title_tv);
        map_address_tv = view.findViewById(R.id.map_address_tv);
        map_gaode_tv = view.findViewById(R.id.map_gaode_tv);
        map_baidu_tv = view.findViewById(R.id.map_baidu_tv);
        map_tencent_tv = view.findViewById(R.id.map_tencent_tv);
        map_hint_tv = view.findViewById(R.id.map_hint_tv);
        map_cancel_tv = view.findViewById(R.id.map_cancel_tv);
        map_submit_btn = view.findViewById(R.id.map_submit_btn);
        map_rg = view.findViewById(R.id.map_rg);
        gaode_rb = view.findViewById(R.id.gaode_rb);
        baidu_rb = view.findViewById(R.id.baidu_rb);
        tencent_rb = view.findViewById(R.id.tencent_rb);

        map_Title_tv.setText("地图选择");
        map_address_tv.setText(StringBuilderFactory.create("导航到:").append(amapBean.aimAddress).toString());

        map_rg.setOnCheckedChangeListener(this);
        map_cancel_tv.setOnClickListener(this);
        map_submit_btn.setOnClickListener(this);

        // The list holds matching package names in the order of SkipToMapUtils.mapsList. Each
        // match makes its label and radio button visible, while the rows for missing apps keep the
        // visibility set in the layout.
        List<String> strings = SkipToMapUtils.hasMap(mContext);
        if (strings.size() > 0) {
            for (int i = 0;i < strings.size();i++) {
                if (strings.get(i).contains("com.autonavi.minimap")) {
                    map_gaode_tv.setVisibility(View.VISIBLE);
                    gaode_rb.setVisibility(View.VISIBLE);
                }
                else if (strings.get(i).contains("com.baidu.BaiduMap")) {
                    map_baidu_tv.setVisibility(View.VISIBLE);
                    baidu_rb.setVisibility(View.VISIBLE);
                }
                else if (strings.get(i).contains("com.tencent.map")) {
                    map_tencent_tv.setVisibility(View.VISIBLE);
                    tencent_rb.setVisibility(View.VISIBLE);
                }
            }

        }
        else {
            // With none of the apps installed, the hint replaces the radio group and canSkipMap
            // stays false, so submit only closes the dialog.
            map_hint_tv.setVisibility(View.VISIBLE);
            map_rg.setVisibility(View.GONE);
            canSkipMap = false;
        }

    }

    /**
     * Gives the checked button the choose_rule_ic background and the other two choose_no_ic, then
     * stores which app to open; any other id leaves the state unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.gaode_rb) {
            gaode_rb.setBackground(getContext().getResources().getDrawable(R.drawable.choose_rule_ic));
            baidu_rb.setBackground(getContext().getResources().getDrawable(R.drawable.choose_no_ic));
            tencent_rb.setBackground(getContext().getResources().getDrawable(R.drawable.choose_no_ic));
            mapWey = GaoDe;
            canSkipMap = true;
        }
        else if (checkedId == R.id.baidu_rb) {
            gaode_rb.setBackground(getContext().getResources().getDrawable(R.drawable.choose_no_ic));
            baidu_rb.setBackground(getContext().getResources().getDrawable(R.drawable.choose_rule_ic));
            tencent_rb.setBackground(getContext().getResources().getDrawable(R.drawable.choose_no_ic));
            mapWey = Baidu;
            canSkipMap = true;
        }
        else if (checkedId == R.id.tencent_rb) {
            gaode_rb.setBackground(getContext().getResources().getDrawable(R.drawable.choose_no_ic));
            baidu_rb.setBackground(getContext().getResources().getDrawable(R.drawable.choose_no_ic));
            tencent_rb.setBackground(getContext().getResources().getDrawable(R.drawable.choose_rule_ic));
            mapWey = Tencen;
            canSkipMap = true;
        }
    }

    /**
     * Every click closes the dialog first. The cancel view does nothing more, and the other
     * registered view, the submit button, launches the chosen app once a choice has been made.
     */
    @Override
    public void onClick(View v) {
        this.dismiss();
        if (v.getId() == R.id.map_cancel_tv) {

        }
        else {
            if (canSkipMap) {
                // mapWey only ever holds one of the three constants, and each has its own case.
                switch (mapWey) {
                    case GaoDe:
                        SkipToMapUtils.toGaodeNavi(mContext,amapBean);
                        break;
                    case Baidu:
                        SkipToMapUtils.toBaidu(mContext,amapBean);
                        break;
                    case Tencen:
                        SkipToMapUtils.toTencent(mContext,amapBean);
                        break;
                }
            }
        }
    }
}
