/*
 * Shows a dialog with a headline, a message, a hint line and confirm and cancel buttons; its
 * content comes from setters and is applied to the views once in onCreate. Both buttons pass the
 * clicked view to one ViewClickListener and then dismiss. Back and outside touch do not close the
 * dialog, so the buttons are the only way out.
 */
package com.renlavel.main.customwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renlavel.google.android.R;

public class MessageDialog extends Dialog {

    protected MessageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public MessageDialog(Context context) {
        super(context);
    }

    public MessageDialog(Context context, int themeResId) {
        super(context, R.style.rw);
    }

    /**
     * Returns null until onCreate has run, because the button is looked up there.
     */
    public Button getConfirmButton() {
        return confirmButton;
    }

    /**
     * Like the other setters, this only takes effect if called before the dialog is first created,
     * since onCreate copies the fields into the views once.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void setShowConfirmButton(boolean showConfirmButton) {
        this.showConfirmButton = showConfirmButton;
    }

    public void setListener(ViewClickListener listener) {
        this.listener = listener;
    }

    Button confirmButton;
    Button cancelButton;

    TextView headlineView;
    TextView messageView;
    TextView hintView;

    ViewClickListener listener;

    public String headline;
    public String message;

    private boolean showConfirmButton;
    /**
     * A value of 0 selects hint text R.string.kf; any other value selects R.string.kd.
     */
    private int hintType;

    public void setHintType(int hintType) {
        this.hintType = hintType;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Together these stop a back press or an outside touch from closing the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.c4);
        this.getWindow().setDimAmount(0.3f);
        this.getWindow().setBackgroundDrawableResource(R.drawable.ck);
        cancelButton = findViewById(R.id.c5);
        confirmButton = findViewById(R.id.c4);
        // The listener receives the clicked view, so it can tell confirm from cancel. dismiss runs
        // even when no listener is set.
        confirmButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onViewClick(v);
                }
                dismiss();
            }
        });
        // GONE hides the button and frees its layout space, leaving only cancel.
        if (showConfirmButton) {
            confirmButton.setVisibility(View.VISIBLE);
        } else {
            confirmButton.setVisibility(View.GONE);
        }
        headlineView = findViewById(R.id.a04);
        messageView = findViewById(R.id.ze);
        hintView = findViewById(R.id.zm);
        // The headline and the message are inserted as format arguments of their string resources.
        headlineView.setText(getContext().getResources().getString(R.string.mr, headline));
        messageView.setText(getContext().getResources().getString(R.string.cb, message));
        hintView.setText(hintType == 0 ? R.string.kf : R.string.kd);
        cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onViewClick(v);
                }
                dismiss();
            }
        });

    }

    /**
     * Single callback shared by both buttons.
     */
    public interface ViewClickListener {
        public void onViewClick(View view);
    }
}
