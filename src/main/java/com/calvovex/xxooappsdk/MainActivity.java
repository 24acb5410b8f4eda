/*
 * Same host layout as Activity4gp, an activity group running the game activity with an AdMob
 * banner over its bottom, with static helpers that act through the stored context and so work only
 * while an instance is alive. It also initialises the StartApp SDK and keeps one StartApp ad whose
 * resume, pause and back-press handling it forwards. Rewarded video is a chain: Unity Ads once a
 * placement is ready, a StartApp rewarded video after a Unity error, and the StartApp interstitial
 * if that video fails to load.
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
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.video.VideoListener;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MediationMetaData;
import com.unity3d.ads.metadata.PlayerMetaData;

public class MainActivity extends ActivityGroup {

	private AdView adView;
	private static Context context;
	private static InterstitialAd interstitial;
	private static long lastTime = 0;
	/**
	 * Shared StartApp ad, created in onCreate; lifecycle forwarding and the interstitial fallback
	 * both use it.
	 */
	private static StartAppAd startAppAd;
	private static int playTimes = 0;
	private static String videoId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initialised before the StartAppAd below and before the layout is built.
		StartAppSDK.init(this,"YOUR_STARTAPP_APP_ID", true);
		context = this;
		startAppAd = new StartAppAd(this);
		RelativeLayout parent = new RelativeLayout(this);
		adView = AdmobUtils.initAdView(this);
		addBottom(parent, adView, ChildActivity.class);
		setContentView(parent);
		// Starts loading now, so the first showInitAD call may find an ad ready.
		interstitial = AdmobUtils.showInterstitialAd(context);
		initUnityVideo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		context = null;
		startAppAd = null;
		// These resets let a re-created host show an interstitial on its first call and restart
		// the Unity ordinal at 0.
		lastTime = 0;
		interstitial = null;
		playTimes = 0;
		videoId = null;
	}

	/**
	 * Unlike addBottom, the game view stops one banner height above the bottom and the banner, in
	 * a LinearLayout, sits in that strip.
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
		// The banner goes in last, so it is drawn above the full-screen game view.
		parent.addView(adview, lp);
	}

	public int getBannerHeight() {
		float density = getApplicationContext().getResources()
				.getDisplayMetrics().density;
		// E.g. at density 3.0 this is 150 px; fractional results are cut down, 2.625 giving 131.
		return (int) (50 * density);
	}

	public static void more() {
		try {
			String mURI = "market://search?q=pub:DemoStudio";
			Uri uri = Uri.parse(mURI);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// startActivity throws when nothing handles the market URI, which the catch turns into
			// a short toast.
			context.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(context, "you may not have google service",
					Toast.LENGTH_SHORT).show();
		}
	}

	// shows the interstitial at most once every two minutes
	public static void showInitAD() {
		Activity activity = (Activity) context;
		// The check and show run on the UI thread, so this may be called from any thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				long time = System.currentTimeMillis();
				// The throttle window is 120000 ms; a call 90 s after the last one that passed
				// does nothing.
				if (time - lastTime > 2 * 60 * 1000) {
					if (interstitial.isLoaded()) {
						interstitial.show();
						interstitial.setAdListener(new AdListener() {
							@Override
							public void onAdClosed() {
								super.onAdClosed();
								// A new interstitial is requested once the shown one closes.
								interstitial = AdmobUtils.showInterstitialAd(context);
							}
						});
					}
					// Recorded whether or not an ad was loaded, so a miss still restarts the wait.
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
				// The dialog is built on the UI thread; OK finishes the host, Cancel just
				// dismisses, More calls more().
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
		// startAppAd is non-null here because onCreate always runs before onResume.
		startAppAd.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		startAppAd.onPause();
	}

	@Override
	public void onBackPressed() {
		// StartApp is told of the back press before the default handling in super.
		startAppAd.onBackPressed();
		super.onBackPressed();
	}

	public void pay(String itemId, String detail, int code) {
		faile(code);
	}

	public void faile(int code) {

	}
	// loads a StartApp rewarded video; falls back to the StartApp interstitial
	public static void initStartVideo(){
		// Each call creates a new StartAppAd; it is final so the load callback can show it.
		final StartAppAd rewardedVideo = new StartAppAd(context);

		rewardedVideo.setVideoListener(new VideoListener() {
			@Override
			public void onVideoCompleted() {

			}
		});
		rewardedVideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
			@Override
			public void onReceiveAd(Ad ad) {
				// Shown as soon as it loads.
				rewardedVideo.showAd();
			}

			@Override
			public void onFailedToReceiveAd(Ad ad) {
				// A failed load falls through to the shared StartApp interstitial.
				initStartIniAd();
			}
		});
	}

	public static void initStartIniAd() {
		// The listener only logs whether the ad was displayed.
		startAppAd.showAd(new AdDisplayListener() {

			@Override
			public void adHidden(Ad ad) {
			}

			@Override
			public void adDisplayed(Ad ad) {
				Log.e("startLog", "adDisplyed");
			}

			@Override
			public void adClicked(Ad ad) {
			}

			@Override
			public void adNotDisplayed(Ad ad) {
				Log.e("startLog", "adNotDisplyed");
			}
		});

	}

	private class UnityAdsListener implements IUnityAdsListener{

		@Override
		public void onUnityAdsReady(String s) {
			// Stored for showUnityVideoAd, which does nothing while this is null.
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
			// Unlike Activity4gp, a Unity error starts the StartApp chain rather than the AdMob
			// interstitial.
			initStartVideo();
		}
	}

	private void initUnityVideo(){
		UnityAdsListener unityAdsListener = new UnityAdsListener();
		// videoId is filled in later by the listener's ready callback.
		UnityAds.initialize(this, "YOUR_UNITY_GAME_ID",unityAdsListener);
	}
	public static void showUnityVideoAd(){
		if (videoId != null) {
			PlayerMetaData playerMetaData = new PlayerMetaData(context);
			playerMetaData.setServerId("rikshot");
			playerMetaData.commit();

			MediationMetaData ordinalMetaData = new MediationMetaData(context);
			// Ordinal 0 goes with the first video, then increases by one each showing.
			ordinalMetaData.setOrdinal(playTimes ++);
			ordinalMetaData.commit();

			UnityAds.show((Activity)context,videoId);
		}
	}

}
