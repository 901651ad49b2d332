/*
 * Provides default behaviour for presenters that receive template events. Every click-like event
 * (button, non-button, video, shake, sensor, float layer and plain click) is mapped to a ClickType
 * and passed to the single abstract handleClick. Feedback, sound, VIP, status and playback events
 * are only logged. Subclasses implement handleClick and override whichever empty lifecycle hooks
 * they need. The host, the destroyed flag and the position are volatile, so a write on one thread
 * is seen by others. destroy clears the host and marks the presenter destroyed.
 */
package com.ixtavio.mobad.core.presenter;

import android.view.View;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.mobad.AdContext;
import com.ixtavio.mobad.ad.BaseAdListener;
import com.ixtavio.mobad.cmn.func.click.ClickType;
import com.ixtavio.mobad.component.ComponentView;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.model.utils.AdHelper;
import com.ixtavio.mobad.template.AdTemplate;

import java.util.Map;

public abstract class BasePresenter implements AdTemplate.GiftEventListener {
    public volatile boolean destroyed = false;
    public volatile AdContext host;
    /**
     * Starts at -1; nothing in this class changes it.
     */
    public volatile long position = -1;

    /**
     * Receives every click event routed below. The view is null for shake and sensor events, and
     * positions is null for a plain onClick.
     */
    public abstract boolean handleClick(View view, int[] positions, ClickType clickType);

    public View getView() {
        return null;
    }

    public void onOrientationChange(int orientation) {
    }

    @Override
    public void onFeedBackClick2(View view, int[] positions) {
        LogUtil.debug("BasePresenter", "onFeedBackClick()", "view=", view, "ints=", positions);
    }

    public void onClick(View view) {
        // A plain view click has no position data, so null is passed along with LIGHT_INTERACTIVE.
        this.handleClick(view, null, ClickType.LIGHT_INTERACTIVE);
    }

    @Override
    public void onSoundClick2(View view, int[] positions, boolean enableSound) {
        LogUtil.debug("BasePresenter", "onSoundClick()", "view=", view, "ints=", positions, "soundOn=", Boolean.valueOf(enableSound));
    }

    @Override
    public void onVIPClick2(View view, int[] positions) {
        LogUtil.debug("BasePresenter", "onVIPClick()", "view=", view, "ints=", positions);
    }

    @Override
    public void onStatusChange2(AdTemplate.EventType2 eventType, Map<String, String> map) {
        LogUtil.debug("BasePresenter", "onStatusChange()", "status=", eventType, "extras=", map);
    }

    @Override
    public void onClickBt(View view, int[] positions) {
        this.handleClick(view, positions, ClickType.CLICK_BT);
    }

    @Override
    public void onNonClickBt(View view, int[] positions) {
        this.handleClick(view, positions, ClickType.NON_CLICK_BT);
    }

    @Override
    public void onVideoClick(View view, int[] positions) {
        this.handleClick(view, positions, ClickType.VIDEO);
    }

    @Override
    public void onShake(int[] positions) {
        this.handleClick(null, positions, ClickType.SHAKE);
    }

    @Override
    public void onSensorEvent(int sensorType, int[] positions) {
        // Sensor type 0 maps to FORWARD and 1 to TILT. Any other value keeps this default; for
        // example, type 2 is handled as NON_CLICK_BT.
        ClickType clickType = ClickType.NON_CLICK_BT;
        if (sensorType == 0) {
            clickType = ClickType.FORWARD;
        } else if (sensorType == 1) {
            clickType = ClickType.TILT;
        }
        this.handleClick(null, positions, clickType);
    }

    @Override
    public void onFloatLayerClickBt(View view, int[] positions) {
        this.handleClick(view, positions, ClickType.FLOAT_LAYER_CLICK_BT);
    }

    @Override
    public void onFloatLayerNonClickBt(View view, int[] positions) {
        this.handleClick(view, positions, ClickType.FLOAT_LAYER_NON_CLICK_BT);
    }

    @Override
    public void onFloatLayerShake(int[] positions) {
        this.handleClick(null, positions, ClickType.FLOAT_LAYER_SHAKE);
    }

    @Override
    public void onResume2(long position, long duration) {
        LogUtil.debug("BasePresenter", "onResume()", "posistion=", Long.valueOf(position), "duration=", Long.valueOf(duration));
    }

    @Override
    public void onPause2(long position, long duration) {
        LogUtil.debug("BasePresenter", "onPause()", "posistion=", Long.valueOf(position), "duration=", Long.valueOf(duration));
    }

    public void onVisibilityChange(boolean isVisible) {
    }

    public void onWindowFocus(boolean hasFocus) {
    }

    public void onAdShow() {
    }

    public void onMaterialShow(AdItemData item, MaterialData md, long playPosition, int playEndType, int previewEndType, String videoErrorCode) {

    }

    public void onAdHelperEvent(AdHelper.Event event, AdTemplate adTemplate, String text) {
    }

    public void onAdDataUpdate(AdItemData adItemData, String text) {
    }

    public void destroy() {
        // The host is dropped before destroyed is set. Nothing in this class resets either field,
        // so a destroyed presenter stays destroyed.
        this.host = null;
        this.destroyed = true;
    }

    /**
     * Combines the base ad, component and component-view listener interfaces into one type,
     * without adding methods.
     */
    public interface PresenterListener extends BaseAdListener, com.ixtavio.mobad.component.BaseComponent.Listener, ComponentView.Listener {
    }

}
