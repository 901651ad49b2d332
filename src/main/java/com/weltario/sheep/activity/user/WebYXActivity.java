/*
 * Shows one web page under a title; startActivity passes both in the Intent extras "title" and
 * "url". initTitleBar puts the title on the common title bar, initView prepares the WebView and
 * initData loads the URL. Back presses step through the page history before they close the screen.
 */
package com.weltario.sheep.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;
import cn.valbefen.androidlib.titlebar.helpImp.CommonTitleBarHelp;

import com.weltario.sheep.R;

/**
 * Shows one web page (agreements, privacy policy) under the given title.
 */
public class WebYXActivity extends AbsTemplateActivity {
    private WebView webView;

    public static void startActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebYXActivity.class);
        // These extra keys must match the keys read in initTitleBar and initData.
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.activity_web_yx;
    }

    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initTitleBar() {
        // With any other title bar helper, neither the title nor the back arrow is set up.
        if (mAbsTitleBarHelp instanceof CommonTitleBarHelp) {
            CommonTitleBarHelp titleBarHelp = (CommonTitleBarHelp) mAbsTitleBarHelp;
            titleBarHelp.showTiTleBar();
            titleBarHelp.setTitle(getIntent().getStringExtra("title"));
            titleBarHelp.setLeftImageVisibility(View.VISIBLE);
            titleBarHelp.setOnLeftClickListener(new CommonTitleBarHelp.LeftClickListener() {
                @Override
                public void onLeftClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        webView = findViewById(R.id.web_yx_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        // initView must run first, because webView is assigned there.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first, and only the first page closes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the base class runs its own teardown.
        webView.destroy();
        super.onDestroy();
    }
}
