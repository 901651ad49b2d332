/*
 * Keeps a user-edited list of reminder times and mirrors each enabled one into the device
 * calendar. initData sets up a swipe-to-delete list, a per-row switch callback and a time picker.
 * The shared list sheepTipsTimeInfos is loaded from UserDataCacheManager and changed by adding a
 * time, deleting a row, toggling a row or closing all. Deleting, toggling and closing all ask for
 * calendar read and write permission before they change anything, and the add button asks before
 * it calls the picker. Each accepted change ends in addTipsEvent, which removes the events with
 * this screen's title, re-adds events for entries with status 1, saves the list to the cache and
 * refreshes the adapter.
 */
package com.weltario.sheep.activity.sheep;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.picker.TimePicker;
import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;
import cn.valbefen.androidlib.titlebar.helpImp.CommonTitleBarHelp;
import cn.valbefen.androidlib.utils.system.TimeUtil;

import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.weltario.sheep.R;
import com.weltario.sheep.adapter.sheep.CommonItemChangeListener;
import com.weltario.sheep.adapter.sheep.SheepTipsListRvAdapter;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.entity.getup.SheepTipsTimeInfo;
import com.weltario.sheep.utils.CalendarSheepReminderUtils;
import com.weltario.sheep.utils.FStatusBarUtil;
import com.weltario.sheep.widget.dialog.DoubleTipsDialogView;
import com.weltario.sheep.widget.dialog.SheepTipsMaxDialogView;
import com.weltario.sheep.widget.recy.GridItemDecoration;
import com.weltario.sheep.widget.view.CustomerToast;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import unnamed.RxPermissionRequester;
import unnamed.StringUtils;
import unnamed.ActivityLauncher;
import unnamed.MenuBridge;
import unnamed.SwipeMenuCreator;
import unnamed.ViewSpec;
import unnamed.ItemClickListener;

public class SheepTipsSettingActivity extends AbsTemplateActivity {
    /**
     * Title of every calendar event this screen creates; addTipsEvent also passes it to the delete
     * call that starts each rebuild.
     */
    private static final String COMMON_DRING_TIPS_TITLE = "睡觉时间到啦，别忘了早睡打卡额~";
    /**
     * Description text passed with every event that addTipsEvent adds.
     */
    private static final String COMMON_DRING_TIPS_DES = "天天早睡打卡温馨提醒";
    public final String activity_more_weather = getClass().getSimpleName();
    private CommonTitleBarHelp mCommonTitleBarHelp;
    private TimePicker timePicker;
    /**
     * Working list shown by the adapter and saved to the cache. initData and
     * updateDailyDringStatus replace it with the list returned by the cache, so code must read the
     * field each time rather than keep an older reference.
     */
    private List<SheepTipsTimeInfo> sheepTipsTimeInfos = new ArrayList<>();

    /**
     * Entry point for other screens; it only needs a Context and passes no extras.
     */
    public static void startActivity(Context context) {
        ActivityLauncher.start(context, SheepTipsSettingActivity.class);
    }

    /**
     * Created in initData; onClick and the permission callbacks dereference it, so they rely on
     * initData having run.
     */
    private SheepTipsListRvAdapter sheepTipsListRvAdapter;

    /**
     * The screen uses no presenter, so null is handed to the base class here and in getIView.
     */
    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    /**
     * Bound by ButterKnife from the layout returned by getChildContentLayoutRes; initData
     * configures it and the item callbacks check its layout state.
     */
    @BindView(R.id.mRecyclerView)
    public SwipeRecyclerView mRecyclerView;

    /**
     * One handler for the back button, the close-all text and the add text; any other id falls
     * through to the empty default.
     */
    @OnClick({R.id.btn_back, R.id.tv_close, R.id.tv_add_tips})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_add_tips:
                // Both calendar permissions must already be granted to skip the explanation; if
                // either one is missing, a confirmation dialog comes first.
                boolean isNoPermission = StringUtils.checkPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED ||
                        StringUtils.checkPermission(Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED;
                if (isNoPermission) {
                    // The dialog text asks the user to grant calendar read and write access for
                    // adding reminders; the request is made only if the user confirms.
                    DoubleTipsDialogView doubleTipsDialogView = new DoubleTipsDialogView(mContext, "添加提醒功能将需要授权获取日历权读写权限，确定授权使用？");
                    doubleTipsDialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                        @Override
                        public void onClickSubmit() {
                            RxPermissionRequester requester = new RxPermissionRequester((Activity) mContext);
                            requester.permissionsFragment.logging = true;
                            requester.request(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean isSuccess) throws Exception {
                                            // On a granted result timePicker.d() is called;
                                            // timePicker is built in initData. A denial shows a
                                            // toast and changes nothing.
                                            if (isSuccess) {
                                                timePicker.d();
                                            } else {
                                                CustomerToast.showToast(mContext, "需要先开启日历权限授权哦~", false);
                                            }
                                        }
                                    });
                        }

                        // Cancelling leaves everything as it was and makes no permission request.
                        @Override
                        public void onClickCancel() {

                        }
                    });
                    new XPopup.Builder(mContext).asCustom(doubleTipsDialogView).show();
                } else {
                    // Both permissions already look granted, so the request runs without the
                    // explanation dialog, and its result is handled the same way as in the
                    // confirmed path.
                    RxPermissionRequester requester = new RxPermissionRequester((Activity) mContext);
                    requester.permissionsFragment.logging = true;
                    requester.request(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean isSuccess) throws Exception {
                                    if (isSuccess) {
                                        timePicker.d();
                                    } else {
                                        CustomerToast.showToast(mContext, "需要先开启日历权限授权哦~", false);
                                    }
                                }
                            });
                }

                break;
            case R.id.tv_close:
                // Close-all follows the same permission pattern as adding, but it shows a second
                // confirmation once permission is granted.
                boolean isNoPermission2 = StringUtils.checkPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED ||
                        StringUtils.checkPermission(Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED;
                if (isNoPermission2) {
                    DoubleTipsDialogView doubleTipsDialogView2 = new DoubleTipsDialogView(mContext, "关闭提醒功能将需要授权获取日历权读写权限，确定授权使用？");
                    doubleTipsDialogView2.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                        @Override
                        public void onClickSubmit() {
                            RxPermissionRequester requester = new RxPermissionRequester((Activity) mContext);
                            requester.permissionsFragment.logging = true;
                            requester.request(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean isSuccess) throws Exception {
                                            if (isSuccess) {
                                                // Second dialog asking whether to close all
                                                // reminders; nothing is changed unless the user
                                                // submits it.
                                                DoubleTipsDialogView doubleTipsDialogView = new DoubleTipsDialogView(mContext, "您确定要关闭所有提醒？");
                                                doubleTipsDialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                                                    @Override
                                                    public void onClickSubmit() {
                                                        // With a null or empty list the submit does nothing,
                                                        // and no loading dialog is shown.
                                                        if (sheepTipsTimeInfos != null && sheepTipsTimeInfos.size() > 0) {
                                                            showLoadDialog();
                                                            for (int i = 0; i < sheepTipsTimeInfos.size(); i++) {
                                                                SheepTipsTimeInfo waterTipsTimeInfo = sheepTipsTimeInfos.get(i);
                                                                // Setting every entry to status 0 means the
                                                                // addTipsEvent call below deletes this screen's
                                                                // events and adds none back, since it only adds
                                                                // events for status 1.
                                                                waterTipsTimeInfo.status = 0;
                                                                sheepTipsTimeInfos.set(i, waterTipsTimeInfo);
                                                            }
                                                            addTipsEvent();
                                                            UserDataCacheManager.getInstance().setTipsSheepList(sheepTipsTimeInfos);
                                                            sheepTipsListRvAdapter.updateData(sheepTipsTimeInfos);
                                                            hideLoadDialog();
                                                        }
                                                    }

                                                    @Override
                                                    public void onClickCancel() {

                                                    }
                                                });
                                                new XPopup.Builder(getContext())
                                                        .asCustom(doubleTipsDialogView).show();
                                            } else {
                                                CustomerToast.showToast(mContext, "需要先开启日历权限授权哦~", false);
                                            }
                                        }
                                    });
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
                    new XPopup.Builder(mContext).asCustom(doubleTipsDialogView2).show();
                } else {
                    // Permissions already look granted: request directly, then show the same
                    // close-all confirmation as the branch above.
                    RxPermissionRequester requester = new RxPermissionRequester((Activity) mContext);
                    requester.permissionsFragment.logging = true;
                    requester.request(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean isSuccess) throws Exception {
                                    if (isSuccess) {
                                        // Same confirmation and reset as in the dialog path: every
                                        // status becomes 0, then the calendar is rebuilt, saved
                                        // and shown.
                                        DoubleTipsDialogView doubleTipsDialogView = new DoubleTipsDialogView(mContext, "您确定要关闭所有提醒？");
                                        doubleTipsDialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                                            @Override
                                            public void onClickSubmit() {
                                                if (sheepTipsTimeInfos != null && sheepTipsTimeInfos.size() > 0) {
                                                    showLoadDialog();
                                                    for (int i = 0; i < sheepTipsTimeInfos.size(); i++) {
                                                        SheepTipsTimeInfo waterTipsTimeInfo = sheepTipsTimeInfos.get(i);
                                                        waterTipsTimeInfo.status = 0;
                                                        sheepTipsTimeInfos.set(i, waterTipsTimeInfo);
                                                    }
                                                    addTipsEvent();
                                                    UserDataCacheManager.getInstance().setTipsSheepList(sheepTipsTimeInfos);
                                                    sheepTipsListRvAdapter.updateData(sheepTipsTimeInfos);
                                                    hideLoadDialog();
                                                }
                                            }

                                            @Override
                                            public void onClickCancel() {

                                            }
                                        });
                                        new XPopup.Builder(getContext())
                                                .asCustom(doubleTipsDialogView).show();
                                    } else {
                                        CustomerToast.showToast(mContext, "需要先开启日历权限授权哦~", false);
                                    }
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Makes the status bar transparent; null is passed as the view argument.
        FStatusBarUtil.setTransparentForImageView(this, null);
    }

    @Override
    public int getChildContentLayoutRes() {
        // The layout must provide mRecyclerView, btn_back, tv_close and tv_add_tips, because
        // ButterKnife binds and wires those ids.
        return R.layout.activity_drinkwater_setting;
    }

    @Override
    public void initTitleBar() {
        // The title bar is hidden only when the base helper is a CommonTitleBarHelp; with any
        // other helper it stays as the base class set it.
        if (mAbsTitleBarHelp instanceof CommonTitleBarHelp) {
            mCommonTitleBarHelp = (CommonTitleBarHelp) mAbsTitleBarHelp;
        }
        if (mCommonTitleBarHelp != null) {
            mCommonTitleBarHelp.hiddenTitleBar();
        }
    }

    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public void initData() {
        // A vertical, non-reversed list of reminder rows.
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager2);
        // The adapter starts with the field's initial empty list; the cached list is handed over
        // with updateData further down.
        sheepTipsListRvAdapter = new SheepTipsListRvAdapter(getContext(), sheepTipsTimeInfos);
        sheepTipsListRvAdapter.setCommonItemClickListener(new CommonItemChangeListener<SheepTipsTimeInfo>() {
            @Override
            public void onItemChange(SheepTipsTimeInfo waterTipsTimeInfo, int position, boolean isCheck) {
                // Changing adapter data while RecyclerView is computing layout raises an
                // exception, so in that case the update is posted to run after the current pass.
                if (mRecyclerView.isComputingLayout()) {
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            updateDailyDringStatus(waterTipsTimeInfo, isCheck);
                        }
                    });
                } else {
                    updateDailyDringStatus(waterTipsTimeInfo, isCheck);
                }
            }
        });
        // Builds the swipe menu each row gets when it is created.
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // Only view types above 0 receive a delete button; rows of view type 0 or below
                // get no swipe menu items.
                if (viewType > 0) {
                    // Delete button 70dp wide and as tall as the row, with white 14-size text on
                    // the color_ff5454 background.
                    int width = DensityUtil.dp2px(70.0F);
                    ViewSpec deleteItem = new ViewSpec();
                    int color = getResources().getColor(R.color.color_ff5454);
                    deleteItem.background = new ColorDrawable(color);
                    deleteItem.titleColor = ColorStateList.valueOf(getResources().getColor(R.color.white));
                    deleteItem.title = "删除";
                    deleteItem.titleSize = 14;
                    deleteItem.width = width;
                    deleteItem.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    swipeRightMenu.addMenuItem(new SwipeMenuItem(mContext).setBackground(deleteItem.background).setText(deleteItem.title).setTextColor(deleteItem.titleColor.getDefaultColor()).setTextSize(deleteItem.titleSize).setWidth(deleteItem.width).setHeight(deleteItem.height));// 添加菜单到右侧。
                }
            }
        };
        // 设置菜单创建器
        mRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        // Handles taps on a row's swipe-menu item; the only item added is the delete button.
        ItemClickListener mMenuItemClickListener = new ItemClickListener() {

            @Override
            public void onItemClick(MenuBridge menuBridge, int position) {
                menuBridge.a.closeMenu();// 关闭被点击的菜单。
                // The menu closes before the permission result is known, so a denial leaves the
                // row in place with the menu already shut.
                RxPermissionRequester requester = new RxPermissionRequester((Activity) mContext);
                requester.permissionsFragment.logging = true;
                requester.request(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean isSuccess) throws Exception {
                                if (isSuccess) {
                                    // The removal is deferred while layout is running for the same
                                    // reason as the switch callback above.
                                    if (mRecyclerView.isComputingLayout()) {
                                        mRecyclerView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // position indexes the working list directly, so the
                                                // row order on screen must match sheepTipsTimeInfos;
                                                // addTipsEvent then rebuilds the events without the
                                                // removed time.
                                                sheepTipsTimeInfos.remove(position);
                                                addTipsEvent();
                                            }
                                        });
                                    } else {
                                        sheepTipsTimeInfos.remove(position);
                                        addTipsEvent();
                                    }
                                } else {
                                    CustomerToast.showToast(mContext, "需要先开启日历权限授权哦~", false);
                                }
                            }
                        });
            }
        };

        mRecyclerView.setOnItemMenuClickListener(mMenuItemClickListener);
        // Single-column decoration that draws the divider_18dp drawable between rows.
        GridItemDecoration gridItemDecorationOne = new GridItemDecoration(mContext, 1);
        gridItemDecorationOne.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_18dp));
        mRecyclerView.addItemDecoration(gridItemDecorationOne);
        mRecyclerView.setAdapter(sheepTipsListRvAdapter);
        // The cached list replaces the field only after the adapter is attached, and updateData
        // passes it to the adapter.
        sheepTipsTimeInfos = UserDataCacheManager.getInstance().getSheepTipsList();
        sheepTipsListRvAdapter.updateData(sheepTipsTimeInfos);
        // The picker is created and configured once per creation of the activity; the add button's
        // handlers call it, so this must run before tv_add_tips can be used.
        timePicker = new TimePicker(SheepTipsSettingActivity.this);
        timePicker.h("添加提醒");
        TimePicker picker = timePicker;
        picker.w = 20;
        picker.g(mContext.getResources().getColor(R.color.blue_3590ff));
        timePicker.E = mContext.getResources().getColor(R.color.blue_3590ff);
        timePicker.q();
        timePicker.c(DensityUtil.dp2px(300.0F), 0);
        // Runs for each chosen time; it checks the cap, then duplicates, then adds.
        timePicker.r(new TimePicker.OnTimePickListener() {
            @Override
            public void onTimePicked(String startHour, String startMinute) {
                // Caps the list at 8 entries: with 8 already present a limit dialog appears and
                // nothing is added or rebuilt.
                if (sheepTipsTimeInfos.size() >= 8) {
                    SheepTipsMaxDialogView sheepTipsMaxDialogView = new SheepTipsMaxDialogView(mContext);
                    new XPopup.Builder(getContext()).asCustom(sheepTipsMaxDialogView).show();
                    return;
                }
                // Key format is hour, colon, minute as given by the picker, e.g. "22" and "05"
                // become "22:05"; the duplicate check and calendar times both use this string.
                String hourString = new StringBuffer().append(startHour).append(":").append(startMinute).toString();
                boolean isContainsThis = false;
                // The loop does not stop at the first match; any entry with an equal time string
                // sets the flag.
                for (int i = 0; i < sheepTipsTimeInfos.size(); i++) {
                    SheepTipsTimeInfo sheepTipsTimeInfo = sheepTipsTimeInfos.get(i);
                    if (sheepTipsTimeInfo.time.equals(hourString)) {
                        isContainsThis = true;
                    }
                }
                if (!isContainsThis) {
                    // A new entry starts with status 2, so the rebuild below creates no calendar
                    // event for it. Its id is the package prefix plus the time, e.g.
                    // "com.weltario.sheep_22:30".
                    sheepTipsTimeInfos.add(new SheepTipsTimeInfo(hourString,
                            2,
                            new StringBuffer().append("com.weltario.sheep").append("_").append(hourString).toString()));
                    addTipsEvent();
                } else {
                    // An existing time is rejected with a toast, and the list and calendar stay
                    // unchanged.
                    CustomerToast.showToast(mContext, "时间不能重复", false);
                }
            }
        });
    }

    /**
     * Rebuilds the calendar from the whole list instead of applying a single change. Callers first
     * change sheepTipsTimeInfos, then call this to sync the calendar, the cache and the adapter in
     * that order.
     */
    private void addTipsEvent() {
        showLoadDialog();
        // Events with this title are deleted first, so repeated rebuilds do not stack duplicates
        // for times that stay enabled.
        CalendarSheepReminderUtils.deleteCalendarEvent(mContext, COMMON_DRING_TIPS_TITLE);
        if (sheepTipsTimeInfos != null && sheepTipsTimeInfos.size() > 0) {
            for (int i = 0; i < sheepTipsTimeInfos.size(); i++) {
                SheepTipsTimeInfo waterTipsTimeInfo = sheepTipsTimeInfos.get(i);
                // Only status 1 creates events; entries with status 0 or with the status 2 that
                // new entries start with are saved but get no calendar entries.
                if (waterTipsTimeInfo.status == 1) {
                    // Each enabled time yields four events, built from the current date and the
                    // dates getAfterDate returns for offsets 1, 2 and 3. For example, one enabled
                    // entry "22:30" leads to four addCalendarEvent calls, each combining one of
                    // those dates with "22:30".
                    String curDate = TimeUtil.getCurDate();
                    CalendarSheepReminderUtils.addCalendarEvent(mContext,
                            COMMON_DRING_TIPS_TITLE,
                            COMMON_DRING_TIPS_DES,
                            TimeUtil.getTimeByHourAndMinutes(curDate, waterTipsTimeInfo.time),
                            0);
                    String afterDate1 = TimeUtil.getAfterDate(curDate, 1);
                    CalendarSheepReminderUtils.addCalendarEvent(mContext,
                            COMMON_DRING_TIPS_TITLE,
                            COMMON_DRING_TIPS_DES,
                            TimeUtil.getTimeByHourAndMinutes(afterDate1, waterTipsTimeInfo.time),
                            0);
                    String afterDate2 = TimeUtil.getAfterDate(curDate, 2);
                    CalendarSheepReminderUtils.addCalendarEvent(mContext,
                            COMMON_DRING_TIPS_TITLE,
                            COMMON_DRING_TIPS_DES,
                            TimeUtil.getTimeByHourAndMinutes(afterDate2, waterTipsTimeInfo.time),
                            0);
                    String afterDate3 = TimeUtil.getAfterDate(curDate, 3);
                    CalendarSheepReminderUtils.addCalendarEvent(mContext,
                            COMMON_DRING_TIPS_TITLE,
                            COMMON_DRING_TIPS_DES,
                            TimeUtil.getTimeByHourAndMinutes(afterDate3, waterTipsTimeInfo.time),
                            0);
                }
            }
        }
        // The cache and adapter are updated even when the list is empty, so the deletion above is
        // still persisted and shown.
        UserDataCacheManager.getInstance().setTipsSheepList(sheepTipsTimeInfos);
        sheepTipsListRvAdapter.updateData(sheepTipsTimeInfos);
        hideLoadDialog();
    }

    /**
     * 更新数据
     */
    private void updateDailyDringStatus(SheepTipsTimeInfo waterTipsTimeInfo, boolean isCheck) {
        // Applies one row's switch. After permission is granted it reloads the list from the
        // cache, sets status 1 for checked or 0 for unchecked on every entry whose time matches,
        // and rebuilds. When permission is denied only a toast is shown, and the list and calendar
        // are left unchanged.
        RxPermissionRequester requester = new RxPermissionRequester((Activity) mContext);
        requester.permissionsFragment.logging = true;
        requester.request(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isSuccess) throws Exception {
                        if (isSuccess) {
                            // The current list is emptied and shown empty before the field is
                            // pointed at the list the cache returns.
                            sheepTipsTimeInfos.clear();
                            sheepTipsListRvAdapter.updateData(sheepTipsTimeInfos);
                            sheepTipsTimeInfos = UserDataCacheManager.getInstance().getSheepTipsList();
                            for (int i = 0; i < sheepTipsTimeInfos.size(); i++) {
                                SheepTipsTimeInfo tipsTimeInfo = sheepTipsTimeInfos.get(i);
                                // Entries are matched by time string rather than position, so the
                                // toggle still lands correctly if rows were reordered.
                                if (waterTipsTimeInfo.time.equals(tipsTimeInfo.time)) {
                                    tipsTimeInfo.status = isCheck ? 1 : 0;
                                    sheepTipsTimeInfos.set(i, tipsTimeInfo);
                                }
                            }
                            addTipsEvent();
                        } else {
                            CustomerToast.showToast(mContext, "需要先开启日历权限授权哦~", false);
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
