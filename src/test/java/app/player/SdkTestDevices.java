package app.player;

import com.stream.HztsXvrProtocol;

// The client session and the simulated devices the player tests connect to.
class SdkTestDevices {
    static void startClient() {
        HztsXvrProtocol.clientHandle = 0;
        new HztsXvrProtocol().createClient("127.0.0.1", 8300);
    }

    static String channel(int channel) {
        return "VendorId=1009,DevId=SIMNVR00001,DevIp=,DevPort=0,DevUserName=admin,DevUserPwd=,DevChNum=4,DevChNo="
                + channel + ",DevStreamNo=1";
    }
}
