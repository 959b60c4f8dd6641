package com.solnovel.jazzylistview.effects;

import android.view.View;

/**
 * Stand-in for the grid library's effect: an item fades and grows into place.
 */
public class ItemTransitionEffect {
	public void animate(View item){
		item.setAlpha(0f);
		item.setScaleX(0.5f);
		item.setScaleY(0.5f);
		item.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(300);
	}
}
