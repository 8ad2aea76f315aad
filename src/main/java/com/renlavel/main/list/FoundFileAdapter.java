package com.renlavel.main.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Player.Source.TVideoFile;
import com.renlavel.google.android.R;

import java.util.List;

/**
 * 查到的录像文件列表：文件名和录像起止时间
 */
public class FoundFileAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<TVideoFile> files;

    public FoundFileAdapter(Context context, List<TVideoFile> files) {
        inflater = LayoutInflater.from(context);
        this.files = files;
    }

    @Override
    public int getCount() {
        return files == null ? 0 : files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileViewHolder holder;
        if (convertView == null) {
            holder = new FileViewHolder();
            convertView = inflater.inflate(R.layout.c3, null);
            holder.nameView = convertView.findViewById(R.id.vq);
            holder.badgeView = convertView.findViewById(R.id.oy);
            convertView.setTag(holder);
        } else {
            holder = (FileViewHolder) convertView.getTag();
        }
        TVideoFile file = files.get(position);
        holder.nameView.setText(file.FileName + "\n"
                + String.format("%d-%02d-%02d %02d:%02d:%02d - %02d:%02d:%02d", file.syear, file.smonth, file.sday,
                file.shour, file.sminute, file.ssecond, file.ehour, file.eminute, file.esecond));
        holder.badgeView.setVisibility(View.GONE);
        return convertView;
    }

    class FileViewHolder {
        TextView nameView;
        ImageView badgeView;
    }
}
