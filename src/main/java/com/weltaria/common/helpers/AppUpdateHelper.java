/*
 * Checks for app updates through the update agent and shows the result. Style 3 updates silently.
 * For any other style, a listener maps each status: 0 and 2 open a version dialog, while 1 and 3
 * show a toast only when bShowExceptMsg is set. In the dialog, style 0 downloads directly, style 1
 * opens the market page, and other styles offer both. The static ForceUpdate flag makes the dialog
 * non-cancellable and makes every button exit the app after it acts.
 */
package com.weltaria.common.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.weltaria.common.R;
import com.weltaria.common.UserApp;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class AppUpdateHelper {
	
	/**
	 * setCancelable reads this when the dialog is built, but the button handlers read it at click
	 * time, so a change in between affects only the exit.
	 */
	public static boolean ForceUpdate = false;

	public static void checkUpdate(final Activity ctx, final boolean bShowExceptMsg, final int style) {
		if (style == 3) // 静默更新
		{
			UmengUpdateAgent.silentUpdate(ctx);	
		} else {
			UmengUpdateAgent.update(ctx);

			// Auto popup is turned off so that only the listener below decides what is shown;
			// updates are also allowed off Wi-Fi.
			UmengUpdateAgent.setUpdateAutoPopup(false);
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				@Override
				public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
					// Any status other than 0–3 is ignored.
					switch (updateStatus) {
					case 0: // has update
						showNewVersionHint(updateInfo, ctx, style);
						break;
					case 1: // has no update
						if (bShowExceptMsg)
							Toast.makeText(ctx, ctx.getString(R.string.UMNoUpdate), Toast.LENGTH_SHORT).show();
						break;
					// A "none wifi" result is handled the same as "has update" and shows the
					// dialog.
					case 2: // none wifi
						showNewVersionHint(updateInfo, ctx, style);
						break;
					case 3: // time out
						if (bShowExceptMsg)
							Toast.makeText(ctx, ctx.getString(R.string.UMOuttime), Toast.LENGTH_SHORT).show();
						break;
					}
				}
			});
		}
	}

	// 弹窗提示有新版本，并开始升级的对话框。
	public static void showNewVersionHint(final UpdateResponse updateInfo, final Activity ctx, final int style) {
		// A null response shows nothing.
		if (updateInfo == null)
			return;

		if (style == 0) { // 直接更新
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			builder.setTitle(ctx.getResources().getString(R.string.new_version_hint));
			builder.setMessage(updateInfo.updateLog);

			builder.setPositiveButton(ctx.getResources().getString(R.string.UMUpdateNow), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					UmengUpdateAgent.startDownload(ctx, updateInfo);
					UserApp.showToast(ctx.getString(R.string.umeng_common_start_download_notification));
					// Under ForceUpdate the app exits right after the download starts, so the user
					// cannot keep using the old version.
					if (ForceUpdate)
						UserApp.curApp().exitApp();
					dialog.dismiss();
				}
			}).setNegativeButton(ctx.getResources().getString(R.string.UMNotNow), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (ForceUpdate)
						UserApp.curApp().exitApp();
					dialog.dismiss();
				}
			});

			if (ForceUpdate) {
				// Without cancel, back or outside taps do nothing, so under ForceUpdate the user
				// must pick a button, and every button exits.
				builder.setCancelable(false);
			}

			builder.show();
		} else if (style == 1) { // 应用市场更新
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			builder.setTitle(ctx.getResources().getString(R.string.new_version_hint));
			builder.setMessage(updateInfo.updateLog);

			builder.setPositiveButton(ctx.getResources().getString(R.string.UMUpdateNow), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					// Opening the store page for this package can fail when no app handles market:
					// links; the exception is caught and a toast is shown instead.
					try {
						Intent intent = new Intent("android.intent.action.VIEW");
						intent.setData(Uri.parse("market://details?id=" + UserApp.curApp().getPackageName()));
						ctx.startActivity(intent);
					} catch (Exception e) {
						UserApp.showToast(ctx.getString(R.string.no_market_hint));
					}
					if (ForceUpdate)
						UserApp.curApp().exitApp();
					dialog.dismiss();
				}
			}).setNegativeButton(ctx.getResources().getString(R.string.UMNotNow), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (ForceUpdate)
						UserApp.curApp().exitApp();
					dialog.dismiss();
				}
			});

			if (ForceUpdate) {
				builder.setCancelable(false);
			}
			builder.show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			builder.setTitle(ctx.getResources().getString(R.string.new_version_hint));
			builder.setMessage(updateInfo.updateLog);

			builder.setPositiveButton(ctx.getResources().getString(R.string.marketupdate), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					try {
						Intent intent = new Intent("android.intent.action.VIEW");
						intent.setData(Uri.parse("market://details?id=" + UserApp.curApp().getPackageName()));
						ctx.startActivity(intent);
					} catch (Exception e) {
						UserApp.showToast(ctx.getString(R.string.no_market_hint));
					}
					if (ForceUpdate)
						UserApp.curApp().exitApp();
					dialog.dismiss();
				}
			}).setNeutralButton(ctx.getResources().getString(R.string.directupdate), new DialogInterface.OnClickListener() {

				// The neutral button does the same direct download as style 0.
				@Override
				public void onClick(DialogInterface dialog, int which) {
					UmengUpdateAgent.startDownload(ctx, updateInfo);
					UserApp.showToast(ctx.getString(R.string.umeng_common_start_download_notification));
					if (ForceUpdate)
						UserApp.curApp().exitApp();
					dialog.dismiss();
				}
			}).setNegativeButton(ctx.getResources().getString(R.string.UMNotNow), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (ForceUpdate)
						UserApp.curApp().exitApp();
					dialog.dismiss();
				}
			});
			
			if (ForceUpdate) {
				builder.setCancelable(false);
			}
			builder.show();
		}
	}
}
