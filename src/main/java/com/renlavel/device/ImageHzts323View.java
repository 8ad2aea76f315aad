/*
 * Full-screen photo viewer that shows either a drawable cached in a static field by
 * setCachedDrawable or, when none is cached, an entry from a photo list. That list is built on a
 * background thread from LocalMediaFragment.fileList, skipping entries whose expanded flag is set,
 * and the incoming position is remapped into it. The first bitmap is loaded, scaled to the screen
 * width and handed over in a _REFRESH message. The handler is where the bitmap is set on the view,
 * a fresh zoom helper is attached and the index counter is updated. The previous, next and delete
 * buttons change currentIndex and bitmap and then post the same message.
 */
package com.renlavel.device;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renlavel.google.android.R;
import com.renlavel.main.LocalMediaFragment;
import com.renlavel.main.entity.DevListItem;
import com.renlavel.main.tools.AppUtils;
import com.renlavel.main.tools.ImageZoomHelper;
import com.renlavel.main.tools.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageHzts323View extends AppCompatActivity implements View.OnTouchListener,
        View.OnClickListener{
    private ImageView view;
    private Toast toast;
    /**
     * Static, so it is shared by every instance; onDestroy clears it, so a drawable set before
     * launch applies to one viewing only.
     */
    private static Drawable drawable = null;
    /**
     * Built only when no drawable was cached. It stays null when a drawable was cached or fileList
     * is null, and then previous, next and delete do nothing.
     */
    private List<DevListItem> photoList;
    /**
     * Holds a position in the unfiltered fileList until the loader thread remaps it to a position
     * in photoList.
     */
    private int currentIndex;
    private Button btnClose,btnPrevious,btnNext;
    private TextView textviewIndex;
    /**
     * Screen width in pixels, the target width for every scaled bitmap.
     */
    private float screenWid;

    private ImageZoomHelper helper;

    /**
     * Written by the loader thread or by click handlers and read by the handler when _REFRESH
     * arrives.
     */
    private Bitmap bitmap;
    private static final int _REFRESH = 0;

    /**
     * The handler is created during activity construction, so it runs on the main thread; this is
     * the only place the bitmap reaches the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == _REFRESH) {
                view.setImageBitmap(bitmap);
                // A new helper is attached each time, with zoom disabled until the helper enables
                // it.
                helper = ImageZoomHelper.attach(view);
                helper.enabled = false;
                // The counter is 1-based: currentIndex 2 with 5 photos shows "3/5".
                textviewIndex.setText((currentIndex + 1) + "/" + photoList.size());
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bg);

        Intent intent = getIntent();
        currentIndex = intent.getIntExtra("position", 0);
        view = findViewById(R.id.oi);
        view.setOnTouchListener(this);

        textviewIndex = findViewById(R.id.l1);

        btnClose = findViewById(R.id.j3);
        btnPrevious=findViewById(R.id.pa);
        btnNext=findViewById(R.id.sl);
        btnPrevious.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        findViewById(R.id.re).setOnClickListener(this);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWid = dm.widthPixels;
        toast = Toast.makeText(this,
                getResources().getString(R.string.n9),
                Toast.LENGTH_SHORT);
        // In the cached-drawable path no list is built, so only close has an effect.
        if (drawable != null) {
            view.setImageDrawable(drawable);
            helper = ImageZoomHelper.attach(view);
            helper.enabled = false;
        }else{
            // The toast is shown while the list and bitmap load off the main thread.
            toast.show();
            new Thread() {
                public void run() {
                    List<DevListItem>  list = LocalMediaFragment.fileList;
                    if (list == null){
                        return ;
                    }
                    photoList = new ArrayList<DevListItem>();
                    int j = 0;
                    // Example of the remap: entries 0 to 3 with entry 1 expanded and currentIndex
                    // 2 give photoList [0,2,3], and at i=2 j is 1, so currentIndex becomes 1.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).expanded)
                            continue;
                        if (i == currentIndex) {
                            currentIndex = j;
                        }
                        // ArrayList.add always returns true, so j counts the entries added so far.
                        if (photoList.add(list.get(i))) {
                            j++;
                        }
                    }

                    //设置当前图片
                    bitmap = AppUtils.loadBitmap(photoList.get(currentIndex).getDevId());
                    // Keeps the aspect ratio at screen width: 1280x720 on a 1080-pixel screen
                    // gives 1080/1280*720 = 607.5, truncated to 607.
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int)screenWid, (int)(screenWid/bitmap.getWidth()*bitmap.getHeight()), false);


                    try {
                        // The refresh is posted after a 500 ms pause.
                        Thread.sleep(500);
                        handler.sendEmptyMessage(_REFRESH);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                };
            }.start();
        }

    }

    @Override
    protected void onDestroy() {
        // Clearing the static cache makes the next launch without a cached drawable take the list
        // path.
        drawable = null;
        if(helper != null)
            helper.release();
        // The view is detached from the bitmap before the bitmap is recycled.
        view.setImageDrawable(null);
        if(this.bitmap != null) {
            this.bitmap.recycle();
        }
        super.onDestroy();
    }

    public static void setCachedDrawable(Drawable cachedDrawable) {
        drawable = cachedDrawable;
    }

    public static Drawable getCachedDrawable() {
        return drawable;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Before any image is shown, a press restarts the loading toast (cancel, then show). Every
        // event is consumed, since true is returned on all paths.
        if (view.getDrawable() == null&& event.getAction() == MotionEvent.ACTION_DOWN) {
            if(toast != null)
                toast.cancel();
            toast.show();
            return true;
        } else if(view.getDrawable() != null&&v.getId()==R.id.oi) {
            helper.handleTouch(view, event);
        }

        return true;
    }

    public void showPrevious(){
        if (photoList == null)
            return;

        // Wraps around: previous from index 0 goes to the last photo.
        if (currentIndex != 0) {
            currentIndex--;
        } else {
            currentIndex = photoList.size() - 1;
        }

        // Here loading and scaling run on the calling thread, and the message only applies the
        // result.
        bitmap = AppUtils.loadBitmap(photoList.get(currentIndex).getDevId());
        bitmap = Bitmap.createScaledBitmap(bitmap, (int)screenWid, (int)((float)screenWid/bitmap.getWidth()*bitmap.getHeight()), false);
        handler.sendEmptyMessage(_REFRESH);
    }
    public void showNext(){
        if (photoList == null)
            return;
        // Wraps around: next from the last photo returns to index 0.
        if (currentIndex != photoList.size() - 1) {
            currentIndex++;
        } else {
            currentIndex = 0;
        }
        bitmap = AppUtils.loadBitmap(photoList.get(currentIndex).getDevId());
        bitmap = Bitmap.createScaledBitmap(bitmap, (int)screenWid, (int)((float)screenWid/bitmap.getWidth()*bitmap.getHeight()), false);
        handler.sendEmptyMessage(_REFRESH);
    }
    public void showDeleteDialog(){
        // The dialog shows the current entry's getDevId() value, the same value passed to
        // deleteFile and loadBitmap.
        if(photoList != null && photoList.size() > 0) {
            new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.fu))
                    .setMessage(photoList.get(this.currentIndex).getDevId())
                    .setPositiveButton(
                            getResources().getString(R.string.gm),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    if (FileUtils.deleteFile(photoList
                                            .get(currentIndex).getDevId()) == true) {
                                        // The flag is set only after a successful delete, asking
                                        // LocalMediaFragment to reload its files.
                                        LocalMediaFragment.reloadFiles = true;
                                        // Deleting the only photo leaves nothing to show, so the
                                        // activity finishes after the toast.
                                        if (photoList.size() == 1){
                                            Toast.makeText(
                                                    ImageHzts323View.this,
                                                    R.string.ka,
                                                    Toast.LENGTH_SHORT
                                            ).show();
                                            photoList.remove(currentIndex);
                                            bitmap = null;
                                            finish();
                                        }else{
                                            photoList.remove(currentIndex);
                                            // After removal the next photo moves into
                                            // currentIndex. At index 0 that new first entry is
                                            // shown; otherwise the index steps back. Example:
                                            // deleting index 2 of 4 leaves 3 photos and shows
                                            // index 1.
                                            if (currentIndex == 0){
                                                bitmap = AppUtils.loadBitmap(photoList.get(currentIndex).getDevId());
                                                bitmap = Bitmap.createScaledBitmap(bitmap, (int)screenWid, (int)((float)screenWid/bitmap.getWidth()*bitmap.getHeight()), false);
                                            }else{
                                                currentIndex--;
                                                bitmap = AppUtils.loadBitmap(photoList.get(currentIndex).getDevId());
                                                bitmap = Bitmap.createScaledBitmap(bitmap, (int)screenWid, (int)((float)screenWid/bitmap.getWidth()*bitmap.getHeight()), false);
                                            }
                                        }
                                        // The view and the counter pick up the new bitmap and the
                                        // reduced list size.
                                        handler.sendEmptyMessage(_REFRESH);
                                    }
                                }
                            }
                    ).setNegativeButton(
                            getResources().getString(R.string.bh),
                            null
                    ).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches the close, previous, next and delete buttons.
        switch (v.getId()){
            case R.id.j3:
                finish();
                break;
            case R.id.pa:
                showPrevious();
                break;
            case R.id.sl:
                showNext();
                break;
            case R.id.re:
                showDeleteDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void noOp() {}

}
