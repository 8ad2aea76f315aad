/*
 * An Activity subclass with an empty body and no added behavior.
 */
package com.renlavel.main.customwidget;

import android.app.Activity;

public class PlayHzts323LocalPickActivity extends Activity {
}
