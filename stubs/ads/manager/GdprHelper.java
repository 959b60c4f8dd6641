package ads.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Stand-in for the ad consent service: consent counts as required, and the form is a plain dialog
 * whose answer is kept in the app's preferences.
 */
public class GdprHelper {
	Activity activity;
	SharedPreferences preferences;

	public GdprHelper(Activity activity, AdHelper adHelper){
		this.activity=activity;
		preferences=activity.getSharedPreferences("consent", Activity.MODE_PRIVATE);
	}

	/**
	 * Show the form while no answer is stored.
	 */
	public void checkConsent(){
		if(!preferences.contains("personalized")){
			showConsentForm();
		}
	}

	public boolean isConsentRequired(){
		return true;
	}

	public void showConsentForm(){
		DialogInterface.OnClickListener answer=new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				preferences.edit().putBoolean("personalized", which==DialogInterface.BUTTON_POSITIVE).apply();
			}
		};
		new AlertDialog.Builder(activity)
				.setMessage("May we show you personalised ads?")
				.setPositiveButton("Agree", answer)
				.setNegativeButton("Disagree", answer)
				.show();
	}
}
