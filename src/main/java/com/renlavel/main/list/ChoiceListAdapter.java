/*
 * Backs a list with one row per string in the given array, each row a Hzts323ChoiceListItemView
 * whose name is set from the matching string.
 */
package com.renlavel.main.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class ChoiceListAdapter extends BaseAdapter {
    private Context context;
    private String[] items;

    public ChoiceListAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // Row count follows the array length, so getView is asked for indices 0 to length-1.
        return items.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Hzts323ChoiceListItemView v = new Hzts323ChoiceListItemView(context, null);
        v.setName(items[i]);
        return v;
    }


}
