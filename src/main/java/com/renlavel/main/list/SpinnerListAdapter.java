/*
 * Adapter over a list of strings that inflates one row layout per position and wires its first
 * spinner with touch and selection listeners. The touch listener sets a static flag that
 * onItemSelected clears, telling a touch-driven selection apart from one made without a touch. The
 * flag is shared by every row and every instance of the adapter. getItem returns the string at the
 * position.
 */
package com.renlavel.main.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.DigitalClock;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.renlavel.google.android.R;
import com.renlavel.main.customwidget.dialog.LoadingDialog;

import java.util.List;

public class SpinnerListAdapter extends BaseAdapter {
    private Context context;

    private List<String> items;

    public SpinnerListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * True from a touch on any row's spinner until the next item selection on any of them.
     */
    private static boolean touched;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new inflater on every call, built from the stored context.
        LayoutInflater inflater = LayoutInflater.from(context);

        if (convertView == null) {
            // Recycled views skip inflation, but the spinner's listeners are set again below on
            // every bind.
            convertView = inflater.inflate(R.layout.cb, null);
        }

        // A new holder on every call, never stored as a tag; only its spinner field is filled.
        SpinnerViewHolder holder = new SpinnerViewHolder();

        // 监听第一个spinner的触摸和选择

        holder.spinner = convertView.findViewById(R.id.mc);
        holder.spinner.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                touched = true;
                // Returning false leaves the event unconsumed, so the spinner still handles the
                // touch and opens as usual.
                return false;
            }
        });

        holder.spinner.setOnItemSelectedListener (new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {
                // Only clears the flag, so the next selection counts as untouched unless another
                // touch comes first.
                if (touched) {
                    touched = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        return convertView;
    }


    static class SpinnerViewHolder {

         private Spinner spinner;//第一个spinner
         private Spinner spinnerSecond;//第二个spinner
         private Spinner spinnerThird;//第三个spinner
         private Spinner spinnerFourth;//第四个spinner
         private Spinner spinnerFifth;//第五个spinner
         private Spinner spinnerSixth;//第六个spinner
         private CheckBox checkBox;
         private Button confirmButton;
         private  DatePicker datePicker;//日期
        private TimePicker timePicker;//时间
         private  EditText  editText;
          private DigitalClock clock;
        public LoadingDialog dialog;

    }






}
