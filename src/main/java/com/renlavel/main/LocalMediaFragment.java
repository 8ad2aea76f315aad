/*
 * Lists the files in the snapshot directory as a checkable grid, opens them, and deletes the
 * marked ones. A FileScanThread fills the static fileList and posts a success or failure code to
 * FileLoadHandler. That handler builds a new adapter on the main thread, dismisses the progress
 * dialog and starts ThumbnailLoadTask to fill in bitmaps one item at a time. The delete button
 * copies the adapter's checked flags into each item's visible field; DeleteSelectedTask then
 * removes those files in the background and rescans. The static reloadFiles flag decides whether
 * showing the view starts a scan, and other classes set it to force one.
 */
package com.renlavel.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renlavel.device.ImageHzts323View;
import com.renlavel.device.VideoHzts323Playback;
import com.renlavel.device.VideoPlayHzts323back2;
import com.renlavel.google.android.R;
import com.renlavel.main.customwidget.dialog.LoadingDialog;
import com.renlavel.main.entity.DevListItem;
import com.renlavel.main.entity.StoragePaths;
import com.renlavel.main.list.CheckableFileAdapter;
import com.renlavel.main.tools.AppUtils;
import com.renlavel.main.tools.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalMediaFragment extends Fragment {
	private View rootView;
	private ProgressDialog progressDialog;
	private GridView gridView;
	private FragmentActivity activity;
	/**
	 * Shared through a static field; loadFiles replaces the list object, and FileLoadHandler then
	 * builds a new adapter over the new list.
	 */
	public static List<DevListItem> fileList;
	private CheckableFileAdapter adapter;// GridView adapter

	/**
	 * Checked in onCreateView: true starts a scan and is reset to false, so later view creations
	 * reuse the loaded list until something sets it back.
	 */
	public static boolean reloadFiles = true;
	private Handler handler; // file load handler
	private Button selectAllButton;
	private Button deleteButton;
	private DrawerLayout drawerLayout;

	/**
	 * Message codes the scan posts to FileLoadHandler; they need only differ from each other.
	 */
	private final int loadSuccessWhat = 8888;
	private final int loadFailWhat = 8889;

	/**
	 * address is the thumbnail bitmap (null until ThumbnailLoadTask sets it), devId the full path,
	 * address2 the bare file name and expanded true for a video.
	 */
	public void addFile(Bitmap address, String devId, String address2,
			boolean expanded) {
		DevListItem bp = new DevListItem();
		bp.address = address;
		bp.devId = devId;
		bp.address2 = address2;
		bp.expanded = expanded;
		fileList.add(bp);
	}

	/**
	 * Linear scan comparing full paths without regard to case; returns the first match, or null
	 * when none matches.
	 */
	public DevListItem findFile(String devId) {
		for (int i = 0; i < fileList.size(); i++) {
			DevListItem bp = fileList.get(i);
			if (bp.devId.equalsIgnoreCase(devId)) {
				return bp;
			}
		}
		return null;
	}

	private Hzts323Application application;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activity = getActivity();
		application = (Hzts323Application) activity.getApplicationContext();
		super.onCreate(savedInstanceState);
	}

	public void loadFiles() {
		// A fresh list each call, filled completely before the message is posted, so the handler
		// never sees a half-built list.
		fileList = new ArrayList<DevListItem>();

		// If the directory cannot be created the failure code is posted and the list stays empty.
		if (true != FileUtils.makeDirs(StoragePaths.snapDir)) {
			handler.sendEmptyMessage(loadFailWhat);
			return;
		}
		List<String> flist = FileUtils.listFiles(StoragePaths.snapDir);
		for (int i = 0; i < flist.size(); i++) {
			String fpath = flist.get(i);
			String devId = fpath;
			// For a path ending in /dir/clip.mp4 this gives clip.mp4; with no slash lastIndexOf
			// returns -1 and the whole path is kept.
			String address2 = fpath.substring(fpath.lastIndexOf("/") + 1);
			Bitmap b = null;
			boolean expanded = false;
			// A substring test, so a path with mp4 anywhere in it, not only as the extension, is
			// treated as a video.
			if (fpath.contains("mp4")) {
				expanded = true;
			}
			addFile(b, devId, address2, expanded);
		}

		Message msg = Message.obtain();
		msg.what = loadSuccessWhat;
		handler.sendMessage(msg);
	}

	private int screenWidth = 0;
	private int screenHeight = 0;
	private boolean allSelected = false;

	public void openImageFile(String picPath) {
		Intent in = new Intent("android.intent.action.VIEW");
		String type = "image/*";
		File file = null;
		System.out.println("文件名：" + picPath);
		file = new File(picPath);
		Uri uri = Uri.fromFile(file);
		in.setDataAndType(uri, type);
		startActivity(in);
	}

	/**
	 * Paths containing _new go to VideoPlayHzts323back2 and all others to VideoHzts323Playback;
	 * both receive the full path under the fileName extra.
	 */
	public void openVideoFile(String devId) {
		if(devId.contains("_new")){
			Intent i = new Intent(activity, VideoPlayHzts323back2.class);
			i.putExtra("fileName", devId);
			System.out.println("发过去的的：："+"~~~！~"+devId);
			startActivity(i);
		}else{		
			Intent i = new Intent(activity, VideoHzts323Playback.class);
			i.putExtra("fileName", devId);
			System.out.println("发过去的的：："+"~~~！~"+devId);
			startActivity(i);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once and kept; it is detached from any previous parent because a
		// view cannot be added to a second parent.
		if (rootView == null) {
			initViews(inflater, container);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		if (reloadFiles) {
			showProgressAndScan();
			reloadFiles = false;
		}
		return rootView;
	}

	/**
	 * Deletes the file at the item's full path and returns File.delete's result; the list itself
	 * is left unchanged.
	 */
	public boolean deleteFile(int position) {
		System.out.println("调用了删除方法没有方法~~~~~~~~~~~~~");
		File vedioFile = new File(fileList.get(position).devId);
		return vedioFile.delete();
	}

	LoadingDialog deletingDialog;

	public class DeleteSelectedTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			// Deletes every item whose visible flag the delete button set from adapter.checked;
			// the task's result is always true.
			for (int i = 0; i < fileList.size(); i++) {
				if (fileList.get(i).visible == true) {
					deleteFile(i);
				}
			}
			return true;
		}

		@Override
		protected void onPreExecute() {
			if (deletingDialog == null) {
				deletingDialog = new LoadingDialog(activity);
			}
			deletingDialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Runs on the main thread: it clears and redraws the grid, then rescans here. The
			// success message reaches FileLoadHandler after this method returns, and that handler
			// builds a fresh adapter.
			deletingDialog.dismiss();
			fileList.clear();
			adapter.notifyDataSetChanged();
			Toast.makeText(
					activity,
					activity.getString(R.string.cg),
					Toast.LENGTH_SHORT)
					.show();
			loadFiles();
			super.onPostExecute(result);
		}

	}

	/**
	 * Fills each item's bitmap in the background and publishes after every item, so the grid
	 * redraws as thumbnails arrive.
	 */
	public class ThumbnailLoadTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			for (int i = 0; i < fileList.size(); i++) {
				DevListItem p = fileList.get(i);
				if (p.expanded) {
					File videoFile = new File(p.devId);
					if (videoFile.exists()) {
						// MICRO_KIND asks for the smallest video thumbnail. A null result falls
						// back to a drawable that is decoded once per task and shared by all such
						// items; a missing file leaves address null.
						Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(
								p.devId, MediaStore.Video.Thumbnails.MICRO_KIND);
						if (thumbnail == null) {
							if (videofbt == null) {
								Resources res = activity.getResources();
								videofbt = BitmapFactory.decodeResource(res,
										R.drawable.il);
							}
							p.address = videofbt;
						} else {
							p.address = thumbnail;
						}
					}
				} else {
					// Image items are decoded from their path by AppUtils.decodeBitmap.
					p.address = AppUtils
							.decodeBitmap(p.devId);
				}
				publishProgress();
			}
			return null;
		}

		Bitmap videofbt;

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Runs only on the first onCreateView. The Handler is created here on the main thread, so
	 * messages posted from the scan thread are handled on the main thread.
	 */
	protected void initViews(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.cl, container, false);

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		handler = new FileLoadHandler();
		selectAllButton = (Button) rootView
				.findViewById(R.id.j3);
		selectAllButton.setBackgroundResource(R.drawable.k1);
		selectAllButton.setOnClickListener(new ButtonClickListener());
		deleteButton = (Button) rootView
				.findViewById(R.id.re);
		deleteButton.setOnClickListener(new ButtonClickListener());
	}

	/**
	 * Keeps the directory listing off the main thread; results return only through the handler.
	 */
	class FileScanThread extends Thread {
		@Override
		public void run() {
			loadFiles();
		}
	}

	/**
	 * The dialog is built once and cannot be cancelled, so it stays up until FileLoadHandler
	 * dismisses it on either outcome.
	 */
	void showProgressAndScan() {
		if (null == progressDialog) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setCancelable(false);
			progressDialog.setTitle(getString(R.string.hw));
			progressDialog
					.setMessage(getString(R.string.n9));
		}
		progressDialog.show();
		FileScanThread fst = new FileScanThread();
		fst.start();
	}

	class FileLoadHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == loadSuccessWhat) {
				// A new adapter over the current fileList on every success, sized from the screen
				// metrics taken in initViews; allSelected starts false.
				adapter = new CheckableFileAdapter(activity,
						fileList, screenWidth, screenHeight);
				if (fileList.size() == 0) {
					Toast.makeText(activity, R.string.ka,
							Toast.LENGTH_SHORT).show();
				}
				gridView = (GridView) rootView
						.findViewById(R.id.rf);
				gridView.setAdapter(adapter);
				gridView.setOnItemClickListener(new ItemClickListener());
				adapter.setEditMode(allSelected);
				progressDialog.dismiss();
				// Thumbnails start only after the adapter is attached, so each progress update has
				// a grid to refresh.
				new ThumbnailLoadTask().execute();
			} else if (msg.what == loadFailWhat) {
				Toast.makeText(activity, "无法创建访问SD卡内容", Toast.LENGTH_SHORT)
						.show();
				progressDialog.dismiss();
			}
			super.handleMessage(msg);
		}
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Images open ImageHzts323View with only their index into fileList; videos go through
			// openVideoFile with their path.
			if (!fileList.get(position).expanded) {
				// 打开图片
				Intent i = new Intent(activity, ImageHzts323View.class);
				i.putExtra("position", position);
				startActivity(i);
			} else {
				// 打开视频
				openVideoFile(fileList.get(position).getDevId());
			}
		}

	}

	public class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ku:
			case R.id.j3:
				if (drawerLayout != null) {
					drawerLayout.openDrawer(Gravity.START);
				}
				break;
			case R.id.re:
				if (adapter == null) {
					return;
				}
				boolean isSelectItem = false;
				// Copies each checked flag into the item at the same index, so checked must not be
				// longer than fileList.
				for (int which = 0; which < adapter.checked.length; which++) {
					String tip = which + "isSelected:"
							+ adapter.checked[which];
					fileList.get(which).visible = adapter.checked[which];
					if (adapter.checked[which] == true) {
						isSelectItem = true;
					}
				}
				// The delete task runs only if at least one item was checked; otherwise a toast is
				// shown.
				if (isSelectItem) {
					new DeleteSelectedTask().execute();
				} else {
					Toast.makeText(
							activity,
							R.string.mq,
							Toast.LENGTH_SHORT).show();
				}
				break;
			}

		}

	}

	/**
	 * Until this is called, the drawer buttons do nothing.
	 */
	public void setDrawerLayout(DrawerLayout drawerLayout) {
		this.drawerLayout = drawerLayout;
	}

}
