/*
 * Shows a modal privacy-policy dialog with a title, a body and two buttons from an inflated
 * layout, with the window set to 80% of screen width. The view fields stay null until show() runs
 * onCreate, so every setter and getter must be called after the first show. showPrivacyPolicy
 * builds the dialog from string resources, shows it, and wires both buttons to a
 * PrivacyDialogListener. It then makes one fixed character range of the body a blue, tappable link
 * that reports to the same listener. Back press and outside touches don't close it; the buttons
 * dismiss it after notifying the listener.
 */
package app.privacy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PrivacyDialog extends Dialog {
    /**
     * All view fields are assigned in onCreate and stay null until the dialog is first shown.
     */
    public LinearLayout rootLayout;

    public LinearLayout bottomLayout;
    public TextView titleView;
    public TextView contentView;
    public TextView cancelButton;
    public TextView okButton;

    public ImageView dividerView;

    /**
     * Kept so onCreate can read display metrics when it sizes the window.
     */
    private Context context;
    /**
     * Held until onCreate applies them; a null or empty title hides the title view.
     */
    private String titleText;
    private String contentText;

    public PrivacyDialog(Context context, int themeResId, String titleText, String contentText) {
        super(context, themeResId);
        this.context = context;
        this.titleText = titleText;
        this.contentText = contentText;
    }

    /**
     * listener must not be null, because the button and link handlers call it without a check.
     */
    public static void showPrivacyPolicy(Context context, boolean isDefault, PrivacyDialogListener listener) {

        PrivacyDialog privacyDialog = new PrivacyDialog(context, R.style.Commonhzts323_DialogStyle, context.getString(R.string.privacypolicy_title), context.getString(R.string.privacypolicy_content));


        // show() runs onCreate on first display, which inflates the layout and fills okButton,
        // cancelButton and contentView used below.
        if (!privacyDialog.isShowing()) {
            privacyDialog.show();
            // If the layout lacks an OK button, the method returns here and skips the cancel
            // wiring, button texts and link span.
            if (privacyDialog.okButton == null) {
                return;
            }
            // The listener is notified before dismiss, so it runs while the dialog is still
            // showing.
            privacyDialog.okButton.setOnClickListener(v -> {
                listener.onAgree();
                privacyDialog.dismiss();
            });
            if (privacyDialog.cancelButton == null) {
                return;
            }
            privacyDialog.cancelButton.setOnClickListener(v -> {
                listener.onCancel();
                privacyDialog.dismiss();
            });
        }
        // Empty strings leave the layout's own button text in place.
        privacyDialog.setOkText(context.getString(R.string.agree));
        privacyDialog.setCancelText(context.getString(R.string.dis_agree));
        TextView content= privacyDialog.getContentView();
        // Starts from the body text onCreate set, so the span offsets index into that string.
        SpannableString spannableString = new SpannableString(content.getText());
        ClickableSpan clickableSpan = new ClickableSpan() {
            // 不显示下划线
            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the link color and underline; only the underline is cleared
                // afterwards.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                listener.onPolicyLinkClick();
            }
        };
        // isDefault picks which fixed range becomes the link, start inclusive and end exclusive.
        // The body must reach the end index, for example at least 27 characters for the default
        // range, or setSpan throws IndexOutOfBoundsException.
        if(isDefault){
            spannableString.setSpan(clickableSpan, 18, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.hzts323_front_blue)), 18, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            spannableString.setSpan(clickableSpan, 76, 109, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.hzts323_front_blue)), 76, 109, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        content.setText(spannableString);
        // Without LinkMovementMethod the TextView ignores taps on a ClickableSpan, so
        // onPolicyLinkClick would never fire.
        content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public TextView getContentView(){
        return contentView;
    }

    /**
     * GONE frees the button's layout space; this does nothing when the layout has no cancel
     * button.
     */
    public void hideCancelButton(){
        if(cancelButton!=null){
            cancelButton.setVisibility(View.GONE);
        }
    }

    /**
     * Edits the existing layout params in place, so bottomLayout must already be inflated.
     */
    public void setBottomHeight(int height) {

        bottomLayout.getLayoutParams().height = height;
    }



    public void setCancelText(String text) {
        if (!TextUtils.isEmpty(text)) {
            cancelButton.setText(text);
        }

    }

    /**
     * Sets 50 pixels left and right and resets top and bottom padding to zero; it is skipped if
     * the view isn't inflated yet.
     */
    public void applyContentPadding(){
        if(contentView!=null){
            contentView.setPadding(50,0,50,0);
        }
    }



    public void setOkBackground(int resourseId) {
        okButton.setBackgroundResource(resourseId);
    }

    public void setOkText(String text) {
        if (!TextUtils.isEmpty(text)) {
            okButton.setText(text);
        }

    }


    /**
     * Both values go straight into the root's layout params, so they are pixels or a LayoutParams
     * constant.
     */
    public void setRootSize(int width, int height) {
        rootLayout.getLayoutParams().width = width;
        rootLayout.getLayoutParams().height = height;
    }



    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Runs inside the first show(). It blocks back-press and outside-touch cancelation, inflates
     * the layout, binds the views and applies the stored texts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

        setContentView(R.layout.hzts323_dialog_generic);
        rootLayout = findViewById(R.id.hzts323_dialog_root);

        bottomLayout = findViewById(R.id.hzts323__dialog_bottom_root);
        titleView = findViewById(R.id.hzts323__dialog_title);
        contentView = findViewById(R.id.hzts323__dialog_content);

        cancelButton = findViewById(R.id.hzts323__dialog_cancel_btn);
        okButton = findViewById(R.id.hzts323__dialog_ok_btn);
        dividerView = findViewById(R.id.hzts323__dialog_iv_div_line);

        if (titleText == null || titleText.isEmpty()) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(titleText);
        }

        contentView.setText(contentText);
        Window dialogWindow = this.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕宽度的80%
        // setAttributes makes the window pick up the new width; a 1080 px screen gives 864 px,
        // since the cast truncates.
        dialogWindow.setAttributes(lp);
    }

    /**
     * Callbacks for the two buttons and the policy link; each button callback runs just before the
     * dialog dismisses.
     */
    public interface PrivacyDialogListener {
        void onAgree();
        void onCancel();
        void onPolicyLinkClick();
    }


}
