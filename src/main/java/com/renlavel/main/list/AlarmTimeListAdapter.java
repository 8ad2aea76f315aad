/*
 * Backs a list of alarm time entries. getView inflates a row or reuses one, writes the entry's
 * time ranges into one text view and its weekday labels into another, and binds a delete button.
 * The backing list is the same object passed to the constructor or to setItems and returned by
 * getItems, and the delete listener removes entries from it in place before redrawing.
 */
package com.renlavel.main.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renlavel.google.android.R;
import com.renlavel.main.entity.Hzts323AlarmTimeListInfo;
import com.renlavel.main.entity.TimeStruct;

import java.util.List;

public class AlarmTimeListAdapter extends BaseAdapter {

	/**
	 * This holds a reference to the caller's list, not a copy, so a delete made from a row changes
	 * the caller's list too.
	 */
	private List<Hzts323AlarmTimeListInfo> items;
	private LayoutInflater inflater;
	Context context;
	private String separator = ":";

	/**
	 * 构造函数
	 *
	 * @param context
	 * @param items
	 */
	public AlarmTimeListAdapter(Context context, List<Hzts323AlarmTimeListInfo> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Each listener keeps the position it was created with in getView. getView creates a fresh
	 * listener on every bind, so the position matches the row as it was last drawn.
	 */
	class DeleteTimeClickListener implements View.OnClickListener {
		int position;

		public DeleteTimeClickListener(int position) {
			this.position = position;
		}

		public void onClick(View view) {
			 // Removing by index shifts every later entry down by one. notifyDataSetChanged
			 // rebinds the rows so their listeners receive the new positions.
			 items.remove(position);
			notifyDataSetChanged();
		}


	}

	/**
	 * 格式化
	 *
	 * @param _info
	 * @return
	 */
	public String formatTimeRanges(Hzts323AlarmTimeListInfo _info) {
		// Each range becomes "HH:MM~HH:MM" followed by two spaces. For example, a start of 8:05
		// and an end of 17:30 give "08:05~17:30  ". An empty timeList gives an empty string.
		StringBuilder timeBuffer = new StringBuilder();
		for (int i = 0; i < _info.timeList.size(); i++) {
			TimeStruct startTime = _info.timeList.get(i).startTime;
			TimeStruct endTime = _info.timeList.get(i).endTime;
			String tmp = pad2(startTime.hour) + separator + pad2(startTime.minute) + "~" + pad2(endTime.hour) + separator + pad2(endTime.minute) + "  ";
			timeBuffer.append(tmp);
		}
		return timeBuffer.toString();
	}

	public String formatWeeks(Hzts323AlarmTimeListInfo _info) {
		// Any zero flag clears everyDay. A nonzero flag at index 0 to 6 appends its label plus two
		// spaces, and nonzero flags at higher indices append nothing.
		boolean everyDay = true;
		StringBuilder weekBuffer = new StringBuilder();
		for (int j = 0; j < _info.weeks.length; j++) {
			if (_info.weeks[j] == 0) {
				everyDay = false;
				continue;
			}
			switch (j) {
				case 0:
					weekBuffer.append(context.getString(R.string.h6) + "  ");
					break;
				case 1:
					weekBuffer.append(context.getString(R.string.h7) + "  ");
					break;
				case 2:
					weekBuffer.append(context.getString(R.string.h8) + "  ");
					break;
				case 3:
					weekBuffer.append(context.getString(R.string.h9) + "  ");
					break;
				case 4:
					weekBuffer.append(context.getString(R.string.h_) + "  ");
					break;
				case 5:
					weekBuffer.append(context.getString(R.string.ha) + "  ");
					break;
				case 6:
					weekBuffer.append(context.getString(R.string.hb) + "  ");
					break;
			}
		}
		// When no flag was zero, the per-day labels are dropped and replaced by the single hc
		// string. An empty weeks array also reaches this branch.
		if (everyDay == true) {
			weekBuffer.delete(0, weekBuffer.length());
			weekBuffer.append(context.getString(R.string.hc));
		}
		return weekBuffer.toString();
	}

	public String pad2(int param) {
		// Values above 9 are printed as they are, and smaller values get a leading zero, so 7
		// gives "07".
		if (param > 9) {
			return String.valueOf(param);
		}
		return "0" + param;
	}

	public List<Hzts323AlarmTimeListInfo> getItems() {
		return items;
	}

	/**
	 * 修改数据集
	 *
	 * @param items 数据集
	 */
	public void setItems(List<Hzts323AlarmTimeListInfo> items) {
		// Deletes made after this call act on the new list.
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * 数据元素个数
	 */
	public int getCount() {

		return items.size();
	}

	/**
	 * 返回指定位置本身
	 */
	public Object getItem(int position) {

		// This returns the Integer position rather than the entry. Callers that need the entry
		// read it through getItems().
		return position;
	}


	public long getItemId(int position) {

		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		AlarmTimeViewHolder holder;
		// Inflation and view lookups run only when there is no recycled row. On reuse, the holder
		// stored as the tag supplies the child views.
		if (convertView == null) {
			holder = new AlarmTimeViewHolder();
			convertView = inflater.inflate(R.layout.bx, null);
			holder.timeRangesView = convertView.findViewById(R.id.a01);
			holder.deleteButton = convertView.findViewById(R.id.oy);
			holder.weeksView = convertView.findViewById(R.id.a06);
			convertView.setTag(holder);
		} else {
			holder = (AlarmTimeViewHolder) convertView.getTag();
		}
		// The listener is replaced on every bind because a recycled row may now show a different
		// position.
		holder.deleteButton.setOnClickListener(new DeleteTimeClickListener(position));
		Hzts323AlarmTimeListInfo item = items.get(position);
		holder.timeRangesView.setText(formatTimeRanges(item));
		holder.weeksView.setText(formatWeeks(item));
		return convertView;
	}

	class AlarmTimeViewHolder {
		TextView timeRangesView;
		TextView weeksView;
		ImageButton deleteButton;
	}
}
