package com.drametro.itravel.im3.ui;

import android.app.Activity;

/**
 * IM 视频通话界面. The app places no calls; SkipActivity only compares its class name with the top
 * activity so the main screen does not cover a call.
 */
public class VideoCallActivity extends Activity {
}
