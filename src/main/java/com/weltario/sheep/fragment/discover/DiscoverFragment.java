/*
 * Shows five entry buttons, and each tap opens one screen after a one-second tap throttle. Four of
 * them first call CommonBizUtils.showMemberTip and stop when it returns true; the sleep day entry
 * skips that check. No presenter or view interface is created: both factory methods return null.
 */
package com.weltario.sheep.fragment.discover;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import cn.valbefen.androidlib.mvp.baseView.fragment.AbsTemplateTitleBarFragment;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;

import com.weltario.sheep.R;
import com.weltario.sheep.activity.discover.DarkPersonalityTestActivity;
import com.weltario.sheep.activity.discover.DepressionAssessActivity;
import com.weltario.sheep.activity.discover.MbtiLoveTestActivity;
import com.weltario.sheep.activity.discover.QuotationActivity;
import com.weltario.sheep.activity.sheep.SheepDayActivity;
import com.weltario.sheep.utils.CommonBizUtils;

/**
 * Tab 2: the entries to the quizzes, the quotations and the world sleep day page.
 */
public class DiscoverFragment extends AbsTemplateTitleBarFragment {

    /**
     * Time of the last accepted tap, in ms. Taps within 1000 ms of it are dropped.
     */
    private long lastClick = 0;

    @Override
    public int getChildViewLayoutRes() {
        return R.layout.frag_discover;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public IView getIView() {
        return null;
    }

    /**
     * The quizzes and the quotations stop at the daily-use member tip; the sleep day page is a
     * plain page and opens directly.
     */
    @OnClick({R.id.ll_depression_assess, R.id.ll_dark_personality, R.id.ll_mbti_love, R.id.ll_quotation, R.id.ll_sheep_day})
    public void onViewClicked(View view) {
        long now = System.currentTimeMillis();
        // Example: taps at 0 ms, 600 ms and 1200 ms. The second is dropped (600 < 1000) and the
        // third is accepted, because a rejected tap does not move lastClick.
        if (now - lastClick < 1000L) {
            return;
        }
        // lastClick is updated before the member check, so a tap stopped by the tip still starts a
        // new one-second window.
        lastClick = now;
        switch (view.getId()) {
            case R.id.ll_depression_assess:
                // A true result means the tip was shown instead, and the method returns before
                // starting the activity.
                if (CommonBizUtils.showMemberTip(mContext)) return;
                DepressionAssessActivity.startActivity(mContext);
                break;
            case R.id.ll_dark_personality:
                if (CommonBizUtils.showMemberTip(mContext)) return;
                DarkPersonalityTestActivity.startActivity(mContext);
                break;
            case R.id.ll_mbti_love:
                if (CommonBizUtils.showMemberTip(mContext)) return;
                MbtiLoveTestActivity.startActivity(mContext);
                break;
            case R.id.ll_quotation:
                if (CommonBizUtils.showMemberTip(mContext)) return;
                QuotationActivity.startActivity(mContext);
                break;
            case R.id.ll_sheep_day:
                SheepDayActivity.startActivity(mContext);
                break;
            default:
                break;
        }
    }
}
