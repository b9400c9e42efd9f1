package com.ixdavia.getfreespace;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RatingBar;

import com.rxdroider.adpps.ActivityADpps;

/**
 * First-use prompt, opened by the first press on Start. It asks the user to rate the app with
 * stars; a rating opens the app's store page and closes the prompt. Back closes it as well.
 */
public class StarsDialogo extends ActivityADpps implements RatingBar.OnRatingBarChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stars_dialogo);

        ((RatingBar) findViewById(R.id.rb_estrellas)).setOnRatingBarChangeListener(this);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (fromUser) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            finish();
        }
    }
}
