package com.solnovel.jazzylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

import com.solnovel.jazzylistview.effects.ItemTransitionEffect;

/**
 * Stand-in for the grid library: a GridView that animates each item as it comes into view.
 */
public class JazzyGridView extends GridView implements AbsListView.OnScrollListener {
	ItemTransitionEffect transitionEffect;
	int firstShown=-1;
	int lastShown=-1;

	public JazzyGridView(Context context, AttributeSet attrs){
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setTransitionEffect(ItemTransitionEffect transitionEffect){
		this.transitionEffect=transitionEffect;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		for(int i=0; transitionEffect!=null && i<visibleItemCount; i++){
			int position=firstVisibleItem+i;
			if(position<firstShown || position>lastShown){
				transitionEffect.animate(getChildAt(i));
			}
		}
		firstShown=firstVisibleItem;
		lastShown=firstVisibleItem+visibleItemCount-1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) { }
}
