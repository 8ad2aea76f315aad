/*
 * Shows an alarm-settings screen: a list of alarm times with an add button in its footer, plus a
 * switch that reflects whether alarms are enabled. The add button opens AlertHzts323AddTime for a
 * result, and a successful result appends that screen's static entry to the list. A Handler
 * updates the switch or shows a toast based on the incoming message code. The root view is built
 * once and reused across onCreateView calls, so the list keeps its contents. onCreate must run
 * before the view is built because the adapter uses the stored activity.
 */
package com.renlavel.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.Player.Source.TAlarmSetInfor;
import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.customwidget.dialog.LoadingDialog;
import com.renlavel.main.entity.Hzts323AlarmTimeListInfo;
import com.renlavel.main.list.AlarmTimeListAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlarmSettingFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener{
    private View rootView;
    String title;
    private Activity activity;
    public Hzts323Application app;

    Button addButton;
    SwitchCompat alarmSwitch;
    ListView listView;
    AlarmTimeListAdapter adapter;

    private TAlarmSetInfor alarmSetInfo;
    LoadingDialog loadingDialog;
    private LoadingDialog progressDialog;

    private List<Hzts323AlarmTimeListInfo> alarmTimeList;

    /**
     * Codes 3 and 4 are handled as msg.what values alongside the literal codes 0 and 1.
     */
    private final int codeFailed = 3;
    private final int codeRejected = 4;
    /**
     * Request code for the add-time screen; onActivityResult only acts on this value.
     */
    final int requestAddAlarm = 5;

    /**
     * Every handled code first dismisses progressDialog, so that dialog must be assigned before
     * any of these messages arrive. Codes not listed fall through to the superclass only.
     */
    public Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    progressDialog.dismiss();
                    // The switch is looked up again from the cached root view on each code-0
                    // message.
                    alarmSwitch = rootView.findViewById(R.id.y3);
                    // Only a value of exactly 1 turns the switch on; any other value turns it off.
                    if(alarmSetInfo.bIfSetAlarm == 1){
                        alarmSwitch.setChecked(true);
                        String str = alarmSetInfo.sAlarmTypeTable;
                        // The alarm type table is a comma-separated string, split into single
                        // entries.
                        String[] arr = str.split(",");
                        for(int i = 0; i < arr.length; i ++){
                            if(arr[i].equals("1")){

                            }else if(arr[i].equals("2")){

                            }else if(arr[i].equals("3")){

                            }else if(arr[i].equals("4")){

                            }else if(arr[i].equals("5")){

                            }
                        }
                    }else{
                        alarmSwitch.setChecked(false);
                    }
                    break;
                case 1:
                    progressDialog.dismiss();
                    Toast.makeText(activity, R.string.ae, Toast.LENGTH_SHORT).show();
                    break;
                case codeFailed:
                    progressDialog.dismiss();
                    Toast.makeText(activity, R.string.gs, Toast.LENGTH_SHORT).show();
                    break;
                case codeRejected:
                    progressDialog.dismiss();
                    Toast.makeText(activity, R.string.gr, Toast.LENGTH_SHORT).show();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Inflates the cached root view and fills the list; called only when no root view exists yet.
     */
    private void initViews(LayoutInflater inflater, ViewGroup container){
        rootView = inflater.inflate(R.layout.b5, container, false);

        listView = rootView.findViewById(R.id.kr);

        alarmTimeList = new ArrayList<>();

        // The list starts with three entries from the factory method, shown before the user adds
        // any.
        alarmTimeList.add(Hzts323AlarmTimeListInfo.createAlarmTimeListInfo());
        alarmTimeList.add(Hzts323AlarmTimeListInfo.createAlarmTimeListInfo());
        alarmTimeList.add(Hzts323AlarmTimeListInfo.createAlarmTimeListInfo());

        adapter = new AlarmTimeListAdapter(activity, alarmTimeList);

        // The footer is inflated without a parent and added before setAdapter; on older platform
        // versions ListView rejects footers added after an adapter is set.
        View footer = inflater.inflate(R.layout.by, null);
        addButton = footer.findViewById(R.id.iz);
        addButton.setOnClickListener(this);
        listView.addFooterView(footer);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == requestAddAlarm && resultCode == Activity.RESULT_OK){
            // The new entry is read from a static field on the add-time screen, not from the
            // returned Intent.
            addAlarmTime(AlertHzts323AddTime.timeListInfo);
        }
    }

    public void addAlarmTime(Hzts323AlarmTimeListInfo info){
        // Before initViews runs the list is null, so the entry is dropped instead of added.
        if(alarmTimeList != null){
            alarmTimeList.add(info);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity is stored before super.onCreate so that initViews, which runs later in
        // onCreateView, can pass it to the adapter.
        activity = getActivity();
        app = (Hzts323Application)activity.getApplication();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Building the view only once means later calls return the same list with any added times
        // still in it.
        if(rootView == null){
            initViews(inflater, container);
        }
        // The cached view may still be attached to a previous container
        ViewGroup viewGroup = (ViewGroup) rootView.getParent();
        if(viewGroup != null){
            viewGroup.removeView(rootView);
        }
        return rootView;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // Only the footer's add button is handled; the request code ties the result back to
        // onActivityResult.
        if(v.getId() == R.id.iz){
            startActivityForResult(new Intent(activity, AlertHzts323AddTime.class), requestAddAlarm);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
