/*
 * An empty Activity subclass; it inherits everything from Activity unchanged.
 */
package com.renlavel.main.customwidget;

import android.app.Activity;

public class PlayEmptyHzts323LocalControlActivity extends Activity {
}
