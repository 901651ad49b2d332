/*
 * Shows a paged, pull-to-refresh list of quotations and lets a logged-in user favourite a
 * quotation, remove a favourite, share one in a popup, or open their own quotation list. initView
 * wires the refresh and load-more listeners, the RecyclerView and the adapter callbacks; initData
 * then loads the first page. getList is the one fetch path: pageNum decides whether the result
 * replaces or extends activeItems and moves forward only after a full page. activeItems is the
 * single list handed to the adapter, so toggling a favourite updates it in place by position
 * before pushing it again.
 */
package com.weltario.sheep.activity.discover;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;
import cn.valbefen.androidlib.titlebar.helpImp.CommonTitleBarHelp;

import com.hwangjr.rxbus.RxBus;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weltario.sheep.R;
import com.weltario.sheep.activity.user.MineQuotationListActivity;
import com.weltario.sheep.adapter.quotation.QuotationRvAdapter;
import com.weltario.sheep.entity.quotation.Quotation;
import com.weltario.sheep.net.ESRetrofitUtil;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.utils.CommonBizUtils;
import com.weltario.sheep.utils.FStatusBarUtil;
import com.weltario.sheep.widget.dialog.ShareQuotationDialogView;
import com.weltario.sheep.widget.recy.GridItemDecoration;
import com.weltario.sheep.widget.view.CustomerToast;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLauncher;

public class QuotationActivity extends AbsTemplateActivity {

    /**
     * Static entry point so callers need only a Context to open this screen.
     */
    public static void startActivity(Context context) {
        ActivityLauncher.startActivity(context, QuotationActivity.class);
    }

    @BindView(R.id.iv_back)
    public View ivBack;
    @BindView(R.id.rsl_quotation)
    public SmartRefreshLayout rslQuotation;
    @BindView(R.id.rv_quotation)
    public RecyclerView rvQuotation;
    @BindView(R.id.rv_no)
    public RelativeLayout rvNo;

    /**
     * Set only when the base class's title bar helper is a CommonTitleBarHelp, so it can stay
     * null.
     */
    private CommonTitleBarHelp mCommonTitleBarHelp;
    private QuotationRvAdapter quotationRvAdapter;
    /**
     * Holds every loaded page in order; the adapter positions used by likeQuotationOrCancel index
     * into this list.
     */
    private List<Quotation> activeItems = new ArrayList<>();
    /**
     * Always the next page to request: it starts at 1, returns to 1 on refresh, and grows only
     * after a full page arrives.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    /**
     * Resetting pageNum before the request makes getList treat the result as a first page and
     * clear the old items.
     */
    private void refreshData() {
        pageNum = 1;
        showLoadDialog();
        getList();
    }

    private void getList() {
        // Both callbacks first stop the loading dialog and the refresh and load-more spinners, so
        // the layout never stays stuck in a loading state whichever way the request ends.
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getTodayQuotations(pageNum, pageSize)
                .subscribe(new Consumer<ArrayList<Quotation>>() {
                               @Override
                               public void accept(ArrayList<Quotation> bean) throws Exception {
                                   hideLoadDialog();
                                   rslQuotation.finishRefresh();
                                   rslQuotation.finishLoadMore();
                                   // With no results, load-more is turned off and the empty view
                                   // appears only when nothing was loaded before. The adapter is
                                   // not updated in this case.
                                   if (bean == null || bean.size() == 0) {
                                       rslQuotation.setEnableLoadMore(false);
                                       rvNo.setVisibility(activeItems.size() > 0 ? View.GONE : View.VISIBLE);
                                       rvQuotation.setVisibility(activeItems.size() > 0 ? View.VISIBLE : View.GONE);
                                       return;
                                   }
                                   // A first page replaces the list and turns load-more back on,
                                   // in case an earlier short page had turned it off.
                                   if (pageNum == 1) {
                                       activeItems.clear();
                                       rslQuotation.setEnableLoadMore(true);
                                   }
                                   // A full page suggests more may follow. For example, with
                                   // pageSize 10, a reply of 10 moves pageNum from 1 to 2, while a
                                   // reply of 7 turns load-more off and leaves pageNum at 1.
                                   if (bean.size() == pageSize) {
                                       pageNum++;
                                   } else {
                                       rslQuotation.setEnableLoadMore(false);
                                   }
                                   // New items are appended after the first-page clear, so
                                   // load-more keeps earlier pages and a refresh shows only the
                                   // new first page.
                                   activeItems.addAll(bean);
                                   rvNo.setVisibility(activeItems.size() > 0 ? View.GONE : View.VISIBLE);
                                   rvQuotation.setVisibility(activeItems.size() > 0 ? View.VISIBLE : View.GONE);
                                   quotationRvAdapter.setChangedData(activeItems);
                               }
                           }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadDialog();
                        rslQuotation.finishRefresh();
                        rslQuotation.finishLoadMore();
                        // API errors show their own message field; any other failure falls back to
                        // the throwable's message.
                        if (throwable instanceof ESRetrofitUtil.APIException) {
                            CustomerToast.showToast(mContext, (((ESRetrofitUtil.APIException) throwable).message), false);
                        } else {
                            CustomerToast.showToast(mContext, throwable.getMessage(), false);
                        }
                    }
                }));
    }

    /**
     * Load-more reuses getList without resetting pageNum, so it fetches the page that the last
     * full response moved to.
     */
    private void loadMoreHistoryData() {
        getList();
    }

    @Override
    public void initTitleBar() {
        // The title bar is hidden only when the helper has the expected type; any other helper is
        // left as it is.
        if (mAbsTitleBarHelp instanceof CommonTitleBarHelp) {
            mCommonTitleBarHelp = (CommonTitleBarHelp) mAbsTitleBarHelp;
        }
        if (null != mCommonTitleBarHelp) {
            mCommonTitleBarHelp.hiddenTitleBar();
        }
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.activity_quotation;
    }

    @Override
    public IView getIView() {
        // The screen has no presenter and view pair; network calls are made directly in this class
        // through mSubscriptions.
        return null;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The RxBus registration made here is undone in onDestroy.
        RxBus.get().register(this);
        FStatusBarUtil.setTransparentForImageView(this, null);

        // A pull-to-refresh starts again from page 1.
        rslQuotation.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        rslQuotation.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreHistoryData();
            }
        });
        final LinearLayoutManager activeRwMgr = new LinearLayoutManager(
                mContext, RecyclerView.VERTICAL, false);
        rvQuotation.setLayoutManager(activeRwMgr);
        // Vertical divider decoration drawn with the gridline_divider drawable between list rows.
        GridItemDecoration gridItemDecoration = new GridItemDecoration(mContext, RecyclerView.VERTICAL);
        Drawable gridItemDecorationDrawable = ContextCompat.getDrawable(mContext, R.drawable.gridline_divider);
        gridItemDecoration.setDrawable(gridItemDecorationDrawable);
        rvQuotation.addItemDecoration(gridItemDecoration);

        quotationRvAdapter = new QuotationRvAdapter(mContext);
        quotationRvAdapter.setOnItemClickListener(new QuotationRvAdapter.OnItemClickListener<Quotation>() {

            @Override
            public void onClickLikeOrCancel(Quotation bean, int position, int subPosition) {
                // Favouriting needs a login and then passes the membership check; when
                // showMemberTip returns true the action stops.
                if (!CommonBizUtils.isLogin(mContext)) {
                    return;
                }
                if (CommonBizUtils.showMemberTip(mContext)) {
                    return;
                }
                likeQuotationOrCancel(bean, position);

            }

            @Override
            public void onClickShare(Quotation bean, int position, int subPosition) {
                if (!CommonBizUtils.isLogin(mContext)) {
                    return;
                }
                if (CommonBizUtils.showMemberTip(mContext)) {
                    return;
                }
                // Same login and membership gates as favouriting; subPosition is passed to the
                // share dialog, which is shown as an XPopup custom view.
                ShareQuotationDialogView shareQuotationDialogView = new ShareQuotationDialogView(mContext, bean, subPosition);
                shareQuotationDialogView.setOnClickListener(new ShareQuotationDialogView.ClickListener() {
                    @Override
                    public void exit() {
                    }
                });
                new XPopup.Builder(QuotationActivity.this).asCustom(shareQuotationDialogView).show();


            }
        });
        rvQuotation.setAdapter(quotationRvAdapter);
        // Gives the adapter the same list instance that getList and likeQuotationOrCancel later
        // change and pass again.
        quotationRvAdapter.setChangedData(activeItems);


    }

    //收藏取消收藏
    public void likeQuotationOrCancel(Quotation bean, int position) {
        showLoadDialog();

        // The current isLike flag chooses the request: a liked item is un-favourited and any other
        // item is favourited.
        if (bean.isLike) {
            mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().cacelQuotation(bean.id)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            hideLoadDialog();
                            // The flag changes only after the server call succeeds; on failure it
                            // stays the same and only a failure toast appears.
                            bean.isLike = false;
                            // position must still index this quotation in activeItems; a refresh
                            // that happens while the request is running could change what that
                            // index points to.
                            activeItems.set(position, bean);
                            quotationRvAdapter.setChangedData(activeItems);
                            CustomerToast.showToast(mContext, "取消收藏成功", true);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            hideLoadDialog();
                            CustomerToast.showToast(mContext, "取消收藏失败", false);
                        }
                    }));
        } else {
            mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().likeQuotation(bean.id)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            hideLoadDialog();
                            bean.isLike = true;
                            activeItems.set(position, bean);
                            quotationRvAdapter.setChangedData(activeItems);
                            CustomerToast.showToast(mContext, "收藏成功", true);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            hideLoadDialog();
                            CustomerToast.showToast(mContext, "收藏失败", false);
                        }
                    }));
        }

    }


    @Override
    public void initData() {
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the RxBus registration in initView so the bus no longer holds this activity
        // after it is destroyed.
        RxBus.get().unregister(this);
    }

    /**
     * Back closes the screen. The my-quotes entry opens the user's quotation list, but only for a
     * logged-in user.
     */
    @OnClick({R.id.iv_back, R.id.tv_myquotes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_myquotes:
                if (!CommonBizUtils.isLogin(mContext)) {
                    return;
                }
                MineQuotationListActivity.startActivity(mContext);
                break;
        }
    }
}
