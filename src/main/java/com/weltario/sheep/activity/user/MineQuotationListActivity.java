/*
 * Shows the current user's paged list of quotations, with pull-to-refresh, load-more, an
 * empty-state view and per-row like and share actions. initData starts with refreshData, which
 * resets to page 1 and calls getActiveKMList; load-more calls the same method with the page
 * counter that method advanced. Each response is merged into activeItems, the one list handed to
 * the adapter after every change, including like and unlike results from likeQuotationOrCancel.
 * Like and share clicks pass a login check first, and each request's subscription is added to
 * mSubscriptions.
 */
package com.weltario.sheep.activity.user;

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

import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import cn.valbefen.androidlib.R;
import com.weltario.sheep.adapter.quotation.MineQuotationRvAdapter;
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

public class MineQuotationListActivity extends AbsTemplateActivity {

    @BindView(R.id.rslActive)
    public SmartRefreshLayout rslActive;

    @BindView(R.id.rvActive)
    public RecyclerView rvActive;

    @BindView(R.id.rvNo)
    public RelativeLayout rvNo;

    private MineQuotationRvAdapter activeRvAdapter;
    /**
     * Backing list for the adapter. Pages are appended in order, and likeQuotationOrCancel removes
     * or replaces rows, after which the whole list is handed to the adapter again.
     */
    private List<Quotation> activeItems = new ArrayList<>();
    /**
     * Next page to request, starting at 1; it advances only when a full page arrives.
     */
    private int pageNum = 1;
    /**
     * Sent with each request and compared with the response size to decide whether more pages may
     * exist.
     */
    private int pageSize = 10;

    /**
     * Resetting pageNum to 1 makes the next non-empty response clear activeItems before adding
     * rows. Re-enabling load-more undoes any earlier switch-off caused by a short or empty page.
     */
    private  void refreshData() {
        pageNum = 1;
        rslActive.setEnableLoadMore(true);
        getActiveKMList();
    }
    private CommonTitleBarHelp mCommonTitleBarHelp;

    @Override
    public void initTitleBar() {
        // The helper is used only when it is a CommonTitleBarHelp; otherwise this method leaves
        // the title bar untouched.
        if (mAbsTitleBarHelp instanceof CommonTitleBarHelp) {
            mCommonTitleBarHelp = (CommonTitleBarHelp) mAbsTitleBarHelp;
        }
        if (mCommonTitleBarHelp != null) {
            mCommonTitleBarHelp.hiddenTitleBar();
            mCommonTitleBarHelp.setLeftImageVisibility(View.VISIBLE);
            // The left button closes the screen.
            mCommonTitleBarHelp.setOnLeftClickListener(new CommonTitleBarHelp.LeftClickListener() {
                @Override
                public void onLeftClick(View view) {
                    finish();
                }
            });

        }
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.activity_minequotationlist;
    }

    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);
        rslActive.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshData();
            }
        });
        rslActive.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadMoreHistoryData();
            }
        });
        // Vertical list with one separator decoration, drawn from space_line_f6, between rows.
        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rvActive.setLayoutManager(manager);
        GridItemDecoration gridItemDecoration = new GridItemDecoration(mContext, 1);
        Drawable dr = ContextCompat.getDrawable(mContext, R.drawable.space_line_f6);
        gridItemDecoration.setDrawable(dr);
        rvActive.addItemDecoration(gridItemDecoration);
        activeRvAdapter = new MineQuotationRvAdapter(mContext);
        // Both row actions return early when CommonBizUtils.isLogin is false, so nothing is
        // requested or shown.
        activeRvAdapter.setOnItemClickListener(new MineQuotationRvAdapter.OnItemClickListener<Quotation>() {
            @Override
            public void onClickLikeOrCancel(Quotation bean,int pos, int count) {
                if (!CommonBizUtils.isLogin(mContext))
                    return;
                likeQuotationOrCancel(bean,pos);
            }

            @Override
            public void onClickShare(Quotation bean, int p, int count) {
                if (!CommonBizUtils.isLogin(mContext))
                    return;
                // The count from the adapter is passed through to the dialog unchanged.
                ShareQuotationDialogView shareDialog = new ShareQuotationDialogView(mContext,bean,count);
                shareDialog.setOnClickListener(new ShareQuotationDialogView.ClickListener() {
                    @Override
                    public void exit() {
                    }
                });
                new XPopup.Builder(getContext()).asCustom(shareDialog).show();
            }
        });
        rvActive.setAdapter(activeRvAdapter);
        // The adapter starts with the empty list, which fills once initData's first page arrives.
        activeRvAdapter.setChangedData(activeItems);
    }

    //收藏报价或者取消
    public void likeQuotationOrCancel(Quotation bean,int position) {
        // Toggles a row by its current isLike flag: a liked row is unliked and removed at
        // position, and an unliked row is liked and written back at position. Because the list
        // changes only in the success callbacks, position must still point at the same row when
        // the response arrives. A failure leaves the row as it was and shows a toast.
        showLoadDialog();
        if (bean.isLike) {
            mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance()
                    .cacelQuotation(bean.id)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            hideLoadDialog();
                            // Unliking removes the row, since every row loaded by getActiveKMList
                            // is marked liked; the adapter then gets the shortened list.
                            activeItems.remove(position);
                            activeRvAdapter.setChangedData(activeItems);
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
            mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance()
                    .likeQuotation(bean.id)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            hideLoadDialog();
                            // The same bean object is updated and stored back at its index.
                            bean.isLike = true;
                            activeItems.set(position, bean);
                            activeRvAdapter.setChangedData(activeItems);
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
    /**
     * Delegates to ActivityLauncher with this class and passes no extras.
     */
    public static void startActivity(Context context) {
        ActivityLauncher.launch(context, MineQuotationListActivity.class);
    }

    @Override
    public void initData() {
        // First load; initView has already attached the adapter and the refresh and load-more
        // listeners.
        refreshData();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Requests page pageNum of size pageSize and merges it into activeItems. A null or empty
     * response keeps the current rows, shows rvNo only when there are none and stops load-more.
     * Otherwise page 1 replaces the rows, a full page advances pageNum and a short page stops
     * load-more. Example with pageSize 10: a first page of 10 rows sets pageNum to 2, and a second
     * page of 4 rows is appended, leaves pageNum at 2 and disables load-more, giving 14 rows.
     */
    private void getActiveKMList() {
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance()
                .getMineQuotations(pageNum, pageSize)
                .subscribe(new Consumer<ArrayList<Quotation>>() {
                    @Override
                    public void accept(ArrayList<Quotation> data) throws Exception {
                        hideLoadDialog();
                        // Both finish calls run on every response, so the active spinner stops
                        // whether refresh or load-more started the request.
                        rslActive.finishRefresh();
                        rslActive.finishLoadMore();
                        if (data == null || data.size() == 0) {
                            rvNo.setVisibility(activeItems.size() > 0 ? View.GONE : View.VISIBLE);
                            rslActive.setEnableLoadMore(false);
                            return;
                        }
                        if (pageNum == 1) {
                            activeItems.clear();
                        }
                        if (data.size() == pageSize) {
                            pageNum += 1;
                        } else {
                            rslActive.setEnableLoadMore(false);
                        }
                        for (int i = 0, len = data.size(); i < len; i++) {
                            Quotation item = data.get(i);
                            // Each row from this request is marked liked, so a like click on it
                            // takes the unlike branch of likeQuotationOrCancel.
                            item.isLike = true;
                            activeItems.add(item);
                        }
                        rvNo.setVisibility(activeItems.size() > 0 ? View.GONE : View.VISIBLE);
                        activeRvAdapter.setChangedData(activeItems);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure, rows and pageNum stay unchanged, so pulling again retries
                        // the same page.
                        hideLoadDialog();
                        rslActive.finishRefresh();
                        rslActive.finishLoadMore();
                        // APIException carries the server's message field; other errors show their
                        // getMessage text.
                        if (throwable instanceof ESRetrofitUtil.APIException) {
                            CustomerToast.showToast(mContext,
                                    ((ESRetrofitUtil.APIException) throwable).message, false);
                        } else {
                            CustomerToast.showToast(mContext, throwable.getMessage(), false);
                        }
                    }
                }));
    }


    /**
     * Requests pageNum as the last full page already advanced it.
     */
    private void loadMoreHistoryData() {
        getActiveKMList();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
