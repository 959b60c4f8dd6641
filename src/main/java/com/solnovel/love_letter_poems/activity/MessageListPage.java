/*
 * Screen that lists the messages held in the shared MessageSelection under its title, one inflated
 * row each, and writes the user's actions back. Toggling a row's check box updates the favourite
 * flag in the database and in the selection's favourites list, and the share button passes the
 * text to the chooser and marks it sent. The selection has to be filled before this activity
 * starts, because onCreate reads it once.
 */
package com.solnovel.love_letter_poems.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solnovel.datamanager.DataManager;
import com.solnovel.love_letter_poems.R;

public class MessageListPage extends AppCompatActivity {
	DataManager dataManager=DataManager.getInstance();
	MessageSelection messageSelection=MessageSelection.getInstance();

	/**
	 * Share message and record it as sent.
	 */
	void shareMessage(String message){
		Intent share=new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, message);
		startActivity(Intent.createChooser(share, "Share via"));
		// The message is marked sent as soon as the chooser opens, whether or not an app is then
		// picked.
		dataManager.setSent(this, message);
	}

	/**
	 * Create a message row: its text, favourite check box and share button.
	 */
	private View createMessageView(LinearLayout parent, final String message){
		View view=getLayoutInflater().inflate(R.layout.item_message, parent, false);
		((TextView)view.findViewById(R.id.tv_message)).setText(message);

		CheckBox favourite=view.findViewById(R.id.cb_favourite);
		// The starting state comes from the selection's favourites list, not the database, so that
		// list must be current when the row is built; the listener is attached afterwards, so this
		// setChecked writes nothing back.
		favourite.setChecked(messageSelection.favourites.contains(message));
		favourite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				dataManager.setFavourite(MessageListPage.this, message, checked);
				if(checked){
					messageSelection.favourites.add(message);
				}else{
					messageSelection.favourites.remove(message);
				}
			}
		});

		view.findViewById(R.id.button_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareMessage(message);
			}
		});
		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list);

		//toolbar config
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setTitle(messageSelection.title);

		LinearLayout parent=findViewById(R.id.ll_messages);
		for(String message:messageSelection.messages){
			parent.addView(createMessageView(parent, message));
		}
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
