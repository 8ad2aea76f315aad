package com.renlavel.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.renlavel.google.android.R;
import com.renlavel.main.entity.StoragePaths;
import com.renlavel.main.tools.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片资源: 列出抓拍目录中的图片, 点击用系统查看器打开
 */
public class ImageHzts323Resource extends AppCompatActivity implements AdapterView.OnItemClickListener {
	private final List<File> images = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView listView = new ListView(this);
		listView.setId(R.id.hzts323_image_list);
		TextView emptyView = new TextView(this);
		emptyView.setText(R.string.hzts323_no_images);
		List<String> files = StoragePaths.snapDir == null ? null : FileUtils.listFiles(StoragePaths.snapDir);
		List<String> names = new ArrayList<String>();
		if (files != null) {
			for (String path : files) {
				File file = new File(path);
				String name = file.getName().toLowerCase();
				if (name.endsWith(StoragePaths.IMAGE_EXT) || name.endsWith(".jpg") || name.endsWith(".png")) {
					images.add(file);
					names.add(file.getName());
				}
			}
		}
		if (images.isEmpty()) {
			setContentView(emptyView);
			return;
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(this);
		setContentView(listView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".Hzts323FileProvider", images.get(position)), "image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(intent);
	}
}
