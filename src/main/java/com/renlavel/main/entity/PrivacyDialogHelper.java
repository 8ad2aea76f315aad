package com.renlavel.main.entity;

import android.content.Context;

import com.renlavel.main.tools.PrefUtils;

/**
 * 隐私政策同意状态的保存
 */
public class PrivacyDialogHelper {
    public static final String AGREE_KEY = "IS_AGREE_PRIVACY_POLICY";
    private Context context;

    public PrivacyDialogHelper(Context context) {
        this.context = context;
    }

    public boolean isAgreed() {
        return PrefUtils.getBoolean(context, AGREE_KEY, false);
    }

    public void setAgreed() {
        PrefUtils.putBoolean(context, AGREE_KEY, true);
    }
}
