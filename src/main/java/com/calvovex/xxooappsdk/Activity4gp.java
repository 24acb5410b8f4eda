/*
 * Runs the game activity inside an activity group with an AdMob banner over the bottom of the
 * screen, and offers static ad, exit, store and share helpers for game code. onCreate stores the
 * instance in the static context, builds the layout, starts an interstitial loading and
 * initialises Unity Ads. onDestroy clears that state, so the helpers work only while an instance
 * is alive. Rewarded video comes from Unity Ads once a placement is ready; before that, and on a
 * Unity error, the throttled interstitial is shown instead.
 */
package com.calvovex.xxooappsdk;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MediationMetaData;
import com.unity3d.ads.metadata.PlayerMetaData;

public class Activity4gp extends ActivityGroup {

	private AdView adView;
	private static String payDetail;
	/**
	 * The live host, set in onCreate and nulled in onDestroy; each static helper reads it.
	 */
	private static Context context;
	private static InterstitialAd interstitial;
	/**
	 * Time in ms when showInitAD last passed its throttle; 0 lets the first call through.
	 */
	private static long lastTime = 0;
	private static int playTimes = 0;
	/**
	 * Placement last reported ready by Unity Ads; null means no video can be shown yet.
	 */
	private static String videoId = null;
	private static int payCode = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		RelativeLayout parent = new RelativeLayout(this);
		adView = AdmobUtils.initAdView(this);
		addBottom(parent, adView, ChildActivity.class);
		setContentView(parent);
		// Loading starts here so an ad may already be ready for the first showInitAD call.
		interstitial = AdmobUtils.showInterstitialAd(context);
		initUnityVideo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		context = null;
		handler.removeMessages(0);// a delayed interstitial needs the host
		lastTime = 0;
		interstitial = null;
		playTimes = 0;
		videoId = null;
	}

	/**
	 * Alternative layout where the game view keeps a bottom margin of one banner height and the
	 * banner, wrapped in a LinearLayout, fills that gap rather than covering the game.
	 */
	private void addFocusBottom(RelativeLayout parent, AdView adview,
			Class cls) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		// to create space to place Admob banner
		lp.bottomMargin = getBannerHeight();
		View view = getLocalActivityManager()
				.startActivity(
						"Module1",
						new Intent(this, cls).addFlags(
								Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
		view.setBackgroundColor(Color.BLUE);
		parent.addView(view, lp);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		LinearLayout adContainer = new LinearLayout(this);
		adContainer.addView(adview);
		parent.addView(adContainer, lp1);
	}

	// the game activity fills the screen, the banner is laid over its bottom edge
	private void addBottom(RelativeLayout parent, AdView adview,
			Class cls) {

		// Runs the child activity under the id Module1 inside this group and takes its decor view,
		// so the game is drawn as an ordinary view of this activity.
		View view = getLocalActivityManager().startActivity("Module1",
				new Intent(this, cls).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.getDecorView();
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		parent.addView(view, lp2);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, getBannerHeight());
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		parent.addView(adview, lp);
	}

	public int getBannerHeight() {
		float density = getApplicationContext().getResources()
				.getDisplayMetrics().density;
		// Converts 50dp to pixels and truncates, e.g. density 2.75 gives 137.5, returned as 137.
		return (int) (50 * density);
	}

	public static void more() {
		try {
			String mURI = "market://search?q=pub:DemoStudio";
			Uri uri = Uri.parse(mURI);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// If no installed app handles market URIs, startActivity throws and the catch shows a
			// toast instead.
			context.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(context, "you may not have google service",
					Toast.LENGTH_SHORT).show();
		}
	}

	// shows the interstitial at most once every two minutes
	public static void showInitAD() {
		Activity activity = (Activity) context;
		// Posted to the UI thread so game code running on other threads can call this.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				long time = System.currentTimeMillis();
				// 2 * 60 * 1000 = 120000 ms; since lastTime starts at 0, the first call always
				// passes.
				if (time - lastTime > 2 * 60 * 1000) {
					if (interstitial.isLoaded()) {
						interstitial.show();
						// When the shown ad closes, a new interstitial is created and starts
						// loading, so a later call has one to show.
						interstitial.setAdListener(new AdListener() {
							@Override
							public void onAdClosed() {
								super.onAdClosed();
								interstitial = AdmobUtils.showInterstitialAd(context);
							}
						});
					}
					// Updated even when no ad was loaded, so a miss also starts a new two-minute
					// wait.
					lastTime = time;
				}
			}
		});

	}

	private void test() {
		more();
		showInitAD();
		logIt();
	}

	public static void exit() {
		Activity activity = (Activity) context;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// OK finishes the host, Cancel only closes the dialog and More opens the store
				// search through more().
				new AlertDialog.Builder(context)
						.setTitle("Exit")
						.setMessage("Do you want to Say goodbye to this game?")
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										((Activity) context).finish();
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								})
						.setNeutralButton("More",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										more();
									}
								}).show();
			}
		});
	}

	public static void logIt() {
		System.out.println("log-----has been called");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public void pay(String itemId,String detail, int code) {
		
			faile(code);
	}


	public void faile(int code) {
	}


	private class UnityAdsListener implements IUnityAdsListener{

		@Override
		public void onUnityAdsReady(String s) {
			videoId = s;
			System.out.println("ready");
		}

		@Override
		public void onUnityAdsStart(String s) {
			System.out.println("start--->" + s);
		}

		@Override
		public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
			System.out.println("finish--->" + finishState);
		}

		@Override
		public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
			System.out.println("on unityAd error");
			// A Unity error falls back to the AdMob interstitial, still subject to its two-minute
			// throttle.
			showInitAD();
		}
	}

	private void initUnityVideo(){
		UnityAdsListener unityAdsListener = new UnityAdsListener();
		// Readiness is reported later through onUnityAdsReady, so videoId stays null until then.
		UnityAds.initialize(this, "YOUR_UNITY_GAME_ID",unityAdsListener);
	}
	public static void showUnityVideoAd(){
		if (videoId != null) {
			PlayerMetaData playerMetaData = new PlayerMetaData(context);
			playerMetaData.setServerId("rewordAd");
			playerMetaData.commit();

			MediationMetaData ordinalMetaData = new MediationMetaData(context);
			// Post-increment: the first video sends ordinal 0, the second 1, and so on.
			ordinalMetaData.setOrdinal(playTimes ++);
			ordinalMetaData.commit();

			UnityAds.show((Activity)context,videoId);
		}else{
			showInitAD();
		}
	}
	public static void logIt(String key){
		System.out.println("key = "+key);
		// Only the exact string "key" starts a video; any other value is just printed.
		if (key.equals("key")){
			showUnityVideoAd();
		}
	}



	/**
	 * Built with the no-arg constructor, so it delivers on the looper of the thread that first
	 * loads this class; every message, whatever its what value, leads to showInitAD.
	 */
	static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			showInitAD();
		}

	};
	public static void showAdmobIniDelay(){
		// Message 0 fires after 1000 ms unless onDestroy removes it first.
		handler.sendEmptyMessageDelayed(0,1000);
	}
	public static void setCoin(String payDetail,int code){
		payCode = code;
		Activity4gp.payDetail = payDetail;
	}
	public static void addCoin(){

	}
	public static void share(){
		// The store link uses this app's package name, so it points at whichever build is running.
		String msg = "I'm playing a very funny game,Please play it with me!!\n" +
				"http://play.google.com/store/apps/details?id="+context.getPackageName();
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_TEXT,msg);
		shareIntent.setType("text/plain");
		context.startActivity(Intent.createChooser (shareIntent, "share the game"));
	}

}
