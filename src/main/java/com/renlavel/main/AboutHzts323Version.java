/*
 * Shows the app's about screen: the version text, the server addresses held by the shared
 * WebSocketClient, and controls that close the screen, open the privacy or help screen, or compose
 * a feedback email with two log files attached. onCreate wires every clickable view to the single
 * onClick, which dispatches on the view id. The visibility of the help and email buttons comes
 * from two static flags read at creation time. Feedback goes through a system chooser, so the user
 * picks the mail app that receives the subject, recipients and attachments.
 */
package com.renlavel.main;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.Player.Source.FileLogger;
import com.Player.web.websocket.WebSocketClient;
import com.renlavel.google.android.R;
import com.renlavel.main.tools.AppConfig;
import com.renlavel.main.tools.DebugLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class AboutHzts323Version extends AppCompatActivity implements View.OnClickListener {


    Hzts323Application app;
    Button helpButton;
    Button emailButton;
    /**
     * These two static toggles are read only in onCreate, so changing them affects screens created
     * afterwards and not one already on display.
     */
    private static boolean showEmailButton = true;
    private static boolean showHelpButton = false;

    TextView versionText;
    private TextView privacyLink;
    private LinearLayout contactLayout;

    /**
     * Builds a multi-attachment send intent whose subject joins the fm string with
     * AppConfig.versionName, attaches the DebugLogger and FileLogger log files, and hands the
     * intent to a chooser.
     */
    private void sendFeedbackEmail() {
        String subject = "FEEDBACK From " + getString(R.string.fm) + " Android-"+ AppConfig.versionName;
        String [] emails={"feedback@vendor.example","feedback2@vendor.example"};
        Intent data = new Intent(Intent.ACTION_SEND_MULTIPLE);
        data.setData(Uri.parse("mailto:"));

        data.putExtra(Intent.EXTRA_SUBJECT, subject);
        data.putExtra(Intent.EXTRA_TEXT, "");
        data.putExtra(Intent.EXTRA_EMAIL,emails);

        try {
            ArrayList<Uri> attachments = new ArrayList<>();
            Uri uri1;
            Uri uri2;

            if (android.os.Build.VERSION.SDK_INT >= 24) {

                uri1 = FileProvider.getUriForFile(this,
                        getPackageName() + ".Hzts323FileProvider", new File(DebugLogger.getLogPath()));

                uri2 = FileProvider.getUriForFile(this,
                        getPackageName() + ".Hzts323FileProvider", new File(FileLogger.getLogPath()));

                data.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            }else{

                // Below API 24, plain file URIs are accepted by other apps, so no provider or
                // permission grant is needed.
                uri1 =  Uri.fromFile(new File(DebugLogger.getLogPath()));

                uri2 =  Uri.fromFile(new File(FileLogger.getLogPath()));

            }

            data.setType("text/plain");
            attachments.add(uri1);
            attachments.add(uri2);
            data.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        startActivity(Intent.createChooser(data, "Please choose the Email type"));
    }

    @Override
    public void onClick(View v) {
        // Several ids share a case: both j3 and jc close the screen, and both the email button and
        // the contact layout send feedback.
        switch (v.getId()) {
            case R.id.j3:
            case R.id.jc:
                this.finish();
                break;
            case R.id.zx:
                startActivity(new Intent(AboutHzts323Version.this, AcHzts323Privacy.class));
                break;
            case R.id.cv:
            case R.id.jt:
                sendFeedbackEmail();
                break;
            case R.id.uf:
                startActivity(new Intent(AboutHzts323Version.this, HelpHzts323About.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d9);

        app = (Hzts323Application) getApplicationContext();
        findViewById(R.id.j3).setOnClickListener(this);
        findViewById(R.id.jc).setOnClickListener(this);
        ((TextView) findViewById(R.id.a03)).setText(getString(R.string.fg) + "  " + getString(R.string.fm));

        versionText=((TextView) findViewById(R.id.n_));
        // The version is appended after whatever text the view already has, so the layout's label
        // stays in front of it.
        versionText.append(AppConfig.versionName);

        // This may be null; when it is not, the first two entries are shown after "Ser:",
        // separated by a comma.
        String[] ser = WebSocketClient.getInstance().getServerAddresses();


        if(!TextUtils.isEmpty("")){
            ((TextView) findViewById(R.id.m9)).setText("Web site: \nTech Support: ");
        } else if (ser != null) {
            ((TextView) findViewById(R.id.m9)).setText("Ser:" + ser[0] + "," + ser[1]);
        }

        helpButton = findViewById(R.id.uf);
        helpButton.setVisibility(showHelpButton ? View.VISIBLE : View.GONE);
        helpButton.setOnClickListener(this);

        emailButton = findViewById(R.id.cv);
        emailButton.setVisibility(showEmailButton ? View.VISIBLE : View.GONE);
        emailButton.setOnClickListener(this);

        privacyLink=findViewById(R.id.zx);
        // Setting the underline flag on the paint makes the privacy text look like a link without
        // any span markup.
        privacyLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyLink.setOnClickListener(this);
        contactLayout=findViewById(R.id.jt);
        contactLayout.setOnClickListener(this);
        // The contact layout is wired to onClick but set to GONE, and while it stays GONE it
        // receives no taps.
        contactLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
