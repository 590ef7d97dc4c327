/*
 * Shows a web page or an HTML text under a toolbar. Extras: "url" is loaded (with a Referer header
 * when "referer" is given), or "data" is shown as HTML when there is no url; "title" is the toolbar
 * title and an int "zoom" above 0 is the text zoom in percent. JavaScript is on and links open in
 * the same view; back goes back in the page history first.
 */
package cn.com.jalrero.zyt.ui.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.jalrero.zyt.ui.R;
import cn.hutool.core.util.StrUtil;
import cn.brimetec.chat.kit.WfcBaseActivity;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends WfcBaseActivity {

    private WebView webView;

    @Override
    protected int contentLayout() {
        return R.layout.activity_webview;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());

        String title = getIntent().getStringExtra("title");
        setTitle(title == null ? "" : title);

        int zoom = getIntent().getIntExtra("zoom", 0);
        if (zoom > 0) {
            settings.setTextZoom(zoom);
        }

        String url = getIntent().getStringExtra("url");
        String data = getIntent().getStringExtra("data");
        String referer = getIntent().getStringExtra("referer");
        if (StrUtil.isNotBlank(url)) {
            if (StrUtil.isNotBlank(referer)) {
                Map<String, String> headers = new HashMap<>();
                headers.put("Referer", referer);
                webView.loadUrl(url, headers);
            } else {
                webView.loadUrl(url);
            }
        } else if (data != null) {
            webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
