package com.renlavel.main.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renlavel.google.android.R;
import com.renlavel.main.entity.Hzts323PlayNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择监视/回放设备的列表：录像机可展开，多选时勾选通道
 */
public class RecordListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Hzts323PlayNode> nodes = new ArrayList<>();
    private boolean singleSelect;
    private View selectButton;

    public RecordListAdapter(Activity activity, boolean singleSelect) {
        this.singleSelect = singleSelect;
        inflater = LayoutInflater.from(activity);
    }

    public void setNodes(List<Hzts323PlayNode> nodes) {
        this.nodes = nodes;
        updateSelectButton();
        notifyDataSetChanged();
    }

    /**
     * 确定按钮：有勾选的通道时可用
     */
    public void setSelectButton(View selectButton) {
        this.selectButton = selectButton;
        updateSelectButton();
    }

    private void updateSelectButton() {
        boolean selected = false;
        for (Hzts323PlayNode node : nodes) {
            selected |= node.hzts323isCamera() && node.hzts323selectState == 1;
        }
        if (selectButton != null) {
            selectButton.setEnabled(selected);
        }
    }

    @Override
    public int getCount() {
        return nodes.size();
    }

    @Override
    public Object getItem(int position) {
        return nodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NodeViewHolder holder;
        if (convertView == null) {
            holder = new NodeViewHolder();
            convertView = inflater.inflate(R.layout.c0, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.a07);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.ex);
            convertView.setTag(holder);
        } else {
            holder = (NodeViewHolder) convertView.getTag();
        }
        final Hzts323PlayNode item = nodes.get(position);
        holder.nameView.setText(item.hzts323getName());
        // 录像机下的通道缩进显示
        holder.nameView.setPadding(item.hzts323parentIsDvr ? 40 : 0, 0, 0, 0);
        if (singleSelect || !item.hzts323isCamera()) {
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setOnClickListener(null);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setClickable(true);
            holder.checkBox.setChecked(item.hzts323selectState == 1);
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.hzts323selectState = ((CheckBox) v).isChecked() ? 1 : 0;
                    updateSelectButton();
                }
            });
        }
        return convertView;
    }

    class NodeViewHolder {
        TextView nameView;
        CheckBox checkBox;
    }
}
