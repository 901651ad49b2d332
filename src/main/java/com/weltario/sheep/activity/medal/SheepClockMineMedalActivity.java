/*
 * Lists the user's medals of type 13 and shows how many of them are received. initData sends one
 * request through the encrypted Retrofit wrapper and keeps the subscription in the base class's
 * mSubscriptions. The success callback filters the list, appends the matches to the activity's
 * list, sets the count, and builds the grid, its spacing and the adapter the first time. Tapping a
 * medal opens the detail page with a fixed title, and a failure is shown as a toast.
 */
package com.weltario.sheep.activity.medal;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;
import cn.valbefen.androidlib.titlebar.AbsTitleBarHelp;
import cn.valbefen.androidlib.titlebar.helpImp.CommonTitleBarHelp;
import cn.valbefen.androidlib.titlebar.options.TitleBarOptions;

import com.heytap.msp.mobad.api.R;
import com.weltario.sheep.adapter.medal.SheppClockMedalRvAdapter;
import com.weltario.sheep.entity.medal.MedalItem;
import com.weltario.sheep.net.ESRetrofitUtil;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.utils.FStatusBarUtil;
import com.weltario.sheep.widget.ItemDecoration;
import com.weltario.sheep.widget.view.CustomerToast;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import unnamed.ActivityLauncher;

public class SheepClockMineMedalActivity extends AbsTemplateActivity {

    private CommonTitleBarHelp mCommonTitleBarHelp;
    @BindView(R.id.tv_number)
    public TextView tvNumber;
    @BindView(R.id.rv_get_up)
    public RecyclerView rvGetUp;

    /**
     * Holds the filtered medals shown in the grid; this list is what the adapter is given through
     * setChangedData.
     */
    private final ArrayList<MedalItem> medalItems = new ArrayList<>();
    private SheppClockMedalRvAdapter sheppClockMedalRvAdapter;

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.activity_sheep_my_medal_layout;
    }

    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public TitleBarOptions getTitleBarOptions() {
        return null;
    }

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
    public void initView(Bundle savedInstanceState) {
        // 透明状态栏
        FStatusBarUtil.setTransparentForImageView(this, null);
    }

    @Override
    public void initData() {
        getData();
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void getData() {
        getMedals();
    }

    private void getMedals() {
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getMedals().subscribe(new Consumer<ArrayList<MedalItem>>() {
            @Override
            public void accept(ArrayList<MedalItem> medalItems) throws Exception {
                // A null response ends the callback early, so the count label and the grid are
                // left unset.
                if (medalItems == null) {
                    return;
                }
                int num = 0;

                // Only medals of type 13 are kept, and num counts those with isReceived. For
                // example, five kept medals of which two are received show "2".
                for (MedalItem medalItem : medalItems) {
                    if (medalItem.medalType == 13) {
                        SheepClockMineMedalActivity.this.medalItems.add(medalItem);
                        if (medalItem.isReceived) {
                            num++;
                        }
                    }
                }
                tvNumber.setText(String.valueOf(num));

                // The layout manager, decoration and adapter are created only when no adapter
                // exists yet, so a later response does not rebuild them.
                if (sheppClockMedalRvAdapter == null) {
                    // The span count equals the number of kept medals, which puts them all in one
                    // row; 4 medals give 4 columns. With none kept it falls back to 1, because
                    // GridLayoutManager rejects a span count below 1.
                    GridLayoutManager layoutManager = new GridLayoutManager(SheepClockMineMedalActivity.this.mContext, SheepClockMineMedalActivity.this.medalItems.size() == 0 ? 1 : SheepClockMineMedalActivity.this.medalItems.size(), LinearLayoutManager.VERTICAL, false);
                    rvGetUp.setLayoutManager(layoutManager);

                    ItemDecoration mItemDecoration = new ItemDecoration(mContext, getResources().getColor(R.color.transparent), 10, 10);
                    rvGetUp.addItemDecoration(mItemDecoration);

                    sheppClockMedalRvAdapter = new SheppClockMedalRvAdapter(mContext);
                    sheppClockMedalRvAdapter.setOnItemClickListener(new SheppClockMedalRvAdapter.OnItemClickListener<MedalItem>() {
                        @Override
                        public void onClickItem(MedalItem data, int position) {
                            // Every medal opens the detail page with the same fixed title string.
                            SheepClockMedalDetailActivity.startAct(mContext,data,"早睡打卡");
                        }
                    });
                    sheppClockMedalRvAdapter.setChangedData(SheepClockMineMedalActivity.this.medalItems);
                    rvGetUp.setAdapter(sheppClockMedalRvAdapter);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // An APIException carries its own message field; any other error shows its
                // getMessage() text.
                if (throwable instanceof ESRetrofitUtil.APIException) {
                    CustomerToast.showToast(mContext, ((ESRetrofitUtil.APIException) throwable).message, false);
                } else {
                    CustomerToast.showToast(mContext, throwable.getMessage(), false);
                }
            }
        }));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * No extras are needed, because the page loads its own data in initData.
     */
    public static void startAct(Context mContext) {
        ActivityLauncher.start(mContext, SheepClockMineMedalActivity.class);
    }
}
