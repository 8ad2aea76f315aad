/*
 * Lists TVideoFile entries by file name using the same row layout as the favorites list, hiding
 * the image view that layout holds. Rows are recycled through VideoViewHolder tags, and setFiles
 * swaps the list and refreshes.
 */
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

public class VideoFileAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;

    private List<TVideoFile> files;

    public VideoFileAdapter(Context context, List<TVideoFile> files) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.files = files;

    }

    public List<TVideoFile> getFiles() {
        return files;
    }

    public void setFiles(List<TVideoFile> files) {
        this.files = files;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer; the TVideoFile itself comes from
        // getFiles().get(position).
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        VideoViewHolder holder;
        if (convertView == null) {
            holder = new VideoViewHolder();
            convertView = inflater.inflate(R.layout.c3, null);
            holder.nameView = convertView.findViewById(R.id.vq);
            holder.badgeView = (ImageView) convertView
                    .findViewById(R.id.oy);
            convertView.setTag(holder);
        } else {
            holder = (VideoViewHolder) convertView.getTag();
        }

        TVideoFile file = files.get(position);
        // Concatenating with "" turns FileName into a String for setText.
        holder.nameView.setText(file.FileName + "");
        // Hidden on every bind, so no recycled row shows it.
        holder.badgeView.setVisibility(View.GONE);
        return convertView;
    }


    class VideoViewHolder {
        TextView nameView;
        ImageView badgeView;

    }

}
