/*
 * Plays a bundled audio track for a timed focus session, shows the elapsed time and a slowly
 * drifting background image, and when the track ends it records the session for a logged-in user
 * and closes. initView starts playback through playBg, which prepares the player asynchronously:
 * the prepared callback sets isPlaying and starts the audio, and the completion callback clears it
 * and calls addZhuanZhu. The shared isPlaying flag drives both the one-second elapsed counter and
 * the play/pause button, so the displayed time freezes while paused. The exit button and back
 * press may ask for confirmation, depending on a user setting, and onDestroy releases the player.
 */
package com.weltario.sheep.activity.zhuanzhu;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valbefen.androidlib.imageloader.CommonImageLoader;
import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;
import cn.valbefen.androidlib.utils.ToastUtil;

import com.hwangjr.rxbus.RxBus;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.weltario.sheep.R;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.net.req.QingPaiCreateUpdateRequest;
import com.weltario.sheep.utils.CommonBizUtils;
import com.weltario.sheep.utils.FStatusBarUtil;
import com.weltario.sheep.widget.dialog.DoubleTipsDialogView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import unnamed.ActivityLauncher;

public class ThreeZhuanZhuActivity extends AbsTemplateActivity {

    public static final String AUDIO_ITEM = "AUDIO_ITEM";
    @BindView(R.id.iv_music_bg)
    public ImageView ivMusicBg;
    @BindView(R.id.tv_music_title)
    public TextView tvMusicTitle;
    @BindView(R.id.tv_music_time)
    public TextView tvMusicTime;
    @BindView(R.id.iv_music_player)
    public ImageView ivMusicPlayer;
    @BindView(R.id.tv_login_tip)
    public TextView tvLoginTip;

    /**
     * This activity owns the player from playBg until onDestroy releases it; while it is null,
     * pauseMediaBg and playMediaBg do nothing.
     */
    private MediaPlayer bgMediaPlayer;
    /**
     * True while audio should be advancing. It is set on prepare and by the play button, and
     * cleared on completion and by the pause button; the one-second ticker only counts while it is
     * true.
     */
    private boolean isPlaying = false;
    /**
     * Seconds listened so far, raised by one per tick of the one-second interval while isPlaying;
     * secondToTime turns it into the on-screen text.
     */
    private int progress = 0;

    /**
     * Any existing player is stopped and released first so two players never sound at once. A
     * fresh one is then created, pointed at the asset and prepared asynchronously.
     */
    private void playBg() {
        try {
            if (bgMediaPlayer != null) {
                bgMediaPlayer.stop();
                bgMediaPlayer.release();
                bgMediaPlayer = null;
            }

            if (bgMediaPlayer == null) {
                bgMediaPlayer = new MediaPlayer();
                bgMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                //设置音频文件到MediaPlayer对象中
                AssetFileDescriptor musicAudio = mContext.getAssets().openFd("three_zhuanzhu.mp3");
                // The start offset and length are passed because an asset opened with openFd can
                // lie inside the packaged APK, so the descriptor spans more than this one file.
                bgMediaPlayer.setDataSource(musicAudio.getFileDescriptor(), musicAudio.getStartOffset(), musicAudio.getLength());
                // prepareAsync returns at once, and start must wait until preparation is done,
                // which is why playback begins in the onPrepared listener rather than here.
                bgMediaPlayer.prepareAsync();

                bgMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        // Setting the flag here starts the elapsed counter only when the audio
                        // actually begins, not when the screen opens.
                        isPlaying=true;
                        playMediaBg();
                    }
                });
                bgMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        isPlaying = false;
                        // A finished track is the only path in this class that records a session.
                        addZhuanZhu();
                    }
                });
                musicAudio.close();
            }
        } catch (Exception e) {
            // If this catch is reached before preparation, isPlaying stays false, so the screen
            // stays silent and the timer stays at 00:00.
            e.printStackTrace();
        }
    }

    public static void startActivity(Context context) {
        ActivityLauncher.startActivity(context, ThreeZhuanZhuActivity.class);
    }


    /**
     * Limits addZhuanZhu to at most one attempt per activity instance; nothing in this class
     * resets it.
     */
    private boolean isUpload = false;

    /**
     * Records a fixed three-minute session for a logged-in user, then closes the screen whether
     * the request succeeds or fails. A guest gets no request and the screen just finishes.
     */
    public void addZhuanZhu() {
        if (isUpload) {
            return;
        }
        // Set before the login check, so even a guest call uses up the single allowed attempt.
        isUpload = true;
        if (!UserDataCacheManager.getInstance().isLogin()) {
            finish();
            return;
        }
        QingPaiCreateUpdateRequest request = new QingPaiCreateUpdateRequest();
        request.img = "http://files.example/bg_image/zhuanzhuicom/yueqi_icon.png";
        request.content = "三分钟专注";
        request.time = 3;
        showLoadDialog();
        mSubscriptions.add(EnpcryptionRetrofitWrapper
                .getInstance()
                .addZhuanZhu(request)
                .subscribe(o -> {
                    hideLoadDialog();
                    ToastUtil.showMidleToast("保存成功!");
                    ThreeZhuanZhuActivity.this.finish();
                }, throwable -> {
                    hideLoadDialog();
                    ThreeZhuanZhuActivity.this.finish();

                }));
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy.
        RxBus.get().register(this);
        FStatusBarUtil.setTransparentForImageView(this, null);
        ButterKnife.bind(this);
        // The tip is shown only to guests, matching addZhuanZhu, which saves nothing for them.
        tvLoginTip.setVisibility(UserDataCacheManager.getInstance().isLogin() ? View.GONE : View.VISIBLE);
        tvMusicTitle.setText("三分钟专注");
        tvMusicTime.setText("00:00");

        CommonImageLoader.getInstance().load(R.drawable.three_zhuanzhu).error(R.drawable.three_zhuanzhu).placeholder(R.drawable.three_zhuanzhu).into(ivMusicBg);
        // The pause icon is shown from the start because playback begins by itself once the player
        // is prepared.
        ivMusicPlayer.setImageResource(R.drawable.pause_sheep);
        playBg();
        // Every 60 s, starting at once, ivMusicBg drifts 60 dp left and 70 dp up over 60 * 500 =
        // 30000 ms. A second set, delayed by the same 30000 ms, moves it back, so each cycle fills
        // exactly one minute.
        mSubscriptions.add(Observable.interval(0, 60 * 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())//子线程运行
                .observeOn(AndroidSchedulers.mainThread())//UI线程观察
                .subscribe(aLong -> {
                    final AnimatorSet animatorSet = new AnimatorSet();
                    ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(ivMusicBg, "translationX", 0f, DensityUtil.dp2px(-60f));
                    ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(ivMusicBg, "translationY", 0f, DensityUtil.dp2px(-70f));
                    animatorSet.play(objectAnimator1).with(objectAnimator2);
                    animatorSet.setDuration(60 * 500);
                    animatorSet.start();

                    final AnimatorSet animatorSet1 = new AnimatorSet();
                    ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(ivMusicBg, "translationX", DensityUtil.dp2px(-60f), 0f);
                    ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(ivMusicBg, "translationY", DensityUtil.dp2px(-70f), 0f);
                    animatorSet1.play(objectAnimator3).with(objectAnimator4);
                    animatorSet1.setDuration(60 * 500);
                    animatorSet1.setStartDelay(60 * 500);
                    animatorSet1.start();
                }, throwable -> {
                    throwable.printStackTrace();
                }));


        // One-second ticker for the elapsed display. For example, after 75 ticks while playing,
        // progress is 75 and the text reads 01:15; ticks while paused leave it unchanged.
        mSubscriptions.add(Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())//子线程运行
                .observeOn(AndroidSchedulers.mainThread())//UI线程观察
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {

                        if (isPlaying) {
                            progress++;
                            // Guards against the bound view field having already been cleared when
                            // a tick arrives.
                            if (tvMusicTime != null) {
                                tvMusicTime.setText(secondToTime(progress));
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    @Override
    public void initData() {

    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.activity_three;
    }

    @Override
    public IView getIView() {
        return null;
    }

    /**
     * One handler serves all three bound views, and the click bindings route every one of them
     * here.
     */
    @OnClick({R.id.iv_exit, R.id.iv_music_player, R.id.tv_login_tip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_exit:
                // With the setting on, leaving needs a confirmation in a dialog; otherwise the
                // activity finishes at once. Either way no session is saved, since addZhuanZhu
                // runs only when the track completes.
                if(UserDataCacheManager.getInstance().getSettingExitTwo()){
                    DoubleTipsDialogView doubleTipsDialogView=new DoubleTipsDialogView(mContext,"您确定退出专注练习？现在退出将无法生成专注练习记录");
                    doubleTipsDialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                        @Override
                        public void onClickCancel() {

                        }

                        @Override
                        public void onClickSubmit() {
                            finish();
                        }
                    });
                    new XPopup.Builder(getContext()).asCustom(doubleTipsDialogView).show();
                }else{
                    finish();
                }
                break;
            case R.id.iv_music_player:
                // Toggles isPlaying and the icon together, so the icon always shows what the next
                // tap will do and the ticker follows the audio state.
                if (isPlaying) {
                    isPlaying = false;
                    ivMusicPlayer.setImageResource(R.drawable.play_sheep);
                    pauseMediaBg();
                } else {
                    isPlaying = true;
                    ivMusicPlayer.setImageResource(R.drawable.pause_sheep);
                    playMediaBg();
                }
                break;
            case R.id.tv_login_tip:
                if (!CommonBizUtils.isLogin(mContext)) {
                    return;
                }
                break;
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
    public void onBackPressed() {
        // Applies the same confirm-before-exit rule as the exit button.
        if(UserDataCacheManager.getInstance().getSettingExitTwo()){
            DoubleTipsDialogView doubleTipsDialogView=new DoubleTipsDialogView(mContext,"您确定退出专注练习？现在退出将无法生成专注练习记录");
            doubleTipsDialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                @Override
                public void onClickCancel() {

                }

                @Override
                public void onClickSubmit() {
                    finish();
                }
            });
            new XPopup.Builder(getContext()).asCustom(doubleTipsDialogView).show();
        }else{
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // Stopping and releasing the player, then clearing the field, frees it and turns any later
        // pause or play call into a no-op.
        if (bgMediaPlayer != null) {
            bgMediaPlayer.stop();
            bgMediaPlayer.release();
            bgMediaPlayer = null;
        }
    }

    //暂停背景音乐
    public void pauseMediaBg() {
        if (null != bgMediaPlayer) {
            bgMediaPlayer.pause();
        }
    }

    public void playMediaBg() {
        if (null != bgMediaPlayer) {
            bgMediaPlayer.start();
        }
    }

    /**
     * Gives MM:SS below one hour, zero-padded HH:MM:SS from one hour, and an unpadded day form
     * from 86400 s. For example, 3725 gives hours 1, minutes 2, seconds 5, so "01:02:05".
     */
    public String secondToTime(final long second) {
        long days = second / 86400;            //转换天数
        long hours = (second % 86400) / 3600;    //剩余小时
        long minutes = (second % 3600) / 60;    //剩余分钟
        // This equals second % 60, because 3600 is a multiple of 60.
        long seconds = (second % 3600) % 60;    //剩余秒数
        if (days > 0) {
            return "" + days + "天"
                    + hours + "小时"
                    + minutes + "分"
                    + seconds + "秒";
        } else if (hours > 0) {
            return (hours < 10 ? "0" + hours : String.valueOf(hours)) + ":"
                    + (minutes < 10 ? "0" + minutes : String.valueOf(minutes)) + ":"
                    + (seconds < 10 ? "0" + seconds : String.valueOf(seconds));
        } else {
            return (minutes < 10 ? "0" + minutes : String.valueOf(minutes)) + ":"
                    + (seconds < 10 ? "0" + seconds : String.valueOf(seconds));
        }
    }


}
