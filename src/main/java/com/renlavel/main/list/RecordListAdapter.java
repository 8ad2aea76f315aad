package com.renlavel.main.list;

import android.content.Context;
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
 * 选择预览/回放设备的列表：录像机可展开，多选时勾选通道（hzts323selectState = 1）
 */
public class RecordListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Hzts323PlayNode> nodes = new ArrayList<Hzts323PlayNode>();
    private boolean singleSelect;
    private TextView selectButton;

    public RecordListAdapter(Context context, boolean singleSelect) {
        inflater = LayoutInflater.from(context);
        this.singleSelect = singleSelect;
    }

    public void setNodes(List<Hzts323PlayNode> nodes) {
        this.nodes = nodes;
        notifyDataSetChanged();
    }

    /** 确定按钮：有勾选的通道时显示为选中状态 */
    public void setSelectButton(TextView selectButton) {
        this.selectButton = selectButton;
    }

    @Override
    public int getCount() {
        return nodes == null ? 0 : nodes.size();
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
            holder.nameView = convertView.findViewById(R.id.a07);
            holder.checkBox = convertView.findViewById(R.id.ex);
            convertView.setTag(holder);
        } else {
            holder = (NodeViewHolder) convertView.getTag();
        }
        final Hzts323PlayNode node = nodes.get(position);
        holder.nameView.setText(node.hzts323getName());
        holder.nameView.setPadding(node.gethzts323level() * 40, 0, 0, 0);
        boolean checkable = !singleSelect && node.hzts323isCamera();
        holder.checkBox.setVisibility(checkable ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(node.hzts323selectState == 1);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                node.hzts323selectState = ((CheckBox) v).isChecked() ? 1 : 0;
                updateSelectButton();
            }
        });
        return convertView;
    }

    void updateSelectButton() {
        if (selectButton == null) {
            return;
        }
        boolean any = false;
        for (Hzts323PlayNode n : nodes) {
            any |= n.hzts323selectState == 1;
        }
        selectButton.setSelected(any);
    }

    class NodeViewHolder {
        TextView nameView;
        CheckBox checkBox;
    }
}
