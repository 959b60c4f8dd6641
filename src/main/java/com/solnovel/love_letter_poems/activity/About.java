/*
 * Shows the about screen: links in the disclaimer text can be tapped, the up arrow goes back, and
 * a button reopens the ad consent form. It also starts loading an interstitial ad when the screen
 * is created.
 */
package com.solnovel.love_letter_poems.activity;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solnovel.love_letter_poems.R;

import ads.manager.AdHelper;
import ads.manager.GdprHelper;

public class About extends AppCompatActivity {

    /**
     * On create event.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_about);

        //Make URLS clickable
        TextView tvdisclaimer=findViewById(R.id.tv_disclaimer);
        // Without LinkMovementMethod, links in the TextView are drawn but tapping them does
        // nothing.
        tvdisclaimer.setMovementMethod(LinkMovementMethod.getInstance());

        //toolbar config
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.aboutus));

        //Admob
        final AdHelper adHelper = new AdHelper(this,new AdUnits());
        // The consent helper is given the same AdHelper that loads the interstitial further down.
        final GdprHelper gdpr=new GdprHelper(this,adHelper);

        final Button gdprButton=findViewById(R.id.button_gdpr);
        if(gdprButton!=null) {
            gdprButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gdpr.showConsentForm();
                }
            });
        }

        // When the consent check reports that no consent is required, the button stays visible but
        // is disabled, so the form cannot be reopened from here.
        if(!gdpr.isConsentRequired()){
            if(gdprButton!=null) {
                gdprButton.setEnabled(false);
            }
        }

        adHelper.loadInterstitial(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow arrives as android.R.id.home. It acts like the back key, and
            // returning true marks the event as handled.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
