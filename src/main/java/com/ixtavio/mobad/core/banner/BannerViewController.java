/*
 * Banner controller contract adding view access, render2 and destroy2.
 */
package com.ixtavio.mobad.core.banner;

import android.view.View;

import com.ixtavio.mobad.ad.AdViewController;

public interface BannerViewController extends AdViewController {
    View getView();

    void render2();

    void destroy2();
}
