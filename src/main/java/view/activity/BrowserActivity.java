package view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import data.GenericConstants;

/**
 * Shows a link in a WebView under the title the intent gives.
 */
public class BrowserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // Links inside the page open here, not in another browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        setTitle(getIntent().getStringExtra(GenericConstants.KEY_EXTRA_BROWSER_TITLE));
        webView.loadUrl(getIntent().getStringExtra(GenericConstants.KEY_EXTRA_BROWSER_LINK));
    }
}
