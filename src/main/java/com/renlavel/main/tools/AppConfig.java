package com.renlavel.main.tools;

import com.renlavel.main.entity.StoragePaths;

import org.w3c.dom.Element;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 登录与关于页面读写的设置；账号部分由登录页写入 configFilePath，启动时读回
 */
public class AppConfig {
    /** 云服务器地址；默认取系统属性 hzts323.server，运行和测试时指向本机 */
    public static String serverAddress = System.getProperty("hzts323.server", "127.0.0.1");
    public static String userName = "";
    public static String password = "";
    public static boolean remember = false;
    public static String devUUID = "";
    public static int clientType = 2;
    public static String customName = "hzts323";
    public static String versionName = "";
    public static String currentUser = "";
    public static String userId = "";
    public static String configFilePath = StoragePaths.configPath;

    static {
        load();
    }

    /** 读回登录页写的 <root><Item server=.. username=.. password=.. devUUID=.. remember=../></root> */
    static void load() {
        File file = new File(configFilePath);
        if (!file.isFile()) {
            return;
        }
        try {
            Element item = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
                    .getDocumentElement().getElementsByTagName("Item").item(0);
            if (item == null) {
                return;
            }
            if (item.getAttribute("server").length() > 0) {
                serverAddress = item.getAttribute("server");
            }
            userName = item.getAttribute("username");
            password = item.getAttribute("password");
            devUUID = item.getAttribute("devUUID");
            remember = Boolean.parseBoolean(item.getAttribute("remember"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
