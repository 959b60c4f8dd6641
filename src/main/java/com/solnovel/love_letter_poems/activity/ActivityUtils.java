/*
 * Static helpers that fire intents: one starts a screen of this app by its class, two open a store
 * link with a view intent (this app's page, or a publisher search), and one offers this app's
 * store link as plain text through the system chooser.
 */
package com.solnovel.love_letter_poems.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solnovel.love_letter_poems.R;

/**
 * Drawer actions that start other screens and apps.
 */
public class ActivityUtils {
	/**
	 * rateApp and shareApp both join this prefix with the package name, so the page they open and
	 * the link they share are the same.
	 */
	static final String STORE_PAGE="market://details?id=";
	static final String STORE_PUBLISHER="market://search?q=pub:Solnovel";

	public static void openActivity(Context context, Class<?> activity){
		context.startActivity(new Intent(context, activity));
	}

	public static void rateApp(Activity activity){
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE+activity.getPackageName())));
	}

	public static void openMoreApps(Activity activity){
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PUBLISHER)));
	}

	public static void shareApp(Activity activity){
		Intent share=new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
		share.putExtra(Intent.EXTRA_TEXT, STORE_PAGE+activity.getPackageName());
		activity.startActivity(Intent.createChooser(share, "Share via"));
	}
}
