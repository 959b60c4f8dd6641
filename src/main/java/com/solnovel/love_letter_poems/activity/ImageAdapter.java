/*
 * Feeds a grid one ImageView per image name, decoding each bitmap from the app's assets every time
 * a cell is requested, so no bitmap is kept between calls.
 */
package com.solnovel.love_letter_poems.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * The grid's images, read from the assets under an "assets://" base.
 */
public class ImageAdapter extends BaseAdapter {
	Context context;
	List<String> images;
	String assetPath;

	public ImageAdapter(Context context, List<String> images, String baseUrl){
		this.context=context;
		this.images=images;
		this.assetPath=baseUrl.substring("assets://".length());
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView=convertView==null ? new ImageView(context) : (ImageView)convertView;
		// The stream is closed after decoding; on an IOException the trace is printed and the view
		// is returned without a new bitmap.
		try (InputStream image=context.getAssets().open(assetPath+images.get(position))) {
			imageView.setImageBitmap(BitmapFactory.decodeStream(image));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return imageView;
	}
}
