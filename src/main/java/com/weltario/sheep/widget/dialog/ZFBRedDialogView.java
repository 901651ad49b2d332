/*
 * A bottom popup that snapshots its poster layout, rlPost, as a bitmap shortly after creation. The
 * bitmap can then be saved to shared picture storage or sent as an image to a chat session or
 * timeline through the WX open SDK. onCreate enables the drawing cache and, 100 ms later, stores
 * the cached bitmap in posterBitmap; every save and share branch does nothing until then. Saving
 * goes through a storage-permission request, preceded by an explanatory DoubleTipsDialogView when
 * the permission check fails. savePicture then writes a JPEG, and savePictureToGallery registers
 * it. Close dismisses and calls exit on the ClickListener.
 */
package com.weltario.sheep.widget.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.weltario.sheep.MApp;
import com.weltario.sheep.R;
import com.weltario.sheep.widget.view.CustomerToast;

import io.reactivex.functions.Consumer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.PermissionHelper;
import unnamed.RxPermissionRequester;
import unnamed.StringBuilderFactory;

public class ZFBRedDialogView extends BottomPopupView {
    @BindView(R.id.rl_post)
    public RelativeLayout rlPost;
    private ClickListener onClickListener;
    private Context mContext;
    /**
     * Set only by the delayed task in onCreate and null before it runs, so share or save clicks in
     * the first 100 ms are ignored.
     */
    private Bitmap posterBitmap;


    public ZFBRedDialogView(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public String buildTransaction(final String type) {
        // With an empty or null type the id is only the current time in milliseconds, for example
        // "12345". Otherwise the millis are appended to a builder started from type.
        return TextUtils.isEmpty(type) ? String.valueOf(System.currentTimeMillis()) : StringBuilderFactory.create(type).append(System.currentTimeMillis()).toString();
    }

    @OnClick({R.id.zfbred_tv_share_friend, R.id.zfbred_tv_share_timeline, R.id.zfbred_tv_save, R.id.zfbred_iv_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zfbred_iv_close:
                // The close button is the only way out, because onCreate turns off dragging,
                // back-press dismissal and outside-tap dismissal.
                dismiss();
                if (onClickListener != null) {
                    onClickListener.exit();
                }
                break;
            case R.id.zfbred_tv_save:
                if (posterBitmap != null) {
                    boolean hasRWPermission;
                    // Below API level 30 both the read and the write check must return 0. From API
                    // 30 on, only the read check is consulted.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        hasRWPermission = PermissionHelper.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) == 0 && PermissionHelper.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0;
                    } else {
                        hasRWPermission = PermissionHelper.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) == 0;
                    }
                    if (hasRWPermission) {
                        // The cast requires an Activity context. The subscriber gets a Boolean and
                        // either saves or shows a toast.
                        RxPermissionRequester requester = new RxPermissionRequester((Activity) mContext);
                        requester.fragment.debug = true;
                        requester.permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) throws Exception {
                                        if (granted) {
                                            // The file name is a fixed prefix,
                                            // SystemClock.uptimeMillis() and ".jpg", so saves made
                                            // at different moments get different names.
                                            savePicture(posterBitmap, StringBuilderFactory.create("zfbred").append(SystemClock.uptimeMillis()).append(".jpg").toString());
                                        } else {
                                            CustomerToast.showToast(mContext, "需要存储权限才能保存哦！", false);
                                        }
                                    }
                                });
                    } else {
                        // When the check fails, the explanation dialog is shown first, and the
                        // permission request only runs after its submit button is pressed.
                        DoubleTipsDialogView doubleTipsDialogView = new DoubleTipsDialogView(mContext, "下载图片功能将需要授权获取多媒体读写权限，收集您的文件存储信息 用于下载保存图片，确定授权使用？", false);
                        doubleTipsDialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                            @Override
                            public void onClickSubmit() {
                                RxPermissionRequester requester = new RxPermissionRequester((Activity) mContext);
                                requester.fragment.debug = true;
                                requester.permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean granted) throws Exception {
                                                if (granted) {
                                                    // This handler closes the tips dialog only on a
                                                    // grant; on denial it just shows the toast.
                                                    doubleTipsDialogView.toDismiss();
                                                    savePicture(posterBitmap, StringBuilderFactory.create("zfbred").append(SystemClock.uptimeMillis()).append(".jpg").toString());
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
                        new XPopup.Builder(mContext)
                                .asCustom(doubleTipsDialogView)
                                .show();
                    }
                }
                break;
            case R.id.zfbred_tv_share_timeline:
                if (posterBitmap != null) {
                    // The two share branches build the same WXMediaMessage around the bitmap and
                    // differ only in scene: timeline here, chat session below.
                    WXImageObject imgObj = new WXImageObject(posterBitmap);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    // The request goes out through the app-wide API object held by MApp.
                    MApp.getInstance().getWxapi().sendReq(req);
                }
                break;
            case R.id.zfbred_tv_share_friend:
                if (posterBitmap != null) {
                    WXImageObject imgObj = new WXImageObject(posterBitmap);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    MApp.getInstance().getWxapi().sendReq(req);
                }
                break;
        }
    }

    /**
     * 弹窗建立
     */
    @Override
    public void onCreate() {
        super.onCreate();
        popupInfo.enableDrag = false;
        popupInfo.isDismissOnBackPressed = false;
        popupInfo.isDismissOnTouchOutside = false;
        ButterKnife.bind(this);

        // Caching must be on before buildDrawingCache, or getDrawingCache would have nothing to
        // return.
        rlPost.setDrawingCacheEnabled(true);
        rlPost.buildDrawingCache();
        // The 100 ms delay lets the popup be laid out and drawn before the cache is read. Reading
        // it immediately in onCreate could capture an empty or missing bitmap.
        rlPost.postDelayed(new Runnable() {
            @Override
            public void run() {
                posterBitmap = rlPost.getDrawingCache();
            }
        }, 100);
    }

    /**
     * Writes bitmap as a JPEG named fileName under the external storage DCIM folder, using a
     * Camera subfolder for one Build.BRAND value. It creates the folder if needed, and on success
     * hands the path to savePictureToGallery. A null bitmap returns silently.
     */
    public void savePicture(Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return;
        }
        File appDir;
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            appDir = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/");
        } else {
            appDir = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/");
        }
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        File file = new File(appDir, fileName);
        try {
            if(!file.exists()){
                file.createNewFile();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 60 on the 0–100 JPEG scale trades detail for a smaller file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Returning here skips gallery registration, so a failed write never produces the
            // success toast.
            CustomerToast.showToast(mContext, "保存失败!", false);
            return;
        }
        // 最后通知图库更新
        savePictureToGallery(file.getPath());
    }

    /**
     * Inserts a MediaStore image row whose DATA column points at the written file, stamping
     * DATE_TAKEN with the current time. The success toast appears only if the insert does not
     * throw. An empty path returns before any work.
     */
    public void savePictureToGallery(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");

            values.put(MediaStore.MediaColumns.DATA, path);

            mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            CustomerToast.showToast(mContext, "保存相册成功!", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the insert threw, asking the media scanner to index the file at path.
        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    /**
     * 创建布局文件
     *
     * @return 布局文件
     */
    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_zfbred;
    }

    @Override
    public void onDismiss(){
        super.onDismiss();
    }

    /**
     * Takes a ClickListener, so this overloads rather than replaces View.setOnClickListener. Its
     * exit method is only called from the close button.
     */
    public void setOnClickListener(ClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface ClickListener {
        void exit();
    }
}
