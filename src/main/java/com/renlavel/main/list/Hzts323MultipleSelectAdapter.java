/*
 * Binds multi-select option beans to rows that show a description and a checkable view whose state
 * is taken from each bean.
 */
package com.renlavel.main.list;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renlavel.google.android.R;
import com.renlavel.main.entity.Hzts323MultipleSelectBean;

public class Hzts323MultipleSelectAdapter extends BaseQuickAdapter<Hzts323MultipleSelectBean, BaseViewHolder> {

    public Hzts323MultipleSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Hzts323MultipleSelectBean item) {
        // The checked state is read from the bean again on every bind. A jd click handled by the
        // adapter's child-click listener therefore has to update the bean, or the row reverts on
        // the next bind.
        helper.setText(R.id.mk, item.getDescription())
                .addOnClickListener(R.id.jd)
                .setChecked(R.id.jd, item.isChecked());
    }
}
