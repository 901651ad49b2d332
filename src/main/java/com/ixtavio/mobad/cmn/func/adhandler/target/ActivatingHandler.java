/*
 * Copies an ad item's activation data into immutable fields and reports handler type 16. create
 * dereferences the ad item, but it accepts a null activation record. In that case every string and
 * the signer list are null and activateType is -1. isValid then decides whether the copied data is
 * usable.
 */
package com.ixtavio.mobad.cmn.func.adhandler.target;

import android.text.TextUtils;

import com.ixtavio.mobad.model.data.ActivatingData;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.ApkSignerData;

import java.util.List;

public class ActivatingHandler implements HandlerTarget {

    public final String appPackage;
    public final String activateUrl;
    public final int activateType;
    public final List<ApkSignerData> signers;

    public static ActivatingHandler create(AdItemData adData) {
        return new ActivatingHandler(adData.getActivatingData());
    }

    private ActivatingHandler(ActivatingData activatingData) {
        if (activatingData == null) {
            appPackage = null;
            activateUrl = null;
            signers = null;
            activateType = -1;
        } else {
            appPackage = activatingData.packageName;
            activateUrl = activatingData.activateUrl;
            signers = activatingData.signers;
            activateType = activatingData.activateType;
        }
    }

    @Override
    public int getType() {
        return 16;
    }

    public boolean isValid() {
        // Both the URL and the package must be non-empty. For a null activation record both are
        // null, so this returns false.
        return !TextUtils.isEmpty(activateUrl) && !TextUtils.isEmpty(appPackage);
    }
}
