/*
 * Builds its screen in code rather than from a layout: a padded title text above a WebView that
 * fills the remaining height, then loads the URL passed in.
 */
package com.solneto.xbqcore.ui;

import android.os.Bundle;
import android.util.TypedValue;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/** Shows the page of the "url" extra under the "title" extra. */
public class WebViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 12 dp in pixels, rounded: a density of 3.0 gives 36 px.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setPadding(padding, padding, padding, padding);
        WebView webView = new WebView(this);
        // With a WebViewClient set, links open in this WebView instead of another app.
        webView.setWebViewClient(new WebViewClient());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(title);
        // Height 0 with weight 1 gives the WebView all the height the title leaves.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
