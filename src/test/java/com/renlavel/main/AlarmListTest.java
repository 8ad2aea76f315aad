package com.renlavel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.Player.web.websocket.WebSocketClient;
import com.renlavel.google.android.R;
import com.renlavel.main.customwidget.Hzts323ShowAlarmPic;
import com.renlavel.main.entity.Hzts323MessageInfo;
import com.renlavel.main.entity.Hzts323PlayLayout;
import com.renlavel.main.tools.AlarmListLoader;
import com.renlavel.main.tools.MessageFileReader;
import com.renlavel.user.CloudTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

// The account's alarm messages, from the home screen's menu ("Messages").
@RunWith(RobolectricTestRunner.class)
public class AlarmListTest extends CloudTest {
    static final String PIC = "http://127.0.0.1:9/door.jpg";
    Hzts323Home home;

    /** carol's camera Door reported a motion alarm with a snapshot; she signs in on the login screen */
    private void signInWithAnAlarmOf(String alarmDevice) throws Exception {
        Intent login = HomeFlow.agreeFromLauncher();
        signedIn("carol", "secret1", "carol@example.org");
        WebSocketClient.getInstance().addNode("", "Door", 2, 0, 0, "UMIDDOOR", "", 0, "admin", "", 0, 1, "", 1,
                new Handler(Looper.getMainLooper()));
        server.reportAlarm(alarmDevice, 3, "2026-12-10 21:00:00", PIC);
        home = HomeFlow.signIn(login, R.id.d9, "carol", "secret1");
        home.showPage(Hzts323Home.PAGE_MENU);
    }

    /** Messages in the menu: the list of alarms, once their pictures are known */
    private ListView openMessages() throws Exception {
        home.getPage(Hzts323Home.PAGE_MENU).getView().findViewById(R.id.um).performClick();
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        waitFor(() -> list.getAdapter().getCount() > 0 && row(list).findViewById(R.id.dj).getVisibility() == View.VISIBLE);
        return list;
    }

    private static View row(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(0, null, list);
    }

    @Test
    public void alarmListLoadsTheAccountsAlarmsAndOpensOneWithItsPictureOrLiveView() throws Exception {
        signInWithAnAlarmOf("UMIDDOOR");
        View row = row(openMessages());
        assertTrue(((TextView) row.findViewById(R.id.vq)).getText().toString().endsWith("Door"));
        assertEquals("2026-12-10 21:00:00", ((TextView) row.findViewById(R.id.vr)).getText().toString());

        row.findViewById(R.id.dj).performClick();
        Intent pic = shadowOf(home).getNextStartedActivity();
        assertEquals(Hzts323ShowAlarmPic.class.getName(), pic.getComponent().getClassName());
        assertEquals(PIC, pic.getStringExtra("PicUrl"));
        Robolectric.buildActivity(Hzts323ShowAlarmPic.class, pic).setup();

        // from the menu page: the alarm's device plays in home's live view
        row.findViewById(R.id.p0).performClick();
        Hzts323PlayFragment live = (Hzts323PlayFragment) home.getPage(Hzts323Home.PAGE_LIVE);
        assertTrue(live.isVisible());
        Hzts323PlayLayout layout = live.getPlayLayout();
        assertEquals("UMIDDOOR", layout.canvases[layout.currentIndex].getPlayNode().node.sDevId);
    }

    @Test
    public void anAlarmWithoutAPictureIsListedWithoutItsPictureButton() throws Exception {
        signInWithAnAlarmOf("UMIDDOOR");
        server.reportAlarm("UMIDDOOR", 1, "2026-12-10 21:05:00", null);
        ListView list = openMessages();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.dj).getVisibility());
    }

    @Test
    public void alarmMessagesAreSavedToAndReadBackFromThePhonesMessageFile() throws Exception {
        signInWithAnAlarmOf("UMIDDOOR");
        View row = row(openMessages());
        assertEquals(View.VISIBLE, row.findViewById(R.id.k8).getVisibility());
        row.findViewById(R.id.k8).performClick();  // seen
        List<Hzts323MessageInfo> saved = MessageFileReader.readMessages(AlarmListLoader.alarmListPath);
        assertEquals(1, saved.size());
        assertEquals("UMIDDOOR", saved.get(0).getId());
        assertEquals(3, saved.get(0).gethzts323type());
        assertFalse(saved.get(0).ishzts323());

        // the next load takes the seen flag from the file
        assertEquals(View.GONE, row(openMessages()).findViewById(R.id.k8).getVisibility());
    }

    @Test
    public void anAccountWithoutAlarmsIsToldSo() throws Exception {
        signInWithAnAlarmOf("SOMEONE-ELSES");  // not carol's device
        home.getPage(Hzts323Home.PAGE_MENU).getView().findViewById(R.id.um).performClick();
        waitFor(() -> home.getString(R.string.k_).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(home.getString(R.string.k_), ShadowToast.getTextOfLatestToast());
    }
}
