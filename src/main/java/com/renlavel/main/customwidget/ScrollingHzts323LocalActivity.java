/*
 * An Activity subclass with no members; its behavior is plain Activity's.
 */
package com.renlavel.main.customwidget;

import android.app.Activity;

public class ScrollingHzts323LocalActivity extends Activity {
}
