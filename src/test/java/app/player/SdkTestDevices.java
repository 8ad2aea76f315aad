package app.player;

import com.Player.Source.TLoginParam;
import com.renlavel.stubs.SimServer;

// The client session and the simulated devices the player tests connect to.
class SdkTestDevices {
    static CameraClient startClient() {
        SimServer.addAccount("alice", "secret");
        CameraClient client = new CameraClient();
        client.setLoginInfo("127.0.0.1", 8300, "alice", "secret", "", new TLoginParam());
        client.login();
        return client;
    }

    static String channel(int channel) {
        return "VendorId=1009,DevId=SIMNVR00001,DevIp=,DevPort=0,DevUserName=admin,DevUserPwd=,DevChNum=4,DevChNo="
                + channel + ",DevStreamNo=1";
    }
}
