/*
 * Shows a shareable wake-up check-in poster and lets the user send it through the WeChat SDK or
 * save it to the device gallery. The poster is built from the current user's cached profile and a
 * SheepInfo passed in the launching Intent. startActivity stores the SheepInfo under the "INFO"
 * extra, initView reads it back, and initData fills the poster views before getPosterPic snapshots
 * the poster layout into posterBitmap. Every share and save action reads that shared bitmap and
 * does nothing while it is still null. Saving goes through saveLocal, which settles storage
 * permission before savePicture writes a JPEG and savePictureToGallery registers it with the media
 * store.
 */
package com.weltario.sheep.activity.clock;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.imageloader.CommonImageLoader;
import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;
import cn.valbefen.androidlib.widget.CircleImageView;

import com.hwangjr.rxbus.RxBus;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.weltario.sheep.MApp;
import com.weltario.sheep.R;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.entity.getup.SheepInfo;
import com.weltario.sheep.utils.FStatusBarUtil;
import com.weltario.sheep.widget.dialog.DoubleTipsDialogView;
import com.weltario.sheep.widget.view.CustomerToast;

import io.reactivex.functions.Consumer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.ImageLoaderHelper;
import unnamed.RxPermissionRequester;
import unnamed.StringBuilderFactory;
import unnamed.StringUtils;

public class ShareSheepClockActivity extends AbsTemplateActivity {

    @BindView(R.id.iv_bg)
    public ImageView ivBg;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_continue_day)
    public TextView tvContinueDay;
    @BindView(R.id.iv_head_img)
    public CircleImageView ivHeadImg;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_total_day)
    public TextView tvTotalDay;
    @BindView(R.id.ll_today_sheep)
    public LinearLayout llTodaySheep;
    @BindView(R.id.tv_today_sheep_time)
    public TextView tvTodaySheepTime;
    @BindView(R.id.fl_share_poster)
    public FrameLayout flSharePoster;
    @BindView(R.id.ll_container)
    public LinearLayout llContainer;

    /**
     * Set once in initView from the Intent. It is null when the activity starts without the "INFO"
     * extra; initData then leaves the day counters and today's row as the layout defines them.
     */
    private SheepInfo sheepInfo;
    public static final String ROUTE_ID = "ROUTE_ID";

    /**
     * The "INFO" key must match the one initView reads with getSerializableExtra, and the extra is
     * cast back to SheepInfo there.
     */
    public static void startActivity(Context context, SheepInfo sheepInfo) {
        Intent intent = new Intent(context, ShareSheepClockActivity.class);
        intent.putExtra("INFO", sheepInfo);
        context.startActivity(intent);
    }

    @Override
    public AbsBasePresenter createPresenter() {
        // This screen has no presenter and no IView, so the template base class gets null for
        // both.
        return null;
    }

    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.activity_share_sheep_clock;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        RxBus.get().register(this);
        FStatusBarUtil.setTransparentForImageView(ShareSheepClockActivity.this, null);
        sheepInfo = (SheepInfo) getIntent().getSerializableExtra("INFO");
    }

    @Override
    public void initData() {
        // The poster's timestamp is the moment the screen is built, not the check-in time.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        tvTime.setText(f.format(new Date()));
        // The name and avatar come from the cached user profile. An empty avatar URL falls back to
        // head_bg, which the loader also uses as its placeholder and error image.
        tvName.setText(UserDataCacheManager.getInstance().getUserInfo().nickname);
        if (!TextUtils.isEmpty(UserDataCacheManager.getInstance().getUserInfo().avatarUrl)) {
            ImageLoaderHelper.load(CommonImageLoader.getInstance(), UserDataCacheManager.getInstance().getUserInfo().avatarUrl, R.mipmap.head_bg, R.mipmap.head_bg)
                    .into(ivHeadImg);
        } else {
            ivHeadImg.setImageResource(R.mipmap.head_bg);
        }
        // The background is fixed; only the fields below depend on sheepInfo.
        ivBg.setImageResource(R.mipmap.sheep_clock_bg);
        if (sheepInfo != null) {
            tvContinueDay.setText(String.valueOf(sheepInfo.continueDay));
            tvTotalDay.setText(String.valueOf(sheepInfo.totalDay));
            // Visibility is first set from todayIsGetUp and then overridden below by the parse
            // result. A true flag with an unparseable lastDayDate therefore still hides the row.
            llTodaySheep.setVisibility(sheepInfo.todayIsGetUp ? View.VISIBLE : View.INVISIBLE);
            if (sheepInfo.todayIsGetUp) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
                Date date = null;
                try {
                    // lastDayDate must match the full timestamp pattern, and only its hour and
                    // minute are shown: a time part of 07:05:30 becomes "07:05". A parse failure
                    // is logged and leaves date null.
                    date = sdf.parse(sheepInfo.lastDayDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (date != null){
                    llTodaySheep.setVisibility(View.VISIBLE);
                    tvTodaySheepTime.setText(sdf2.format(date));
                } else {
                    llTodaySheep.setVisibility(View.INVISIBLE);
                }
            }
        }

        // Must run after every view above is filled, because the snapshot captures whatever the
        // poster layout shows at that point.
        getPosterPic();
    }

    /**
     * Snapshot of flSharePoster. It stays null until the posted runnable runs, and each action in
     * onViewClicked checks it before use.
     */
    private Bitmap posterBitmap;
    private void getPosterPic(){
        // The drawing cache has to be enabled before buildDrawingCache. The bitmap is read in a
        // runnable posted to the view's queue with zero delay, so the read happens on a later pass
        // of the main loop rather than inside initData.
        flSharePoster.setDrawingCacheEnabled(true);
        flSharePoster.buildDrawingCache();
        flSharePoster.postDelayed(new Runnable() {
            @Override
            public void run() {
                posterBitmap = flSharePoster.getDrawingCache();
            }
        }, 0);
    }

    /**
     * The generated ShareSheepClockActivity_ViewBinding routes all four button clicks here.
     */
    @OnClick({R.id.tv_close, R.id.wechat, R.id.moments, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                finish();
                break;
            // The chat and moments cases build the same image message and differ only in scene:
            // WXSceneSession sends to a chat, WXSceneTimeline posts to the moments feed.
            case R.id.wechat://微信
                if (posterBitmap != null) {
                    WXImageObject imageObject = new WXImageObject(posterBitmap);
                    WXMediaMessage mediaMessage = new WXMediaMessage();
                    mediaMessage.mediaObject = imageObject;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The transaction id is "img" followed by the current time in milliseconds.
                    req.transaction = buildTransaction("img");
                    req.message = mediaMessage;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    MApp.getInstance().getWxapi().sendReq(req);
                }
                break;
            case R.id.moments://朋友圈
                if (posterBitmap != null) {
                    WXImageObject imageObject = new WXImageObject(posterBitmap);
                    WXMediaMessage mediaMessage = new WXMediaMessage();
                    mediaMessage.mediaObject = imageObject;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = mediaMessage;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    MApp.getInstance().getWxapi().sendReq(req);
                }
                break;
            // Save is also gated on the bitmap, so the permission flow never starts while the
            // bitmap is null.
            case R.id.save:
                if (posterBitmap != null) {
                    saveLocal();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Appends the current time in milliseconds to the type, or returns the millisecond count alone
     * when the type is null or empty. For example, "img" at 12345 ms gives "img12345".
     */
    public String buildTransaction(final String type) {
        return TextUtils.isEmpty(type) ? String.valueOf(System.currentTimeMillis())
                : StringBuilderFactory.create(type).append(System.currentTimeMillis()).toString();
    }

    @SuppressLint("CheckResult")
    private void saveLocal(){
        // 0 means every checked permission is already granted, and 1 means at least one is
        // missing. Below API 30 both read and write are checked; from API 30 only read is checked.
        int granted = 0;
        if (Build.VERSION.SDK_INT < 30) {
            granted = StringUtils.hasPermission("android.permission.READ_EXTERNAL_STORAGE") ==
                    PackageManager.PERMISSION_GRANTED
                    && StringUtils.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                    == PackageManager.PERMISSION_GRANTED ? 0 : 1;
        } else {
            granted = StringUtils.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED ? 0 : 1;
        }
        // When something is missing, an explanation dialog appears first, and the request starts
        // only after the user confirms; cancelling does nothing. Both paths request write and
        // read, save on grant and show a toast on refusal.
        if (granted != 0) {
            DoubleTipsDialogView doubleTipsDialogView =
                    new DoubleTipsDialogView(mContext,
                            "下载图片功能将需要授权获取多媒体读写权限，收集您的文件存储信息 用于下载保存图片，确定授权使用？",
                            false);
            doubleTipsDialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                @Override
                public void onClickSubmit() {
                    RxPermissionRequester requester = new RxPermissionRequester((Activity) mContext);
                    requester.config.debug = true;
                    requester.request(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    ).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                // The dialog is dismissed only on grant. On refusal it stays open
                                // and the toast appears over it.
                                doubleTipsDialogView.toDismiss();
                                // The file name is the fixed prefix, then the uptime in
                                // milliseconds, then ".jpg": an uptime of 5000 gives
                                // dring_water5000.jpg.
                                savePicture(posterBitmap, StringBuilderFactory.create("dring_water").append(SystemClock.uptimeMillis()).append(".jpg").toString());
                            } else {
                                CustomerToast.showToast(mContext, "需要存储权限才能保存哦！", false);
                            }
                        }
                    });
                }

                @Override
                public void onClickCancel() {

                }
            });
            new XPopup.Builder(mContext).asCustom(doubleTipsDialogView).show();
        } else {
            RxPermissionRequester requester = new RxPermissionRequester((Activity) mContext);
            requester.config.debug = true;
            requester.request(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            ).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) throws Exception {
                    if (granted) {
                        savePicture(posterBitmap, StringBuilderFactory.create("dring_water").append(SystemClock.uptimeMillis()).append(".jpg").toString());
                    } else {
                        CustomerToast.showToast(mContext, "需要存储权限才能保存哦！", false);
                    }
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void savePicture(Bitmap mBitmap, String strFileName) {
        // Returns without touching storage when there is no bitmap.
        if (mBitmap == null) return;
        FileOutputStream fos = null;
        File file;
        // The folder depends on the device brand: one brand gets DCIM/Camera under external
        // storage, and all others get DCIM.
        if (android.os.Build.BRAND.equals("Xiaomi")) { // 小米手机
            file = new File(Environment.getExternalStorageDirectory()
                    .getPath() + "/DCIM/Camera/");
        } else {
            file = new File(Environment.getExternalStorageDirectory()
                    .getPath() + "/DCIM/");
        }
        // 首先保存图片
        if (!file.exists()) {
            // mkdirs also creates missing parent folders. If it fails, that shows up as an
            // IOException when the file is opened below.
            file.mkdirs();
        }
        file = new File(file, strFileName);

        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            // JPEG at quality 60 out of 100. Flushing and closing push the buffered bytes into the
            // file before the gallery is told about it.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
            bos.flush();
            bos.close();

        } catch (IOException e) {
            // An IOException is only logged; control still reaches savePictureToGallery with the
            // same path.
            e.printStackTrace();
        }
        savePictureToGallery(file.getPath());
    }

    public void savePictureToGallery(String filePath) {
        // Adds a media-store row that points at the existing file through the _data column, then
        // broadcasts a media scan for that path. The success toast shows only if the insert does
        // not throw; an exception skips the toast, but the scan broadcast is still sent.
        if (TextUtils.isEmpty(filePath)) return;
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            values.put("_data", filePath);
            mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            CustomerToast.showToast(mContext, "保存相册成功!", true);

        } catch (Exception e) {
            e.printStackTrace();
        }
        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        RxBus.get().unregister(this);
    }
}
