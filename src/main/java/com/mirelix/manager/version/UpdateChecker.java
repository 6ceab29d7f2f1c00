package com.mirelix.manager.version;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;

import com.mirelix.manager.R;
import com.mirelix.manager.support.GlobalContext;
import com.mirelix.manager.utils.L;
import com.mirelix.manager.version.rest.VersionCheckHelper;
import com.mirelix.manager.version.rest.VersionModule;

import java.util.List;

/**
 * Headless fragment that fetches the latest version once attached and announces it by dialog,
 * notification or both.
 */
public class UpdateChecker extends Fragment{
	private static final String TAG = "UpdateChecker";
	private static final String NOTICE_TYPE_KEY = "type";
	private FragmentActivity mContext;
	private int noticeStyle;
	private int mTypeOfNotice;

	/**
	 * Adds a headless UpdateChecker fragment that checks for a new version.
	 *
	 * @param context
	 * @param type
	 *            one of the {@link UpdateNoticeStyle} values
	 */
	public static void checkUpdate(FragmentActivity context, int type) {
		FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
		UpdateChecker updateChecker = new UpdateChecker();

		// 将type传入fragment
		Bundle arg = new Bundle();
		arg.putInt(NOTICE_TYPE_KEY, type);
		updateChecker.setArguments(arg);

		// No view or container; each call adds another fragment and so runs another check.
		// commit() is asynchronous, so the check starts in onAttach.
		transaction.add(updateChecker, TAG).commit();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mContext = (FragmentActivity) activity;
		// Arguments are set only by checkUpdate, so a fragment created another way has none here.
		// Every attach, including after recreation, runs the check again.
		this.mTypeOfNotice = getArguments().getInt(NOTICE_TYPE_KEY);
		checkForUpdates();
	}

	private void checkForUpdates() {
        VersionCheckHelper.INSTANCE.checkNewVersion(new CheckUpdateListener() {
            @Override
            public void onSuccess(VersionModule vm) {
                if (vm != null) {
                    int version = vm.getVersionCode();
                    String name = vm.getVersionName();
                    String url = vm.getUrl();

                    String updateMsg = null;
                    List<String> updateMessages = vm.getDescription();
                    // Lines are joined with newlines, e.g. ["Fix crash", "New map"] gives "Fix
                    // crash\nNew map". A null or empty list leaves the message null.
                    if (updateMessages != null && !updateMessages.isEmpty()) {
                        StringBuilder b = new StringBuilder();
                        int c = updateMessages.size();
                        for (int i = 0; i < c; i++) {
                            b.append(updateMessages.get(i));
                            if (i < c - 1) {
                                b.append("\n");
                            }
                        }
                        updateMsg = b.toString();
                    }
                    try {
                        PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(
                                GlobalContext.getGlobalContext().getPackageName(),  0);
                        // Only a strictly higher version code than the installed one is announced;
                        // equal or lower does nothing.
                        if (version > pInfo.versionCode) {
                            // A type other than the three UpdateNoticeStyle values announces
                            // nothing.
                            if (UpdateChecker.this.mTypeOfNotice == UpdateNoticeStyle.NOTIFICATION) {
                                // 通知栏写入
                                showNotification(name, updateMsg, url);
                            } else if (UpdateChecker.this.mTypeOfNotice == UpdateNoticeStyle.DIALOG) {
                                // dialog提示
                                showDialog(name, updateMsg, url);
                            } else if (UpdateChecker.this.mTypeOfNotice == UpdateNoticeStyle.DIALOG_NOTIFICATION) {
                                // dialog和通知栏均有提示
                                showDialog(name, updateMsg, url);
                                showNotification(name, updateMsg, url);
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // If the own package is not found, the error is logged and no notice is
                        // shown.
                        L.e("checkForUpdates()", e);
                    }
                }
            }

            @Override
            public void onFail(Throwable throwable) {

            }
        });
	}

	public void showDialog(String newVersion, String updateMessage, String urlApk) {
		UpdateDialog dialogFragment = null;
		// Same tag as the show() call below, so a dialog that is already shown is found here. Its
		// fragment has no view of its own, so isVisible() is never true for it; isAdded() is.
		Fragment f = mContext.getSupportFragmentManager().findFragmentByTag("CheckUpdateDialog");
		if (f == null || !f.isAdded()) {
			dialogFragment = new UpdateDialog();
		} else {
			// An added fragment takes neither new arguments nor a second show(); the dialog on
			// screen already announces the update.
			return;
		}

		Bundle b = new Bundle();
		b.putString("versionName", newVersion);
		b.putString("updateMessage", updateMessage);
		b.putString("url", urlApk);

		dialogFragment.setArguments(b);
		// The reply may come after the screen has stopped or closed, when show()'s commit would
		// throw; added allowing state loss, the dialog shows once the screen starts again.
		mContext.getSupportFragmentManager().beginTransaction().add(dialogFragment, "CheckUpdateDialog").commitAllowingStateLoss();
	}

	public void showNotification(String newVersion, String updateMessage,
			String urlApk) {
		// The string resource is a format string taking the version name; ticker and title are the
		// same text.
		// mContext, as this fragment may be detached when the reply comes.
		String ticker = String.format(mContext.getString(R.string.newUpdateAvailable), newVersion);
		String title = ticker;
		String content = updateMessage;
		Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlApk));
		// Needed to start an activity from a notification, outside any existing task.
		myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0,
				myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		int smallIconResId = mContext.getApplicationInfo().icon;

		Notification noti = new NotificationCompat.Builder(mContext)
				.setTicker(ticker)
				.setContentTitle(title)
				.setContentText(content)
				.setSmallIcon(smallIconResId)
				.setContentIntent(pendingIntent)
				.build();

		// Plain assignment replaces any flags build() set; the notice disappears once tapped.
		noti.flags = Notification.FLAG_AUTO_CANCEL;
		NotificationManager notificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Fixed id, so a later notice replaces the earlier one instead of stacking.
		notificationManager.notify(100, noti);
	}

	/**
	 * False when there is no connectivity service or no active network.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null)
				return ni.isConnected();

		}
		return false;
	}
}
