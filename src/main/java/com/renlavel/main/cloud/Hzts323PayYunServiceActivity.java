package com.renlavel.main.cloud;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Player.web.pay.CloudStoragePayService;
import com.renlavel.google.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 云存储购买界面
 */
public class Hzts323PayYunServiceActivity extends AppCompatActivity implements View.OnClickListener {

    private String umid;
    private int channel;
    private String payType;
    private TextView stateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hzts323_pay_yun_service);
        umid = getIntent().getStringExtra("umid");
        channel = getIntent().getIntExtra("channel", 1);
        payType = getIntent().getStringExtra("pt");
        ((TextView) findViewById(R.id.pay_umid)).setText(umid);
        ((TextView) findViewById(R.id.pay_channel)).setText(getString(R.string.pay_channel, channel));
        stateText = findViewById(R.id.pay_state);
        findViewById(R.id.pay_buy).setOnClickListener(this);
        findViewById(R.id.pay_back).setOnClickListener(this);
        showState();
    }

    private void showState() {
        Date until = CloudStoragePayService.getPaidUntil(umid);
        if (until == null) {
            stateText.setText(R.string.pay_unpaid);
        } else {
            stateText.setText(getString(R.string.pay_until, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(until)));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pay_buy) {
            if (CloudStoragePayService.pay(umid, channel, payType)) {
                setResult(Activity.RESULT_OK);
                showState();
            } else {
                Toast.makeText(this, R.string.pay_failed, Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.pay_back) {
            finish();
        }
    }
}
