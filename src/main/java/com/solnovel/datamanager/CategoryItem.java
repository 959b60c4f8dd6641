package com.solnovel.datamanager;

/**
 * A category of messages (a page or a category of a page), ordered by name.
 */
public class CategoryItem implements Comparable<CategoryItem> {
	String name;

	public CategoryItem(String name){
		this.name=name;
	}

	public String getName(){
		return name;
	}

	@Override
	public int compareTo(CategoryItem other) {
		return name.compareTo(other.name);
	}
}
