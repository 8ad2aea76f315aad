package com.renlavel.stubs;

import com.Player.Source.Date_Time;
import com.Player.Source.TSearchDev;
import com.Player.Source.TVideoFile;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the recorders and cameras behind the vendor's native library: the simulated devices
 * that LAN search, connect and login answer for. Each has an id (UMID), a name, channels, a login,
 * an address on this machine (127.0.0.1) and settings kept per JSON Operation (and channel) that
 * get/set commands read and change. Each channel has recorded hour-long files from the day before
 * reset() up to the hour of reset(). reset() brings back the two lab devices.
 */
public class SimDevices {
    public static final String ADDRESS = "127.0.0.1";
    public static final int VENDOR = 1009;
    public static final int FILE_BYTES_PER_SECOND = 16 * 1024;
    public static final int VERSION_NO = 600;

    public static class Recording {
        public final int channel;
        public final long start;
        public final long end;
        public final String name;

        public Recording(int channel, long start, long end, String name) {
            this.channel = channel;
            this.start = start;
            this.end = end;
            this.name = name;
        }
    }

    public static class Device {
        public final String id;
        public final String model;
        public final int channels;
        public final int port;
        public String name;
        public String user;
        public String password;
        public boolean flip;
        public int version = 540; // DevInfo.usDevVerNo: below 535 the app treats it as an old device
        public long clockOffset; // device clock = this machine's clock + offset (ms)
        public final Map<String, JSONObject> settings = new LinkedHashMap<>();
        public final List<Recording> recordings = new ArrayList<>();

        Device(String id, String name, String model, int channels, int port, String user, String password) {
            this.id = id;
            this.name = name;
            this.model = model;
            this.channels = channels;
            this.port = port;
            this.user = user;
            this.password = password;
        }

        public JSONObject network() {
            return settings.get("1");
        }
    }

    /** A Wi-Fi network around the devices: its name, encryption (0 open) and password. */
    public static class AccessPoint {
        public final String ssid;
        public final int encrypt;
        public final String password;
        public final int signal;

        AccessPoint(String ssid, int encrypt, String password, int signal) {
            this.ssid = ssid;
            this.encrypt = encrypt;
            this.password = password;
            this.signal = signal;
        }
    }

    static final List<Device> devices = new ArrayList<>();
    static final List<AccessPoint> accessPoints = new ArrayList<>();
    static final List<Device> found = new ArrayList<>();
    static long searchHandle;

    static {
        reset();
    }

    public static synchronized void reset() {
        devices.clear();
        found.clear();
        searchHandle = 0;
        add("SIMNVR00001", "Lab NVR", "NVR-4", 4, 34567, "admin", "");
        add("SIMIPC00002", "Lab camera", "IPC-1", 1, 34568, "admin", "");
        accessPoints.clear();
        accessPoints.add(new AccessPoint("LabNet", 4, "labnet-pass", 80));
        accessPoints.add(new AccessPoint("LabGuest", 0, "", 55));
    }

    // ---- Wi-Fi: a device sees the networks around it and joins one whose password matches ----

    public static synchronized List<AccessPoint> scanWifi(Device d) {
        return new ArrayList<>(accessPoints);
    }

    public static synchronized boolean joinWifi(Device d, String ssid, String password) {
        for (AccessPoint ap : accessPoints) {
            if (ap.ssid.equals(ssid) && (ap.encrypt == 0 || ap.password.equals(password))) {
                JSONObject wifi = new JSONObject(true);
                wifi.put("SSID", ssid);
                wifi.put("Password", password);
                wifi.put("Encrypt", ap.encrypt);
                d.settings.put("wifi", wifi);
                return true;
            }
        }
        return false;
    }

    public static synchronized Device add(String id, String name, String model, int channels, int port, String user,
                                          String password) {
        Device d = new Device(id, name, model, channels, port, user, password);
        JSONObject net = new JSONObject(true);
        net.put("Net_DHCP", 0);
        net.put("Net_IPAddr", ADDRESS);
        net.put("Net_Netmask", "255.0.0.0");
        net.put("Net_Gateway", ADDRESS);
        net.put("Net_PreferredDNS", ADDRESS);
        net.put("Net_SpareDNS", ADDRESS);
        net.put("Net_TCPPort", port);
        net.put("Net_HTTPPort", 80);
        net.put("Net_ClientPort", port + 1);
        net.put("Net_MTU", 1500);
        d.settings.put("1", net);
        for (int ch = 0; ch < channels; ch++) {
            JSONObject code = new JSONObject(true);
            code.put("Channel", ch);
            code.put("M_Video_Resolution", 3);
            code.put("M_Video_FrameRate", 25);
            code.put("M_Video_Quality", 2);
            code.put("M_Audio_Enable", false);
            code.put("S_Video_Resolution", 1);
            code.put("S_Video_FrameRate", 15);
            code.put("S_Video_Quality", 2);
            code.put("S_Audio_Enable", false);
            code.put("M_Resolution_List", new int[] {1, 2, 3});
            code.put("S_Resolution_List", new int[] {1});
            d.settings.put("2/" + ch, code);
            d.settings.put("106/" + ch, recordPlan(ch));
            for (int op = 107; op <= 108; op++) {
                JSONObject sw = new JSONObject(true);
                sw.put("Channel", ch);
                sw.put("Enable", 0);
                d.settings.put(op + "/" + ch, sw);
            }
        }
        // alarm outputs (105): one per channel; talk abilities (109) per channel (record plans (106): recordPlan())
        JSONArray outputs = new JSONArray();
        JSONObject ability = new JSONObject(true);
        JSONArray local = new JSONArray();
        JSONArray radio = new JSONArray();
        JSONArray front = new JSONArray();
        for (int ch = 0; ch < channels; ch++) {
            JSONObject out = new JSONObject(true);
            out.put("Channel", ch);
            out.put("Enable", 0);
            outputs.add(out);
            local.add(1);
            radio.add(0);
            front.add(model.startsWith("IPC") ? 1 : 0);
        }
        JSONObject alarmOut = new JSONObject(true);
        alarmOut.put("Channels", outputs);
        d.settings.put("105", alarmOut);
        ability.put("Talk_Local", local);
        ability.put("Talk_Radio", radio);
        ability.put("Talk_Front_End", front);
        d.settings.put("109", ability);
        JSONObject hard = new JSONObject(true);
        hard.put("Dev_Model", model);
        hard.put("SYS_Version", "V1.0.0");
        hard.put("Extern_Version", "V1.0.0");
        hard.put("Publish_Date", "2026-01-01");
        hard.put("P2P_Version", "V1.0.0");
        hard.put("Dev_Serial", id);
        hard.put("P2p_Serial", id);
        hard.put("Channel_Num", channels);
        hard.put("HDChannel_num", channels);
        hard.put("Cloud_State", 0);
        hard.put("Cloud_Fail", 0);
        d.settings.put("7", hard);
        JSONObject time = new JSONObject(true);
        time.put("Time_zone", "");
        time.put("Time_type", 1);
        time.put("Srv_addr", ADDRESS);
        time.put("Srv_port", 123);
        JSONArray servers = new JSONArray();
        JSONObject srv = new JSONObject(true);
        srv.put("Srv_addr", ADDRESS);
        srv.put("Srv_port", 123);
        servers.add(srv);
        JSONObject srv2 = new JSONObject(true);
        srv2.put("Srv_addr", ADDRESS);
        srv2.put("Srv_port", 10123);
        servers.add(srv2);
        time.put("Srv_list", servers);
        d.settings.put("12", time);
        JSONObject general = new JSONObject(true);
        general.put("Date_Format", 0);
        general.put("Date_Separator", 0);
        general.put("Time_Format", 0);
        general.put("Language_Choose", 0);
        general.put("Video_Type", 0);
        general.put("While_Full", 1);
        d.settings.put("3", general);
        // hour-long plan recordings on every channel, from the day before up to this hour
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long now = c.getTimeInMillis();
        c.add(Calendar.DAY_OF_MONTH, -1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        for (long t = c.getTimeInMillis(); t < now; t += 3600 * 1000L) {
            for (int ch = 0; ch < channels; ch++) {
                Calendar s = Calendar.getInstance();
                s.setTimeInMillis(t);
                String file = String.format("%s_ch%02d_%04d%02d%02d_%02d0000.h264", id, ch + 1, s.get(Calendar.YEAR),
                        s.get(Calendar.MONTH) + 1, s.get(Calendar.DAY_OF_MONTH), s.get(Calendar.HOUR_OF_DAY));
                d.recordings.add(new Recording(ch, t, t + 3600 * 1000L, file));
            }
        }
        devices.add(d);
        return d;
    }

    /** The device a connection names: its id (UMID), "address:port", or an address only one device has. */
    public static synchronized Device find(String key) {
        if (key == null) {
            return null;
        }
        Device byAddress = null;
        int onAddress = 0;
        for (Device d : devices) {
            String ip = d.network().getString("Net_IPAddr");
            if (d.id.equalsIgnoreCase(key) || key.equals(ip + ":" + d.port)) {
                return d;
            }
            if (key.equals(ip)) {
                byAddress = d;
                onAddress++;
            }
        }
        return onAddress == 1 ? byAddress : null;
    }

    public static synchronized boolean login(String key, String user, String password) {
        Device d = find(key);
        return d != null && d.user.equals(user == null ? "" : user)
                && d.password.equals(password == null ? "" : password);
    }

    // ---- JSON commands: {"Operation":N,"Request_Type":0 get / 1 set,"Value":{...}} ----

    public static synchronized String command(Device d, int channel, String request) {
        JSONObject req;
        try {
            req = JSON.parseObject(request);
        } catch (Exception e) {
            return null;
        }
        if (req == null || !req.containsKey("Operation")) {
            return null;
        }
        int op = req.getIntValue("Operation");
        JSONObject value = req.getJSONObject("Value");
        if (value != null && value.containsKey("Channel")) {
            channel = value.getIntValue("Channel");
        }
        JSONObject res = new JSONObject(true);
        res.put("Operation", op);
        res.put("Request_Type", req.getIntValue("Request_Type"));
        if (op == 105 && value != null && value.containsKey("Channel") && req.getIntValue("Request_Type") == 1) {
            // one alarm output of the device's list is switched
            res.put("Result", 0);
            for (Object o : d.settings.get("105").getJSONArray("Channels")) {
                JSONObject out = (JSONObject) o;
                if (out.getIntValue("Channel") == value.getIntValue("Channel")) {
                    out.put("Enable", value.getIntValue("Enable"));
                    res.put("Result", 1);
                }
            }
            return res.toJSONString();
        }
        boolean perChannel = value != null && value.containsKey("Channel") && op != 105 || d.settings.containsKey(op + "/0");
        String key = perChannel ? op + "/" + channel : String.valueOf(op);
        JSONObject stored = d.settings.get(key);
        if (req.getIntValue("Request_Type") == 1) {
            if (op == 11) {
                res.put("Result", 1); // the command (reboot) is taken
            } else if (perChannel && (channel < 0 || channel >= d.channels)) {
                res.put("Result", 0);
            } else {
                if (stored == null) {
                    stored = new JSONObject(true);
                    d.settings.put(key, stored);
                }
                if (value != null) {
                    stored.putAll(value);
                }
                if (op == 12 && value != null && value.getString("Time_stamp") != null) {
                    d.clockOffset = value.getLongValue("Time_stamp") * 1000 - System.currentTimeMillis();
                    stored.remove("Time_stamp");
                }
                if (op == 12 && value != null && value.getString("Srv_addr") != null) { // the server in use is listed first
                    JSONArray servers = stored.getJSONArray("Srv_list");
                    JSONObject inUse = new JSONObject(true);
                    inUse.put("Srv_addr", value.getString("Srv_addr"));
                    inUse.put("Srv_port", value.getIntValue("Srv_port"));
                    servers.remove(inUse);
                    servers.add(0, inUse);
                }
                if (op == 7 && stored.containsKey("Dev_Name")) {
                    d.name = stored.getString("Dev_Name");
                }
                res.put("Result", 1);
            }
        } else if (stored == null) {
            res.put("Result", 0);
        } else {
            JSONObject out = new JSONObject(true);
            out.putAll(stored);
            if (op == 7) {
                out.put("Dev_Name", d.name);
            } else if (op == 12) {
                out.put("Time_stamp", String.valueOf(clock(d) / 1000));
            } else if (op == 3) {
                out.put("Sys_Time", String.format("%tF %<tT", clock(d)));
            }
            if (op == 107 || op == 108) { // event switches answer a list of channels
                JSONArray list = new JSONArray();
                list.add(out);
                res.put("Value", list);
            } else {
                res.put("Value", out);
            }
            res.put("Result", 1);
        }
        return res.toJSONString();
    }

    public static long clock(Device d) {
        return System.currentTimeMillis() + d.clockOffset;
    }

    // Weekly record plan of a channel (Operation 106): every day general recording all day in the first of
    // four time sections; analytics alarms are not supported (-1).
    static JSONObject recordPlan(int channel) {
        JSONArray weeks = new JSONArray();
        for (int week = 0; week < 7; week++) {
            JSONArray schedule = new JSONArray();
            for (int i = 0; i < 4; i++) {
                JSONObject sect = new JSONObject(true);
                sect.put("ena_general", i == 0 ? 1 : 0);
                sect.put("ena_motion", 0);
                sect.put("ena_inputalarm", 0);
                sect.put("ena_analyalarm", -1);
                sect.put("start_time", 0);
                sect.put("end_time", i == 0 ? 24 * 3600 - 1 : 0);
                schedule.add(sect);
            }
            JSONObject day = new JSONObject(true);
            day.put("week", week);
            day.put("schedule", schedule);
            weeks.add(day);
        }
        JSONObject plan = new JSONObject(true);
        plan.put("packet_type", 0);
        plan.put("packet_time", 60);
        plan.put("packet_length", 0);
        plan.put("pre_record", 5);
        plan.put("week_sect", weeks);
        JSONObject stream = new JSONObject(true);
        stream.put("stream", 0);
        stream.put("record_state", 1);
        JSONArray swtich = new JSONArray();
        swtich.add(stream);
        JSONObject value = new JSONObject(true);
        value.put("Channel", channel);
        value.put("plan", plan);
        value.put("swtich", swtich);
        return value;
    }

    // ---- LAN search: every device with an address answers ----

    public static synchronized long startSearch() {
        found.clear();
        for (Device d : devices) {
            if (d.network().getString("Net_IPAddr") != null) {
                found.add(d);
            }
        }
        return ++searchHandle;
    }

    public static synchronized int foundCount(long handle) {
        return handle == searchHandle ? found.size() : -1;
    }

    public static synchronized TSearchDev foundDevice(int index, TSearchDev dev) {
        if (index < 0 || index >= found.size()) {
            return null;
        }
        Device d = found.get(index);
        JSONObject net = d.network();
        dev.dwVendorId = VENDOR;
        dev.sDevName = d.name;
        dev.sDevId = d.id;
        dev.sDevModel = d.model;
        dev.sDevUserName = d.user;
        dev.bIfSetPwd = d.password.length() > 0 ? 1 : 0;
        dev.bIfEnableDhcp = net.getIntValue("Net_DHCP");
        dev.sAdapterName_1 = "eth0";
        dev.sAdapterMac_1 = String.format("02:00:00:%02x:%02x:%02x", (d.id.hashCode() >> 16) & 0xff,
                (d.id.hashCode() >> 8) & 0xff, d.id.hashCode() & 0xff);
        dev.sIpaddr_1 = net.getString("Net_IPAddr");
        dev.sNetmask_1 = net.getString("Net_Netmask");
        dev.sGateway_1 = net.getString("Net_Gateway");
        dev.usChNum = d.channels;
        dev.iDevPort = net.getIntValue("Net_TCPPort");
        dev.sCloudServerAddr = ADDRESS;
        return dev;
    }

    public static synchronized int stopSearch(long handle) {
        if (handle != searchHandle) {
            return -1;
        }
        found.clear();
        return 1;
    }

    // ---- recordings of a channel over a time range ----

    public static long toMillis(Date_Time t) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(t.year, t.month - 1, t.day, t.hour, t.minute, t.second);
        return c.getTimeInMillis();
    }

    public static synchronized List<Recording> recordings(Device d, int channel, long from, long to) {
        List<Recording> list = new ArrayList<>();
        for (Recording r : d.recordings) {
            if (r.channel == channel && r.end > from && r.start < to) {
                list.add(r);
            }
        }
        return list;
    }

    public static TVideoFile fill(Recording r, TVideoFile f) {
        Calendar s = Calendar.getInstance();
        s.setTimeInMillis(r.start);
        Calendar e = Calendar.getInstance();
        e.setTimeInMillis(r.end - 1000);
        f.FileName = r.name;
        f.Channel = r.channel;
        f.nFileSize = (int) ((r.end - r.start) / 1000 * FILE_BYTES_PER_SECOND);
        f.nFileType = 1;
        f.syear = (short) s.get(Calendar.YEAR);
        f.smonth = (short) (s.get(Calendar.MONTH) + 1);
        f.sday = (byte) s.get(Calendar.DAY_OF_MONTH);
        f.shour = (byte) s.get(Calendar.HOUR_OF_DAY);
        f.sminute = (byte) s.get(Calendar.MINUTE);
        f.ssecond = (byte) s.get(Calendar.SECOND);
        f.eyear = (short) e.get(Calendar.YEAR);
        f.emonth = (short) (e.get(Calendar.MONTH) + 1);
        f.eday = (byte) e.get(Calendar.DAY_OF_MONTH);
        f.ehour = (byte) e.get(Calendar.HOUR_OF_DAY);
        f.eminute = (byte) e.get(Calendar.MINUTE);
        f.esecond = (byte) e.get(Calendar.SECOND);
        return f;
    }
}
