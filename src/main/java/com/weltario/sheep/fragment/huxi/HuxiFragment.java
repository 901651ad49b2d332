/*
 * Shows a pull-to-refresh list of breathing courses fetched from the network, and sends taps to a
 * course, a membership prompt or the day-record screen. initData sets up the refresh layout, the
 * list, the adapter and the click handling, and registers with RxBus; onDestroy unregisters. Loads
 * always go through reloadData. Three things trigger it: the first lazy load, a pull-to-refresh
 * and a bus event. Each load refills the shared huxis list and hands it to the adapter.
 */
package com.weltario.sheep.fragment.huxi;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.mvp.baseView.fragment.AbsTemplateTitleBarFragment;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weltario.sheep.MApp;
import com.weltario.sheep.R;
import com.weltario.sheep.activity.huxi.HuXiDayRecordActivity;
import com.weltario.sheep.activity.huxi.SheepBreathCommonActivity;
import com.weltario.sheep.activity.user.MemberActivity;
import com.weltario.sheep.adapter.huxi.HuxiListRvAdapter;
import com.weltario.sheep.entity.huxi.Huxi;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.utils.CommonBizUtils;
import com.weltario.sheep.widget.dialog.DoubleTipsDialogView;
import com.weltario.sheep.widget.recy.GridItemDecoration;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class HuxiFragment extends AbsTemplateTitleBarFragment {

    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout mSrlView;
    @BindView(R.id.rv_hx)
    public RecyclerView rvHx;
    /**
     * Backing list shared with the adapter. Each successful fetch clears and refills this same
     * instance instead of replacing the reference, so the list passed in initData stays current.
     */
    private final List<Huxi> huxis = new ArrayList<>();
    private final int pageSize = 10;
    private int pageNum = 1;
    private HuxiListRvAdapter huxiListRvAdapter;

    /**
     * Resets the page counter and fetches the whole course list again. Pull-to-refresh, the first
     * lazy load and the refresh bus event all come through here.
     */
    private void reloadData() {
        pageNum = 1;
        getHuXiCourseList();
    }


    private void loadMoreData() {

    }

    /**
     * Shows a loading dialog and requests the course list. On success and on failure alike it
     * hides the dialog and finishes the refresh, so the pull-down header is released either way.
     */
    public void getHuXiCourseList() {
        showLoadDialog();
        Disposable disposable = EnpcryptionRetrofitWrapper.getInstance().getHuXiCourseList()
                .subscribe(new Consumer<ArrayList<Huxi>>() {
                    @Override
                    public void accept(ArrayList<Huxi> huxis) throws Exception {
                        hideLoadDialog();

                        // The callback parameter shadows the field, so the field is reached
                        // through HuxiFragment.this. Clearing first makes a refresh replace the
                        // items instead of appending duplicates.
                        HuxiFragment.this.huxis.clear();
                        HuxiFragment.this.huxis.addAll(huxis);
                        huxiListRvAdapter.setChangedData(HuxiFragment.this.huxis);
                        mSrlView.finishRefresh();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadDialog();

                        // On failure the items already shown are kept; only the stack trace is
                        // printed.
                        throwable.printStackTrace();
                        mSrlView.finishRefresh();
                    }
                });
        // The request is added to the inherited subscription container, together with the
        // fragment's other requests.
        mSubscriptions.add(disposable);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registration lets refreshData receive bus events. It is undone in onDestroy, and the two
        // calls must stay paired.
        RxBus.get().register(this);
        // Only pull-down refresh is enabled, because the request fetches the whole list at once.
        mSrlView.setEnableLoadMore(false);
        mSrlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadData();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rvHx.setLayoutManager(layoutManager);
        GridItemDecoration gridItemDecoration = new GridItemDecoration(mContext, RecyclerView.VERTICAL);
        gridItemDecoration.setDrawable(ContextCompat.getDrawable(mContext,R.drawable.decoration_common_bg));
        rvHx.addItemDecoration(gridItemDecoration);
        huxiListRvAdapter = new HuxiListRvAdapter(mContext);
        huxiListRvAdapter.setOnItemClickListener(new HuxiListRvAdapter.OnItemClickListener<Huxi>() {
            @Override
            public void onClickItem(Huxi data, int pos) {
                // Ignores taps that come within 1000 ms of the last accepted tap. For example, a
                // tap at 5200 ms after one accepted at 4500 ms returns here. lastClick only moves
                // forward on accepted taps.
                long now = System.currentTimeMillis();
                if (now-lastClick<1000L){
                    return;
                }
                lastClick = now;
                // If the membership tip is shown, the tap stops here.
                if (CommonBizUtils.showMemberTip(mContext)) {
                    return;
                }
                // A course with vip == 1 opens the membership dialog only when isCanAd(true) also
                // holds. Otherwise, including a vip course when that check fails, the tap starts
                // the course. Both paths require a login first.
                if (data.vip==1&& MApp.getInstance().isCanAd(true)){
                    if (!CommonBizUtils.isLogin(mContext)) {
                        return;
                    }
                    DoubleTipsDialogView doubleTipsDialogView = new DoubleTipsDialogView(mContext, "该呼吸课程会员方可体验");
                    doubleTipsDialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                        @Override
                        public void onClickCancel() {

                        }

                        @Override
                        public void onClickSubmit() {
                            //去开通会员
                            MemberActivity.startAct(mContext);
                        }
                    });
                    new XPopup.Builder(getContext())
                            .asCustom(doubleTipsDialogView)
                            .show();
                }else {
                    if (!CommonBizUtils.isLogin(mContext)) {
                        return;
                    }
                    SheepBreathCommonActivity.startActivity(mContext, data);
                }
            }
        });
        rvHx.setAdapter(huxiListRvAdapter);
        // Hands the still-empty list to the adapter so that it holds the same instance the fetch
        // later refills.
        huxiListRvAdapter.setChangedData(huxis);
    }

    @Override
    public void lazyLoad() {
        // isInit, isVisible and isLoad come from the base class. Setting isLoad after the first
        // load keeps later visibility changes from reloading; after that, only the user or the bus
        // event refreshes the list.
        if (isInit && isVisible && !isLoad) {
            reloadData();
            isLoad = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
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
    public int getChildViewLayoutRes() {
        return R.layout.fragment_huxi;
    }

    @OnClick({R.id.tv_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_record: {
                // Opening the day record requires a login; a false result from isLogin ends the
                // click.
                if (!CommonBizUtils.isLogin(mContext)) {
                    return;
                }
                HuXiDayRecordActivity.startActivity(mContext);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread for any String posted under the TO_REFRESH_FIND_DATA tag. The
     * payload is ignored and the list is reloaded.
     */
    @Subscribe(
            thread = EventThread.MAIN_THREAD
            ,
            tags = @Tag("TO_REFRESH_FIND_DATA")
    )
    public void refreshData(String data) {
        reloadData();
    }

    /**
     * Time in milliseconds of the last accepted list tap, used by the 1000 ms debounce. Because it
     * starts at 0, the first tap always passes.
     */
    private long lastClick = 0;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
