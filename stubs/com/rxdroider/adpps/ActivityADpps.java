/*
 * Stand-in for the ADpps ad library's base activity: an AppCompatActivity whose banner slot stays
 * empty, since no ad is shown.
 */
package com.rxdroider.adpps;

import android.support.v7.app.AppCompatActivity;

public class ActivityADpps extends AppCompatActivity {

    /** Takes the view id of the screen's banner slot and leaves that slot empty. */
    public void setBanner(int id) {
    }
}
