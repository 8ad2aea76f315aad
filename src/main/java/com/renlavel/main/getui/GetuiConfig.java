package com.renlavel.main.getui;

import android.content.Context;

import com.igexin.sdk.PushManager;
import com.renlavel.main.entity.json.Hzts323AlertOption;

/**
 * 个推推送的配置: 本机的推送 clientId, 报警选项的保存名, 选项生效
 */
public class GetuiConfig {
    public static String clientId;
    /** 报警选项的保存文件, StoragePaths.initBaseDirs 把它放到应用目录下 */
    public static final String CONFIG_FILE = "Hzts323AlertOption.dat";
    public static String configKey = CONFIG_FILE;

    /**
     * 免打扰时关闭推送, 否则打开
     */
    public static void applyOption(Context context, Hzts323AlertOption option) {
        if (option.ckwurao == 1) {
            PushManager.getInstance().turnOffPush(context);
        } else {
            PushManager.getInstance().turnOnPush(context);
        }
    }
}
