/*
 * Lists favorite play nodes by name, each with a remove button. A removal deletes the device-id
 * key from the favorites SharedPreferences. Only when commit reports success does it drop the row
 * from nodes and clear the favorite flag on matching nodes in the application's play-node list,
 * then refresh. One editor, created in the constructor, serves every click.
 */
package com.renlavel.main.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.entity.Hzts323PlayNode;
import com.renlavel.main.tools.DeviceUtils;

import java.util.List;

public class FavoriteAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    private List<Hzts323PlayNode> nodes;
    private Hzts323Application app;
    private SharedPreferences.Editor prefsEditor;

    public FavoriteAdapter(Context context, List<Hzts323PlayNode> nodes) {
        this.context = context;
        this.nodes = nodes;
        app = (Hzts323Application) context.getApplicationContext();
        inflater = LayoutInflater.from(context);
        // Mode 0 is Context.MODE_PRIVATE; only the editor is kept, so each removal can call remove
        // and commit on it.
        final SharedPreferences prefs = context.getSharedPreferences(DeviceUtils.FAVORITE_PREFS, 0);
        prefsEditor = prefs.edit();

    }

    public List<Hzts323PlayNode> getNodes() {
        return nodes;
    }

    public void setNodes(List<Hzts323PlayNode> nodes) {
        this.nodes = nodes;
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

        FavoriteViewHolder holder;
        if (convertView == null) {
            holder = new FavoriteViewHolder();
            convertView = inflater.inflate(R.layout.c3, null);
            holder.nameView = convertView.findViewById(R.id.vq);

            holder.removeButton = convertView.findViewById(R.id.oy);
            convertView.setTag(holder);
        } else {
            holder = (FavoriteViewHolder) convertView.getTag();
        }

        Hzts323PlayNode node = nodes.get(position);

        // The position and device id are captured at bind time, and the captured id is the
        // preference key that gets removed.
        holder.removeButton.setOnClickListener(new RemoveFavoriteListener(position, node.hzts323getDeviceId()));
        holder.nameView.setText(node.hzts323getName());
        return convertView;
    }

    class FavoriteViewHolder {
        TextView nameView;

        ImageView removeButton;
    }

    class RemoveFavoriteListener implements View.OnClickListener {
        int position;
        String deviceId;

        public RemoveFavoriteListener(int position, String deviceId) {
            this.position = position;
            this.deviceId = deviceId;
        }

        public void onClick(View v) {
            String name = nodes.get(position).hzts323getName();
            String id = nodes.get(position).hzts323getDeviceId();
            String tag = "name------------>" + name;
            tag += ";id----------->" + id;
            prefsEditor.remove(deviceId);
            // commit writes synchronously and returns whether the write succeeded; on false
            // nothing else changes, so the row stays and the in-memory flags stay set.
            boolean isSaved = prefsEditor.commit();
            if (isSaved) {
                // Removes by index, shifting later rows down by one; the refresh rebinds them with
                // new listeners at their new positions.
                nodes.remove(position);
                List<Hzts323PlayNode> playNodes = app.getPlayNodes();
                // The loop does not stop at a match, so every node with this device id loses its
                // favorite flag, not just the first.
                for (int i = 0; i < playNodes.size(); i++) {
                    if (id.equals(playNodes.get(i).hzts323getDeviceId())) {
                        app.getPlayNodes().get(i).hzts323isFavorite = false;
                    }
                }
                notifyDataSetChanged();
            }

        }

    }

}
