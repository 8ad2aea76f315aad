package com.renlavel.main.list;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.Player.Source.TFileListNode;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renlavel.device.Hzts323Live;
import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.Hzts323Home;
import com.renlavel.main.customwidget.Hzts323ShowAlarmPic;
import com.renlavel.main.entity.Hzts323MessageInfo;
import com.renlavel.main.entity.Hzts323PlayNode;
import com.renlavel.main.tools.AlarmListLoader;
import com.renlavel.main.tools.MessageFileWriter;

import java.util.ArrayList;
import java.util.List;

public class AlarmMessageAdapter extends BaseAdapter {

	/**
	 * 数据集
	 */
	private List<Hzts323MessageInfo> messages = new ArrayList<Hzts323MessageInfo>();

	/**
	 * Shared field that every getView call overwrites, so it is valid only within one call.
	 */
	AlarmMessageViewHolder holder = null;
	/** 布局填充器*/
	private LayoutInflater inflater;
	/** app */
	private Hzts323Application app;
	/**
	 * 父级activity
	 */
	Activity activity;
	private String timePrefix;
	/**
	 * 名称前缀
	 */
	String nameLabel;
	/**
	 * 消息前缀
	 */
	String messageLabel;

	public AlarmMessageAdapter(Activity activity) {
		this.activity = activity;
		app = (Hzts323Application) activity.getApplicationContext();
		inflater = LayoutInflater.from(activity);
		/**初始化两个前缀标签*/
		nameLabel = activity.getString(R.string.il);
		messageLabel = activity.getString(R.string.ag);
	}

	public List<Hzts323MessageInfo> getMessages() {
		return messages;
	}

	/**
	 * 修改数据集
	 *
	 * @param messages 数据集
	 */
	public void setMessages(List<Hzts323MessageInfo> messages) {
		this.messages = messages;
		notifyDataSetChanged();
	}

	/**
	 * 元素个数
	 */
	public int getCount() {

		return messages.size();
	}

	/**
	 * 返回指定位置本身
	 */
	public Object getItem(int position) {

		// Returns the position, not the message. Read getMessages() for the data.
		return position;
	}

	public long getItemId(int position) {

		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		//添加holder，优化listView的流畅
		if (convertView == null) {
			holder = new AlarmMessageViewHolder();
			convertView = inflater.inflate(R.layout.bw, null);
			holder.imageContainer = convertView.findViewById(R.id.pz);
			holder.titleView = convertView.findViewById(R.id.vq);
			holder.playIcon = convertView.findViewById(R.id.p0);
			holder.timeView = convertView.findViewById(R.id.vr);
			holder.liveIcon = convertView.findViewById(R.id.k8);
			holder.messageView = convertView.findViewById(R.id.zk);
			holder.picButton = convertView.findViewById(R.id.dj);
			// 缓存给convertView
			convertView.setTag(holder);
		} else {
			holder = (AlarmMessageViewHolder) convertView.getTag();
		}
		Hzts323MessageInfo info = messages.get(position);
		if (!TextUtils.isEmpty(info.gethzts323alarm_small_image())) {
			holder.picButton.setVisibility(View.VISIBLE);
			// Listener flags: the picture button opens the picture, the play icon opens live
			// video, and the live icon only marks the message and saves the list.
			holder.picButton.setOnClickListener(new AlarmItemClickListener(position, info.getId(), false, true));
			// The same drawable shows while loading and when the load fails.
			RequestOptions options = new RequestOptions()
					.placeholder(R.drawable.lp)
					.error(R.drawable.lp);
			Glide.with(activity)
					.load(info.gethzts323alarm_small_image())
					.apply(options)
					.into(holder.picButton);
		} else {
			holder.picButton.setVisibility(View.GONE);
		}
		if (info.ishzts323()) {
			holder.liveIcon.setVisibility(View.VISIBLE);
			holder.liveIcon.setOnClickListener(new AlarmItemClickListener(position, info.getId(), false, false));
		} else {
			holder.liveIcon.setVisibility(View.GONE);
		}
		holder.playIcon.setOnClickListener(new AlarmItemClickListener(position, info.getId(), true, false));
		holder.titleView.setText(nameLabel + info.gethzts323name());
		holder.messageView.setText(messageLabel + info.gethzts323message());
		holder.timeView.setText(info.gethzts323time());
		return convertView;
	}

	class AlarmMessageViewHolder {
		TextView titleView;
		ImageView playIcon;
		TextView timeView;
		ImageView liveIcon;
		TextView messageView;
		ImageButton picButton;
		FrameLayout imageContainer;
	}

	class AlarmItemClickListener implements View.OnClickListener {
		int position;
		boolean playLive;
		boolean showPic;
		String alarmId;

		public AlarmItemClickListener(int position, String alarmId, boolean playLive, boolean showPic) {
			this.playLive = playLive;
			this.showPic = showPic;
			this.position = position;
			this.alarmId = alarmId;
		}

		public void onClick(View view) {
			// position indexes the application's pending list, not this adapter's list.
			// setMessages below makes that same list the adapter's data, so the later
			// messages.get(position) reads the same entry.
			Hzts323MessageInfo info = app.getPendingMessages().get(position);
			// Clearing this flag hides the live icon on the next bind, because getView shows it
			// only while ishzts323() is true.
			info.sethzts323(false);
			//同时保存到xml文件
			MessageFileWriter.saveMessages(AlarmListLoader.alarmListPath = activity.getApplicationInfo().dataDir + "//AlarmList.xml", app.getPendingMessages());
			setMessages(app.getPendingMessages());

			if (showPic) {
				// 展示图片
				Intent intent = new Intent(activity, Hzts323ShowAlarmPic.class);
				String url = messages.get(position).gethzts323alarm_small_image();
				// Without a URL no picture activity is opened, though the message is still marked
				// and saved above.
				if (url != null) {
					intent.putExtra("PicUrl", url);
					activity.startActivity(intent);
				}
			}
			if (playLive) {
				// Inside Hzts323Home the device is looked up by id in a copy of the play nodes,
				// and if no node matches, nothing is played. Elsewhere a node carrying only the id
				// and name is passed to Hzts323Live.
				if (activity instanceof Hzts323Home) {
					Hzts323Home home = (Hzts323Home) activity;
					List<Hzts323PlayNode> nodes = app.getPlayNodesCopy();
					String id = messages.get(position).getId();
					for (int i = 0; i < nodes.size(); i++) {
						Hzts323PlayNode node = nodes.get(i);
						if (id.equals(node.node.sDevId)) {
							home.playNode(node);
							return;
						}
					}
				} else {
					Hzts323PlayNode node = new Hzts323PlayNode();
					TFileListNode _node = new TFileListNode();
					_node.sDevId = alarmId;
					_node.sNodeName = messages.get(position).gethzts323name();
					node.node = _node;
					activity.startActivity(new Intent(activity, Hzts323Live.class).putExtra("node", node));

				}
			}


		}
	}
}
