/*
 * Lets the user pick a start and an end time of day in two 24-hour pickers and returns both as
 * seconds since midnight, together with the position the caller passed in. start puts the position
 * in the Intent, and onCreate reads it, wires the views, then applies the default times. Each
 * picker's listener keeps startTime or endTime current. The confirm control sends all three values
 * back with RESULT_OK, while the back control finishes with no result.
 */
package com.renlavel.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import com.renlavel.google.android.R;
import com.renlavel.main.tools.TimeUtils;

public class Hzts323SelectPlanTimeActivity extends AppCompatActivity {

    private static final String KEY_POSITION = "position";

    private TimePicker startPicker;
    private TimePicker endPicker;

    private int position;
    /**
     * Seconds since midnight, computed as hour * 3600 + minute * 60, so 23:59 gives 82800 + 3540 =
     * 86340; seconds within the minute are never counted.
     */
    private int startTime, endTime;

    private void bindViews() {
        startPicker = findViewById(R.id.ya);
        startPicker.setIs24HourView(true);
        startPicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                startTime = hourOfDay * 3600 + minute * 60;
            }
        });
        endPicker = findViewById(R.id.y_);
        endPicker.setIs24HourView(true);
        endPicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                endTime = hourOfDay * 3600 + minute * 60;
            }
        });
        findViewById(R.id.j3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.re).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                // The position is echoed back unchanged from the launching Intent, and it is 0
                // when none was given.
                intent.putExtra(KEY_POSITION, position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    public static void start(Activity activity, int requestCode, int position) {
        Intent intent = new Intent(activity, Hzts323SelectPlanTimeActivity.class);
        intent.putExtra(KEY_POSITION , position);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at);
        position = getIntent().getIntExtra(KEY_POSITION, 0);
        bindViews();
        // Defaults must be applied after bindViews, because they set the pickers that bindViews
        // looks up.
        applyDefaultTimes();
    }

    private void applyDefaultTimes() {
        // On API 23 and up the pickers are set to 00:00 and 23:59, giving 0 and 86340. Older
        // versions use the current hour and minute for both values and leave the pickers
        // untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            startPicker.setHour(0);
            startPicker.setMinute(0);
            startTime = startPicker.getHour() * 3600 + startPicker.getMinute() * 60;
            endPicker.setHour(23);
            endPicker.setMinute(59);
            endTime = endPicker.getHour() * 3600 + endPicker.getMinute() * 60;
        } else {
            startTime = TimeUtils.currentHour() * 3600 + TimeUtils.currentMinute() * 60;
            endTime = TimeUtils.currentHour() * 3600 + TimeUtils.currentMinute() * 60;
        }
    }
}
