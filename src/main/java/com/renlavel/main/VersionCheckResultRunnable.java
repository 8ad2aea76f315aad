/*
 * Handles a version check result for the fragment reached through its parent. Both outcomes
 * dismiss the loading dialog. Code 0 then either toggles talk or loads the device's ability level,
 * depending on the device version; any other code shows an error toast and resets the toolbar.
 */
package com.renlavel.main;

import com.renlavel.google.android.R;
import com.renlavel.main.entity.ToastUtil;
import com.Player.Core.Utils.LogUtil;

class VersionCheckResultRunnable implements Runnable
{
    private final VersionCheckRunnable parent;
    private final int resultCode;

    VersionCheckResultRunnable(VersionCheckRunnable parent, int resultCode) {
        this.parent = parent;
        this.resultCode = resultCode;
    }
    @Override
    public void run()
    {
        if (resultCode == 0)
        {
            this.parent.fragment.loadingDialog.dismiss();
            LogUtil.log("devVersion: " + this.parent.info.usDevVerNo);
            // Firmware versions below 536 take a different path
            if (this.parent.info.usDevVerNo < 536)
            {
                // isPlaying is set true only on the path that toggles talk directly; the other
                // path hands further work to loadDevAbilityLevel.
                this.parent.fragment.isPlaying = true;
                this.parent.fragment.playLayout.toggleTalkOnCurrent();
            }
            else
            {
                this.parent.fragment.isPlaying = false;
                this.parent.fragment.loadDevAbilityLevel();
            }
        }
        else
        {
            this.parent.fragment.loadingDialog.dismiss();
            ToastUtil.show(this.parent.fragment.getActivity(), R.string.ef);
            this.parent.fragment.resetToolbar();
        }
    }
}
