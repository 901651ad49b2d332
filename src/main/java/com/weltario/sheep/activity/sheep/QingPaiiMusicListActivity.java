/*
 * Shows a fixed list of background-audio entries, marks the one whose id the caller passed in, and
 * reports the user's new choice to the rest of the app. A pick is broadcast over RxBus as the
 * entry id in string form under the tag "QINGPAI_MUSIC", and then the screen closes. Item clicks
 * are debounced to one per second. When isCanAd(true) holds, VIP entries need a login and show a
 * dialog linking to the member screen instead of being selected. initData fills the list and hands
 * it to the adapter that initView creates, so the adapter must exist before initData runs.
 */
package com.weltario.sheep.activity.sheep;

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

public class QingPaiiMusicListActivity extends AbsTemplateActivity {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;


    private CommonTitleBarHelp mCommonTitleBarHelp;

    /**
     * Holds the entries in display order. update flags the same objects in place and passes this
     * list to the adapter again.
     */
    private final List<HuxiMusic> huxiMusics = new ArrayList<>();
    private HuxiMusicListRvAdapter huxiMusicListRvAdapter;

    /**
     * Currently selected entry id. The default 1 matches the first entry, and initData replaces it
     * with the intent extra.
     */
    private int select = 1;

    /**
     * The select value is sent as the "select" extra and read back in initData, which uses 1 when
     * the extra is absent.
     */
    public static void startActivity(Context context,int select) {
        Intent intent = new Intent(context, QingPaiiMusicListActivity.class);
        intent.putExtra("select",select);
        context.startActivity(intent);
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
    public void initTitleBar() {
        // The helper is set up only when the base class supplies a CommonTitleBarHelp. Otherwise
        // the field stays null and the block below is skipped.
        if (mAbsTitleBarHelp instanceof CommonTitleBarHelp) {
            mCommonTitleBarHelp = (CommonTitleBarHelp) mAbsTitleBarHelp;
        }

        if (null != mCommonTitleBarHelp) {
            // The bar is hidden, but its left image and finish listener are still set. The
            // on-screen back_iv view also finishes the screen.
            mCommonTitleBarHelp.hiddenTitleBar();
            mCommonTitleBarHelp.setLeftImageVisibility(View.VISIBLE);
            mCommonTitleBarHelp.setOnLeftClickListener(new CommonTitleBarHelp.LeftClickListener() {

                @Override
                public void onLeftClick(View view) {
                    finish();
                }
            });
        }
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.activity_qingpai_music_list;
    }

    /**
     * Time in milliseconds of the last accepted item click. Starting at 0 means the first click
     * always passes the check below.
     */
    private long lastClick = 0l;

    @Override
    public void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);
        // 线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // 设置分割线
        GridItemDecoration decoration = new GridItemDecoration(mContext, RecyclerView.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.qingpai_music_list_item_line));
        recyclerView.addItemDecoration(decoration);

        huxiMusicListRvAdapter = new HuxiMusicListRvAdapter(mContext);
        huxiMusicListRvAdapter.setOnItemClickListener(new HuxiMusicListRvAdapter.OnItemClickListener<HuxiMusic>() {
            @Override
            public void onClickItem(HuxiMusic t, int position) {
                long nowTime = System.currentTimeMillis();
                // With lastClick at 10000, a click at 10500 gives a gap of 500, which is under
                // 1000 and is dropped. A click at 11200 is accepted and sets lastClick to 11200.
                if ((nowTime - lastClick) < 1000) {
                    return;
                }
                lastClick = nowTime;
                // VIP entries are gated only while isCanAd(true) returns true. Otherwise they go
                // to update like any other entry.
                if(t.isVip && MApp.getInstance().isCanAd(true)){
                    // A user who is not logged in gets no dialog and no selection change; the
                    // click is consumed.
                    if(!CommonBizUtils.isLogin(mContext)) return;
                    DoubleTipsDialogView doubleTipsDialogview = new DoubleTipsDialogView(mContext,"该专注音频会员方可体验");
                    doubleTipsDialogview.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                        @Override
                        public void onClickSubmit() {
                            // Confirming opens the member screen but leaves this list open and the
                            // selection unchanged.
                            MemberActivity.startAct(mContext);
                        }
                        @Override
                        public void onClickCancel() {

                        }
                    });
                    new XPopup.Builder(getContext()).asCustom(doubleTipsDialogview).show();
                }else{
                    // Non-gated path: this changes the selection, broadcasts it and closes the
                    // screen.
                    update(t);
                }
            }
        });
        recyclerView.setAdapter(huxiMusicListRvAdapter);
    }

    @Override
    public void initData() {
        select = getIntent().getIntExtra("select",1);
        // Ids are 1, -1, then 2 to 8. The first two entries have an empty audio URL. The fifth
        // argument is true only for ids 3 to 8. The last argument is true only where select equals
        // the id, so an unknown select flags no entry.
        huxiMusics.add(new HuxiMusic(1, "默认", "", "http://cdn.audio.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_no.png",false,select==1));
        huxiMusics.add(new HuxiMusic(-1, "静音", "", "http://cdn.audio.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_jingyin.png",false,select==-1));
        huxiMusics.add(new HuxiMusic(2, "海浪", "http://cdn.audio.example/bg_image/health_audio/audio/waves.mp3", "http://cdn.audio.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_hailang.png",false,select==2));
        huxiMusics.add(new HuxiMusic(3, "深度睡眠", "http://cdn.audio.example/bg_image/health_audio/audio/528Hz_deep_sleep.mp3", "http://cdn.audio.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_shuimian.png",true,select==3));
        huxiMusics.add(new HuxiMusic(4, "雨声", "http://cdn.audio.example/bg_image/health_audio/audio/zhuanzhu_yu.mp3", "http://cdn.audio.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_yu.png",true,select==4));
        huxiMusics.add(new HuxiMusic(5, "山间瀑布", "http://cdn.audio.example/bg_image/health_audio/audio/zhuanzhu_pubu.mp3", "http://cdn.audio.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_pubu.png",true,select==5));
        huxiMusics.add(new HuxiMusic(6, "夏日夜晚", "http://cdn.audio.example/bg_image/health_audio/audio/zhuanzhu_ye.mp3", "http://cdn.audio.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_ye.png",true,select==6));
        huxiMusics.add(new HuxiMusic(7, "暴风雪", "http://cdn.audio.example/bg_image/health_audio/audio/snowstorm.mp3", "http://cdn.audio.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_xue.png",true,select==7));
        huxiMusics.add(new HuxiMusic(8, "轻柔舒缓", "http://cdn.audio.example/bg_image/health_audio/audio/zhuanzhu_qinghuan.mp3", "http://cdn.audio.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_qinghuan.png",true,select==8));
        // Hands the filled list to the adapter created in initView. Without that adapter this call
        // would fail.
        huxiMusicListRvAdapter.setChangedData(huxiMusics);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Finishes the screen the same way the title bar's left click does.
     */
    @OnClick({R.id.back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Flags only entries whose id equals p.id and clears every other flag. For example, picking id
     * 4 leaves exactly one entry flagged when ids are unique.
     */
    private void update(HuxiMusic  p) {
        for (int i = 0; i < huxiMusics.size(); i++) {
            HuxiMusic h = huxiMusics.get(i);
            if (h.id == p.id) {
                h.isSelect = true;
            } else {
                h.isSelect = false;
            }
            // Writes back the same object just changed, so the list contents stay as they were.
            huxiMusics.set(i, h);
        }
        huxiMusicListRvAdapter.setChangedData(huxiMusics);
        // Sends the id as text, for example -1 becomes "-1", to every RxBus subscriber of
        // "QINGPAI_MUSIC".
        RxBus.get().post("QINGPAI_MUSIC",String.valueOf(p.id));
        // Closes the screen right after broadcasting, so the refreshed list is shown only briefly.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
