/*
 * Lets the user choose a start and end date-time, a device from a collapsible single-choice list
 * and a file-type filter, then opens RemoteHzts323Play for that device. The range is held in two
 * static TDateTime objects: initTimes creates them, the picker callbacks change their fields in
 * place, and the search button checks them and hands the same objects to RecordSearchFragment. The
 * default range runs from this minute yesterday to now. initTimes must run before any picker
 * opens, because the callbacks write into those objects.
 */
package com.renlavel.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.Player.Source.TDateTime;
import com.Player.Source.TVideoFile;
import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.RecordSearchFragment;
import com.renlavel.main.customwidget.dialog.DateTimePickerDialog;
import com.renlavel.main.entity.Hzts323PlayNode;
import com.renlavel.main.entity.ToastUtil;
import com.renlavel.main.list.SingleChoiceNodeAdapter;

import java.util.Calendar;
import java.util.List;

public class RemoteHzts323Search extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    EditText startTimeEdit;
    EditText endTimeEdit;
    DateTimePickerDialog startTimePicker;
    DateTimePickerDialog endTimePicker;
    /**
     * Static, so every instance shares them; each onCreate replaces them through initTimes.
     */
    public static TDateTime startTime;
    public static TDateTime endTime;
    public static List<TVideoFile> searchResults;
    final String nameKey = "NAME";
    final String idKey = "ID";

    public Hzts323Application app;
    public ListView listView;
    public View headerView;
    public View footerView;
    public ImageView toggleIcon;
    SingleChoiceNodeAdapter adapter;
    private String currentId;
    private Spinner typeSpinner;
    private ArrayAdapter<String> typeAdapter;
    /**
     * Spinner-derived value sent as the fileType extra; 0xff belongs to position 0, the default
     * selection.
     */
    private int typeFilter = 0xff;
    private boolean destroyed = false;
    /**
     * Starts true so that the first toggleList call in onCreate takes the collapse branch, leaving
     * the list empty until the user taps the toggle.
     */
    boolean listLoaded = true;

    /**
     * Compares year, then month, then day, then minutes since midnight, and ignores seconds. The
     * end must be strictly later: start 10:30 and end 10:30 on the same day give 630 >= 630, which
     * is invalid. A later month wins even with an earlier day.
     */
    private boolean isTimeRangeValid() {
        if (startTime.iYear > endTime.iYear) {
            return false;
        } else if (startTime.iYear == endTime.iYear) {
            if (startTime.iMonth > endTime.iMonth) {
                return false;
            } else if (startTime.iMonth == endTime.iMonth) {
                if (startTime.iDay > endTime.iDay) {
                    return false;
                } else if (startTime.iDay == endTime.iDay) {
                    // Hours and minutes are folded into one count, so 9:59 (599) comes before
                    // 10:00 (600).
                    if (startTime.iHour * 60 + startTime.iMinute >= endTime.iHour * 60
                            + endTime.iMinute) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hn:
                if (startTimePicker == null) {
                    // Built on the first tap and reused afterwards, so the dialog keeps the last
                    // value chosen.
                    startTimePicker = new DateTimePickerDialog(this, R.style.rp, 2000, Calendar.getInstance().get(Calendar.YEAR),
                            getString(R.string.me), new DateTimePickerDialog.OnDateTimeSetListener() {
                        @Override
                        public void onDateTimeSelected(int year, int month, int day, int hour,
                                                       int minute) {
                            // Writes into the shared object rather than replacing it, so any
                            // holder of this reference sees the change.
                            startTime.iYear = (short) year;
                            startTime.iMonth = (short) month;
                            startTime.iDay = (byte) day;
                            startTime.iHour = (byte) hour;
                            startTime.iMinute = (byte) minute;
                            // Picker values have no seconds, so they are zeroed to give
                            // whole-minute bounds.
                            startTime.iSecond = 0;
                            // Only the minute is zero-padded: hour 9, minute 5 shows as "9:05".
                            startTimeEdit.setText(year + "-" + month + "-" + day + " " + hour
                                    + ":" + String.format("%02d", minute));
                        }
                    });
                }
                startTimePicker.show();
                break;

            case R.id.hf:
                if (endTimePicker == null) {
                    // Built once and reused, like the start picker; it sets the end bound in the
                    // same way.
                    endTimePicker = new DateTimePickerDialog(this, R.style.rp, 2000, Calendar.getInstance().get(Calendar.YEAR),
                            getString(R.string.dc), new DateTimePickerDialog.OnDateTimeSetListener() {
                        @Override
                        public void onDateTimeSelected(int year, int month, int day, int hour,
                                                       int minute) {
                            endTimeEdit.setText(year + "-" + month + "-" + day + " " + hour + ":"
                                    + String.format("%02d", minute));
                            endTime.iYear = (short) year;
                            endTime.iMonth = (short) month;
                            endTime.iDay = (byte) day;
                            endTime.iHour = (byte) hour;
                            endTime.iMinute = (byte) minute;
                            endTime.iSecond = 0;
                        }
                    });
                }
                endTimePicker.show();
                break;

            case R.id.kn:
                toggleList();
                break;

            case R.id.vg:
                // The range check comes first, then the device check; either failure shows a toast
                // and returns without starting playback.
                if (!isTimeRangeValid()) {
                    ToastUtil.show(this,
                            R.string.md);
                    return;
                }
                // The id passed on is the adapter's current selection, which replaces the id read
                // from the launching intent.
                currentId = adapter.getSelectedId();
                if (TextUtils.isEmpty(currentId)) {
                    ToastUtil.show(this, R.string.k8);
                    return;
                }

                // Assigns references, so RecordSearchFragment reads the same objects the pickers
                // change.
                RecordSearchFragment.startTime = startTime;
                RecordSearchFragment.endTime = endTime;
                Intent intent = new Intent(this, RemoteHzts323Play.class);
                // The title is passed through from this screen's own intent.
                intent.putExtra("title", getIntent().getStringExtra("title"));
                intent.putExtra("currentId", currentId);
                intent.putExtra("fileType", typeFilter);
                startActivity(intent);
                break;

            case R.id.j3:
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cy);
        startTimeEdit = findViewById(R.id.hn);
        endTimeEdit = findViewById(R.id.hf);
        listView = findViewById(R.id.r_);
        // A starting value only; the search button overwrites it with the list selection.
        currentId = getIntent().getStringExtra("currentId");

        findViewById(R.id.j3).setOnClickListener(this);
        endTimeEdit.setOnClickListener(this);
        startTimeEdit.setOnClickListener(this);
        findViewById(R.id.vg).setOnClickListener(this);
        // Creates startTime and endTime and sets app before the list and the pickers can be used.
        initTimes();
        // Inflated without a parent; the toggle row and its icon are found inside this header.
        headerView = LayoutInflater.from(this).inflate(R.layout.bz,
                null);
        footerView = headerView.findViewById(R.id.kn);
        toggleIcon = headerView.findViewById(R.id.ol);
        footerView.setOnClickListener(this);

        // The header is added before setAdapter, so it appears above the device rows.
        listView.addHeaderView(headerView);
        adapter = new SingleChoiceNodeAdapter(this);
        listView.setAdapter(adapter);
        // With listLoaded still true, this call collapses the list and sets the collapsed icon.
        toggleList();

        typeSpinner = findViewById(R.id.w8);
        typeAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.j));

        typeAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        typeSpinner.setAdapter(typeAdapter);

        typeSpinner.setOnItemSelectedListener(this);
        // Position 0 maps to 0xff, so the filter starts at its default.
        typeSpinner.setSelection(0);

    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                               long arg3) {
        // Maps positions 1 to 4 to the values 1, 4, 2 and 8; any other position leaves typeFilter
        // unchanged.
        switch (arg2) {
            case 0:
                typeFilter = 0xff;
                break;
            case 1:
                typeFilter = 1;
                break;
            case 2:
                typeFilter = 4;
                break;
            case 3:
                typeFilter = 2;
                break;
            case 4:
                typeFilter = 8;
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    void initTimes() {
        Calendar calendar = Calendar.getInstance();
        int iYear = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so 1 is added to get 1 to 12.
        int iMonth = calendar.get(Calendar.MONTH) + 1;
        int iDay = calendar.get(Calendar.DAY_OF_MONTH);
        int iHour = calendar.get(Calendar.HOUR_OF_DAY);
        int iMinute = calendar.get(Calendar.MINUTE);

        startTime = new TDateTime();
        endTime = new TDateTime();

        endTime.iYear = (short) iYear;
        endTime.iMonth = (short) iMonth;
        endTime.iDay = (byte) iDay;

        endTime.iHour = (byte) iHour;
        endTime.iMinute = (byte) iMinute;
        endTime.iSecond = (byte) calendar.get(Calendar.SECOND);

        // The start of the default range is one day before now
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        // After add(-1) the calendar holds yesterday, with month and year rollover handled, so the
        // first of a month gives the last day of the previous month.
        startTime.iYear = calendar.get(Calendar.YEAR);
        startTime.iMonth = calendar.get(Calendar.MONTH) + 1;
        startTime.iDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Hour and minute come from now, so the start is exactly one day before the end, to the
        // minute.
        startTime.iHour = iHour;
        startTime.iMinute = iMinute;
        startTime.iSecond = calendar.get(Calendar.SECOND);

        startTimeEdit.setText(startTime.iYear + "-" + startTime.iMonth + "-"
                + startTime.iDay + " " + iHour + ":"
                + String.format("%02d", iMinute));
        endTimeEdit.setText(iYear + "-" + iMonth + "-" + iDay + " " + iHour
                + ":" + String.format("%02d", iMinute));

        // Stored here because toggleList's load branch reads the play nodes from it.
        app = (Hzts323Application) getApplicationContext();

    }

    /**
     * Alternates between two states: the load branch fills the adapter from a copy of the app's
     * play nodes, and the other branch empties the adapter's list and refreshes it. Each branch
     * sets the matching arrow icon.
     */
    public void toggleList() {
        if (!listLoaded) {
            listLoaded = true;
            List<Hzts323PlayNode> devices = app.getPlayNodesCopy();

            adapter.setNodes(devices);

            toggleIcon.setImageResource(R.drawable.ez);
        } else {
            listLoaded = false;
            adapter.nodes.clear();
            adapter.notifyDataSetChanged();
            toggleIcon.setImageResource(R.drawable.m0);
        }

    }

}
