package com.renlavel.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.Player.web.websocket.WebSocketClient;
import com.google.zxing.client.android.Intents;
import com.renlavel.config.ApHzts323WifiSetting;
import com.renlavel.config.ModifyHzts323Device;
import com.renlavel.config.ModifyHzts323SearchDevice;
import com.renlavel.config.ModifyHzts323SearchDeviceParameters;
import com.renlavel.google.android.R;
import com.renlavel.main.HomeFlow;
import com.renlavel.main.Hzts323Home;
import com.renlavel.main.entity.Hzts323PlayNode;
import com.renlavel.stubs.SimDevices;
import com.renlavel.user.CloudTest;
import com.stream.HztsXvrProtocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest extends CloudTest {

    private Hzts323Home home;

    private Hzts323Home signIn(boolean withDevice) throws Exception {
        Intent login = HomeFlow.agreeFromLauncher();
        if (withDevice) {
            HomeFlow.addLocalDevice("Door", "UMID0001", 1);
        }
        return home = HomeFlow.signInLocally(login);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private AddHzts323Device openAddScreen() {
        home.findViewById(R.id.hzts323_device_add).performClick();
        return HomeFlow.open(AddHzts323Device.class, request = shadowOf(home).getNextStartedActivity());
    }

    private Intent request;

    private void returnToHome(Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(home).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        HomeFlow.idle();
    }

    /** Opens the device menu from the row button of the named device. */
    private ModifyHzts323Device openDeviceMenu(String name) {
        ListView list = home.findViewById(R.id.hzts323_device_list);
        int position = HomeFlow.rows(home).indexOf(name);
        list.getAdapter().getView(position, null, list).findViewById(R.id.p2).performClick();
        return HomeFlow.open(ModifyHzts323Device.class, request = shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void addADeviceAndSeeItListedEmptyNameOrIdIsRefused() throws Exception {
        signIn(false);
        AddHzts323Device add = openAddScreen();
        add.findViewById(R.id.di).performClick();
        assertEquals("Please enter the device name", ShadowToast.getTextOfLatestToast());
        type(add, R.id.hzts323_add_name, "Garage");
        add.findViewById(R.id.di).performClick();
        assertEquals("Please enter the cloud ID", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.hzts323_add_mode_ip).performClick();
        add.findViewById(R.id.di).performClick();
        assertEquals("Please enter the address", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.hzts323_add_mode_umid).performClick();
        type(add, R.id.hzts323_add_umid, "UMID0100");
        type(add, R.id.hzts323_add_user, "admin");
        type(add, R.id.hzts323_add_password, "secret");
        type(add, R.id.hzts323_add_channels, "1");
        add.findViewById(R.id.di).performClick();
        HomeFlow.idle();
        assertEquals("Device added", ShadowToast.getTextOfLatestToast());
        returnToHome(add);
        assertEquals(java.util.List.of("Garage"), HomeFlow.rows(home));
        Hzts323PlayNode node = HomeFlow.app().getPlayNodes().get(0);
        assertEquals("UMID0100", node.node.sDevId);
        assertEquals("admin", node.hzts323dev_user);
        assertEquals("secret", node.hzts323dev_passaword);
    }

    @Test
    public void aScannedQrCodeFillsTheAddScreen() throws Exception {
        signIn(false);
        AddHzts323Device add = openAddScreen();
        add.findViewById(R.id.hzts323_add_scan).performClick();
        Intent scan = shadowOf(add).getNextStartedActivity();
        assertEquals(CustomHzts323CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "UMIDQR0042"));
        assertEquals("UMIDQR0042", text(add, R.id.hzts323_add_umid));
        assertEquals(View.VISIBLE, add.findViewById(R.id.hzts323_add_umid).getVisibility());
    }

    @Test
    public void editADevicesNameAndPassword() throws Exception {
        Intent login = HomeFlow.agreeFromLauncher();
        HomeFlow.addLocalDevice("Door", "UMID0001", 4);
        home = HomeFlow.signInLocally(login);
        editTheRecorder();
    }

    @Test
    public void editADevicesNameAndPasswordOnTheCloud() throws Exception {
        Intent login = HomeFlow.agreeFromLauncher();
        signedIn("dave", "secret", "dave@example.org");
        WebSocketClient.getInstance().addNode("", "Door", 1, 0, 0, "UMID0001", "", 0, "admin", "", 0, 1, "", 4,
                new Handler(Looper.getMainLooper()));
        home = HomeFlow.signIn(login, R.id.d9, "dave", "secret");
        editTheRecorder();
    }

    /** The recorder Door (4 channels) gets a new name, password and 2 channels; its channels follow it. */
    private void editTheRecorder() throws Exception {
        ModifyHzts323Device menu = openDeviceMenu("Door");
        menu.findViewById(R.id.kh).performClick();
        Intent editIntent = shadowOf(menu).getNextStartedActivity();
        AddHzts323Device edit = HomeFlow.open(AddHzts323Device.class, editIntent);
        assertEquals("Door", text(edit, R.id.hzts323_add_name));
        assertEquals("UMID0001", text(edit, R.id.hzts323_add_umid));
        type(edit, R.id.hzts323_add_name, "Front door");
        type(edit, R.id.hzts323_add_password, "newpass");
        type(edit, R.id.hzts323_add_channels, "2");
        edit.findViewById(R.id.di).performClick();
        HomeFlow.waitUntil(edit::isFinishing);
        shadowOf(menu).receiveResult(editIntent, Activity.RESULT_OK, null);
        returnToHome(menu);
        HomeFlow.waitUntil(() -> HomeFlow.rows(home).contains("Front door"));
        HomeFlow.clickRow(home, "Front door");
        assertEquals(java.util.List.of("Front door", "Front door-1", "Front door-2"), HomeFlow.rows(home));
        for (Hzts323PlayNode node : HomeFlow.app().getPlayNodes()) {
            assertEquals("newpass", node.hzts323dev_passaword);
        }
    }

    @Test
    public void deleteADeviceAndSeeItLeaveTheList() throws Exception {
        signIn(true);
        HomeFlow.addLocalDevice("Yard", "UMID0002", 1);
        home.findViewById(R.id.hzts323_device_refresh).performClick();
        HomeFlow.idle();
        assertEquals(java.util.List.of("Door", "Yard"), HomeFlow.rows(home));
        ModifyHzts323Device menu = openDeviceMenu("Door");
        menu.findViewById(R.id.jk).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeFlow.idle();
        assertTrue(menu.isFinishing());
        assertEquals(java.util.List.of("Yard"), HomeFlow.rows(home));
    }

    @Test
    public void addAFolder() throws Exception {
        signIn(false);
        home.findViewById(R.id.hzts323_device_add_dir).performClick();
        AddHzts323Dir dir = HomeFlow.open(AddHzts323Dir.class, shadowOf(home).getNextStartedActivity());
        dir.findViewById(R.id.di).performClick();
        assertEquals(dir.getString(R.string.g3), ShadowToast.getTextOfLatestToast());
        type(dir, R.id.hr, "Office");
        dir.findViewById(R.id.di).performClick();
        HomeFlow.waitUntil(() -> dir.isFinishing());
        assertEquals(dir.getString(R.string.fj), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLanSearchListsTheSimulatedDevicesAndAddsOne() throws Exception {
        signIn(false);
        HztsXvrProtocol.searchTimeoutMs = 50; // the stand-in's devices answer at once
        AddHzts323Device add = openAddScreen();
        add.findViewById(R.id.hzts323_add_search).performClick();
        Intent searchIntent = shadowOf(add).getNextStartedActivity();
        SearchHzts323Device search = HomeFlow.open(SearchHzts323Device.class, searchIntent);
        ListView found = search.findViewById(R.id.kr);
        HomeFlow.waitUntil(() -> found.getVisibility() == View.VISIBLE);
        assertEquals(2, found.getAdapter().getCount());
        View first = found.getAdapter().getView(0, null, found);
        assertEquals("Lab NVR", ((TextView) first.findViewById(R.id.hzts323_search_name)).getText().toString());
        first.performClick();
        assertTrue(search.isFinishing());
        shadowOf(add).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("Lab NVR", text(add, R.id.hzts323_add_name));
        assertEquals("127.0.0.1", text(add, R.id.hzts323_add_ip));
        assertEquals("4", text(add, R.id.hzts323_add_channels));
        add.findViewById(R.id.di).performClick();
        HomeFlow.idle();
        returnToHome(add);
        HomeFlow.clickRow(home, "Lab NVR");
        assertEquals(java.util.List.of("Lab NVR", "Lab NVR-1", "Lab NVR-2", "Lab NVR-3", "Lab NVR-4"), HomeFlow.rows(home));
    }

    @Test
    public void aLanSearchedDeviceTakesANewNameAndNetwork() throws Exception {
        signIn(false);
        HztsXvrProtocol.searchTimeoutMs = 50;
        AddHzts323Device add = openAddScreen();
        add.findViewById(R.id.hzts323_add_search).performClick();
        SearchHzts323Device search = HomeFlow.open(SearchHzts323Device.class, shadowOf(add).getNextStartedActivity());
        ListView found = search.findViewById(R.id.kr);
        HomeFlow.waitUntil(() -> found.getVisibility() == View.VISIBLE);
        found.getAdapter().getView(0, null, found).findViewById(R.id.hzts323_search_modify).performClick();
        ModifyHzts323SearchDevice menu = HomeFlow.open(ModifyHzts323SearchDevice.class, shadowOf(search).getNextStartedActivity());
        String[][] edits = {{"Shop NVR"}, {"127.0.0.9", "255.255.255.0", "127.0.0.254"}};
        int[] rows = {R.id.kf, R.id.kg};
        for (int i = 0; i < rows.length; i++) {
            menu.findViewById(rows[i]).performClick();
            ModifyHzts323SearchDeviceParameters edit = HomeFlow.open(ModifyHzts323SearchDeviceParameters.class,
                    shadowOf(menu).getNextStartedActivity());
            int[] fields = {R.id.hzts323_param_1, R.id.hzts323_param_2, R.id.hzts323_param_3};
            for (int f = 0; f < edits[i].length; f++) {
                type(edit, fields[f], edits[i][f]);
            }
            edit.findViewById(R.id.di).performClick();
            assertEquals("Saved successfully", ShadowToast.getTextOfLatestToast());
        }
        Object before = SearchHzts323Device.devices;
        search.findViewById(R.id.re).performClick();
        HomeFlow.waitUntil(() -> SearchHzts323Device.devices != before && !search.progressDialog.isShowing());
        View first = found.getAdapter().getView(0, null, found);
        assertEquals("Shop NVR", ((TextView) first.findViewById(R.id.hzts323_search_name)).getText().toString());
        assertEquals("127.0.0.9:34567  SIMNVR00001", ((TextView) first.findViewById(R.id.hzts323_search_detail)).getText().toString());
        assertEquals("127.0.0.254", SimDevices.find("SIMNVR00001").network().getString("Net_Gateway"));
    }

    @Test
    public void theWifiSetupPageShowsTheNetworkAndRefreshes() throws Exception {
        signIn(false);
        ApHzts323WifiSetting setup = HomeFlow.fromMenu(home, R.id.ug, ApHzts323WifiSetting.class);
        assertFalse(text(setup, R.id.z_).contains("HomeNet"));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        WifiManager wifi = (WifiManager) setup.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
        setup.findViewById(R.id.dt).performClick();
        assertTrue(text(setup, R.id.z_).startsWith(setup.getString(R.string.c5)));
        assertTrue(text(setup, R.id.z_).contains("HomeNet"));

        // its setup link asks for the location permission; once allowed, on Wi-Fi, it opens the one-touch setup
        setup.findViewById(R.id.me).performClick();
        assertEquals(setup.getString(R.string.l1), ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest asked = shadowOf(setup).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        setup.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ConnectivityManager net = (ConnectivityManager) setup.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        setup.findViewById(R.id.me).performClick();
        WifiHzts323SetGrop grop = HomeFlow.open(WifiHzts323SetGrop.class, shadowOf(setup).getNextStartedActivity());
        // the lab camera waiting for setup joins LabNet when the password matches
        type(grop, R.id.hzts323_wifi_ssid, "LabNet");
        for (String password : new String[]{"guess", "labnet-pass"}) {
            type(grop, R.id.hzts323_wifi_password, password);
            grop.findViewById(R.id.hzts323_wifi_send).performClick();
            String expected = grop.getString(password.equals("guess") ? R.string.gb : R.string.hzts323_wifi_sent);
            HomeFlow.waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals("LabNet", SimDevices.find("SIMIPC00002").settings.get("wifi").getString("SSID"));
    }

    @Test
    public void aDevicesWifiListSetsTheChosenNetwork() throws Exception {
        Intent login = HomeFlow.agreeFromLauncher();
        HomeFlow.addLocalDevice("Lab camera", "SIMIPC00002", 1);
        home = HomeFlow.signInLocally(login);
        ModifyHzts323Device menu = openDeviceMenu("Lab camera");
        menu.findViewById(R.id.pv).performClick();
        WifiHzts323List list = HomeFlow.open(WifiHzts323List.class, shadowOf(menu).getNextStartedActivity());
        ListView networks = list.findViewById(R.id.hzts323_wifi_list);
        HomeFlow.waitUntil(() -> networks.getAdapter() != null);
        assertEquals(2, networks.getAdapter().getCount());
        assertEquals("LabNet", networks.getAdapter().getItem(0));
        for (String password : new String[]{"guess", "labnet-pass"}) {
            networks.performItemClick(null, 0, 0);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.hzts323_wifi_password)).setText(password);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            String expected = list.getString(password.equals("guess") ? R.string.gb : R.string.im);
            HomeFlow.waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals("LabNet", SimDevices.find("SIMIPC00002").settings.get("wifi").getString("SSID"));
    }
}
