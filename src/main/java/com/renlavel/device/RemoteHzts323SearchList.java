/*
 * Lists the video files held in RemoteHzts323Search.searchResults. When the intent carried a
 * currentId, tapping a file stores it in the static selectedFile and opens RemoteHzts323Play with
 * the title and device id.
 */
package com.renlavel.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Player.Source.TVideoFile;
import com.renlavel.google.android.R;
import com.renlavel.main.list.VideoFileAdapter;

public class RemoteHzts323SearchList extends AppCompatActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	String title;
	String currentId;
	VideoFileAdapter adapter;
	ListView listView;
	/**
	 * Static handoff read by the screen started from onItemClick; it holds the last file tapped.
	 */
	public static TVideoFile selectedFile;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.j3:
				finish();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cz);
		listView = findViewById(R.id.kr);
		listView.setOnItemClickListener(this);
		adapter = new VideoFileAdapter(this, RemoteHzts323Search.searchResults);
		listView.setAdapter(adapter);
		findViewById(R.id.j3).setOnClickListener(this);

		TextView titleView = findViewById(R.id.a03);
		title = getIntent().getStringExtra("title");
		currentId = getIntent().getStringExtra("currentId");
		titleView.setText(title);
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps do nothing when the launching intent had no currentId; the list has no header view,
		// so the position indexes searchResults directly.
		if (currentId != null) {
			selectedFile = RemoteHzts323Search.searchResults.get(position);
			Intent intent = new Intent(this, RemoteHzts323Play.class);
			intent.putExtra("title", title);
			intent.putExtra("deviceId", currentId);
			startActivity(intent);
		}
	}

}
