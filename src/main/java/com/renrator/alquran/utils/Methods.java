/*
 * Static helpers shared by the app's screens: they build the Retrofit API service, show alert,
 * result and download-progress dialogs, start the premium screen and outside apps (mail,
 * Instagram, Telegram), check network and storage permission, and load images with Glide. Most
 * methods stand alone and take the calling Context or Activity. The exception is the download
 * dialog, which lives in the static downloadDialog field. showDownloadDialog creates it,
 * updateDownloadDialog writes progress into it, and dismissDownloadDialog closes it and destroys
 * its banner ads. The update and dismiss calls do nothing until a dialog is showing.
 */
package com.renrator.alquran.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.renrator.alquran.R;
import com.renrator.alquran.activities.MainActivity;
import com.renrator.alquran.activities.PremiumActivity;
import com.renrator.alquran.activities.SplashActivity;
import com.renrator.alquran.api.Api;
import com.renrator.alquran.api.ApiClient;
import com.applovin.mediation.ads.MaxAdView;
import com.bumptech.glide.Glide;
import com.facebook.ads.AdView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class Methods {

	/**
	 * Holds the one download dialog at a time; each showDownloadDialog call replaces it, and the
	 * update and dismiss methods check that it is non-null and showing before touching it.
	 */
	public static Dialog downloadDialog;


	/**
	 * Asks the client returned by ApiClient.getApiClient() for a fresh implementation of the Api
	 * interface on every call; Presenter uses it for each request.
	 */
	public static Api getApi() {
		return ApiClient.getApiClient().create(Api.class);
	}
	/**
	 * Shows the dialog at once and returns the builder, so calling show() on the result opens a
	 * second dialog rather than reusing the first.
	 */
	public static AlertDialog.Builder showDialogMessage(Context context, String title, String message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);

		builder.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
		return builder;
	}

	// Network check
	public static boolean isNetworkAvailable(Context context) {

		// Returns false when the connectivity service is unavailable; otherwise returns true as
		// soon as any network reports the CONNECTED state.
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] networkInfo = connectivity.getAllNetworkInfo();

			for (NetworkInfo networkInfo1 : networkInfo) {
				if (networkInfo1.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}

	public static void loadImage(ImageView view, String imgUrl) {
		// The shimmer background colour fills the view until the image arrives; Glide ties the
		// request to the view's context.
		Glide.with(view.getContext()).load(imgUrl).placeholder(R.color.shimmer_bg).into(view);
	}

	public static ActionBar getActionBar(Context context){
		// The context must be a MainActivity, because the cast throws ClassCastException for any
		// other context.
		return ((MainActivity)context).getSupportActionBar();
	}


	public static void showPremiumActivity(final Activity context) {
		if (context != null) {
			context.startActivity(new Intent(context, PremiumActivity.class));
		}
	}

	public static void showSuccessDialog(final Activity activity) {

		final Dialog successDialog = new Dialog(activity);
		// Close and okay buttons are looked up after setContentView, since they exist only in the
		// inflated popup layout.
		successDialog.setContentView(R.layout.popup_pro_success);

		ImageView close = successDialog.findViewById(R.id.close_btn);
		Button okay = successDialog.findViewById(R.id.okay_btn);

		successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		successDialog.show();
		// Touching outside does not close this dialog, so the user must press close or okay.
		successDialog.setCanceledOnTouchOutside(false);

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				successDialog.dismiss();
			}
		});

		okay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				successDialog.dismiss();

				// Okay finishes the current activity and restarts the app from the splash screen,
				// with the task-clearing flag set on the intent.
				Intent intent = new Intent(activity, SplashActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				activity.finish();
				activity.startActivity(intent);
			}
		});

	}

	public static void showErorDialog(final Activity activity) {

		final Dialog errdialog = new Dialog(activity);
		// Unlike the success dialog, this one keeps the default outside-touch cancelling, and both
		// buttons only dismiss it.
		errdialog.setContentView(R.layout.popup_pro_eror);

		ImageView close = errdialog.findViewById(R.id.close_btn);
		Button okay = errdialog.findViewById(R.id.okay_btn);

		errdialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		errdialog.show();

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				errdialog.dismiss();
			}
		});

		okay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				errdialog.dismiss();
			}
		});

	}


	public static void showDownloadDialog(Activity activity, MaxAdView bigBannerMaxAdView, AdView bigBannerFanAdView) {
		    downloadDialog = new Dialog(activity);
		    downloadDialog.setContentView(R.layout.download_dialog);
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		        // The custom background drawable is applied only from Lollipop on, because
		        // Activity.getDrawable needs that API level.
		        downloadDialog.getWindow().setBackgroundDrawable(activity.getDrawable(R.drawable.custom_dialog_background));
		    }
		    // The ad container is found inside the dialog's layout, so this call has to come after
		    // setContentView.
		    AdsManager.showBigBannerAd(activity, bigBannerMaxAdView, bigBannerFanAdView, downloadDialog.findViewById(R.id.downloadadContainerBig));
		    downloadDialog.setCanceledOnTouchOutside(false);
		    // The dialog cannot be closed by back or outside touch; only dismissDownloadDialog
		    // closes it.
		    downloadDialog.setCancelable(false);
		    downloadDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		    downloadDialog.show();
		    // These window size values are written after show(), then applied to the window.
		    downloadDialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
		    downloadDialog.getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
		    downloadDialog.getWindow().setAttributes(downloadDialog.getWindow().getAttributes());
	}

	public static void dismissDownloadDialog(MaxAdView bigBannerMaxAdView, AdView bigBannerFanAdView) {
		if (downloadDialog != null && downloadDialog.isShowing()) {
			// The banner ads are destroyed before the dialog is dismissed, and only when the
			// dialog is actually showing.
			AdsManager.destroyBigBannerAds(bigBannerMaxAdView, bigBannerFanAdView);
			downloadDialog.dismiss();
		}
	}

	public static void updateDownloadDialog(Integer progressInInt, String progress) {
		if (downloadDialog != null && downloadDialog.isShowing()) {  // Check if the dialog is showing
			ProgressBar progressBar = downloadDialog.findViewById(R.id.download_progressBar);
			// The bar's maximum is fixed at 100, so progressInInt is read as a percentage, with 0
			// empty and 100 full; progress is the text shown beside the bar.
			progressBar.setProgress(progressInInt);
			progressBar.setMax(100);

			TextView progressText = downloadDialog.findViewById(R.id.progress_percentage);
			progressText.setText(progress);
		}
	}

	public static void sendEmail(final Activity context) {
		if (context != null) {
			Intent intent = new Intent(Intent.ACTION_SENDTO);
			intent.setData(Uri.parse("mailto:"));
			// The intent is limited to the Gmail package and has no fallback, so startActivity
			// throws ActivityNotFoundException if no matching activity exists.
			intent.setPackage("com.google.android.gm");
			intent.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(R.string.about_us_email_text)});
			intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
			context.startActivity(intent);
		}
	}

	public static void followInsta(final Activity context) {
		if (context != null) {
			Uri uri = Uri.parse(context.getResources().getString(R.string.instagram_link));
			Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);

			// The same link is tried first in the Instagram app; if that package cannot handle it,
			// the catch opens it with any viewer, such as a browser.
			instagramIntent.setPackage("com.instagram.android");

			try {
				context.startActivity(instagramIntent);
			} catch (ActivityNotFoundException e) {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getResources().getString(R.string.instagram_link))));
			}
		}
	}

	public static void joinTelegram(final Activity context) {
		if (context != null) {
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=" + context.getString(R.string.telegram_username))));
			} catch (Exception e) {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/" + context.getString(R.string.telegram_username))));
			}
		}
	}

	public static boolean isPermissionGranted(final Context context) {
		// Above Android Q (API 29) the method always returns true without checking; on Q and below
		// it depends on the WRITE_EXTERNAL_STORAGE grant.
		return Build.VERSION.SDK_INT > Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	public static void chkPermission(final Activity activiy) {
		if (!isPermissionGranted(activiy)) {
			// The rationale dialog appears only while the permission is missing and cannot be
			// cancelled. Allow sends the request with code 1234, which the activity's
			// permission-result callback receives, and deny just closes the dialog.
			new MaterialAlertDialogBuilder(activiy, R.style.MaterialAlertDialog)
					.setTitle(R.string.storage_permission)
					.setCancelable(false)
					.setMessage(R.string.storage_permission_msg)
					.setPositiveButton(R.string.allow, (dialog, which) -> ActivityCompat.requestPermissions(activiy,
							new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
							1234))
					.setNeutralButton(R.string.deny, (dialog, which) -> dialog.dismiss())
					.setIcon(android.R.drawable.ic_dialog_alert)
					.show();
		}
	}

}
