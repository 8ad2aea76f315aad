/*
 * Shows a bottom-anchored dialog with three cyclic wheels of fixed text choices for video
 * resolution, frame rate and bitrate, each starting at its first entry. The OK button reads the
 * entry at each wheel's current position and passes the three strings to a ParamSelectListener set
 * through setListener. Cancel closes the dialog.
 */
package com.renlavel.main.customwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.renlavel.google.android.R;
import com.renlavel.main.customwidget.listwheel.ArrayWheelAdapter;
import com.renlavel.main.customwidget.listwheel.Hzts323WheelView;

public class VideoParamDialog extends Dialog implements View.OnClickListener {


    Hzts323WheelView resolutionWheel;
    Hzts323WheelView frameRateWheel;
    Hzts323WheelView bitrateWheel;

    Button okButton;
    Button cancelButton;

    Context context;

    /**
     * The listener receives these strings themselves: index 6 of videoFormats reports "720P", and
     * index 0 of bitrates reports "32".
     */
    String[] videoFormats = {"QCIF", "CIF", "VGA", "4CIF", "HD1", "D1", "720P", "1080P"};
    String[] frameRates = {"1/16", "1/8", "1/4", "1/2", "1~30"};
    String[] bitrates = {"32", "48", "64", "80", "96", "128", "160", "192", "224", "320", "384", "448", "512", "640", "768", "896", "1024", "1280", "1536", "1792", "2048", "3072", "4096", "8192", "16384"};

    /**
     * May be null, in which case OK does nothing.
     */
    ParamSelectListener paramListener;


    public VideoParamDialog(Context context) {
        super(context, R.style.rp);
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.b1, null);
        // A minimum width far above any screen width makes the content stretch as wide as the
        // window allows.
        rootView.setMinimumWidth(10000);
        resolutionWheel = rootView.findViewById(R.id.a12);
        frameRateWheel = rootView.findViewById(R.id.a10);
        bitrateWheel = rootView.findViewById(R.id.a11);
        resolutionWheel.sethzts323adapter(new ArrayWheelAdapter<String>(videoFormats, videoFormats.length));
        // Cyclic, so scrolling past the last entry wraps around to the first.
        resolutionWheel.sethzts323isCyclic(true);
        resolutionWheel.sethzts323label(context.getString(R.string.ln));
        resolutionWheel.textSize = 20;
        resolutionWheel.sethzts323currentItem(0);

        frameRateWheel.sethzts323adapter(new ArrayWheelAdapter<String>(frameRates, frameRates.length));
        frameRateWheel.sethzts323isCyclic(true);
        frameRateWheel.sethzts323label(context.getString(R.string.dy));
        frameRateWheel.textSize = 20;
        frameRateWheel.sethzts323currentItem(0);

        bitrateWheel.sethzts323adapter(new ArrayWheelAdapter<String>(bitrates, bitrates.length));
        bitrateWheel.sethzts323isCyclic(true);
        bitrateWheel.sethzts323label(context.getString(R.string.lg));
        bitrateWheel.textSize = 20;
        bitrateWheel.sethzts323currentItem(0);

        okButton = rootView.findViewById(R.id.dn);
        cancelButton = rootView.findViewById(R.id.cr);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Bottom gravity anchors the dialog to the lower edge of the screen. The edited attributes
        // go to onWindowAttributesChanged before the content view is set.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(lp);
        // Touching outside closes the dialog without notifying the listener.
        setCanceledOnTouchOutside(true);

        setContentView(rootView);
    }

    public ParamSelectListener getListener() {
        return paramListener;
    }

    public void setListener(ParamSelectListener paramListener) {
        this.paramListener = paramListener;
    }


    /**
     * OK only reports the selection and does not dismiss, so closing is left to cancel, an outside
     * touch or the listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.dn:
                if (paramListener != null) {
                    // getItem at the current position gives the entry shown; for example,
                    // frame-rate position 4 gives "1~30".
                    String resolution = resolutionWheel.gethzts323adapter().getItem(resolutionWheel.gethzts323currentItem());
                    String frameRate = frameRateWheel.gethzts323adapter().getItem(frameRateWheel.gethzts323currentItem());
                    String bitrate = bitrateWheel.gethzts323adapter().getItem(bitrateWheel.gethzts323currentItem());
                    paramListener.onParamsSelected(resolution, frameRate, bitrate);
                }
                break;

            case R.id.cr:
                dismiss();
                break;
        }
    }

    /**
     * Receives the three chosen entries exactly as they appear in the arrays above.
     */
    public interface ParamSelectListener {
        public void onParamsSelected(String resolution, String frameRate, String bitrate);
    }

}
