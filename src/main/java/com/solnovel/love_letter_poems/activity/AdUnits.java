package com.solnovel.love_letter_poems.activity;

/**
 * The ad unit ids that AdHelper takes.
 */
public class AdUnits {
	public String bannerId="banner";
	public String interstitialId="interstitial";
}
