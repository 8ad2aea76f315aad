/*
 * An Activity subclass that declares no members and adds no behavior.
 */
package com.renlavel.main.customwidget;

import android.app.Activity;

public class ListHzts323LocalMultiVideoActivity extends Activity {
}
