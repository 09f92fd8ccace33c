/*
 * Opens an app entry according to its numeric type: a web page in WebViewActivity, a class in this
 * app, a URI, or an external installed app. When the external app is missing, it offers to
 * download its APK. It is a process-wide singleton, and every start, dialog and toast uses the
 * context set through setContext, so that must be called before launch. A static list of ids
 * records marked sub apps; adding a new id sends a broadcast.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eldavik.gmp.zz.R;
import com.eldavik.gmp.zz.app.SystemApplication;
import com.eldavik.gmp.zz.cloudapp.CloudAppInfo;
import com.eldavik.gmp.zz.entity.LoginUserResult;
import com.eldavik.gmp.zz.webview.WebViewActivity;

import java.io.File;

public class SubAppLauncher {
	/**
	 * volatile lets the double-checked creation in getInstance publish a fully built instance to
	 * other threads.
	 */
	private static volatile SubAppLauncher instance;
	private Context context;
	/**
	 * Read at construction and read again in launchNativeApp, so native launches use the current
	 * login user.
	 */
	private LoginUserResult loginUser;

	private ProgressBar progressBar;
	private Dialog downloadDialog;
	/**
	 * Kept so both cancel paths of the download dialog can stop the running download.
	 */
	private DownloadTask downloadTask;


	private void handleClick(CloudAppInfo appInfo) {
	}

	public static final int REQUEST_CODE_INSTALL = 6;
	public static final int REQUEST_CODE_LOGIN = 7;


	private void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle("正在下载，请稍候...");
		View v = LayoutInflater.from(getContext()).inflate(R.layout.comp_progress, null);
		progressBar = v.findViewById(R.id.progress);
		// Determinate mode lets the progress values from the task fill the bar.
		progressBar.setIndeterminate(false);
		builder.setView(v);
		builder.setNegativeButton("取消下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (downloadTask != null) {
					downloadTask.cancel(true);
				}
			}
		});
		// Dismissing with the back key stops the download just as the cancel button does.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				if (downloadTask != null) {
					downloadTask.cancel(true);
				}
			}
		});
		downloadDialog = builder.create();
		// Touches outside the dialog leave it open, so only the button or the back key stop a
		// download.
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.show();
	}

	//下载应用
	private void downloadApp(CloudAppInfo appInfo) {
		// Built from the base URL and the app id; for example, id 42 gives the base followed by
		// "~/apk/p_42.apk".
		String url = UrlConfig.getBaseUrl() + "~/apk/p_" + appInfo.getId() + ".apk";
		// File.getName keeps only the last path segment of the app name, so a name "a/b" saves as
		// "b.apk" in the APK directory.
		String fileName = new File(appInfo.getName()).getName() + ".apk";

		// The dialog and progress bar are created in onStart, and the later callbacks use them.
		downloadTask = new DownloadTask(url, PathConfig.getApkDir() + fileName, new DownloadTask.Callback() {
			@Override
			public void onStart() {
				showDownloadDialog();
			}

			@Override
			public void onSuccess(File file) {
				downloadDialog.dismiss();
			}

			@Override
			public void onFailure(File file, String message) {
				downloadDialog.dismiss();
			}

			@Override
			public void onProgress(int progress) {
				progressBar.setProgress(progress);
			}
		});
		downloadTask.execute();
	}

	private void launchNativeApp(CloudAppInfo appInfo) {
		Intent intent;
		// Read again so the extras reflect whoever is logged in now.
		loginUser = UserManager.getLoginUser();
		try {
			intent = new Intent();
			// NEW_TASK lets the start succeed when the context is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("android.intent.action.VIEW");

			// Targets the component by package path and class name; if it is not installed,
			// startActivity throws ActivityNotFoundException, which leads to the download offer
			// below.
			intent.setClassName(appInfo.getPath(), appInfo.getFullClassName());
			intent.putExtra("token", loginUser.getToken());
			intent.putExtra("session", loginUser.getToken());

			intent.putExtra("sn", appInfo.getSn());

			// The login user is sent as JSON only when the app's bind flag equals 1; both flags
			// produce the same JSON under different keys.
			if (appInfo.getIsBindEcard() == 1) {
				intent.putExtra("ecardInfo",  JSONObject.toJSONString(loginUser));
			}

			if (appInfo.getIsBindStudent() == 1) {
				intent.putExtra("userInfoJsonObject", JSONObject.toJSONString(loginUser));
			}


			intent.putExtra("versioncode", AppUtils.getVersionCode(getContext()));

			startIntent(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setTitle("温馨提示");
			builder.setMessage("尚未安装该应用，是否现在下载并安装？");
			// The prompt cannot be dismissed without a choice, so the user must pick download or
			// cancel.
			builder.setCancelable(false);
			builder.setPositiveButton("马上下载", (dialog, which) -> {
				dialog.dismiss();
				downloadApp(appInfo);
			});
			builder.setNegativeButton("取消", (dialog, which) -> {
				dialog.dismiss();
			});
			builder.show();
		} catch (Exception e) {
			// Any other failure, such as a null login user, ends in a toast.
			e.printStackTrace();
			showToast("此功能暂不支持");
		}

	}

	private SubAppLauncher() {
		loginUser = UserManager.getLoginUser();
	}

	/**
	 * Double-checked locking: the lock is taken only while no instance exists, and the second
	 * check stops two threads from each creating one.
	 */
	public static SubAppLauncher getInstance() {
		if (instance == null) {
			synchronized (SubAppLauncher.class) {
				if (instance == null) {
					instance = new SubAppLauncher();
				}
			}
		}
		return instance;
	}


	/**
	 * Required before launch; startIntentForResult also needs this context to be an Activity.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	public void launch(CloudAppInfo cloudAppInfo) {
		Logger.debug("打开轻应用：cloudAppInfo=" + cloudAppInfo.toString());
		// Types 3, 12, 7 and 8 open a web page; 4 and 2 start an external app; 1 names a class in
		// this app; 9 and 10 open a URI; any other type does nothing.
		switch (cloudAppInfo.getType()) {
			case 3:
			case 12:
			case 7:
			case 8:
				//H5应用
				WebViewActivity.open(context, cloudAppInfo.getName(), cloudAppInfo.getPath());
				break;
			case 4:
			case 2:
				launchNativeApp(cloudAppInfo);
				break;
			case 1:
				try {
					// The path is taken as a fully qualified class name; an unknown class leads to
					// a toast.
					Class clazz = Class.forName(cloudAppInfo.getPath());
					startIntent(new Intent(getContext(), clazz));
				} catch (Exception e) {
					showToast("此功能暂不支持");
				}
				break;
			case 10:
				try {
					Intent intent = new Intent();
					// The path is parsed as a URI and set as the intent's data.
					intent.setData(Uri.parse(cloudAppInfo.getPath()));
					startIntent(intent);
				} catch (Exception e) {
					e.printStackTrace();
					showToast("此功能暂不支持");
				}
				break;
			case 9:
				try {
					Intent intent = new Intent();
					intent.setData(Uri.parse(cloudAppInfo.getPath()));
					startIntent(intent);
				} catch (Exception e) {
					e.printStackTrace();
					showToast("此功能暂不支持");
				}
				break;
		}
	}


	private void showToast(String tips) {
		ToastUtil.show(context, tips);
	}

	private Context getContext() {
		return context;
	}

	private void startIntent(Intent intent) {
		context.startActivity(intent);
	}

	private void startIntentForResult(Intent intent, int code) {
		// Only an Activity can start for a result; any other context, including null, throws.
		if (context != null && context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, code);
		} else {
			throw new IllegalArgumentException("context is null");
		}
	}


	public static final String subAppClickAction = "action_sub_app_click";

	/**
	 * Process-wide list of marked sub app ids, held in memory only.
	 */
	private static JSONArray subAppIds = new JSONArray();

	public static boolean isSubApp(String subAppId) {
		return subAppIds != null && containsSubApp(subAppId);
	}

	private static boolean containsSubApp(String subAppId) {
		for (int i = 0; subAppIds != null && i < subAppIds.size(); i++) {
			// A linear scan that compares ids by string equality.
			if (subAppIds.getString(i).equals(subAppId)) {
				return true;
			}
		}
		return false;
	}

	public static void addSubApp(String subAppId) {
		// Duplicate ids are ignored, so the broadcast goes out only the first time an id is added.
		if (subAppIds != null && !containsSubApp(subAppId)) {
			subAppIds.add(subAppId);
			// Sent through the application instance, so it does not depend on the context set on
			// this launcher.
			SystemApplication.getInstance().sendBroadcast(new Intent(SubAppLauncher.subAppClickAction));
		}
	}

}
