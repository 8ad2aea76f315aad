/*
 * Builds a dialog without a title that shows a message and up to two buttons. Builder collects the
 * message, the button texts and the listeners through chained setters. create then inflates the
 * layout, fills it in and wires the buttons to those listeners. A button whose text was never set
 * is hidden, and the dialog does not close itself when either button is pressed.
 */
package com.renlavel.main.entity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavel.google.android.R;

public class MessageDialog extends Dialog {

    public MessageDialog(Context context) {
        super(context);
        // requestWindowFeature must run before any content is added, so both constructors call it
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public MessageDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private Context context;
        private String message;
        private DialogInterface.OnClickListener negativeListener;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private String positiveText;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call inflates a new layout and returns a new dialog, and touching outside the
         * dialog does not cancel it.
         */
        public MessageDialog create() {
            final MessageDialog dialog = new MessageDialog(this.context, R.style.ru);
            dialog.setCanceledOnTouchOutside(false);
            View layout = View.inflate(this.context, R.layout.df, null);
            dialog.addContentView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            ((TextView)layout.findViewById(R.id.mm)).setText(this.message);
            if (this.positiveText != null) {
                ((Button)layout.findViewById(R.id.tj)).setText(this.positiveText);
                // If a button has text but no listener, the button is shown, but no click handler
                // is attached here.
                if (this.positiveListener != null) {
                    ((Button)layout.findViewById(R.id.tj)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only forwards the click to the listener, passing the dialog and
                            // BUTTON_POSITIVE. The listener must dismiss the dialog if it should
                            // close.
                            Builder.this.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                layout.findViewById(R.id.tj).setVisibility(View.GONE);
            }
            if (this.negativeText != null) {
                ((Button)layout.findViewById(R.id.sh)).setText(this.negativeText);
                if (this.negativeListener != null) {
                    ((Button)layout.findViewById(R.id.sh)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes BUTTON_NEGATIVE so that one shared listener can tell the two
                            // buttons apart.
                            Builder.this.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                layout.findViewById(R.id.sh).setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            return dialog;
        }

        public Builder setMessage(int message) {
            // getText returns a CharSequence, and the cast needs a plain string resource. Styled
            // text is not a String, so the cast would throw ClassCastException.
            this.message = (String) this.context.getText(message);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            // The same string cast rule applies as in setMessage(int), and a later call replaces
            // both the text and the listener.
            this.negativeText = (String) this.context.getText(negativeButtonText);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveText = (String) this.context.getText(positiveButtonText);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }
    }
}
