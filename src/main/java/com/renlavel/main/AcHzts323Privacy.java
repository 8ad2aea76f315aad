/*
 * Shows the privacy policy as a hosted web page in a WebView, with a progress bar that appears
 * while a page loads and is hidden when the load finishes or fails. A load error also shows a
 * toast with the na string. Tapping the j4 view closes the screen.
 */
package com.renlavel.main;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.renlavel.google.android.R;
import com.renlavel.main.entity.PrivacyDialogHelper;
import com.renlavel.main.entity.ToastUtil;

public class AcHzts323Privacy extends AppCompatActivity implements View.OnClickListener{

    PrivacyDialogHelper privacyStore;
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Every callback here touches progressBar, so progressBar must be assigned before any page
     * load starts; onCreate looks it up before it calls loadPrivacyPage.
     */
    WebViewClient webClient = new WebViewClient(){

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            progressBar.setVisibility(View.GONE);
            // The toast uses the application context, so it does not depend on this activity still
            // being shown.
            ToastUtil.show(getApplicationContext(),getResources().getString(R.string.na));
        }
    };

    @Override
    public void onClick(View v){
        if (v.getId()==R.id.j4) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cv);
        privacyStore = new PrivacyDialogHelper(getApplicationContext());
        findViewById(R.id.j4).setOnClickListener(this);
        progressBar = findViewById(R.id.to);
        webView = findViewById(R.id.a0t);
        webView.setWebViewClient(webClient);
        loadPrivacyPage();
    }


    @SuppressLint("SetJavaScriptEnabled")
    void loadPrivacyPage() {
        // The page starts at 200 percent scale. The wide viewport and overview mode fit the page
        // width to the screen, and the built-in zoom controls let the user enlarge it.
        webView.setInitialScale(200);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        webView.loadUrl("https://docs.google.com/document/d/e/EXAMPLE_DOCUMENT_ID/pub");
    }

}
