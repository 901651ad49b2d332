/*
 * Shows a medal on a poster-style screen: the user's avatar and nickname, the medal's name,
 * description, star level, image and the date it was earned. It then captures the poster frame as
 * a bitmap. Clicks on the close, two share, and save controls all go to onViewClicked. The two
 * share buttons send the captured bitmap as an image message, to a chat or to the timeline. Save
 * first checks or asks for storage permission, then writes a JPEG under DCIM and registers it with
 * the media store. The captured posterBitmap is the shared state that every share and save action
 * depends on. While it is null, those actions do nothing.
 */
package com.weltario.sheep.activity.medal;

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
import android.widget.RatingBar;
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
import cn.valbefen.androidlib.R;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.entity.medal.MedalItem;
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

public class ShareSheepClockMedalActivity extends AbsTemplateActivity {
    public static final String ROUTE_ID = "ROUTE_ID";
    @BindView(R.id.iv_head_img)
    public CircleImageView ivHeadImg;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.iv_img)
    public ImageView ivImg;
    @BindView(R.id.rv_star)
    public RatingBar rvStar;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_des)
    public TextView tvDes;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    /**
     * The frame whose drawing cache becomes the shared or saved image.
     */
    @BindView(R.id.fl_share_poster)
    public FrameLayout flSharePoster;
    /**
     * Read from the "INFO" extra in initData. When it is null, showData leaves the medal views
     * untouched.
     */
    private MedalItem medalItem;
    /**
     * Stays null until the deferred capture in getPosterPic runs. onViewClicked tests this field
     * before every share or save.
     */
    private Bitmap posterBitmap;

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.activity_share_sheep_clock_medal;
    }

    @Override
    public IView getIView() {
        // This screen runs without a view interface or presenter; both hooks return null.
        return null;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy, so the bus never keeps this activity
        // registered after it is destroyed.
        RxBus.get().register(this);
        FStatusBarUtil.setTransparentForImageView(this,null);



    }

    @Override
    public void initData() {
        // The key must match the one that startActivity below uses when it puts the medal into the
        // intent.
        medalItem=(MedalItem) getIntent().getSerializableExtra("INFO");


        tvUserName.setText(UserDataCacheManager.getInstance().getUserInfo().nickname);

        // A null or empty avatar URL skips the loader and shows the default head image directly.
        if (!TextUtils.isEmpty(UserDataCacheManager.getInstance().getUserInfo().avatarUrl)) {
            ImageLoaderHelper.load(CommonImageLoader.getInstance(),
                    UserDataCacheManager.getInstance().getUserInfo().avatarUrl,
                    R.mipmap.defalt_head_img,
                    R.mipmap.defalt_head_img).into(ivHeadImg);
        } else {
            ivHeadImg.setImageResource(R.mipmap.defalt_head_img);
        }

        // showData runs before the capture so that the bound texts and rating are set before the
        // drawing cache is built.
        showData();
        getPosterPic();


    }

    private void getPosterPic() {

        // Enabling the cache lets getDrawingCache return a bitmap of the frame as it is drawn.
        flSharePoster.setDrawingCacheEnabled(true);
        flSharePoster.buildDrawingCache();
        // The zero-delay post moves the read behind work already queued on the main thread. Until
        // the post runs, posterBitmap is null, and share or save clicks are ignored.
        flSharePoster.postDelayed(new Runnable() {
            @Override
            public void run() {

                posterBitmap=flSharePoster.getDrawingCache();

            }
        },0);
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


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }


    @OnClick({R.id.tv_close, R.id.tv_share_timeline, R.id.tv_share_friend, R.id.tv_save})
    public void onViewClicked(View view) {
        // Once a capture exists, the cache is read again so that the outgoing bitmap matches the
        // poster as currently drawn. Before the first capture, nothing is read, and every branch
        // below skips its work.
        if (posterBitmap != null) {
            posterBitmap = flSharePoster.getDrawingCache();
        }
        switch (view.getId()) {
            case R.id.tv_close:
                finish();
                break;
            case R.id.tv_share_friend: {


                if (posterBitmap != null){
                    WXImageObject imageObject = new WXImageObject(posterBitmap);
                    WXMediaMessage message = new WXMediaMessage();
                    message.mediaObject = imageObject;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The tag is the type followed by the current time in milliseconds, so
                    // requests made in different milliseconds get different tags.
                    req.transaction = buildTransaction("img");
                    req.message = message;
                    // WXSceneSession sends the image into a chat. The timeline case below differs
                    // only in its scene constant.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    // The request goes through the API instance held by the application object.
                    MApp.getInstance().getWxapi().sendReq(req);
                }

            }
            break;
            case R.id.tv_share_timeline:{
                if (posterBitmap != null){
                    WXImageObject imageObject = new WXImageObject(posterBitmap);
                    WXMediaMessage message = new WXMediaMessage();
                    message.mediaObject = imageObject;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = message;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    MApp.getInstance().getWxapi().sendReq(req);
                }

            }
            break;
            case R.id.tv_save: {



                if (posterBitmap != null){
                    saveLocal();
                }

            }
            break;
            default:
                break;
        }
    }

    /**
     * With type "img" at time 1700 ms the result is "img1700". A null or empty type gives just
     * "1700".
     */
    public String buildTransaction(final String type) {
        return (TextUtils.isEmpty(type)) ? String.valueOf(System.currentTimeMillis()) : StringBuilderFactory.newBuilder(type).append(System.currentTimeMillis()).toString();
    }


    @SuppressLint("CheckResult")
    private void saveLocal() {

        boolean readWriteFlag = false;

        // Below API level 30, both read and write permission must already be granted. From API
        // level 30 on, only read permission is checked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            readWriteFlag = StringUtils.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED && StringUtils.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        } else {
            readWriteFlag = StringUtils.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        }

        if (!readWriteFlag) {


            // When permission is missing, a consent dialog comes first. The system request starts
            // only after the user confirms, and cancelling does nothing.
            DoubleTipsDialogView doubleTipsDialogView = new DoubleTipsDialogView(mContext, "下载图片功能将需要授权获取多媒体读写权限，收集您的文件存储信息 用于下载保存图片，确定授权使用？", false);
            doubleTipsDialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {

                @Override
                public void onClickSubmit() {
                    RxPermissionRequester rxPermissionRequester = new RxPermissionRequester((Activity) mContext);
                    rxPermissionRequester.fragment.logging = true;
                    rxPermissionRequester
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {

                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                //同意授权
                                doubleTipsDialogView.toDismiss();

                                // The file name is a fixed prefix, then the uptime in
                                // milliseconds, then ".jpg". For example, uptime 5000 gives the
                                // prefix followed by "5000.jpg".
                                savePicture(posterBitmap, StringBuilderFactory.newBuilder("dring_water").append(SystemClock.uptimeMillis()).append(".jpg").toString());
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
            // Even when the permissions are already granted, saving still goes through the
            // requester and waits for its result.
            RxPermissionRequester rxPermissionRequester = new RxPermissionRequester((Activity) mContext);
            rxPermissionRequester.fragment.logging = true;
            rxPermissionRequester
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {

                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                        savePicture(posterBitmap, StringBuilderFactory.newBuilder("dring_water").append(SystemClock.uptimeMillis()).append(".jpg").toString());

                    } else {
                        CustomerToast.showToast(mContext, "需要存储权限才能保存哦！", false);

                    }

                }
            });

        }
    }

    private void showData() {

        // Without a medal, the name, description, stars, time and image keep their layout
        // defaults.
        if (medalItem == null) {
            return;
        }
        tvName.setText(medalItem.medalName);
        tvDes.setText(medalItem.medalDes);
        // The bar is display-only, and both the star count and the maximum equal the medal level.
        // For level 3, three stars are shown, starting empty.
        rvStar.setIsIndicator(true);
        rvStar.setNumStars(medalItem.medalLevel);
        rvStar.setMax(medalItem.medalLevel);
        rvStar.setStepSize(1.0f);
        rvStar.setRating(0.0f);


        if (medalItem.isReceived) {
            // A received medal fills every star. For level 3 the rating becomes 3 out of 3.
            rvStar.setRating(medalItem.medalLevel);

            // The raw value is set first, so it stays on screen if parsing fails.
            tvTime.setText(medalItem.createdAt);
            // A value such as "yyyy-MM-dd HH:mm:ss" is parsed and then shown with only its
            // "yyyy-MM-dd" date part.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");

            try {
                Date date = simpleDateFormat.parse(medalItem.createdAt);
                String text = simpleDateFormat1.format(date);
                tvTime.setText(text);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(medalItem.medalPicUrl)) {
                ImageLoaderHelper.load(CommonImageLoader.getInstance(),
                        medalItem.medalPicUrl,
                        R.mipmap.image_loading_img,
                        R.mipmap.image_loading_img).into(ivImg);
            } else {
                ivImg.setImageResource(R.mipmap.image_loading_img);
            }

        } else {
            // A medal that has not been received shows a fixed label and uses medalPicDUrl instead
            // of medalPicUrl.
            tvTime.setText("未获得");

            if (!TextUtils.isEmpty(medalItem.medalPicDUrl)) {
                ImageLoaderHelper.load(CommonImageLoader.getInstance(),
                        medalItem.medalPicDUrl,
                        R.mipmap.image_loading_img,
                        R.mipmap.image_loading_img).into(ivImg);
            } else {
                ivImg.setImageResource(R.mipmap.image_loading_img);
            }

        }


    }

    /**
     * 保存图片到相册
     * @param bmp 图片
     * @param filePath 图片文件名
     */
    public void savePicture(Bitmap bmp, String filePath) {

        // A null bitmap writes no file and skips the gallery step.
        if (bmp == null){
            return;
        }
        File fileDir;
        // When Build.BRAND equals this string, the file goes into DCIM/Camera. On any other brand
        // it goes directly into DCIM.
        if (Build.BRAND.equals("Xiaomi")) {
            fileDir = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/");
        } else {
            fileDir = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/");
        }

        // The whole folder chain is created when it does not exist yet.
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File file = new File(fileDir, filePath);
        try {

            if (!file.exists()) {
                file.createNewFile();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // Encodes the image as JPEG at quality 60 on a scale of 0 to 100, through the buffered
            // stream. The stream is then flushed and closed.
            bmp.compress(Bitmap.CompressFormat.JPEG, 60, bos);
            bos.flush();
            bos.close();

        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Reached only after a successful write, so the path is handed to the gallery once the
        // file is written.
        savePictureToGallery(file.getPath());
    }

    /**
     * 保存图片到相册
     *
     * @param path 图片地址
     */
    public void savePictureToGallery(String path) {
        // A null or empty path is ignored before any media store work.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        //path 是图片的路径
        try {

            ContentValues values = new ContentValues();
            // The row records the current time as the date taken, a JPEG MIME type and the
            // absolute file path in the DATA column.
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpg");
            values.put(MediaStore.MediaColumns.DATA, path);
            mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            // The success toast appears only if the insert did not throw. Any exception is printed
            // and swallowed.
            CustomerToast.showToast(mContext, "保存相册成功!",true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The scan broadcast sits outside the try, so it is sent whether the insert succeeded or
        // failed.
        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    /**
     * Puts the medal under the "INFO" key that initData reads back with getSerializableExtra.
     */
    public static void startActivity(Context parentContext, MedalItem medalItem) {
        Intent intent = new Intent(parentContext, ShareSheepClockMedalActivity.class);
        intent.putExtra("INFO",medalItem);
        parentContext.startActivity(intent);
    }

}
