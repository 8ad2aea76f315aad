/*
 * Backs a list of editable alarm time ranges, where each row shows a start and an end time as
 * "hh:mm:ss" text, plus add and remove buttons. getView binds a row to one entry of the shared
 * items list. It renders the times with setTimeText and attaches a TimeTextWatcher to each field,
 * which parses edits back into that same entry. The add and remove listeners change that list and
 * call notifyDataSetChanged, so rows are rebound and their watchers get fresh positions.
 */
package com.renlavel.main.list;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;

import com.renlavel.google.android.R;
import com.renlavel.main.entity.Hzts323AlarmTimeInfo;
import com.renlavel.main.entity.TimeStruct;
import com.renlavel.main.entity.ToastUtil;

import java.util.List;

public class AlarmTimeEditAdapter extends BaseAdapter {

	private List<Hzts323AlarmTimeInfo> items;
	private LayoutInflater inflater;
	Context context;
	/**
	 * Used both to build the displayed text and to split edited text back into hour, minute and
	 * second.
	 */
	private String separator = ":";

	/**
	 * 构造函数
	 *
	 * @param context 父级上下文
	 * @param items   数据集
	 */
	public AlarmTimeEditAdapter(Context context, List<Hzts323AlarmTimeInfo> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Holds the row position captured at bind time. A click is ignored while one entry remains, so
	 * this button never empties the list.
	 */
	class RemoveTimeClickListener implements View.OnClickListener {
		int position;

		public RemoveTimeClickListener(int position) {
			this.position = position;
		}

		public void onClick(View view) {
			if (items.size() == 1) {
				return;
			}
			items.remove(position);
			notifyDataSetChanged();
		}
	}

	class AddTimeClickListener implements View.OnClickListener {


		public void onClick(View v) {
			// Adding stops once the list holds exactly five entries.
			if (items.size() == 5) return;//最大5条

			items.add(Hzts323AlarmTimeInfo.hzts323createAlarmTimeInfo1());
			notifyDataSetChanged();
		}
	}

	/**
	 * 数据集
	 */
	public List<Hzts323AlarmTimeInfo> getItems() {
		return items;
	}

	/**
	 * Pads single digits with a leading zero, e.g. 7 gives "07" and 12 gives "12".
	 */
	public String pad2(int param) {
		if (param > 9) {
			return String.valueOf(param);
		}
		return String.valueOf("0" + param);
	}

	/**
	 * 设置布防时间文本框值
	 *
	 * @param textView   EditView控件
	 * @param timeStruct 时间实体
	 */
	public void setTimeText(EditText textView, TimeStruct timeStruct) {
		// For hour 8, minute 5 and second 30 this yields "08:05:30".
		String str = pad2(timeStruct.hour) + separator + pad2(timeStruct.minute) + separator + pad2(timeStruct.second);
		textView.setText(str);
	}

	/**
	 * 修改数据集
	 *
	 * @param items 数据集
	 */
	public void setItems(List<Hzts323AlarmTimeInfo> items) {
		this.items = items;
		notifyDataSetChanged();
	}


	/**
	 * 数据个数
	 */
	public int getCount() {

		return items.size();
	}

	/**
	 * 返回指定位置本身
	 */
	public Object getItem(int position) {

		// Returns the index, not the data entry; the entries themselves are reached through
		// getItems.
		return position;
	}


	public long getItemId(int position) {

		return position;
	}

	/**
	 * 获取拥有指定索引的数据项的视图
	 *
	 * @param position    数据项索引
	 * @param convertView 缓存的旧视图
	 * @param parent      父级
	 * @return 视图
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		AlarmTimeEditViewHolder holder;
		if (convertView == null) {
			holder = new AlarmTimeEditViewHolder();
			convertView = inflater.inflate(R.layout.bv, null);
			holder.startEdit = convertView.findViewById(R.id.zy);
			holder.removeButton = convertView.findViewById(R.id.oy);
			holder.addButton = convertView.findViewById(R.id.ox);
			holder.endEdit = convertView.findViewById(R.id.zg);
			convertView.setTag(holder);
		} else {
			holder = (AlarmTimeEditViewHolder) convertView.getTag();
		}
		Hzts323AlarmTimeInfo item = items.get(position);
		// The old watchers must be detached before setText. Otherwise, filling in this row's text
		// would fire watchers bound to a previous position and write the text into the wrong
		// entry.
		holder.startEdit.removeTextChangedListener(holder.startWatcher);
		holder.endEdit.removeTextChangedListener(holder.endWatcher);
		setTimeText(holder.startEdit, item.getStartTime());
		setTimeText(holder.endEdit, item.getEndTime());
		// New watchers capture the current position, because a recycled view may now show a
		// different entry.
		holder.startWatcher = new TimeTextWatcher(position, true, holder.startEdit);
		holder.endWatcher = new TimeTextWatcher(position, false, holder.endEdit);
		holder.startEdit.addTextChangedListener(holder.startWatcher);
		holder.endEdit.addTextChangedListener(holder.endWatcher);
		holder.addButton.setOnClickListener(new AddTimeClickListener());
		holder.removeButton.setOnClickListener(new RemoveTimeClickListener(position));
		// Only the last row shows the add button.
		if (position == (items.size() - 1)) {
			holder.addButton.setVisibility(View.VISIBLE);
			holder.addButton.setOnClickListener(new AddTimeClickListener());
		} else {
			holder.addButton.setVisibility(View.GONE);
		}
		return convertView;
	}

	class TimeTextWatcher implements TextWatcher {

		int position;
		boolean isStart;
		EditText editText;
		String previous;

		public TimeTextWatcher(int position, boolean isStart, EditText editText) {
			this.position = position;
			this.isStart = isStart;
			this.editText = editText;
		}


		/**
		 * Walks the parts in order and writes each one into the start or end time. It stops at the
		 * first empty part, any part longer than two characters, or any out-of-range value,
		 * showing a toast for range errors. Fields written before the stop are kept, so "12:75:00"
		 * sets hour 12 and leaves minute and second unchanged. A non-numeric part makes
		 * Byte.parseByte throw NumberFormatException, which is not caught here.
		 */
		Hzts323AlarmTimeInfo parseTime(String[] arrays, Hzts323AlarmTimeInfo info, boolean isStart) {
			for (int i = 0; i < arrays.length; i++) {
				if (TextUtils.isEmpty(arrays[i])) {
					return info;
				}
				if (arrays[i].length() > 2) return info;
				if (isStart) {
					if (i == 0) {
						// Hours must be 0 to 23; minutes and seconds below must be 0 to 59.
						if (Byte.parseByte(arrays[0]) >= 24) {
							ToastUtil.show(context, "时间格式有误！");
							return info;
						}
						info.startTime.hour = Byte.parseByte(arrays[0]);
					} else if (i == 1) {
						if (Byte.parseByte(arrays[1]) >= 60) {
							ToastUtil.show(context, "时间格式有误");
							return info;
						}
						info.startTime.minute = Byte.parseByte(arrays[1]);
					} else {
						if (Byte.parseByte(arrays[2]) >= 60) {
							ToastUtil.show(context, "时间格式有误");
							return info;
						}
						info.startTime.second = Byte.parseByte(arrays[2]);
					}
				} else {
					if (i == 0) {
						if (Byte.parseByte(arrays[0]) >= 24) {
							ToastUtil.show(context, "时间格式有误！");
							return info;
						}
						info.endTime.hour = Byte.parseByte(arrays[0]);
					} else if (i == 1) {
						if (Byte.parseByte(arrays[1]) >= 60) {
							ToastUtil.show(context, "时间格式有误！");
							return info;
						}
						info.endTime.minute = Byte.parseByte(arrays[1]);
					} else {
						if (Byte.parseByte(arrays[2]) >= 60) {
							ToastUtil.show(context, "时间格式有误！");
							return info;
						}
						info.endTime.second = Byte.parseByte(arrays[2]);
					}
				}
			}
			return info;
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		/**
		 * Text is applied to the entry only when it splits into exactly three parts, so partial
		 * input such as "12:30" is ignored.
		 */
		public void afterTextChanged(Editable s) {
			if (TextUtils.isEmpty(s)) {
				return;
			}
			// String.split drops trailing empty strings, so "12:30:" yields two parts and is
			// skipped.
			String[] array = s.toString().split(separator);
			if (array == null) {
				return;
			}
			if (array.length == 3) {
				Hzts323AlarmTimeInfo beforeTime = items.get(position);
				beforeTime = parseTime(array, beforeTime, isStart);
				// parseTime mutates the entry in place; setting it back stores that same object at
				// this position.
				items.set(position, beforeTime);
			}
		}
	}

	/**
	 * Caches a row's views and its current watchers, so that a recycled row can detach those
	 * watchers before it is rebound.
	 */
	class AlarmTimeEditViewHolder {
		EditText startEdit;
		EditText endEdit;
		Button addButton;
		Button removeButton;
		TimeTextWatcher startWatcher;
		TimeTextWatcher endWatcher;
	}

}
