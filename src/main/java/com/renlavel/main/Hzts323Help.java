/*
 * Shows the bundled about page in a WebView with JavaScript off and zoom on, and offers a button
 * that finishes the screen.
 */
package com.renlavel.main;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renlavel.google.android.R;

import java.util.Locale;

public class Hzts323Help extends AppCompatActivity {


    private Button closeButton;
    /**
     * Formats the default locale as language-country, for example zh-TW, or en- when no country is
     * set.
     */
    private String getLocaleCode() {
        Locale loc = Locale.getDefault();
        return String.format("%s-%s", loc.getLanguage(), loc.getCountry());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.aj);

        closeButton=this.findViewById(R.id.j3);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Hzts323Help.this.finish();

            }
        });

        TextView directions=findViewById(R.id.n5);
        WebView help= findViewById(R.id.nj);
        WebSettings webSettings = help.getSettings();
        webSettings.setJavaScriptEnabled(false);
        webSettings.setSupportZoom(true);
        // The zh-CN, zh-TW and fallback branches all load the same about.html asset, so the page
        // shown does not depend on the locale.
        if (getLocaleCode().equals("zh-CN"))
        {
            help.loadUrl("file:///android_asset/about.html");
        }
        else if (getLocaleCode().equals("zh-TW"))
        {
            help.loadUrl("file:///android_asset/about.html");
        }
        else
        {
            help.loadUrl("file:///android_asset/about.html");
        }

    }

}
