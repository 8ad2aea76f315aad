/*
 * An empty Activity subclass that declares no fields or methods.
 */
package com.renlavel.main.customwidget;

import android.app.Activity;

public class RecyclerHzts323LocalViewActivity extends Activity {


}
