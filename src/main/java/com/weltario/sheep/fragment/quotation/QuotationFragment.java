/*
 * Shows a paged, pull-to-refresh list of today's quotations with like/unlike and share actions.
 * initData wires the refresh layout, the RecyclerView and the adapter, all of which work on the
 * single activeItems list. lazyLoad starts the first refreshData only once, after the fragment is
 * both initialized and visible. getList fetches page pageNum, replaces the list on page 1 or
 * appends to it, and advances pageNum only when a full page arrives. The fragment registers with
 * RxBus in initData and unregisters in onDestroy.
 */
package com.weltario.sheep.fragment.quotation;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.mvp.baseView.fragment.AbsTemplateTitleBarFragment;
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
import com.weltario.sheep.widget.dialog.ShareQuotationDialogView;
import com.weltario.sheep.widget.recy.GridItemDecoration;
import com.weltario.sheep.widget.view.CustomerToast;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class QuotationFragment extends AbsTemplateTitleBarFragment {
    private CommonTitleBarHelp mCommonTitleBarHelp;
    /**
     * The one list the adapter displays; page 1 clears it, later pages append, and like toggles
     * update entries in place.
     */
    private List<Quotation> activeItems = new ArrayList<>();
    /**
     * Next page to request; starts at 1, is reset by refreshData and is incremented only after a
     * full page arrives.
     */
    private int pageNum = 1;
    /**
     * A response shorter than this is taken as the last page and turns load-more off.
     */
    private int pageSize = 10;
    @BindView(R.id.rv_quotation)
    public RecyclerView rvQuotation;
    @BindView(R.id.rv_no)
    public RelativeLayout rvNo;
    @BindView(R.id.rsl_quotation)
    public SmartRefreshLayout rslQuotation;
    private QuotationRvAdapter quotationRvAdapter;

    /**
     * Resetting to page 1 makes the next successful response replace the list instead of appending
     * to it.
     */
    private void refreshData() {
        pageNum = 1;
        showLoadDialog();
        getList();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Paired with the unregister in onDestroy.
        RxBus.get().register(this);
        rslQuotation.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        rslQuotation.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Reuses the current pageNum, which getList already advanced after the last full
                // page.
                loadMoreHistoryData();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rvQuotation.setLayoutManager(linearLayoutManager);
        GridItemDecoration divider = new GridItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_recy_item_space));
        rvQuotation.addItemDecoration(divider);

        quotationRvAdapter = new QuotationRvAdapter(mContext);
        // Both actions return early if the user is not logged in or if showMemberTip returns true.
        quotationRvAdapter.setOnItemClickListener(new QuotationRvAdapter.OnItemClickListener<Quotation>() {
            @Override
            public void onClickLikeOrCancel(Quotation bean, int position, int itemType) {
                if (!CommonBizUtils.isLogin(mContext)) {
                    return;
                }
                if (CommonBizUtils.showMemberTip(mContext)) {
                    return;
                }
                likeQuotationOrCancel(bean, position);
            }

            @Override
            public void onClickShare(Quotation itemBean, int position, int itemType) {
                if (!CommonBizUtils.isLogin(mContext)) {
                    return;
                }
                if (CommonBizUtils.showMemberTip(mContext)) {
                    return;
                }

                ShareQuotationDialogView shareDialogView = new ShareQuotationDialogView(mContext, itemBean, itemType);
                // The dialog's exit callback is given an empty body here.
                shareDialogView.setOnClickListener(new ShareQuotationDialogView.ClickListener() {
                    @Override
                    public void exit() {
                    }
                });
                new XPopup.Builder(getContext())
                        .asCustom(shareDialogView)
                        .show();
            }
        });
        rvQuotation.setAdapter(quotationRvAdapter);
        // The adapter receives the list while it is still empty; later responses mutate this same
        // list and call setChangedData again.
        quotationRvAdapter.setChangedData(activeItems);
    }

    @Override
    public void lazyLoad() {
        // Requires both isInit and isVisible; later reloads come only from pull-to-refresh and
        // load-more.
        if (!isInit || !isVisible) {
            return;
        }
        if (isLoad) {
            return;
        }
        if (!isLoad) {
            // Marking isLoad before the request keeps a repeated lazyLoad call from starting a
            // second first load.
            isLoad = true;
            refreshData();
        }
    }

    /**
     * There is no presenter or IView; all network calls are made directly from this fragment.
     */
    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getChildViewLayoutRes() {
        return R.layout.fragment_quotation;
    }

    /**
     * Picks the endpoint from the current isLike value and flips isLike only on success, so a
     * failure leaves the item as it was; position must be the item's index in activeItems.
     */
    public void likeQuotationOrCancel(Quotation bean, int position) {
        showLoadDialog();
        if (bean.isLike) {
            mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().cacelQuotation(bean.id)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object baseResp) throws Exception {
                            hideLoadDialog();
                            bean.isLike = false;
                            // The bean is already changed in place; storing it again and calling
                            // setChangedData redraws the item.
                            activeItems.set(position, bean);
                            quotationRvAdapter.setChangedData(activeItems);
                            CustomerToast.showToast(mContext, "取消收藏成功", true);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            hideLoadDialog();
                            CustomerToast.showToast(mContext, "取消收藏失败", false);
                        }
                    }));
        } else {
            mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().likeQuotation(bean.id)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object baseResp) throws Exception {
                            hideLoadDialog();
                            bean.isLike = true;
                            activeItems.set(position, bean);
                            quotationRvAdapter.setChangedData(activeItems);
                            CustomerToast.showToast(mContext, "收藏成功", true);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            hideLoadDialog();
                            CustomerToast.showToast(mContext, "收藏失败", false);
                        }
                    }));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @OnClick({R.id.tv_myquotes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_myquotes:// 我的收藏
            {
                if (!CommonBizUtils.isLogin(mContext)) {
                    return;
                }
                MineQuotationListActivity.startActivity(mContext);
            }
            break;
        }
    }

    /**
     * With pageSize 10, a first response of 10 items sets pageNum to 2 and enables load-more; a
     * next response of 4 items is appended for 14 in total, pageNum stays 2, and load-more is
     * disabled.
     */
    private void getList() {
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getTodayQuotations(pageNum, pageSize)
                .subscribe(new Consumer<ArrayList<Quotation>>() {
                    @Override
                    public void accept(ArrayList<Quotation> activeList) throws Exception {
                        hideLoadDialog();
                        // The same callback serves both refresh and load-more, so both indicators
                        // are finished.
                        rslQuotation.finishRefresh();
                        rslQuotation.finishLoadMore();
                        // An empty or null page disables load-more and leaves activeItems
                        // untouched; the placeholder shows only if nothing is loaded.
                        if (activeList == null || activeList.size() == 0) {
                            rslQuotation.setEnableLoadMore(false);
                            rvNo.setVisibility(activeItems.size() > 0 ? View.GONE : View.VISIBLE);
                            rvQuotation.setVisibility(activeItems.size() > 0 ? View.VISIBLE : View.GONE);
                            return;
                        }
                        if (pageNum == 1) {
                            activeItems.clear();
                        }
                        if (activeList.size() == pageSize) {
                            pageNum++;
                            rslQuotation.setEnableLoadMore(true);
                        } else {
                            rslQuotation.setEnableLoadMore(false);
                        }
                        activeItems.addAll(activeList);
                        rvNo.setVisibility(activeItems.size() > 0 ? View.GONE : View.VISIBLE);
                        rvQuotation.setVisibility(activeItems.size() > 0 ? View.VISIBLE : View.GONE);
                        quotationRvAdapter.setChangedData(activeItems);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        hideLoadDialog();
                        rslQuotation.finishRefresh();
                        rslQuotation.finishLoadMore();
                        // API errors carry their own message field, while other throwables fall
                        // back to getMessage.
                        if (e instanceof ESRetrofitUtil.APIException) {
                            CustomerToast.showToast(mContext, ((ESRetrofitUtil.APIException) e).message, false);
                        } else {
                            CustomerToast.showToast(mContext, e.getMessage(), false);
                        }
                    }
                }));
    }

    /**
     * Unlike refreshData, this neither resets pageNum nor shows the loading dialog.
     */
    private void loadMoreHistoryData() {
        getList();
    }
}
