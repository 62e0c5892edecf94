package com.torrerio;

import android.app.Activity;

/**
 * Target of the map screen's reverse car search button; it has no content of its own.
 */
public class LookupCarActivity extends Activity {
}
