package com.solnovel.datamanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

/**
 * Pages, categories and messages, kept in SQLite and created from the asset data.sql.
 */
public class DataManager {
	private static final DataManager instance=new DataManager();

	SQLiteDatabase database;

	public static DataManager getInstance(){
		return instance;
	}

	/**
	 * Open the database, creating it from the shipped data the first time.
	 */
	private SQLiteDatabase open(final Context context){
		if(database==null){
			database=new SQLiteOpenHelper(context.getApplicationContext(), "data.db", null, 1){
				@Override
				public void onCreate(SQLiteDatabase db) {
					try {
						Scanner script=new Scanner(context.getAssets().open("data.sql")).useDelimiter(";\n");
						while(script.hasNext()){
							db.execSQL(script.next());
						}
					} catch (IOException e) {
						throw new RuntimeException(e);
					}
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
			}.getWritableDatabase();
		}
		return database;
	}

	/**
	 * First column of a query's rows.
	 */
	private List<String> list(Context context, String sql, String... args){
		List<String> rows=new ArrayList<String>();
		Cursor cursor=open(context).rawQuery(sql, args);
		while(cursor.moveToNext()){
			rows.add(cursor.getString(0));
		}
		cursor.close();
		return rows;
	}

	/**
	 * Categories of a type: the pages are of type "page", a page's categories of that page's name.
	 */
	public List<CategoryItem> getCategories(Context context, String type){
		List<CategoryItem> categories=new ArrayList<CategoryItem>();
		for(String name:list(context, "SELECT name FROM category WHERE type = ?", type)){
			categories.add(new CategoryItem(name));
		}
		return categories;
	}

	/**
	 * A page's buttons: title to category name, whatever the case; null when the data is closed or the page unknown.
	 */
	public Map<String,String> getMessageMap(String page){
		if(database==null){
			return null;
		}
		Map<String,String> map=new TreeMap<String,String>(String.CASE_INSENSITIVE_ORDER);
		Cursor cursor=database.rawQuery("SELECT title, name FROM category WHERE type = ? COLLATE NOCASE", new String[]{page});
		while(cursor.moveToNext()){
			map.put(cursor.getString(0), cursor.getString(1));
		}
		cursor.close();
		return map.isEmpty() ? null : map;
	}

	public List<String> getMessages(Context context, String category){
		return list(context, "SELECT text FROM message WHERE category = ? ORDER BY rowid", category);
	}

	public List<String> getFavourites(Context context){
		return list(context, "SELECT text FROM message WHERE favourite = 1 ORDER BY rowid");
	}

	public List<String> getSentMessages(Context context){
		return list(context, "SELECT text FROM message WHERE sent = 1 ORDER BY rowid");
	}

	public void setFavourite(Context context, String message, boolean favourite){
		open(context).execSQL("UPDATE message SET favourite = ? WHERE text = ?", new Object[]{favourite ? 1 : 0, message});
	}

	public void setSent(Context context, String message){
		open(context).execSQL("UPDATE message SET sent = 1 WHERE text = ?", new Object[]{message});
	}

	public void close(Context context){
		if(database!=null){
			database.close();
			database=null;
		}
	}
}
