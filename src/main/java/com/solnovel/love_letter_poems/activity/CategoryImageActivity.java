/*
 * Lists sticker categories as buttons, one for each entry in the "image" assets folder. A tap
 * opens ImageGridActivity with the tapped name as the "Category" extra, and a banner ad is loaded
 * into the screen. onCreate creates imageNames before populateImages, which appends to it, and
 * creates adHelper before loadAds uses it.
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

import com.solnovel.love_letter_poems.R;

import java.io.IOException;
import java.util.ArrayList;

import ads.manager.AdHelper;

public class CategoryImageActivity extends AppCompatActivity implements
View.OnClickListener {
	
	ArrayList<String> imageNames;	
	AdHelper adHelper;
	
	/**
	 * Create button.
	 */
	private Button createButton(String name){
		
		Button button=new Button(this);
		button.setText(name);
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
	 * Fetch image directory names for category purpose.
	 */
	private void loadImageNames(String pathToCheck){
		
		try {
			
			// Reads the top level of the "image" assets folder; each entry becomes one category
			// button.
			String[] paths=getAssets().list("image");	
	        // An empty folder adds nothing. On IOException the stack trace is printed and the list
	        // keeps whatever it already held.
	        if (paths.length > 0) {	        	
	            for (String path: paths) {
	            	imageNames.add(path);	            
	            }
	        } 
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Populate image categories.
	 */
	void populateImages(){
		
		//Fetch data 
		loadImageNames("");
		LinearLayout parentLayout=findViewById(R.id.ll_imagecategory);
		for(String imageName:imageNames){
			parentLayout.addView(createButton(imageName));
		}
		
	}
	
	/**
	 * Load ADs.
	 */
	void loadAds(){				
		adHelper.loadBanner(this, findViewById(R.id.adview_imagecategory));		
	}

	@Override
	public void onClick(View v) {
		
	    Intent intent=new Intent(this, ImageGridActivity.class);
	    Button button=(Button)v;
	    // The label is the exact assets folder name, not upper-cased, because ImageGridActivity
	    // builds asset paths from it.
	    intent.putExtra("Category", button.getText());
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    startActivity(intent);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category_image);
		
		//toolbar config
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		adHelper=new AdHelper(this,new AdUnits());
		// Created here because loadImageNames appends to it during populateImages.
		imageNames=new ArrayList<String>();
		populateImages();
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
