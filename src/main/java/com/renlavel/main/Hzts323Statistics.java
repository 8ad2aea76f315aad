package com.renlavel.main;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renlavel.google.android.R;
import com.renlavel.main.entity.Hzts323PlayNode;

import java.util.List;

/**
 * 设备统计: 录像机和通道(摄像机)的数量
 */
public class Hzts323Statistics extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView textView = new TextView(this);
		textView.setId(R.id.hzts323_statistics_text);
		textView.setPadding(24, 24, 24, 24);
		setContentView(textView);
		int dvrs = 0, cameras = 0;
		List<Hzts323PlayNode> nodes = ((Hzts323Application) getApplication()).getPlayNodes();
		if (nodes != null) {
			for (Hzts323PlayNode node : nodes) {
				if (node.hzts323IsDvr()) {
					dvrs++;
				} else if (node.hzts323isCamera()) {
					cameras++;
				}
			}
		}
		textView.setText(getString(R.string.hzts323_statistics, dvrs, cameras));
	}
}
