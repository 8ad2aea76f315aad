/*
 * Hosts a barcode scanner built on the ZXing Android Embedded CaptureManager, bound to the
 * layout's DecoratedBarcodeView. onCreate sets the manager up from the launching intent and saved
 * state and starts decoding. Lifecycle callbacks, permission results and state saving are all
 * passed to the manager so the camera follows the activity.
 */
package com.renlavel.device;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.renlavel.google.android.R;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

public class CustomHzts323CaptureActivity extends AppCompatActivity{
    private CaptureManager captureManager;
    private boolean flashEnabled;
    DecoratedBarcodeView barcodeView;
    ViewfinderView viewfinderView;
    private boolean hasFlashFeature()
    {
        return this.getApplicationContext().getPackageManager().hasSystemFeature("android.hardware.camera.flash");
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.am);
        findViewById(R.id.j3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        barcodeView = findViewById(R.id.ji);
        viewfinderView = findViewById(R.id.nq);
        captureManager = new CaptureManager(this, barcodeView);
        // Scan options come from the intent; bundle is null on a fresh start and holds the
        // manager's saved state after recreation.
        captureManager.initializeFromIntent(getIntent(), bundle);
        captureManager.decode();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The manager is released after the activity's own teardown.
        captureManager.onDestroy();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        // The barcode view sees each key first; default activity handling runs only if the view
        // does not consume it.
        return barcodeView.onKeyDown(i, keyevent) || super.onKeyDown(i, keyevent);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] astring, @NonNull int[] ai)
    {
        // The permission outcome goes to the manager, which needs it to proceed with the camera
        // after its own permission request.
        captureManager.onRequestPermissionsResult(i, astring, ai);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // Lets the manager add its state to the bundle it reads back in initializeFromIntent.
        captureManager.onSaveInstanceState(bundle);
    }
}
