/*
 * Builds the AdMob ads that the host activity groups use: an interstitial and a banner view, each
 * created for the given context with its unit id and test devices added to the request. Each is
 * returned right after loadAd, before loading finishes.
 */
package com.calvovex.xxooappsdk;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Map;

public class AdmobUtils {

	/**
	 * Only loads; callers keep the returned ad and call show themselves once isLoaded reports
	 * true.
	 */
	public static InterstitialAd showInterstitialAd(Context context) {

		final InterstitialAd interstitial = new InterstitialAd(context);
		interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		adRequestBuilder.addTestDevice("71DCEC16279754CA9EAA6213F67E36CC");
		adRequestBuilder.addTestDevice("40801EBE0EC427C76DF741960773D809");
		adRequestBuilder.addTestDevice("442EE348E9155D3773F67038397D2F24");
		interstitial.loadAd(adRequestBuilder.build());
		return interstitial;
	}

	/**
	 * The returned view is still loading; hosts add it to their layout at once.
	 */
	public static AdView initAdView(Context context) {
		AdView adview = new AdView(context);
		// 50dp high on every screen, as the hosts size the banner.
		adview.setAdSize(AdSize.BANNER);
		adview.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		adRequestBuilder.addTestDevice("71DCEC16279754CA9EAA6213F67E36CC");
		adRequestBuilder.addTestDevice("A85B55AF99C50E0CD6D7289155EA896D");
		adRequestBuilder.addTestDevice("CDF1F900AF27D2AA64FBD1CC6EFE317B");
		adview.loadAd(adRequestBuilder.build());
		return adview;
	}


	public void payCancel(Map map) {
	}


	public void payFaild(Map map) {
		payCancel(map);
	}
}
