/*
 * Shows a fixed list of eight background tracks, preselects the id passed in the "select" extra,
 * and turns a tap into either a membership prompt or a chosen track. `initView` builds the list
 * view and its adapter with the click handler. `initData` then fills `huxiMusics` and hands it to
 * that adapter. A tap is debounced. A gated row may open a dialog leading to `MemberActivity`. Any
 * other row goes to `update`, which moves the selection flag, posts the id on RxBus and closes the
 * screen.
 */
package com.weltario.sheep.activity.huxi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import com.weltario.sheep.MApp;
import com.weltario.sheep.R;
import com.weltario.sheep.activity.user.MemberActivity;
import com.weltario.sheep.adapter.huxi.HuxiMusicListRvAdapter;
import com.weltario.sheep.entity.huxi.HuxiMusic;
import com.weltario.sheep.utils.CommonBizUtils;
import com.weltario.sheep.utils.FStatusBarUtil;
import com.weltario.sheep.widget.dialog.DoubleTipsDialogView;
import com.weltario.sheep.widget.recy.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HuXiMusicListActivity extends AbsTemplateActivity {

    /**
     * Set only when the base title bar helper is a `CommonTitleBarHelp`; otherwise it stays null
     * and `initTitleBar` skips all setup.
     */
    private CommonTitleBarHelp mCommonTitleBarHelp;

    /**
     * Backing list for the adapter, filled once in `initData`; `update` flips flags on these same
     * objects, so the adapter and this list share the selection state.
     */
    private final List<HuxiMusic> huxiMusics = new ArrayList<>();

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    private HuxiMusicListRvAdapter huxiMusicListRvAdapter;

    /**
     * Id of the row to show as selected; it stays 1, the first entry whose audio URL is empty,
     * when no "select" extra arrives.
     */
    private int select = 1;


    //记录上一次点击的时间
    private long lastClick = 0;

    /**
     * The id must match one of the ids 1 to 8 built in `initData`, or no row starts selected.
     */
    public static void startActivity(Context mContext, int select) {
        Intent intent = new Intent(mContext, HuXiMusicListActivity.class);
        intent.putExtra("select", select);
        mContext.startActivity(intent);
    }

    /**
     * No presenter or view contract is supplied; the screen keeps all its state in its own fields.
     */
    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.activity_huxi_music_list;
    }

    @Override
    public void initTitleBar() {
        // The cast is guarded, so a helper of another type leaves the field null and the null
        // check below skips the setup.
        if (mAbsTitleBarHelp instanceof CommonTitleBarHelp) {
            mCommonTitleBarHelp = (CommonTitleBarHelp) mAbsTitleBarHelp;
        }
        if (null != mCommonTitleBarHelp) {
            mCommonTitleBarHelp.hiddenTitleBar();
            mCommonTitleBarHelp.setLeftImageVisibility(View.VISIBLE);
            mCommonTitleBarHelp.setOnLeftClickListener(new CommonTitleBarHelp.LeftClickListener() {
                @Override
                public void onLeftClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void initData() {
        // A missing extra falls back to 1.
        select = getIntent().getIntExtra("select", 1);

        HuxiMusic huxiMusic;
        // Each entry's selected flag comes from comparing its id with `select`, so one row starts
        // selected for `select` 1 to 8 and none otherwise.
        huxiMusic = new HuxiMusic(1, "无", "", "http://files.sleepaudio.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_no.png", false, select == 1);
        huxiMusics.add(huxiMusic);
        huxiMusic = new HuxiMusic(2, "海浪", "http://files.sleepaudio.example/bg_image/health_audio/audio/waves.mp3", "http://files.sleepaudio.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_hailang.png", false, select == 2);
        huxiMusics.add(huxiMusic);
        huxiMusic = new HuxiMusic(3, "深度睡眠", "http://files.sleepaudio.example/bg_image/health_audio/audio/528Hz_deep_sleep.mp3", "http://files.sleepaudio.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_shuimian.png", true, select == 3);
        huxiMusics.add(huxiMusic);
        huxiMusic = new HuxiMusic(4, "雨声", "http://files.sleepaudio.example/bg_image/health_audio/audio/zhuanzhu_yu.mp3", "http://files.sleepaudio.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_yu.png", true, select == 4);
        huxiMusics.add(huxiMusic);
        huxiMusic = new HuxiMusic(5, "山间瀑布", "http://files.sleepaudio.example/bg_image/health_audio/audio/zhuanzhu_pubu.mp3", "http://files.sleepaudio.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_pubu.png", true, select == 5);
        huxiMusics.add(huxiMusic);
        huxiMusic = new HuxiMusic(6, "夏日夜晚", "http://files.sleepaudio.example/bg_image/health_audio/audio/zhuanzhu_ye.mp3", "http://files.sleepaudio.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_ye.png", true, select == 6);
        huxiMusics.add(huxiMusic);
        huxiMusic = new HuxiMusic(7, "暴风雪", "http://files.sleepaudio.example/bg_image/health_audio/audio/snowstorm.mp3", "http://files.sleepaudio.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_xue.png", true, select == 7);
        huxiMusics.add(huxiMusic);
        huxiMusic = new HuxiMusic(8, "轻柔舒缓", "http://files.sleepaudio.example/bg_image/health_audio/audio/zhuanzhu_qinghuan.mp3", "http://files.sleepaudio.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_qinghuan.png", true, select == 8);
        huxiMusics.add(huxiMusic);
        // Uses the adapter created in `initView`, so `initView` must already have run or this call
        // hits a null reference.
        huxiMusicListRvAdapter.setChangedData(huxiMusics);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        GridItemDecoration gridItemDecoration = new GridItemDecoration(mContext, RecyclerView.VERTICAL);
        gridItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.recylerview_normal_divider));
        recyclerView.addItemDecoration(gridItemDecoration);
        huxiMusicListRvAdapter = new HuxiMusicListRvAdapter(mContext);
        huxiMusicListRvAdapter.setOnItemClickListener(new HuxiMusicListRvAdapter.OnItemClickListener<HuxiMusic>() {
            @Override
            public void onClickItem(HuxiMusic item, int mPosition) {
                long now = System.currentTimeMillis();
                // Drops taps less than 1000 ms after the last accepted one: with `lastClick` at
                // 5000, a tap at 5600 is ignored, while a tap at 6100 goes through and becomes the
                // new `lastClick`.
                if (now - lastClick < 1000) {
                    return;
                }
                lastClick = now;
                // VIP rows are gated only while `isCanAd(true)` returns true; otherwise they fall
                // through to `update` just like free rows.
                if (item.isVip && MApp.getInstance().isCanAd(true)) {
                    // 登录提示
                    if (!CommonBizUtils.isLogin(mContext)) {
                        // The tap ends here with no selection change, although the debounce time
                        // was already recorded above.
                        return;
                    }
                    DoubleTipsDialogView doubleTipsDialogView = new DoubleTipsDialogView(mContext, "该专注音频会员方可体验");
                    doubleTipsDialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                        @Override
                        public void onClickCancel() {

                        }

                        @Override
                        public void onClickSubmit() {
                            // Confirming only opens the membership screen; this list stays open
                            // and its selection is unchanged.
                            MemberActivity.startAct(mContext);
                        }
                    });
                    new XPopup.Builder(getContext())
                            .asCustom(doubleTipsDialogView)
                            .show();
                } else {
                    update(item);
                }
            }
        });
        recyclerView.setAdapter(huxiMusicListRvAdapter);

    }

    /**
     * Marks only the row whose id matches as selected and clears every other row, so a tap on id 4
     * leaves entry 4 true and the rest false. It then refreshes the adapter, posts the id and
     * finishes.
     */
    private void update(HuxiMusic huxiMusic) {
        for (int i = 0; i < huxiMusics.size(); i++) {
            HuxiMusic huxiMusic2 = huxiMusics.get(i);
            if (huxiMusic2.id == huxiMusic.id) {
                huxiMusic2.isSelect = true;
            } else {
                huxiMusic2.isSelect = false;
            }
            huxiMusics.set(i, huxiMusic2);
        }
        huxiMusicListRvAdapter.setChangedData(huxiMusics);
        // The id is posted as a String under the "HUXI_MUSIC" tag, so subscribers to that tag
        // receive "4" rather than an int.
        RxBus.get().post("HUXI_MUSIC", String.valueOf(huxiMusic.id));

        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * The back icon in the layout closes the screen without posting any selection.
     */
    @OnClick({R.id.music_list_iv_back})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.music_list_iv_back) {
            finish();

        }


    }
}
