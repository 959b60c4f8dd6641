package com.solnovel.love_letter_poems.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.solnovel.jazzylistview.JazzyGridView;
import com.solnovel.jazzylistview.effects.ItemTransitionEffect;
import com.solnovel.love_letter_poems.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.manager.AdHelper;

public class ImageGridActivity extends AppCompatActivity {		
	
	JazzyGridView gridView;
	ImageAdapter adapter;
	
	/**
	 * Base prefix for ImageAdapter; onCreate appends the category name and a slash.
	 */
	String imageBaseUrl="assets://image/";
	
	AdHelper adHelper;
	
	/**
	 * List images.
	 */
	ArrayList<String> listImages(String pathToObtain){ 
		 
		try {
			String[] paths=getAssets().list("image/"+pathToObtain);
			return new ArrayList<String>(Arrays.asList(paths));
			 
		} catch (IOException e) {
			e.printStackTrace();
		}	
		// Returns null when the assets folder cannot be listed.
		return null;
	}
	
	/**
	 * Save bitmap to cache.
	 */
	public String saveImageToCache(String imagePath){
		
		Bitmap iconBitmap = null;

		 try (InputStream image = getAssets().open(imagePath)) {
			iconBitmap = BitmapFactory.decodeStream(image);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The decoded asset is re-encoded as JPEG at quality 100 into memory; if compression
		// fails, an empty string is returned.
		if(!iconBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)){
			return "";
		}

		String path = "";

		// On API 29 (Q) and later, the bitmap is inserted into MediaStore and the returned string
		// is that entry's URI. Earlier versions write the JPEG bytes to a temp file in the
		// external cache instead.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
			path = MediaStore.Images.Media.insertImage(this.getContentResolver(),
					iconBitmap, "pic", null);
		}else{
			final File tempFile;
			FileOutputStream fo;

			try {
				tempFile = File.createTempFile("tmp", ".jpeg", getExternalCacheDir());
				// The authority is the package name plus ".files", which has to match the
				// FileProvider declared for the app. The URI needs only the file, so it can be
				// taken before the bytes are written.
				path = FileProvider.getUriForFile(this, getPackageName() + ".files", tempFile).toString();
				// deleteOnExit removes the file only when the VM shuts down normally.
				tempFile.deleteOnExit();
				fo = new FileOutputStream(tempFile);
				fo.write(bytes.toByteArray());
				fo.flush();
				fo.close();
			}catch (IOException e){
				e.printStackTrace();
				return "";
			}
		}
		
		return path;	
		
	}	

	/**
	 * Share image.
	 */
	void shareImage(String imagePath){
		 
		
		Intent share = new Intent(Intent.ACTION_SEND);
		 		 
		Uri uri = Uri.parse(saveImageToCache(imagePath));
		try{
			share.setType("image/*");
			share.putExtra(Intent.EXTRA_STREAM, uri);
			// The read grant lets the receiving app open the content URI.
			share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// Any exception while starting the chooser is swallowed.
			startActivity(Intent.createChooser(share, "Share via"));
		}catch(Exception e){}
}
	
	/**
	 * Load ADs.
	 */
	void loadAds(){			
		adHelper.loadBanner(this, findViewById(R.id.adview_imagegrid));
		adHelper.loadInterstitial(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imagegrid);

		//toolbar config
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		adHelper=new AdHelper(this,new AdUnits());
		Intent intent=getIntent(); 
		final String category=intent.getStringExtra("Category");
		getSupportActionBar().setTitle(category.toUpperCase());
		
		// The same list feeds both the adapter and the click handler, so a grid position indexes
		// straight into the file names.
		final List<String> images=listImages(category);
		
		adapter=new ImageAdapter(this,images, imageBaseUrl+category+"/");
		gridView=findViewById(R.id.list_stickers);
		gridView.setAdapter(adapter);
		gridView.setTransitionEffect(new ItemTransitionEffect());
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long l) {
                
            	// Example: category "cats" with "1.png" at position 0 shares the asset
            	// "image/cats/1.png".
            	shareImage("image/"+category+"/"+images.get(position));
            	
            }
        });
		
		loadAds();
		 
		 
		
	}
	@Override
	protected void onResume() {	
		super.onResume();		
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
