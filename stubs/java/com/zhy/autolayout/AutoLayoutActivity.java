// Replacement for zhy autolayout's AutoLayoutActivity: a plain AppCompatActivity (the screen-size
// scaling of layout values is not rebuilt; layouts use ordinary dp/sp).
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
