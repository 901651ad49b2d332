/*
 * Shows a bottom popup with a poster image and four buttons: close, copy an account name and then
 * open WeChat, share the poster to a WeChat chat, and save the poster to the device. onCreate
 * binds the views and, after a 100 ms delay, captures the poster view's drawing cache into
 * posterBitmap. The share and save branches read posterBitmap and do nothing while it is still
 * null. Saving checks storage permissions, may show a consent dialog, requests permissions through
 * an Rx requester, then writes a JPEG with savePicture, which on success passes the path to
 * savePictureToGallery.
 */
package com.weltario.sheep.widget.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valbefen.androidlib.utils.ToastUtil;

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

import unnamed.RxPermissionRequester;
import unnamed.StringBuilderFactory;
import unnamed.StringUtils;
import unnamed.WeChatInstallChecker;

public class TipsFocusWxDialogView extends BottomPopupView implements View.OnClickListener {

    private Context mContext;
    /**
     * Set by the delayed task in onCreate and null until then; both the share branch and the save
     * branch read it.
     */
    private Bitmap posterBitmap;

    public TipsFocusWxDialogView(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Filled by the generated binding class; its drawing cache becomes the poster bitmap.
     */
    @BindView(R.id.tips_focus_post)
    public ImageView rlPost;


    /**
     * The generated binding routes all four ids here through debounced listeners; every branch
     * except save dismisses the popup first.
     */
    @OnClick({R.id.tips_focus_close, R.id.tips_focus_copy, R.id.tips_focus_share, R.id.tips_focus_save})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tips_focus_close:
                dismiss();
                break;
            case R.id.tips_focus_copy:
                dismiss();
                // Any exception while copying is reported with a failure toast instead of escaping
                // the click handler.
                try {
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("Label", "示例公众号");
                    clipboard.setPrimaryClip(clipData);
                    ToastUtil.showMidleToast("复制公众号成功");
                } catch (Exception e) {
                    ToastUtil.showMidleToast("复制公众号失败");
                }

                // Runs whether or not the copy succeeded, and opens the app only when the install
                // check passes.
                if (WeChatInstallChecker.isWeChatInstalled()) {
                    MApp.getInstance().getWxapi().openWXApp();
                }
                break;
            case R.id.tips_focus_share: {
                dismiss();
                // A tap within the first 100 ms after onCreate finds posterBitmap still null, so
                // nothing is sent.
                if (posterBitmap != null) {
                    WXImageObject imageObject = new WXImageObject(posterBitmap);
                    WXMediaMessage mediaMessage = new WXMediaMessage();
                    mediaMessage.mediaObject = imageObject;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // buildTransaction appends the current millis, so "img" becomes "img" followed
                    // by those digits, e.g. img123456789.
                    req.transaction = buildTransaction("img");
                    req.message = mediaMessage;
                    req.scene = SendMessageToWX.Req.WXSceneSession; //目前支持会话

                    MApp.getInstance().getWxapi().sendReq(req); //用微信进行分享
                }
                break;
            }
            case R.id.tips_focus_save:
                if (posterBitmap != null) {
                    // Only decides whether the consent dialog appears first; both paths still run
                    // the permission request before saving.
                    boolean isGrantedStorage;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        //Android 11 以下，存储读写权限
                        isGrantedStorage =
                                StringUtils.permissionState(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                        && StringUtils.permissionState(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                    } else {
                        //Android 11 及以上，只检查读取权限
                        isGrantedStorage = StringUtils.permissionState(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                    }
                    if (!isGrantedStorage) {
                        DoubleTipsDialogView doubleTipsDialogView =
                                new DoubleTipsDialogView(mContext, "下载图片功能将需要授权获取多媒体读写权限，收集您的文件存储信息 用于下载保存图片，确定授权使用？", false);
                        doubleTipsDialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                            @Override
                            public void onClickSubmit() {
                                // mContext is cast to Activity, so the save path needs this popup
                                // to be built with an Activity context.
                                RxPermissionRequester permissions = new RxPermissionRequester((Activity) mContext);
                                permissions.delegate.logging = true;
                                permissions
                                        .requester(
                                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                android.Manifest.permission.READ_EXTERNAL_STORAGE)
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean aBoolean) throws Exception {
                                                // On grant, closes the consent dialog and saves
                                                // under a name such as code123456.jpg, built from
                                                // uptime millis.
                                                if (aBoolean) {
                                                    doubleTipsDialogView.toDismiss();
                                                    savePicture(posterBitmap, StringBuilderFactory.create("code").append(SystemClock.uptimeMillis()).append(".jpg").toString());
                                                } else {
                                                    CustomerToast.showToast(mContext, "需要存储权限才能保存哦！", false);
                                                }
                                            }
                                        });

                            }

                            // Declining the consent dialog leaves the poster unsaved and shows no
                            // message.
                            @Override
                            public void onClickCancel() {
                            }
                        });
                        // The consent dialog is its own popup; the save happens only from its
                        // submit callback.
                        new XPopup.Builder(mContext).asCustom(doubleTipsDialogView).show();
                    } else {
                        // The permissions already look granted, but the request still runs, so the
                        // save is gated by the Rx result in the same way as on the consent path.
                        RxPermissionRequester permissions = new RxPermissionRequester((Activity) mContext);
                        permissions.delegate.logging = true;
                        permissions
                                .requester(
                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        android.Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            savePicture(posterBitmap, StringBuilderFactory.create("code").append(SystemClock.uptimeMillis()).append(".jpg").toString());
                                        } else {
                                            CustomerToast.showToast(mContext, "需要存储权限才能保存哦！", false);
                                        }
                                    }
                                });
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Prefixes the current epoch millis with type; a null or empty type yields the millis alone.
     */
    public String buildTransaction(final String type) {
        return TextUtils.isEmpty(type) ? String.valueOf(System.currentTimeMillis()) : StringBuilderFactory.create(type).append(System.currentTimeMillis()).toString();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Turns off drag-to-close and lifting the popup above the keyboard.
        popupInfo.enableDrag = popupInfo.isMoveUpToKeyboard = false;
        ButterKnife.bind(this);

        // The drawing cache has to be enabled and built before getDrawingCache can return the
        // rendered poster.
        rlPost.setDrawingCacheEnabled(true);
        rlPost.buildDrawingCache();
        // 延迟取绘制缓存作为海报图片
        rlPost.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The bitmap is stored as returned, with no copy made here.
                posterBitmap = rlPost.getDrawingCache();
            }
        }, 100);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.layout_tips_focus_dialog_bao;
    }


    /**
     * 将图片保存到本地
     */
    public void savePicture(Bitmap bm, String fileName) {
        // A null bitmap ends the save with no message.
        if (bm == null) {
            return;
        }
        File dirFile;
        // One device brand, matched exactly, gets the Camera subfolder of DCIM; every other device
        // writes straight into DCIM.
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            dirFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/");
        } else {
            dirFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/");
        }
        // 文件夹不存在，则创建它
        if (!dirFile.exists()) {
            // If the folder still can't be made, opening the stream below throws and the catch
            // returns.
            dirFile.mkdirs();
        }
        File file = new File(dirFile, fileName);
        // Errors while writing are only printed, and the method then returns without calling
        // savePictureToGallery.
        try {
            // An existing file with the same name is overwritten when the stream below opens it.
            if (!file.exists()) {
                file.createNewFile();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // JPEG at quality 60 out of 100.
            bm.compress(Bitmap.CompressFormat.JPEG, 60, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Reached only after the file has been written, flushed and closed.
        savePictureToGallery(file.getPath());
    }

    /**
     * 把图片登记到系统相册
     *
     * @param path 图片文件路径
     */
    public void savePictureToGallery(String path) {
        // A null or empty path ends here, with neither the insert nor the scan broadcast.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpg");
            // Registers the file by its absolute path through the DATA column; the returned Uri is
            // not used.
            values.put(MediaStore.MediaColumns.DATA, path);
            mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            // The success toast shows only if the insert did not throw.
            CustomerToast.showToast(mContext, "保存相册成功!", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The scan broadcast is sent even when the insert above failed.
        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }
}
