/*
 * Shows the page whose address comes in through start()'s extras, with the title from the other
 * extra set on the top bar. The back button only finishes. The page is loaded once in onCreate
 * from the URL extra.
 */
package com.zenroro.beat.ui.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;

/**
 * Shows one page, a local asset or a web address, under a top bar with its title.
 */
public class WebViewActivity extends BaseActivity {
    private final static String EXTRA_TITLE = "EXTRA_TITLE";
    private final static String EXTRA_URL = "EXTRA_URL";

    /**
     * Both values travel as Intent extras. If one is missing, getStringExtra yields null and that
     * null reaches setTitle or loadUrl unchanged.
     */
    public static void start(Context context, String title, String url) {
        Intent starter = new Intent(context, WebViewActivity.class);
        starter.putExtra(EXTRA_TITLE, title);
        starter.putExtra(EXTRA_URL, url);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUITopBarLayout mTopBarLayout = (QMUITopBarLayout) findViewById(R.id.topBarLayout);
        mTopBarLayout.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTopBarLayout.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        QMUIWebView webView = (QMUIWebView) findViewById(R.id.webView);
        // The address is passed as given, so an asset path or a web address both work.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }
}
