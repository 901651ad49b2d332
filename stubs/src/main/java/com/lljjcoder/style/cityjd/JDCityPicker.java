/* Stand-in for the lljjcoder city picker (not served here): only the members this app calls. */
package com.lljjcoder.style.cityjd;

import android.app.AlertDialog;
import android.content.Context;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks a province, a city and (for PRO_CITY_DIS) a district, one list dialog after the other,
 * from the asset china_city_data.json: [{id, name, cityList: [{id, name, cityList: [{id, name}]}]}].
 */
public class JDCityPicker {
    private static final String ASSET = "china_city_data.json";
    private Context context;
    private JDCityConfig config = new JDCityConfig.Builder().build();
    private OnCityItemClickListener listener;
    private volatile List<ProvinceBean> provinces;

    /** Reads the province list; may run off the main thread. */
    public void init(Context context) {
        this.context = context;
        if (provinces == null) provinces = load(context);
    }

    public void setConfig(JDCityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        if (context == null) return;
        if (provinces == null) provinces = load(context);
        // Each level is shown as a plain AlertDialog list, one dialog after the other, unlike the
        // library, whose JD-style picker is one popup with a tab for each level.
        pick("选择省份", provinces, province -> pick("选择城市", province.getCityList(), city -> {
            if (config.getShowType() == JDCityConfig.ShowType.PRO_CITY || city.getCityList().isEmpty()) {
                if (listener != null) listener.onSelected(province, city, null);
            } else {
                pick("选择区县", city.getCityList(), district -> {
                    if (listener != null) listener.onSelected(province, city, district);
                });
            }
        }));
    }

    private interface Picked<T> {
        void on(T item);
    }

    private <T> void pick(String title, List<T> items, Picked<T> picked) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) names[i] = items.get(i).toString();
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(names, (dialog, which) -> picked.on(items.get(which)))
                .setNegativeButton("取消", (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> {
                    if (listener != null) listener.onCancel();
                })
                .show();
    }

    private static List<ProvinceBean> load(Context context) {
        List<ProvinceBean> list = new ArrayList<>();
        try (InputStream in = context.getAssets().open(ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            JSONArray pArr = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < pArr.length(); i++) {
                JSONObject p = pArr.getJSONObject(i);
                ProvinceBean province = new ProvinceBean(p.optString("id"), p.optString("name"));
                JSONArray cArr = p.optJSONArray("cityList");
                for (int j = 0; cArr != null && j < cArr.length(); j++) {
                    JSONObject c = cArr.getJSONObject(j);
                    CityBean city = new CityBean(c.optString("id"), c.optString("name"));
                    JSONArray dArr = c.optJSONArray("cityList");
                    for (int k = 0; dArr != null && k < dArr.length(); k++) {
                        JSONObject d = dArr.getJSONObject(k);
                        city.getCityList().add(new DistrictBean(d.optString("id"), d.optString("name")));
                    }
                    province.getCityList().add(city);
                }
                list.add(province);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + ASSET, e);
        }
        return list;
    }
}
