/*
 * Declares an Android activity with no members, relying entirely on AppCompatActivity's inherited
 * behavior.
 */
package com.renlavel.device;

import androidx.appcompat.app.AppCompatActivity;

public class Hzts323Live extends AppCompatActivity {
}
