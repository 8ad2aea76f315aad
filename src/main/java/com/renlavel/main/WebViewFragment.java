/*
 * Shows a web page inside a fragment with JavaScript and zoom enabled. A WebViewClient shows the
 * progress bar while a page loads, hides it when loading finishes or fails, and shows a toast on
 * failure. The back key walks the page history first, and the top button opens a drawer only when
 * one was passed to setDrawerLayout.
 */
package com.renlavel.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.renlavel.google.android.R;
import com.renlavel.main.customwidget.dialog.LoadingDialog;
import com.renlavel.main.entity.ToastUtil;

public class WebViewFragment extends Fragment implements View.OnClickListener
{
  private View rootView;
  private DrawerLayout drawerLayout;
  public Hzts323Application app;
  private Activity activity;
  LoadingDialog loadingDialog;
  private WebView webView;
  private ProgressBar progressBar;
  
  private void initView(LayoutInflater inflater, ViewGroup container)
  {
    // The top button is hidden when no drawer was supplied before the view is first built; because
    // rootView is cached, a later setDrawerLayout does not show it again.
    rootView = inflater.inflate(R.layout.b_, container, false);
    if (drawerLayout != null) {
      rootView.findViewById(R.id.ku).setOnClickListener(this);
    } else {
      rootView.findViewById(R.id.ku).setVisibility(View.GONE);
    }
    rootView.findViewById(R.id.ku).setOnClickListener(this);
    progressBar = ((ProgressBar)rootView.findViewById(R.id.to));
    webView = ((WebView)rootView.findViewById(R.id.a0t));
    webView.setWebViewClient(webClient);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    activity = getActivity();
    app = ((Hzts323Application)activity.getApplicationContext());
    
    loadingDialog = new LoadingDialog(getActivity());
    super.onCreate(savedInstanceState);
  }
  
  /**
   * Created as a field initializer, so it already exists when initView attaches it to the WebView.
   */
  WebViewClient webClient = new WebViewClient()
  {
    public void onPageFinished(WebView view, String url)
    {
      super.onPageFinished(view, url);
      
      progressBar.setVisibility(View.GONE);
    }
    
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
      super.onPageStarted(view, url, favicon);
      
      progressBar.setVisibility(View.VISIBLE);
    }
    
    // This four-argument callback hides the bar and shows the R.string.na toast.
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
      super.onReceivedError(view, errorCode, description, failingUrl);
      
      progressBar.setVisibility(View.GONE);
      ToastUtil.show(getContext(), getResources().getString(R.string.na));
    }
  };
  
  @SuppressLint("SetJavaScriptEnabled")
  void configureWebView()
  {
    // The argument is a percentage, so the page opens at 200 percent scale.
    webView.setInitialScale(200);
    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    settings.setBuiltInZoomControls(true);
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    settings.setSupportZoom(true);
    
    // Lets the back key navigate the page history first.
    webView.setOnKeyListener(new View.OnKeyListener()
    {
      public boolean onKey(View v, int keyCode, KeyEvent event)
      {
        // Only the key-down event is consumed, and only while there is history to go back to;
        // returning false lets the host handle the key.
        if ((event.getAction() == 0) && (keyCode == 4) && (webView.canGoBack()))
        {
          webView.goBack();
          return true;
        }
        return false;
      }
    });
    webView.loadUrl("");
  }
  
  /**
   * Must be called before the first onCreateView if the top button is to stay visible.
   */
  public void setDrawerLayout(DrawerLayout drawerLayout)
  {
    this.drawerLayout = drawerLayout;
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    if (rootView == null) {
      initView(inflater, container);
    }
    ViewGroup parent = (ViewGroup)rootView.getParent();
    if (parent != null) {
      parent.removeView(rootView);
    }
    // Runs on every onCreateView, so the settings and key listener are reapplied and the page
    // loads again whenever the view is recreated.
    configureWebView();
    return rootView;
  }
  
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.ku: 
      // Without a drawer, the click does nothing.
      if (drawerLayout != null) {
        drawerLayout.openDrawer(GravityCompat.START);
      }
      break;
    }
  }
}
