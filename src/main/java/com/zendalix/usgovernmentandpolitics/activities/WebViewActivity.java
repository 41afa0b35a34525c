/*
 * Shows one page in a WebView, taking the screen title from the launching intent's "title" extra
 * and the page address from its "url" extra. File access is turned on because those pages are
 * local files.
 */
package com.zendalix.usgovernmentandpolitics.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.zendalix.usgovernmentandpolitics.R;

public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.webView);
        // The pages are file:// URLs in the app's external files folder.
        webView.getSettings().setAllowFileAccess(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
