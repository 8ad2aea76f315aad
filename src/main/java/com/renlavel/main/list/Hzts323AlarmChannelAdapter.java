/*
 * Binds alarm output channels to rows whose layout resource is chosen by the caller.
 */
package com.renlavel.main.list;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renlavel.google.android.R;
import com.renlavel.main.entity.json.Hzts323AlarmOutput;

public class Hzts323AlarmChannelAdapter extends BaseQuickAdapter<Hzts323AlarmOutput.ValueBean.ChannelsBean, BaseViewHolder> {

    public Hzts323AlarmChannelAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Hzts323AlarmOutput.ValueBean.ChannelsBean item) {
        // The bi format string receives the channel number plus one, so channel 0 is shown as 1.
        // Every row gets the same f2 icon.
        helper.setText(R.id.sf, mContext.getString(R.string.bi, item.getChannel() + 1))
                .setImageResource(R.id.nt, R.drawable.f2);
    }
}
