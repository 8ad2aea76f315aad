package app.privacy.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {

    @Test
    public void showsPolicyAndReportsTheChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] agreed = new boolean[1];
        PrivacyDialog.showPrivacyPolicy(activity, true, new PrivacyDialog.PrivacyDialogListener() {
            public void onAgree() { agreed[0] = true; }
            public void onCancel() { }
            public void onPolicyLinkClick() { }
        });
        PrivacyDialog dialog = (PrivacyDialog) ShadowDialog.getLatestDialog();
        assertEquals("Privacy Policy", dialog.titleView.getText().toString());
        assertEquals("Agree", dialog.okButton.getText().toString());
        assertEquals("Disagree", dialog.cancelButton.getText().toString());
        assertTrue(dialog.getContentView().getText().toString().contains("《Privacy》"));
        dialog.okButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(agreed[0]);
        assertTrue(!dialog.isShowing());
    }
}
