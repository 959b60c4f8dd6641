package ads.manager;

import android.app.Activity;
import android.view.View;

import com.solnovel.love_letter_poems.activity.AdUnits;

/**
 * Stand-in for the ad service: it loads no ad, and the banner's place stays empty.
 */
public class AdHelper {
	AdUnits adUnits;

	public AdHelper(Activity activity, AdUnits adUnits){
		this.adUnits=adUnits;
	}

	public void loadBanner(Activity activity, View bannerView){
		bannerView.setVisibility(View.GONE);
	}

	public void loadInterstitial(Activity activity){ }
}
