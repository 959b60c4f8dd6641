/*
 * Lists the messages of one subcategory as buttons. The category name comes from the "Category"
 * extra, and DataManager maps each button label to a message category name. A tap clears the
 * MessageSelection singleton, stores that category's messages in it, and then opens
 * MessageListPage. onCreate runs loadCategoryMessages before populateButtons because the buttons
 * are built from the map it fills. The activity closes itself when the extra or the map is
 * missing.
 */
package com.solnovel.love_letter_poems.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.solnovel.datamanager.DataManager;
import com.solnovel.love_letter_poems.R;

import java.util.Map;
import java.util.Set;

import ads.manager.AdHelper;

public class ButtonActivity extends AppCompatActivity implements View.OnClickListener {
	DataManager dataManager=DataManager.getInstance();
	
	AdHelper adHelper;
	/**
	 * Maps each button label to a message category name; it stays null until loadCategoryMessages
	 * succeeds.
	 */
	Map<String,String> messagesByName;
	
	/**
	 * Create button.
	 */
	private Button createButton(String name){
		
		Button button=new Button(this);
		button.setText(name);
		button.setTextColor(getResources().getColor(R.color.buttonTextColor));
		button.setTypeface(null, Typeface.BOLD_ITALIC);
		button.setBackgroundResource(R.drawable.selecter_button);
		button.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_button, 0, 0, 0);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		params.setMargins(5, 5, 5, 5);
		button.setLayoutParams(params);
		button.setOnClickListener(this);
		
		return button;
		
	}
	
	/**
	 * Populate buttons.
	 */
	void populateButtons(){
		LinearLayout parent=findViewById(R.id.ll_1);
		
		// loadCategoryMessages calls finish without stopping onCreate, so this second null check
		// keeps the loop from running over a missing map.
		if(messagesByName==null){
			onBackPressed();
			finish();
			return;
		}
		
		// Buttons appear in the map's key iteration order.
		Set<String> keys=messagesByName.keySet();
		
		for(String key:keys){
			parent.addView(createButton(key));
		}
		
	}
	
	/**
	 * Load page data.
	 */
	void loadCategoryMessages(){
		
		try{
			Intent intent=getIntent();
			String name=intent.getStringExtra("Category");
			// A missing "Category" extra makes toUpperCase throw; the catch below then closes the
			// screen.
			getSupportActionBar().setTitle(name.toUpperCase());
			
			messagesByName=dataManager.getMessageMap(name);
			
			if(messagesByName==null){
				onBackPressed();
				finish();
			}
			
		}catch(Exception e){
			onBackPressed();
			finish();
			return;
		}
		
		
	}
	
	/**
	 * Load ADs.
	 */
	void loadAds(){
		
		// The helper is created once and reused if loadAds runs again.
		if(adHelper==null){
			adHelper=new AdHelper(this, new AdUnits());
		}
		
		adHelper.loadBanner(this, findViewById(R.id.admob_buttonview));
		adHelper.loadInterstitial(this);
		
	}

	@Override
	public void onClick(View v) {

		Button button=(Button)v;
				
		MessageSelection messageSelection=MessageSelection.getInstance();
		
		// createButton sets the key text unchanged as the label, so the label can be used to look
		// up the category name.
		String categoryName=messagesByName.get(button.getText());
		String title=button.getText().toString();
		
		// The old selection is cleared first so the list page sees only this category's messages.
		// Both flags are false here; CategoryActivity sets the first for favourites and the second
		// for sent messages.
		messageSelection.clear(this);
		messageSelection.select(this,title, categoryName,
				dataManager.getMessages(getApplicationContext(), categoryName),false,false);
		
		Intent intent=new Intent(this, MessageListPage.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_button);

		//toolbar config
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		loadCategoryMessages();
		populateButtons();
		loadAds();
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	        	onBackPressed();
	            return true;
	    }
	    return super.onOptionsItemSelected(item);
	}

}
