/*
 * Backs a list of DevListItem rows, each with a thumbnail, a badge shown for expanded items and a
 * checkbox. The checkbox state lives in a parallel boolean array rather than in the views. getView
 * binds each recycled row and attaches a listener that writes the checkbox state back into that
 * row's slot, so checks survive view recycling. Bulk selection sets both the items' own checked
 * flags and the array, then refreshes through the base class. The overridden notifyDataSetChanged
 * instead replaces the array, clearing every check.
 */
package com.renlavel.main.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.renlavel.google.android.R;
import com.renlavel.main.entity.DevListItem;

import java.io.File;
import java.util.List;

public class CheckableFileAdapter extends BaseAdapter {

    public static final int PAGE_SIZE = 10;
    private LayoutInflater inflater;
    public List<DevListItem> entities;
    /**
     * One flag per entry, indexed by list position; its length must match entities, and it is
     * resized only when it is reallocated in the constructor, setEntitiesChecked or
     * notifyDataSetChanged.
     */
    public boolean[] checked;
    public boolean editMode;

    public CheckableFileAdapter(Context context, List<DevListItem> contents,
                                int sort, int order) {
        inflater = LayoutInflater.from(context);
        entities = contents;
        checked = new boolean[entities.size()];
    }

    /**
     * Takes the parent via File.getParent, so "/a/b/c" gives "/a/b"; a path with no parent part
     * gives null.
     */
    public String parentPathOf(String sDirPathName) {
        File f = new File(sDirPathName);
        return f.getParent();
    }

    /**
     * Writes the flag into every entity, then into a fresh array sized to the current list, so the
     * array fits even if entities changed size; setAllChecked then refreshes without clearing.
     */
    public void setEntitiesChecked(boolean isChecked) {
        for (int i = 0; i < entities.size(); i++) {
            entities.get(i).checked = isChecked;
        }
        checked = new boolean[entities.size()];
        setAllChecked(isChecked);
    }

    public void selectAll() {
        setEntitiesChecked(true);
    }

    public void deselectAll() {
        setEntitiesChecked(false);
    }

    public boolean[] getChecked() {
        return checked;
    }

    public List<DevListItem> getEntities() {
        return entities;
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the DevListItem; callers wanting the item
        // use getEntities().get(position).
        return position;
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
            convertView = inflater.inflate(R.layout.bf, null);
            holder.checkBox = convertView.findViewById(R.id.ii);

            holder.thumbView = (ImageView) convertView
                    .findViewById(R.id.jy);
            holder.badgeView = (ImageView) convertView
                    .findViewById(R.id.a0k);
            convertView.setTag(holder);
        } else {
            holder = (FileViewHolder) convertView.getTag();
        }

        DevListItem item = entities.get(position);

        if (item.expanded)
            holder.badgeView.setVisibility(View.VISIBLE);
        else
            holder.badgeView.setVisibility(View.GONE);

        holder.thumbView.setImageBitmap(item.address);
        // The new listener must be set before setChecked: a recycled row still carries the old
        // position's listener, and setChecked would otherwise write this row's state into that
        // other slot.
        holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(position));
        holder.checkBox.setChecked(checked[position]);
        return convertView;
    }

    public void setAllChecked(boolean isChecked) {
        for (int i = 0; i < checked.length; i++) {
            checked[i] = isChecked;
        }
        // refresh without resetting the checked states just set
        super.notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Tells the list view its data is invalid while leaving checked untouched, unlike this
        // class's notifyDataSetChanged.
        notifyDataSetInvalidated();
    }

    public void setEntities(List<DevListItem> entities) {
        // Swaps the list without resizing checked or refreshing; call notifyDataSetChanged next so
        // the array is rebuilt at the new size.
        this.entities = entities;
    }

    /**
     * Resets every check on each refresh: an all-false array sized to entities replaces the old
     * one before the rows rebind.
     */
    public void notifyDataSetChanged() {
        checked = new boolean[entities.size()];
        super.notifyDataSetChanged();
    }

    public class FileViewHolder {
        CheckBox checkBox;
        ImageView thumbView;
        ImageView badgeView;
    }

    private class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
        private int position;

        public CheckChangeListener(int position) {
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            // Updates only the array; the DevListItem.checked field changes only through
            // setEntitiesChecked.
            checked[position] = isChecked;
        }

    }

}
