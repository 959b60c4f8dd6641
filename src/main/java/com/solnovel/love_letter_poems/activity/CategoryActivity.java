/*
 * Main screen of the app. It fills a list with category buttons, hosts a navigation drawer
 * (favourites, sent messages, stickers, about, feedback, rating, sharing) and loads banner and
 * interstitial ads after a consent check. Category data comes from the DataManager singleton.
 * Chosen messages reach MessageListPage through the MessageSelection singleton, which is cleared
 * before every select call. With more than one "page" category, a tap opens ButtonActivity;
 * otherwise the buttons come from the "main" message map and a tap opens the message list
 * directly. On destroy it clears the selection, closes the data manager and deletes the cache
 * directory.
 */
package com.solnovel.love_letter_poems.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.solnovel.datamanager.CategoryItem;
import com.solnovel.datamanager.DataManager;
import com.solnovel.love_letter_poems.R;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import ads.manager.AdHelper;
import ads.manager.GdprHelper;

public class CategoryActivity extends AppCompatActivity implements View.OnClickListener,
NavigationView.OnNavigationItemSelectedListener {
	//data manager
	DataManager dataManager=DataManager.getInstance();
	//Message selection manager
	MessageSelection messageSelection=MessageSelection.getInstance();

	//Categories
	Map<String,String> categoryMessages;
	//Do we have subcategories ?
	boolean hasSubCategories=false;

	//Favourite title name
	String favouriteTitle;
	//sent title name
	String sentTitle;

	//ADs
	AdHelper adHelper;
	/**
	 * Created in initConsent from adHelper, so adHelper has to exist before that call.
	 */
	GdprHelper gdprHelper;	
	
	/**
	 * Start activity MessageListPage  to populate messages .
	 */
	private void openMessageList(){
		Intent intent=new Intent(this, MessageListPage.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Populate messages in category.
	 */
	private void openMessagesFor(Button button){
		messageSelection.clear(this);
		
		// The visible label is used as the map key, so the label text has to equal a key of the
		// "main" message map.
		String categoryName=categoryMessages.get(button.getText());			
		messageSelection.select(this,
				button.getText().toString(),categoryName,
				dataManager.getMessages(getApplicationContext(), categoryName),false,false);			

		openMessageList();
	}

	/**
	 * Clear cache.
	 */
	public static void clearCache(Context context) {

		// Any exception while clearing the cache is swallowed, so onDestroy carries on regardless.
		try {
			File dir = context.getCacheDir();

			if (dir!= null && dir.isDirectory()) {
				deleteRecursively(dir);
			}
		} catch (Exception e) { }

	}
	/**
	 * Recursively delete.
	 */
	public static boolean deleteRecursively(File dir) {
		if (dir != null && dir.isDirectory()) {
			// Children are deleted depth first because File.delete removes a directory only when
			// it is empty. The first failure stops the walk and returns false, leaving the
			// remaining entries in place.
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteRecursively(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}

		// Reached for plain files and for directories whose children were all removed.
		return dir.delete();
	}	
	/**
	 * Create a clickable button.
	 */
	private Button createCategoryButton(String categoryName){
		
		Button button=new Button(this);
		// Labels are shown upper case, and ButtonActivity receives that upper-cased text as its
		// "Category" extra.
		button.setText(categoryName.toUpperCase());
		button.setTextColor(getResources().getColor(R.color.categoryTextColor));
		button.setTypeface(null, Typeface.BOLD_ITALIC);
		button.setBackgroundResource(R.drawable.selecter_category);		

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		params.setMargins(5, 5, 5, 5);
		button.setLayoutParams(params);
		button.setOnClickListener(this);
		button.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_category, 0, 0, 0);

		return button;

	}

	/**
	 * The drawer is looked up when the runnable runs, not when it is created. onCreate posts it
	 * with a 200 ms delay, so the drawer opens after onCreate has returned.
	 */
	private Runnable openDrawerRunnable(){
		return new Runnable(){
			@Override
			public void run() {
				DrawerLayout drawer = findViewById(R.id.drawer_layout);
				drawer.openDrawer(Gravity.LEFT);				
			}					
		};
	}

	/**
	 * Configure the drawer.
	 */
	private void setupDrawer(Toolbar toolbar){
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
				this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

		drawer.addDrawerListener(toggle);
		// syncState sets the toolbar's drawer indicator to match whether the drawer is open.
		toggle.syncState();

	}

	/**
	 * Fetch categories and populate in linear layout.
	 */
	void populateCategories(){
		LinearLayout categoryLayout=findViewById(R.id.ll_tab1);

		// The TreeSet orders categories by CategoryItem's own ordering and drops entries that
		// compare as equal.
		Set<CategoryItem> categorySet = new TreeSet<CategoryItem>();	
		categorySet.addAll(dataManager.getCategories(this, "page"));

		//Check do we have subcategories.
		hasSubCategories=(categorySet.size()>1);
		messageSelection.setHasSubCategories(hasSubCategories);		

		if(hasSubCategories){
			for(CategoryItem category:categorySet){
				categoryLayout.addView(createCategoryButton(category.getName()));
			}
		}else{
			categoryMessages=dataManager.getMessageMap("main");
			Set<String> keys=categoryMessages.keySet();
			for(String key:keys){
				categoryLayout.addView(createCategoryButton(key));
			}
		}
	}

	/**
	 * Send feedback to developer.
	 */
	void sendFeedback(){
		//Show report dialog
		Intent i = new Intent(Intent.ACTION_SENDTO);
		// ACTION_SENDTO with a bare "mailto:" URI targets email apps; the recipient and subject
		// come from string resources.
		i.setType("text/email");
		i.setData(Uri.parse("mailto:"));
		i.putExtra(Intent.EXTRA_EMAIL  , new String[]{getString(R.string.app_mail)});
		i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));

		startActivity(Intent.createChooser(i, "Send Feedback:"));	
	}

	/**
	 * Load ADs.
	 */
	void loadAds(){

		// onCreate normally sets adHelper already; this check creates one if it is still missing.
		if(adHelper==null){
			adHelper=new AdHelper(this, new AdUnits());
		}

		adHelper.loadBanner(this, findViewById(R.id.admob_categoryview));
		adHelper.loadInterstitial(this);

	}

	/**
	 * Check ad consent.
	 */
	void initConsent(){
		// The consent helper is given the existing adHelper instance, so this must run after
		// adHelper is created.
		gdprHelper=new GdprHelper(this,adHelper);
		gdprHelper.checkConsent();
	}

	/**
	 * Start stickers activity.
	 */
	void openStickers(){
		Intent intent =new Intent(this, CategoryImageActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);

	}

	/**
	 * Open selected message category : Favourites.
	 */
	void openFavourites(){

		messageSelection.clear(this);

		// With no favourites, a snackbar is shown and nothing is selected. Otherwise the
		// true,false flags mark the list as favourites, and the translated favourite title serves
		// as both title and category name.
		if(dataManager.getFavourites(this).size()<1){
			Snackbar.make(findViewById(android.R.id.content), 
					getString(R.string.NOMESSAGES), Snackbar.LENGTH_LONG)
			.setAction("Action", null).show();
			return;
		}

		messageSelection.select(this,
				favouriteTitle,favouriteTitle,
				dataManager.getFavourites(this),true,false);

		openMessageList();

	}

	/**
	 * open selected message category : Sent
	 */
	void openSent(){

		messageSelection.clear(this);
		// Follows the same flow as openFavourites; the false,true flags mark the list as sent
		// messages.
		if(dataManager.getSentMessages(this).size()<1){
			Snackbar.make(findViewById(android.R.id.content), 
					getString(R.string.NO_SHARED_MESSAGES), Snackbar.LENGTH_LONG)
			.setAction("Action", null).show();			
			return;
		}
		messageSelection.select(this,
				sentTitle,sentTitle,
				dataManager.getSentMessages(this),false,true);			

		openMessageList();		
	}


	/**
	 * On navigation menu item selection.
	 */
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()){

		case R.id.nav_aboutus:
			ActivityUtils.openActivity(this,About.class);
			break;
		case R.id.nav_feedback:
			sendFeedback();
			break;
		case R.id.nav_rateus:
			ActivityUtils.rateApp(this);
			break;
		case R.id.nav_moreapp:
			ActivityUtils.openMoreApps(this);
			break;
		case R.id.nav_favourite:
			openFavourites();
			break;
		case R.id.nav_sent:
			openSent();
			break;
		case R.id.nav_sticker:
			openStickers();
			break;
		case R.id.nav_share:
			ActivityUtils.shareApp(this);
			break;

		}

		// The drawer closes after every menu choice, including those that start another screen.
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);

		//Keep the first item checked
		NavigationView navigationView = findViewById(R.id.nav_view);		            
		// Checking item 0 again keeps the first entry highlighted, whichever item was tapped.
		navigationView.getMenu().getItem(0).setChecked(true);

		return true;
	}

	/**
	 * Close navigation drawer on back pressed event.
	 */
	@Override
	public void onBackPressed() {
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		// Back first closes an open drawer; only the next back press leaves the activity.
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Category button click event.
	 */
	@Override
	public void onClick(View v) {

		Button button=(Button)v;  


		// populateCategories decides this branch. Without subcategories the label is a key of the
		// message map; with them, the label is passed as the "Category" extra that ButtonActivity
		// reads.
		if(!hasSubCategories){
			openMessagesFor(button);
		}else{
			Intent intent=new Intent(this, ButtonActivity.class);
			intent.putExtra("Category", button.getText());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);	
		}



	}


	/**
	 * On create event.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		favouriteTitle=getString(R.string.favourite);
		sentTitle=getString(R.string.sent);

		// adHelper is created before initConsent and loadAds, both of which use it.
		adHelper=new AdHelper(this,new AdUnits());
		setupDrawer(toolbar);
		NavigationView navigationView = findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);

		// This runs before any click can arrive, so hasSubCategories and categoryMessages are set
		// by the time onClick reads them.
		populateCategories();

		//Admob
		initConsent();
		
		loadAds();

		// Hands the stored favourites and sent messages to MessageSelection at start-up.
		messageSelection.setFavourites(dataManager.getFavourites(this));
		messageSelection.setSentMessages(dataManager.getSentMessages(this));
		
		new Handler().postDelayed(openDrawerRunnable(), 200);
		
	}

	@Override
	protected void onDestroy() {		
		super.onDestroy();

		// Teardown order: clear the selection, close the data manager, then delete the cache
		// directory.
		messageSelection.clear(this);		
		dataManager.close(this);
		clearCache(this);
		finish();
	}


}
