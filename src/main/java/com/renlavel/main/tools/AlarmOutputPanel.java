package com.renlavel.main.tools;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renlavel.main.entity.Hzts323PlayLayout;

/**
 * 监视工具栏下方的单选面板，打开时选中当前窗口正在使用的选项（码流）
 */
public class AlarmOutputPanel {

    private final RadioGroup radioGroup;

    public AlarmOutputPanel(Context context, RadioGroup radioGroup, Hzts323PlayLayout playLayout) {
        this.radioGroup = radioGroup;
        int index = playLayout.getStreamType() == 1 ? 1 : 0;
        if (index < radioGroup.getChildCount() && radioGroup.getChildAt(index) instanceof RadioButton) {
            ((RadioButton) radioGroup.getChildAt(index)).setChecked(true);
        }
    }

    public void hide() {
        radioGroup.setVisibility(View.GONE);
    }
}
