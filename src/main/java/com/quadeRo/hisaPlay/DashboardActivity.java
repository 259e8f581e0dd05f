package com.quadeRo.hisaPlay;

import android.app.Activity;

/**
 * The base of the app's screens.
 */
public class DashboardActivity extends Activity {
}
