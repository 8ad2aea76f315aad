/*
 * An empty Activity subclass with no fields, methods or behavior of its own.
 */
package com.renlavel.main.customwidget;

import android.app.Activity;

public class InputUrlHzts323LocalDetailActivity extends Activity {

}
