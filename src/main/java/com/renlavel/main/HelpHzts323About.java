/*
 * Shows a help page from the app's bundled assets in a WebView with JavaScript off and zoom on,
 * chooses the page by the device locale, and offers a button that finishes the screen.
 */
package com.renlavel.main;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.renlavel.google.android.R;

import java.util.Locale;

public class HelpHzts323About extends AppCompatActivity {


    private Button closeButton;
    /**
     * Joins language and country with a hyphen, so zh and CN give zh-CN; a locale with no country
     * yields a trailing hyphen such as en-.
     */
    private String getLocaleCode() {
        Locale loc = Locale.getDefault();
        return String.format("%s-%s", loc.getLanguage(), loc.getCountry());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ck);

        closeButton=this.findViewById(R.id.j3);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HelpHzts323About.this.finish();

            }
        });
        WebView help= findViewById(R.id.nj);
        help.getSettings().setJavaScriptEnabled(false);
        help.getSettings().setSupportZoom(true);
        // Simplified and traditional Chinese locales get the root index page, and every other
        // locale gets the English one.
        if (getLocaleCode().equals("zh-CN"))
        {
            help.loadUrl("file:///android_asset/index.html");

        }
        else if (getLocaleCode().equals("zh-TW"))
        {
            help.loadUrl("file:///android_asset/index.html");
        }
        else
        {
            help.loadUrl("file:///android_asset/english/index.html");
        }

    }

}
