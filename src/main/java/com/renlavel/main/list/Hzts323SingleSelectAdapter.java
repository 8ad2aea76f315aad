/*
 * Binds single-select option beans to rows that show only each bean's description text. The row
 * layout resource is supplied by the caller.
 */
package com.renlavel.main.list;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renlavel.google.android.R;
import com.renlavel.main.entity.Hzts323SingleSelectBean;

public class Hzts323SingleSelectAdapter extends BaseQuickAdapter<Hzts323SingleSelectBean, BaseViewHolder> {

    public Hzts323SingleSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Hzts323SingleSelectBean item) {
        helper.setText(R.id.mk, item.getDescription());
    }
}
