/*
 * An Activity subclass with an empty body and nothing overridden.
 */
package com.renlavel.main.customwidget;

import android.app.Activity;

public class WindowHzts323LocalActivity extends Activity {

}
