package com.renlavel.main.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.renlavel.google.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Hzts323PayYunServiceActivityTest {

    @Test
    public void buyingAgainstTheUnpaidServiceLeavesTheDeviceUnpaid() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Hzts323PayYunServiceActivity.class)
                .putExtra("umid", "pay-unpaid-1").putExtra("channel", 1).putExtra("pt", "103");
        Hzts323PayYunServiceActivity activity = Robolectric.buildActivity(Hzts323PayYunServiceActivity.class, intent).setup().get();
        TextView state = activity.findViewById(R.id.pay_state);
        assertEquals("Cloud storage not purchased", state.getText().toString());

        activity.findViewById(R.id.pay_buy).performClick();

        assertEquals("Payment not completed", ShadowToast.getTextOfLatestToast());
        assertEquals("Cloud storage not purchased", state.getText().toString());
        activity.findViewById(R.id.pay_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
