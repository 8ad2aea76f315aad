/*
 * Adapts a flat list of Hzts323PlayNode entries for the device screen. Directories show their name
 * plus child count; other nodes go through bindNodeView, which picks online or offline icons for
 * DVRs and plain devices and an expand indicator for DVRs. Each row's button gets a
 * NodeClickListener that either hands the node's children to a PlayNodeListener or opens the
 * directory or device edit screen. The device edit screen starts through the hosting
 * DeviceFragment, so its result returns there. SelectChangeListener spreads a DVR's selection to
 * its children in the application's node list. messageHandler dismisses the loading dialog and
 * opens the edit screen or shows an error toast.
 */
package com.renlavel.main.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.Player.Source.TDevNodeInfor;
import com.renlavel.config.ModifyHzts323Device;
import com.renlavel.device.AddHzts323Dir;
import com.renlavel.device.DeviceFragment;
import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.customwidget.dialog.LoadingDialog;
import com.renlavel.main.entity.Hzts323PlayNode;
import com.renlavel.main.entity.PlayNodeListener;
import com.renlavel.main.entity.ToastUtil;
import com.renlavel.main.tools.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayNodeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Hzts323PlayNode> nodes;
    private Drawable deviceOnlineIcon;
    private Drawable deviceOfflineIcon;
    private Drawable dvrOfflineIcon;
    private Drawable dvrOnlineIcon;
    DeviceFragment deviceHost;
    private Drawable expandedIcon;
    private Drawable collapsedIcon;
    private SharedPreferences.Editor prefsEditor;
    private Drawable placeholderIcon;
    public static final int TYPE_DEVICE = 4;
    public static final int TYPE_DVR = 5;
    public boolean selectMode = false;
    private boolean selectable = false;
    int pendingIndex;
    /**
     * One field reused by every getView call and reassigned per row, so outside getView it refers
     * to the last row bound.
     */
    private NodeViewHolder holder = new NodeViewHolder();
    PlayNodeListener selectionListener;
    public TextView titleView;
    public TextView subtitleView;
    public TextView countView;
    /**
     * Static, so one value is shared by every adapter instance; messageHandler reads its
     * connection mode and channel number for the edit screen.
     */
    public static TDevNodeInfor sharedNodeInfo;
    /**
     * Message codes told apart by messageHandler's switch on msg.what.
     */
    private final int MSG_MODIFY = 2;
    private final int MSG_ERROR = 3;
    Hzts323Application app;
    private LoadingDialog progressDialog;

    public PlayNodeAdapter(Context context, DeviceFragment deviceHost) {
        this.deviceHost = deviceHost;
        this.context = context;
        inflater = LayoutInflater.from(context);
        nodes = new ArrayList();
        Resources resources = context.getResources();
        deviceOnlineIcon = resources.getDrawable(R.drawable.hh);
        deviceOfflineIcon = resources.getDrawable(R.drawable.hg);
        dvrOfflineIcon = resources.getDrawable(R.drawable.hk);
        dvrOnlineIcon = resources.getDrawable(R.drawable.hl);
        app = (Hzts323Application) context.getApplicationContext();
        // Mode 0 is Context.MODE_PRIVATE; the editor is kept for later writes to the favorites
        // store.
        final SharedPreferences prefs = context.getSharedPreferences(DeviceUtils.FAVORITE_PREFS, 0);
        prefsEditor = prefs.edit();

        Resources res = context.getResources();
        expandedIcon = res.getDrawable(R.drawable.dt);
        collapsedIcon = res.getDrawable(R.drawable.ds);
        // Compound drawables on a TextView need bounds; each icon here gets its intrinsic size.
        expandedIcon.setBounds(0, 0, expandedIcon.getIntrinsicWidth(), expandedIcon.getIntrinsicHeight());
        collapsedIcon.setBounds(0, 0, collapsedIcon.getIntrinsicWidth(), collapsedIcon.getIntrinsicHeight());
    }

    public List<Hzts323PlayNode> getNodes() {
        return nodes;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setNodes(List<Hzts323PlayNode> objects) {
        // Keeps the caller's list by reference, so later changes the caller makes show up after
        // the next refresh.
        this.nodes = objects;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return nodes.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null rather than a node; callers read nodes through getNodes().
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Hzts323PlayNode item = nodes.get(position);
        if (convertView == null) {
            holder = new NodeViewHolder();
            convertView = inflater.inflate(R.layout.b2, null);
            holder.nameView = convertView.findViewById(R.id.vq);
            holder.actionButton = convertView.findViewById(R.id.p2);
            holder.iconView = convertView.findViewById(R.id.oz);
            holder.expandView = convertView.findViewById(R.id.k7);
            convertView.setTag(holder);
        } else {
            holder = (NodeViewHolder) convertView.getTag();
        }
        // A new listener on every bind, so a recycled row acts on the node it now shows, not the
        // one it showed before.
        holder.actionButton.setOnClickListener(new NodeClickListener(item));
        if (item.hzts323IsDirectory()) {
            // A directory named "Home" with 3 children shows "Home(3)", and its expand view is
            // always visible.
            holder.nameView.setText(item.hzts323getName() + "(" + item.gethzts323childrenCount() + ")");
            holder.expandView.setVisibility(View.VISIBLE);
        } else {
            this.bindNodeView(convertView, item, holder.nameView, holder.iconView, holder.expandView, position);
        }

        return convertView;
    }


    public void setSelectionListener(PlayNodeListener listener) {
        this.selectionListener = listener;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    /**
     * 绑定视图
     */
    void bindNodeView(View v, Hzts323PlayNode node, TextView name, ImageView iconView, ImageView expand, int position) {
        // Concatenating with "" turns a null name into the text "null" rather than failing.
        name.setText("" + node.hzts323getName());
        if (node.hzts323IsDvr()) {
            expand.setVisibility(View.VISIBLE);
            // hzts323isExanble picks which of the two expand backgrounds a DVR row shows.
            if (node.hzts323isExanble) {
                expand.setBackgroundResource(R.drawable.ho);
            } else {
                expand.setBackgroundResource(R.drawable.hn);
            }
            if (node.hzts323isOnline()) {
                iconView.setImageDrawable(dvrOnlineIcon);
            } else {
                iconView.setImageDrawable(dvrOfflineIcon);
            }
        } else {
            // INVISIBLE, unlike GONE, keeps the expand view's space, so device rows line up with
            // DVR rows.
            expand.setVisibility(View.INVISIBLE);
            if (node.hzts323isOnline()) {
                iconView.setImageDrawable(deviceOnlineIcon);
            } else {
                iconView.setImageDrawable(deviceOfflineIcon);
            }

        }

    }

    class NodeViewHolder {
        TextView nameView;
        Button actionButton;
        ImageView iconView;
        ImageView expandView;
    }

    public class SelectChangeListener implements CompoundButton.OnCheckedChangeListener {
        int position;

        public SelectChangeListener(int position) {
            this.position = position;
        }

        /**
         * Matches children by dwParentNodeId equal to the parent's dwNodeId over the whole given
         * list, so only direct children change, not deeper descendants.
         */
        private void setChildrenSelected(Hzts323PlayNode parent, boolean selected, List<Hzts323PlayNode> playNodes) {
            for (int j = 0; j < playNodes.size(); j++) {
                Hzts323PlayNode child = playNodes.get(j);
                if (child.node.dwParentNodeId == parent.node.dwNodeId) {
                    child.hzts323isSelectToPlay = selected;
                }
            }
            PlayNodeAdapter.this.notifyDataSetChanged();
        }

        /**
         * For a DVR the children in the app's list are set first, then the DVR's own flag is set
         * to isChecked.
         */
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            Hzts323PlayNode playNode = nodes.get(position);
            if (playNode.hzts323IsDvr()) {
                List<Hzts323PlayNode> playNodes = app.getPlayNodes();
                setChildrenSelected(playNode, isChecked, playNodes);
            }
            if (isChecked) {
                nodes.get(position).hzts323isSelectToPlay = true;
            } else {
                nodes.get(position).hzts323isSelectToPlay = false;
            }

        }
    }

    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Expects msg.obj to be a Hzts323PlayNode; connection mode and channel come from
                // the static sharedNodeInfo, while "position" carries the node id.
                case MSG_MODIFY: {
                    progressDialog.dismiss();
                    Hzts323PlayNode node = (Hzts323PlayNode) msg.obj;
                    Intent intent = new Intent(context, ModifyHzts323Device.class);
                    String tag = "modify:" + node.hzts323getName() + ";---->id:"
                            + node.hzts323getDeviceId();
                    intent.putExtra("iConnMode", sharedNodeInfo.iConnMode);
                    intent.putExtra("iChNo", sharedNodeInfo.iChNo);
                    intent.putExtra("position", node.node.dwNodeId);
                    context.startActivity(intent);
                }
                // The break sits after the case's braces but still ends the case.
                break;
                case MSG_ERROR:
                    progressDialog.dismiss();
                    ToastUtil
                            .show(context, context.getString(R.string.eg));
                    break;
            }

        }

    };


    public class NodeClickListener implements View.OnClickListener {
        Hzts323PlayNode node;

        public NodeClickListener(Hzts323PlayNode node) {
            this.node = node;
        }

        public void onClick(View v) {
            // A click from the view with this id passes the node's children, found by
            // DeviceUtils.getChildNodes in the app's list, with the node id to the selection
            // listener; any other view opens an edit screen.
            if (v.getId() == R.id.oz) {
                if (selectionListener != null) {
                    List<Hzts323PlayNode> sub = DeviceUtils.getChildNodes(node, app.getPlayNodes());
                    selectionListener.onNodesLoaded(sub, node.node.dwNodeId);
                }
            } else {
                // Directories open AddHzts323Dir in modify mode keyed by node id; other nodes open
                // ModifyHzts323Device with channel 0 through the fragment, so
                // REQUEST_MODIFY_DEVICE results reach that fragment.
                if (node.hzts323IsDirectory()) {
                    Intent intent = new Intent(context, AddHzts323Dir.class);
                    intent.putExtra("currentId", node.node.dwNodeId);
                    intent.putExtra("isModify", true);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ModifyHzts323Device.class);
                    String tag = "modify:" + node.hzts323getName() + ";---->id:"
                            + node.hzts323getDeviceId();
                    intent.putExtra("iConnMode", node.node.iConnMode);
                    intent.putExtra("iChNo", 0);
                    intent.putExtra("position", node.node.dwNodeId);
                    deviceHost.startActivityForResult(intent,
                            DeviceFragment.REQUEST_MODIFY_DEVICE);
                }
            }
        }

    }

}
