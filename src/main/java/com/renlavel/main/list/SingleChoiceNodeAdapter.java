/*
 * Shows nodes with one checkbox each, where the choice is held as a single device id and name
 * rather than per row. Clicking a row's checkbox stores that node's id and name and refreshes.
 * getView then checks only rows whose device id equals selectedId, so every other box is cleared
 * when it rebinds.
 */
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

public class SingleChoiceNodeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    public List<Hzts323PlayNode> nodes = new ArrayList();
    /**
     * Non-null from the start, so getView can call equals on it before any selection.
     */
    String selectedId = "";
    /**
     * Stays null until a click or setSelectedName; setSelectedName does not change selectedId, so
     * the checked row is unaffected.
     */
    String selectedName;
    NodeViewHolder holder = null;
    Activity activity;
    String pendingName;

    public SingleChoiceNodeAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public List<Hzts323PlayNode> getNodes() {
        return nodes;
    }

    public String getSelectedId() {
        return selectedId;
    }

    public String getSelectedName() {
        return selectedName;
    }

    public void setNodes(List<Hzts323PlayNode> nodes) {
        this.nodes = nodes;
        notifyDataSetChanged();
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    @Override
    public int getCount() {
        return nodes.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            this.holder = new NodeViewHolder();
            convertView = inflater.inflate(R.layout.c0, null);
            this.holder.nameView = convertView.findViewById(R.id.a07);
            this.holder.checkBox = convertView.findViewById(R.id.ex);
            convertView.setTag(this.holder);
        } else {
            this.holder = (NodeViewHolder) convertView.getTag();
        }
        Hzts323PlayNode item = nodes.get(position);
        this.holder.nameView.setText(item.hzts323getName());
        // An OnClickListener rather than a checked-change listener, so the setChecked calls below
        // do not alter the selection.
        this.holder.checkBox.setOnClickListener(new NodeClickListener(position));
        // Rows sharing one device id all show checked together.
        if (selectedId.equals(item.hzts323getDeviceId())) {
            this.holder.checkBox.setChecked(true);
        } else {
            this.holder.checkBox.setChecked(false);
        }

        return convertView;
    }

    class NodeViewHolder {
        TextView nameView;
        CheckBox checkBox;
    }

    class NodeClickListener implements View.OnClickListener {
        int position;

        public NodeClickListener(int position) {
            this.position = position;
        }

        public void onClick(View v) {
            // Reads the node by position at click time, so the choice reflects the list as it is
            // when clicked.
            selectedId = nodes.get(position).hzts323getDeviceId();
            selectedName = nodes.get(position).hzts323getName();
            notifyDataSetChanged();
        }
    }

}
