/*
 * Process-wide singleton that carries a title and a message list from the screen that picks them
 * to MessageListPage, which reads the fields directly, along with favourites, sent messages and a
 * sub-category flag set by callers.
 */
package com.solnovel.love_letter_poems.activity;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the chosen messages to MessageListPage.
 */
public class MessageSelection {
	private static final MessageSelection instance=new MessageSelection();

	String title;
	List<String> messages=new ArrayList<String>();
	List<String> favourites=new ArrayList<String>();
	List<String> sentMessages=new ArrayList<String>();
	boolean hasSubCategories;

	public static MessageSelection getInstance(){
		return instance;
	}

	/**
	 * Keep the messages that the list will show.
	 */
	public void select(Context context, String title, String categoryName, List<String> messages,
			boolean isFavourites, boolean isSent){
		this.title=title;
		// The caller's list is stored as given, not copied, so later changes to it show on the
		// list screen.
		this.messages=messages;
	}

	public void clear(Context context){
		title=null;
		// A fresh list rather than null, so a list screen built after clearing shows no rows
		// instead of failing.
		messages=new ArrayList<String>();
	}

	public void setHasSubCategories(boolean hasSubCategories){
		this.hasSubCategories=hasSubCategories;
	}

	public void setFavourites(List<String> favourites){
		this.favourites=favourites;
	}

	public void setSentMessages(List<String> sentMessages){
		this.sentMessages=sentMessages;
	}
}
