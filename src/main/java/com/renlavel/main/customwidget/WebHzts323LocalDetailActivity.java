/*
 * An empty Activity subclass adding no fields, methods or behavior.
 */
package com.renlavel.main.customwidget;

import android.app.Activity;

public class WebHzts323LocalDetailActivity extends Activity {

}
