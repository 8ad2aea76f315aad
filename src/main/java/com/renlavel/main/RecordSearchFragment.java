/*
 * Lets the user choose a time range, a record type filter and a device, then either searches that
 * device for recorded video files or opens remote playback for it. The range lives in the static
 * startTime and endTime, which get defaults when the view is built and new values from two picker
 * dialogs; before any action it is read back from the text fields and checked. A search calls
 * searchRecords on a background thread. That method copies each file the searcher returns into the
 * static foundFiles list and posts a result code to handler. handler dismisses the progress dialog
 * and either shows a toast or opens the results screen.
 */
package com.renlavel.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.player.search.AltRecordSearcher;
import app.player.RecordSearcher;

import com.Player.Source.Date_Time;
import com.Player.Source.TDateTime;
import com.Player.Source.TVideoFile;
import com.renlavel.device.RemoteHzts323Play;
import com.renlavel.device.SearchHzts323RecordResult;
import com.renlavel.google.android.R;
import com.renlavel.main.customwidget.dialog.DateTimePickerDialog;
import com.renlavel.main.customwidget.dialog.LoadingDialog;
import com.renlavel.main.entity.Hzts323PlayNode;
import com.renlavel.main.entity.ToastUtil;
import com.renlavel.main.list.SingleChoiceNodeAdapter;
import com.renlavel.main.tools.DeviceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One onClick switch handles every view registered with this listener, matching on view id, and
 * the spinner reports its choice through onItemSelected.
 */
public class RecordSearchFragment
    extends Fragment
    implements View.OnClickListener, AdapterView.OnItemSelectedListener
{
  private View rootView;
  private FragmentActivity activity;
  private Button searchButton;
  private Button remotePlayButton;
  private Button confirmButton;
  private LoadingDialog progressDialog;
  RecordSearcher sdkSearcher;
  AltRecordSearcher sdkSearcherAlt;
  EditText startTimeInput;
  EditText endTimeInput;
  DateTimePickerDialog startPicker;
  DateTimePickerDialog endPicker;
  private Spinner channelSpinner;
  private ArrayAdapter<String> spinnerAdapter;
  /**
   * Static, so the range is shared across instances and readable from other classes;
   * initDefaultTimes replaces both objects each time the view is built.
   */
  public static TDateTime startTime;
  public static TDateTime endTime;
  /**
   * Start of the range in epoch milliseconds, parsed in the default time zone; it keeps its
   * previous value if parsing fails.
   */
  public static long startMillis;
  public ListView deviceListView;
  public ImageView refreshIcon;
  public static int RECORD_TYPE_ALL = 65280;
  public static int RECORD_TYPE_MANUAL = 256;
  public static int RECORD_TYPE_ALARM = 512;
  public static int RECORD_TYPE_MOTION = 1024;
  public static int RECORD_TYPE_TIMED = 2048;
  public Hzts323Application app;
  /**
   * Static list that each search clears and refills, so a new search discards the results of the
   * previous one.
   */
  public static List<TVideoFile> foundFiles;
  final String nameKey = "NAME";
  final String idKey = "ID";
  /**
   * These codes match the literals 2, 3 and 4 passed to sendEmptyMessage and handled in handler's
   * switch, so all three places must change together.
   */
  private static final int MSG_OPEN_RESULTS = 2;
  private static final int MSG_SEARCH_FAILED = 3;
  private static final int MSG_NO_FILES = 4;
  /**
   * Starts at 255, the same value that spinner position 0 maps to; it is passed both to the search
   * and to the remote play screen.
   */
  private int fileTypeFilter = 255;
  /**
   * Set in onDestroy so handler ignores results that arrive after the fragment is gone.
   */
  private boolean destroyed = false;
  /**
   * Starts true so the first toggleDeviceList call in initViews flips it to false and leaves the
   * list empty.
   */
  boolean deviceListShown = true;
  /**
   * Chooses what the confirm button does: false runs a search, true opens remote playback.
   */
  private boolean remoteMode = false;

  // Reads both inputs back into the times and checks that the start lies before the end.
  private boolean validateTimeRange()
  {
    boolean bool = true;
    String tmpStartStr = startTimeInput.getText().toString();
    String tmpEndStr = endTimeInput.getText().toString();
    
    // The text is expected as "YYYY-MM-DD HH:MM": splitting on "-" gives year and month, and the
    // first two characters of the third part give the day. Splitting on ":" gives "YYYY-MM-DD HH",
    // whose last two characters are the hour, and "MM", the minute; Integer.parseInt throws
    // NumberFormatException for any other layout.
    startTime.iYear = Integer.parseInt(tmpStartStr.split("\\-")[0]);
    startTime.iMonth = Integer.parseInt(tmpStartStr.split("\\-")[1]);
    startTime.iDay = Integer.parseInt(tmpStartStr.split("\\-")[2].substring(0, 2).trim());
    startTime.iHour = Integer.parseInt(tmpStartStr.split("\\:")[0].substring(tmpStartStr.split("\\:")[0].length() - 2));
    startTime.iMinute = Integer.parseInt(tmpStartStr.split("\\:")[1]);
    
    endTime.iYear = Integer.parseInt(tmpEndStr.split("\\-")[0]);
    endTime.iMonth = Integer.parseInt(tmpEndStr.split("\\-")[1]);
    endTime.iDay = Integer.parseInt(tmpEndStr.split("\\-")[2].substring(0, 2).trim());
    endTime.iHour = Integer.parseInt(tmpEndStr.split("\\:")[0].substring(tmpEndStr.split("\\:")[0].length() - 2));
    endTime.iMinute = Integer.parseInt(tmpEndStr.split("\\:")[1]);
    // Fields are compared from year down to day, and an earlier field that is strictly smaller
    // ends the check with true.
    if (startTime.iYear > endTime.iYear)
    {
      return false;
    }
    if (startTime.iYear == endTime.iYear)
    {
      if (startTime.iMonth > endTime.iMonth)
      {
        return false;
      }
      if (startTime.iMonth == endTime.iMonth)
      {
        if (startTime.iDay > endTime.iDay)
        {
          return false;
        }
        if (startTime.iDay == endTime.iDay)
        {
          // On the same day the times are compared in minutes since midnight, so 10:05 against
          // 10:05 gives 605 >= 605 and fails: the start must be at least one minute before the
          // end, and seconds are ignored.
          int startTotalMinute = startTime.iHour * 60 + startTime.iMinute;
          int endTotalMinute = endTime.iHour * 60 + endTime.iMinute;
          if (startTotalMinute >= endTotalMinute) {
            return false;
          }
        }
      }
    }
    return bool;
  }
  
  private void initViews(LayoutInflater inflater, ViewGroup root)
  {
    // attachToRoot is false because the fragment attaches the view it receives back from
    // onCreateView.
    rootView = inflater.inflate(R.layout.cy, root, false);
    
    startTimeInput = ((EditText)rootView.findViewById(R.id.hn));
    endTimeInput = ((EditText)rootView.findViewById(R.id.hf));
    // This numeric id is the same value as the first case in onClick, which is how clicks on this
    // button are told apart.
    remotePlayButton = ((Button)rootView.findViewById(2131296418));
    searchButton = ((Button)rootView.findViewById(R.id.cw));
    deviceListView = ((ListView)rootView.findViewById(R.id.r_));
    
    rootView.findViewById(R.id.ku).setOnClickListener(this);
    
    endTimeInput.setOnClickListener(this);
    startTimeInput.setOnClickListener(this);
    remotePlayButton.setOnClickListener(this);
    searchButton.setOnClickListener(this);
    
    confirmButton = ((Button)rootView.findViewById(R.id.vg));
    confirmButton.setOnClickListener(this);
    
    // Must run after both EditTexts are found, because it writes the default range into them.
    initDefaultTimes();
    
    listHeaderView = LayoutInflater.from(activity).inflate(R.layout.bz, null);
    refreshButtonView = listHeaderView.findViewById(R.id.kn);
    refreshIcon = ((ImageView)listHeaderView.findViewById(R.id.ol));
    
    refreshButtonView.setOnClickListener(this);
    // The header is added before setAdapter is called, an order that older ListView versions
    // require.
    deviceListView.addHeaderView(listHeaderView);
    
    deviceAdapter = new SingleChoiceNodeAdapter(activity);
    deviceListView.setAdapter(deviceAdapter);
    // deviceListShown starts true, so this call hides the list and sets the icon for the hidden
    // state.
    toggleDeviceList();
    
    channelSpinner = ((Spinner)rootView.findViewById(R.id.w8));
    spinnerAdapter = new ArrayAdapter(activity, 17367048, getResources().getStringArray(R.array.j));
    spinnerAdapter.setDropDownViewResource(17367049);
    channelSpinner.setAdapter(spinnerAdapter);
    channelSpinner.setOnItemSelectedListener(this);
    // Selecting position 0 lets onItemSelected set the filter to its all-types value of 255.
    channelSpinner.setSelection(0);
    
    // Gives the same look as the R.id.cw branch in onClick, so the screen opens in search mode to
    // match remoteMode being false.
    rootView.findViewById(R.id.pb).setVisibility(View.VISIBLE);
    
    remotePlayButton.setBackgroundResource(R.drawable.fo);
    searchButton.setBackgroundResource(R.drawable.fp);
    confirmButton.setText(getString(R.string.lv));
  }
  
  public View refreshButtonView;
  public View listHeaderView;
  
  /**
   * Builds a new TVideoFile from src's fields one by one, so foundFiles holds its own objects
   * rather than those returned by nextFile.
   */
  public TVideoFile copyVideoFile(TVideoFile src)
  {
    TVideoFile ret = new TVideoFile();
    ret.Channel = src.Channel;
    ret.eday = src.eday;
    ret.ehour = src.ehour;
    ret.eminute = src.eminute;
    ret.emonth = src.emonth;
    ret.eminute = src.eminute;
    ret.esecond = src.esecond;
    ret.eyear = src.eyear;
    ret.FileName = src.FileName;
    ret.nFileSize = src.nFileSize;
    ret.nFileType = src.nFileType;
    ret.nParam1 = src.nParam1;
    ret.nParam2 = src.nParam2;
    ret.sday = src.sday;
    ret.shour = src.shour;
    ret.sminute = src.sminute;
    ret.smonth = src.smonth;
    ret.ssecond = src.ssecond;
    ret.syear = src.syear;
    ret.iAlarmEvent = src.iAlarmEvent;
    ret.iCreateMode = src.iCreateMode;
    return ret;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // initViews uses activity for inflating and for its adapters, so it must be set here before
    // onCreateView runs.
    activity = getActivity();
    app = ((Hzts323Application)activity.getApplication());
  }
  
  /**
   * Uses the day, hour, minute and second differences. For a start at day 5 23:59:50 and an end at
   * day 6 00:00:10 it gives 86400 - 82800 - 3540 - 40 = 20 seconds. Month and year are not used.
   */
  public int durationSeconds(TVideoFile file)
  {
    return (file.eday - file.sday) * 24 * 60 * 60 + ((int)file.ehour - file.shour) * 60 * 60 + 
      ((int)file.eminute - file.sminute) * 60 + (file.esecond - file.ssecond);
  }
  
  /**
   * Runs on the thread started by startSearch, so it reports to the UI only through handler
   * messages.
   */
  public void searchRecords(String deviceId)
  {
    if (foundFiles == null) {
      foundFiles = new ArrayList();
    } else {
      foundFiles.clear();
    }
    DeviceUtils.currentDeviceId = deviceId;
    sdkSearcher = new RecordSearcher(activity);
    Date_Time start = toSdkTime(startTime);
    Date_Time end = toSdkTime(endTime);
    // A result above zero is treated as success. Any other result skips the file loop and posts
    // code 3.
    long ret = sdkSearcher.search(deviceId, start, end, fileTypeFilter, 0, 0);
    
    System.out.println("查找设备号：" + deviceId + "(" + start.hour + ":" + start.minute + 
      "--" + end.hour + ":" + end.minute + "),ret=" + ret);
    if (ret > 0L) {
      // Reads files until nextFile returns null, copying each one into foundFiles.
      for (;;)
      {
        TVideoFile file = sdkSearcher.nextFile();
        if (file == null) {
          break;
        }
        foundFiles.add(copyVideoFile(file));
        
        String begin = file.shour + ":" + file.sminute + ":" + file.ssecond;
        // This local endTime hides the static field inside the loop; the static range is not
        // changed.
        String endTime = file.ehour + ":" + file.eminute + ":" + file.esecond;
        
        System.out.println("videofilename is:" + file.FileName + " " + file.nFileSize + 
          " " + begin + "--" + endTime + "  时长：" + durationSeconds(file));
      }
    }
    // With a successful search the searcher is closed here, then code 4 is posted if nothing was
    // found and code 2 otherwise.
    if (ret > 0L)
    {
      System.out.println("查找结点结束");
      sdkSearcher.close();
      if (foundFiles.size() == 0)
      {
        handler.sendEmptyMessage(4);
        return;
      }
          
      handler.sendEmptyMessage(2);
    }
    else
    {
      handler.sendEmptyMessage(3);
    }
  }
  
  
  /**
   * Follows the same flow as searchRecords but uses AltRecordSearcher, passes -1 and three flags
   * in place of fileTypeFilter, and closes the searcher after reporting on either branch.
   */
  public void searchRecordsAlt(String deviceId)
  {
    if (foundFiles == null) {
      foundFiles = new ArrayList();
    } else {
      foundFiles.clear();
    }
    DeviceUtils.currentDeviceId = deviceId;
    sdkSearcherAlt = new AltRecordSearcher();
    Date_Time start = toSdkTime(startTime);
    Date_Time end = toSdkTime(endTime);
    
    long ret = sdkSearcherAlt.search(deviceId, -1, start, end,
    		AltRecordSearcher.SEARCH_FLAG_1, AltRecordSearcher.SEARCH_FLAG_2, AltRecordSearcher.SEARCH_FLAG_3);
    
    
    System.out.println("查找设备号：" + deviceId + "(" + start.hour + ":" + start.minute + 
      "--" + end.hour + ":" + end.minute + "),ret=" + ret);
    if (ret > 0L) {
      for (;;)
      {
        TVideoFile file = sdkSearcherAlt.nextFile();
        if (file == null) {
          break;
        }
        foundFiles.add(copyVideoFile(file));
        
        String begin = file.shour + ":" + file.sminute + ":" + file.ssecond;
        String endTime = file.ehour + ":" + file.eminute + ":" + file.esecond;
        
        System.out.println("videofilename is:" + file.FileName + " " + file.nFileSize + 
          " " + begin + "--" + endTime + "  时长：" + durationSeconds(file));
      }
    }
    if (ret > 0L)
    {
      System.out.println("查找结点结束");
      if (foundFiles.size() == 0)
      {
        handler.sendEmptyMessage(4);
      }
      else
      {
        handler.sendEmptyMessage(2);
      }
    }
    else
    {
      handler.sendEmptyMessage(3);
    }
    sdkSearcherAlt.close();
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // The view is built only once and reused when the fragment's view is created again.
    if (rootView == null) {
      initViews(inflater, container);
    }
    // A View can have only one parent, so it is taken out of the old container before being
    // returned for a new one.
    ViewGroup parent = (ViewGroup)rootView.getParent();
    if (parent != null) {
      parent.removeView(rootView);
    }
    return rootView;
  }
  
  @Override
  public void onDestroy()
  {
    // Set before super.onDestroy so a message that arrives during teardown is already ignored.
    destroyed = true;
    super.onDestroy();
  }
  
  /**
   * Narrows each field to the SDK's short and byte fields; calendar values such as a day up to 31
   * or a minute up to 59 fit within a byte's 127.
   */
  public Date_Time toSdkTime(TDateTime time)
  {
    Date_Time sdkTime = new Date_Time();
    sdkTime.year = ((short)time.iYear);
    sdkTime.month = ((short)time.iMonth);
    sdkTime.day = ((byte)time.iDay);
    sdkTime.hour = ((byte)time.iHour);
    sdkTime.minute = ((byte)time.iMinute);
    sdkTime.second = ((byte)time.iSecond);
    return sdkTime;
  }
  
  /**
   * Pads every field except the year to two digits; month 3, day 9, hour 7, minute 5 give "-03-09
   * 07:05". validateTimeRange parses this exact layout back.
   */
  public String formatDateTime(TDateTime time)
  {
    return time.iYear + "-" + String.format("%02d", new Object[] { Integer.valueOf(time.iMonth) }) + "-" + 
      String.format("%02d", new Object[] { Integer.valueOf(time.iDay) }) + " " + 
      String.format("%02d", new Object[] { Integer.valueOf(time.iHour) }) + ":" + 
      String.format("%02d", new Object[] { Integer.valueOf(time.iMinute) });
  }
  
  /**
   * The end is set to the current moment. The start takes its date from the calendar after it is
   * stepped back, with hour, minute and second forced to zero.
   */
  void initDefaultTimes()
  {
    Calendar today = Calendar.getInstance();
    int year = today.get(1);
    int month = today.get(2) + 1;
    int day = today.get(5);
    int hour = today.get(11);
    int minute = today.get(12);
    int second = today.get(13);
    
    startTime = new TDateTime();
    endTime = new TDateTime();
    endTime.iYear = ((short)year);
    endTime.iMonth = ((short)month);
    endTime.iDay = ((byte)day);
    endTime.iHour = ((byte)hour);
    endTime.iMinute = ((byte)minute);
    endTime.iSecond = ((byte)second);
    
    today.add(11, -1);
    startTime.iYear = today.get(1);
    startTime.iMonth = (today.get(2) + 1);
    startTime.iDay = today.get(5);
    
    startTime.iHour = 0;
    startTime.iMinute = 0;
    startTime.iSecond = 0;
    try
    {
      // Builds a fourteen-digit "yyyyMMddHHmmss" string so SimpleDateFormat can parse it into
      // startMillis; if parsing throws, the trace is printed and startMillis is left unchanged.
      String timeStr = startTime.iYear + String.format("%02d", new Object[] { Integer.valueOf(startTime.iMonth) }) + 
        String.format("%02d", new Object[] { Integer.valueOf(startTime.iDay) }) + 
        String.format("%02d", new Object[] { Integer.valueOf(startTime.iHour) }) + 
        String.format("%02d", new Object[] { Integer.valueOf(startTime.iMinute) }) + 
        "00";
      
      Calendar selTime = Calendar.getInstance();
      selTime.setTime(new SimpleDateFormat("yyyyMMddHHmmss").parse(timeStr));
      startMillis = selTime.getTimeInMillis();
    }
    catch (ParseException e)
    {
      e.printStackTrace();
    }
    startTimeInput.setText(formatDateTime(startTime));
    endTimeInput.setText(formatDateTime(endTime));
    
    app = ((Hzts323Application)activity.getApplicationContext());
  }
  
  SingleChoiceNodeAdapter deviceAdapter;
  
  /**
   * Each call switches between showing a fresh copy of the application's play nodes and clearing
   * the adapter's list, and sets the matching refresh icon.
   */
  public void toggleDeviceList()
  {
    if (!deviceListShown)
    {
      deviceListShown = true;
      List<Hzts323PlayNode> nodes = app.getPlayNodesCopy();
      deviceAdapter.setNodes(nodes);
      refreshIcon.setImageResource(R.drawable.ez);
    }
    else
    {
      deviceListShown = false;
      deviceAdapter.nodes.clear();
      deviceAdapter.notifyDataSetChanged();
      refreshIcon.setImageResource(R.drawable.m0);
    }
  }
  
  /**
   * The progress dialog is created once and reused. It stays on screen until handler dismisses it
   * when the search result arrives.
   */
  public void startSearch()
  {
    if (progressDialog == null)
    {
      progressDialog = new LoadingDialog(activity);
      progressDialog.setMessageRes(R.string.gq);
    }
    progressDialog.show();
    // The search runs off the UI thread, and the selected device id is read on that new thread
    // when it starts.
    new Thread()
    {
      public void run()
      {
        searchRecords(deviceAdapter.getSelectedId());
      }
    }.start();
  }
  
  // Receives the search outcome posted from the worker thread.
  Handler handler = new Handler()
  {
    public void handleMessage(Message msg)
    {
      // Returning early here avoids touching the dialog or activity after onDestroy.
      if (destroyed) {
        return;
      }
      progressDialog.dismiss();
      switch (msg.what)
      {
      // A failed search (3) and an empty result (4) show the same toast.
      case 3: 
        ToastUtil.show(activity, R.string.kb);
        break;
      case 4: 
        ToastUtil.show(activity, R.string.kb);
        break;
      // On success the results screen is opened with the selected device's name; the files
      // themselves stay in the static foundFiles.
      case 2: 
        activity.startActivity(new Intent(activity, SearchHzts323RecordResult.class)
          .putExtra("deviceName", deviceAdapter.getSelectedName()));
      }
    }
  };
  
  @Override
  public void onPause()
  {
    super.onPause();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
  }
  
  public void onClick(View v)
  {
    switch (v.getId())
    {
    // Switches to remote-play mode: the panel is hidden, the button backgrounds swap and the
    // confirm text changes.
    case 2131296418: 
      rootView.findViewById(R.id.pb).setVisibility(View.GONE);
      
      remotePlayButton.setBackgroundResource(R.drawable.fp);
      searchButton.setBackgroundResource(R.drawable.fo);
      confirmButton.setText(getString(R.string.mf));
      
      remoteMode = true;
      break;
    case R.id.cw: 
      rootView.findViewById(R.id.pb).setVisibility(View.VISIBLE);
      
      remotePlayButton.setBackgroundResource(R.drawable.fo);
      searchButton.setBackgroundResource(R.drawable.fp);
      confirmButton.setText(getString(R.string.lv));
      
      remoteMode = false;
      break;
    case R.id.hf: 
      // Each picker is created on the first click and reused afterwards. Its callback writes
      // straight into the static time and refreshes the text field.
      if (endPicker == null) {
        endPicker = new DateTimePickerDialog(activity, R.style.rp, 
          2000, Calendar.getInstance().get(1), getString(R.string.dc), new DateTimePickerDialog.OnDateTimeSetListener()
        {
          public void onDateTimeSelected(int year, int month, int day, int hour, int minute)
          {
            RecordSearchFragment.endTime.iYear = ((short)year);
            RecordSearchFragment.endTime.iMonth = ((short)month);
            RecordSearchFragment.endTime.iDay = ((byte)day);
            RecordSearchFragment.endTime.iHour = ((byte)hour);
            RecordSearchFragment.endTime.iMinute = ((byte)minute);
            // The picker has no seconds field, so seconds are reset to zero.
            RecordSearchFragment.endTime.iSecond = 0;
            endTimeInput.setText(formatDateTime(RecordSearchFragment.endTime));
          } });
      }
      endPicker.show();
      
      break;
    case R.id.hn: 
      if (startPicker == null) {
        startPicker = new DateTimePickerDialog(activity, R.style.rp, 
          2000, Calendar.getInstance().get(1), getString(R.string.me), new DateTimePickerDialog.OnDateTimeSetListener()
        {
          public void onDateTimeSelected(int year, int month, int day, int hour, int minute)
          {
            RecordSearchFragment.startTime.iYear = ((short)year);
            RecordSearchFragment.startTime.iMonth = ((short)month);
            RecordSearchFragment.startTime.iDay = ((byte)day);
            RecordSearchFragment.startTime.iHour = ((byte)hour);
            RecordSearchFragment.startTime.iMinute = ((byte)minute);
            RecordSearchFragment.startTime.iSecond = 0;
            try
            {
              // The start picker also recomputes startMillis the same way initDefaultTimes does.
              String timeStr = RecordSearchFragment.startTime.iYear + String.format("%02d", new Object[] {
                Integer.valueOf(RecordSearchFragment.startTime.iMonth) }) + 
                String.format("%02d", new Object[] { Integer.valueOf(RecordSearchFragment.startTime.iDay) }) + 
                String.format("%02d", new Object[] { Integer.valueOf(RecordSearchFragment.startTime.iHour) }) + 
                String.format("%02d", new Object[] { Integer.valueOf(RecordSearchFragment.startTime.iMinute) }) + 
                "00";
              
              Calendar selTime = Calendar.getInstance();
              selTime.setTime(new SimpleDateFormat("yyyyMMddHHmmss").parse(timeStr));
              RecordSearchFragment.startMillis = selTime.getTimeInMillis();
            }
            catch (ParseException e)
            {
              e.printStackTrace();
            }
            startTimeInput.setText(formatDateTime(RecordSearchFragment.startTime));
          } });
      }
      startPicker.show();
      
      break;
    case R.id.kn: 
      toggleDeviceList();
      
      break;
    case R.id.vg: 
      // Checks run in order: the time range first, then a selected device; each failure shows a
      // toast and stops.
      if (!validateTimeRange())
      {
        ToastUtil.show(activity, R.string.md);
        return;
      }
      if (TextUtils.isEmpty(deviceAdapter.getSelectedId()))
      {
        ToastUtil.show(activity, R.string.k8);
        return;
      }
      if (!remoteMode)
      {
        startSearch();
      }
      else
      {
        Intent playIntent = new Intent(activity, RemoteHzts323Play.class);
        playIntent.putExtra("currentId", deviceAdapter.getSelectedId());
        playIntent.putExtra("title", deviceAdapter.getSelectedName());
        // The remote player receives the same type filter a search would use.
        playIntent.putExtra("fileType", fileTypeFilter);
        startActivity(playIntent);
      }
      break;
    }
  }
  
  // Maps the spinner position to a record file type mask.
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    switch (position)
    {
    case 1: 
      fileTypeFilter = 1;
      break;
    case 2: 
      fileTypeFilter = 4;
      break;
    case 3: 
      fileTypeFilter = 2;
      break;
    case 4: 
      fileTypeFilter = 8;
      break;
    case 0: 
      // Position 0 restores the all-types value, the same as the field's starting value.
      fileTypeFilter = 255;
    }
  }
  
  /**
   * With nothing selected the filter keeps its last value.
   */
  public void onNothingSelected(AdapterView<?> parent) {}
}
