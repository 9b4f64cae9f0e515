/*
 * The About screen shows the app version name, a badge when a newer version is known, and entries
 * to check for updates, rate the app in a store, open the assist-developers page and share logs.
 * The log entry stays hidden until the logo is tapped quickly enough times. An update check shows
 * a progress dialog, then a background thread starts a 20-second timeout and asks the Updates
 * singleton to query the server. Either the server callback, which cancels the timeout, or the
 * timeout itself posts message 106 to mHandler. The handler closes the progress dialog and shows a
 * timeout notice, an update prompt or an up-to-date notice. onDestroy detaches this screen's
 * handler and listener from the singleton.
 */
package com.yc.pedometer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yc.pedometer.column.GlobalVariable;
import com.yc.pedometer.customview.CustomAutoQuitDialog;
import com.yc.pedometer.customview.CustomCardProgressDialog;
import com.yc.pedometer.customview.NoTitleDoubleDialog;
import com.yc.pedometer.listener.OnServerCallbackListener;
import com.yc.pedometer.update.Updates;
import com.yc.pedometer.utils.MarketUtil;
import com.yc.pedometer.utils.NetworkUtils;
import com.yc.pedometer.utils.StringUtil;
import com.yc.ute.fitvigor.R;

import java.util.Locale;

public class AboutActivity extends BaseDrawsActivity implements View.OnClickListener {
	private ImageView back;
	private RelativeLayout about_update_app,rl_Evaluation;
	private Updates mUpdates;
	private Context mContext;
	private  TextView app_version;
	private ImageView iv_has_new_version_apk;
	private CustomCardProgressDialog.Builder mGetAccountBalanceDialog;
	private RelativeLayout rl_assist_developers;
	private ImageView iv_icon_logo;
	private RelativeLayout rl_share_log;
	/**
	 * Static, so once unlocked the log entry stays visible on every later About screen in the same
	 * process.
	 */
	private static boolean isShareLogVisibility;
	/**
	 * Time of the last logo tap in milliseconds, or 0 before the first tap.
	 */
	private long currentTime;
	private int clickCounts=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		mContext = getApplicationContext();
		init();
		// Stored globally so the 106 handler can compare it with the server's version through
		// isAPKNewest.
		GlobalVariable.localAPKVersion = getAppVersionCode(mContext);
		// Created before any click can start a check, since setAccessServerTimeOut and
		// cancelAccessServerTimeOut both synchronize on it.
		timeOutLock = new Object();
		new Thread(){
			public void run() {
				mUpdates = Updates.getInstance(mContext);
				mUpdates.setHandler(mHandler);
				mUpdates.setOnServerCallbackListener(serverCallbackListener);
			};
		}.start();
	}

	private void init() {
		back = findViewById(R.id.back);
		about_update_app = findViewById(R.id.about_update_app);
		rl_Evaluation = findViewById(R.id.rl_Evaluation);
		back.setOnClickListener(this);
		about_update_app.setOnClickListener(this);
		rl_Evaluation.setOnClickListener(this);

		app_version = findViewById(R.id.app_version);
		String verName = getAppVersionName(mContext);
		app_version.setText(StringUtil.getInstance().getStringResources(R.string.version_information)+" "+verName);
		iv_has_new_version_apk = findViewById(R.id.iv_has_new_version_apk);

		rl_assist_developers = findViewById(R.id.rl_assist_developers);
		rl_assist_developers.setOnClickListener(this);
		iv_icon_logo = findViewById(R.id.iv_icon_logo);
		iv_icon_logo.setOnClickListener(this);
		rl_share_log=findViewById(R.id.rl_share_log);
		rl_share_log.setOnClickListener(this);
		if(isShareLogVisibility) {
			rl_share_log.setVisibility(View.VISIBLE);
		}else {
			rl_share_log.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so a flag set while this screen was in the background shows
		// when the user returns.
		if(GlobalVariable.IS_APK_HAS_NEW_VERSION){
			iv_has_new_version_apk.setVisibility(View.VISIBLE);
		} else {
			iv_has_new_version_apk.setVisibility(View.GONE);
		}
	}

	private OnServerCallbackListener serverCallbackListener = new OnServerCallbackListener(){

		@Override
		public void OnServerCallback(int type, String response) {
			cancelAccessServerTimeOut();
			mHandler.sendEmptyMessage(106);
		}
		@Override
		public void OnUpdateCallBack(boolean isUpdate, boolean isForceUpdate, boolean isNewest) {}
	};

	/**
	 * 获取软件版本名称
	 */
	private String getAppVersionName(Context context) {
		// Returned unchanged when the package lookup fails.
		String versionName = "1.0";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	/**
	 * 获取软件版本号
	 */
	private int getAppVersionCode(Context context) {
		int code =0;
		try {
			PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
			code = packageInfo.versionCode;
			// A negative code is clamped to 0, the same value returned when the lookup fails.
			if (code < 0) {
				code = 0;
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return code;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.about_update_app:
				// Without a network, the update check is skipped and dialog type 2 shows a
				// no-network message.
				if(NetworkUtils.getInstance(mContext).isNetworkAvailable()){
					showGetBleVersionDialog();
				}else{
					showAlphaDismissDialog(2);
				}
				break;
			case R.id.rl_Evaluation:
				if(NetworkUtils.getInstance(mContext).isNetworkAvailable()){
					goToAppStore();
				}else{
					showAlphaDismissDialog(2);
				}
				break;
			case R.id.rl_assist_developers:
				startActivity(new Intent(mContext, AssistDevelopersActivity.class));
				break;
			case R.id.iv_icon_logo:
				// Once the log entry is unlocked, further logo taps do nothing.
				if(isShareLogVisibility) {
					return;
				}
				updateShareLogVisibility();
				break;
			case R.id.rl_share_log:
				startActivity(new Intent(mContext, LogShareActivity.class));
				break;
		}
	}

	/**
	 * Timeout for one update check, in milliseconds: 20 seconds.
	 */
	private final int SERVER_TIME_OUT_VALUE = 20000;
	private Object timeOutLock;
	/**
	 * True from the start of a check until a server reply clears it. When it is still true, the
	 * 106 handler treats the result as a timeout.
	 */
	private boolean isAccessServerTimeOut = false;
	private boolean isAccessTimeout = false;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		public void handleMessage(final Message msg) {
			switch (msg.what) {
				case 106:
					// Skips every dialog when the screen is already closing.
					if(!getRunningActivityName()) return;
					dismissAccoutDialog();
					if(isAccessServerTimeOut) {
						showAlphaDismissDialog(29);
					} else {
						// A server version newer than the local version code opens the update
						// prompt (type 12) with the server's description. Otherwise type 7
						// confirms that the current version is in use.
						if(!mUpdates.isAPKNewest(GlobalVariable.localAPKVersion)){
							String description = mUpdates.getAPKDescription();
							showNormalDialog(description, 12);
						}else{
							showAlphaDismissDialog(7);
						}
					}
					break;
				case 200:
					Toast.makeText(mContext, StringUtil.getInstance().getStringResources(R.string.server_is_busy), Toast.LENGTH_SHORT).show();
					break;
			}
		};
	};

	@SuppressLint("InflateParams")
	private void showNormalDialog(String description, final int type) {
		NoTitleDoubleDialog.Builder builder = new NoTitleDoubleDialog.Builder(AboutActivity.this);
		builder.setPositiveButton(StringUtil.getInstance().getStringResources(R.string.update_confirm),
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only type 12 opens a store page. The page is chosen by the default locale: a
				// locale string containing "zh_CN", such as "zh_CN" or "zh_CN_#Hans", picks the
				// first URL, and any other locale picks the second.
				if(type == 12){
					if(NetworkUtils.getInstance(mContext).isNetworkAvailable()){
						String uri;
						String language = Locale.getDefault().toString();
						if (language.contains("zh_CN")) { //中文
							uri = "https://a.app.qq.com/o/simple.jsp?pkgname=com.yc.gloryfit";
						} else {
							uri = "https://play.google.com/store/apps/details?id=com.yc.gloryfit";
						}
						Intent intent = new Intent();
						intent.setData(Uri.parse(uri));
						intent.setAction(Intent.ACTION_VIEW);
						startActivity(intent);
					} else {
						showAlphaDismissDialog(2);
					}
				}
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(StringUtil.getInstance().getStringResources(R.string.cancel),
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only type 13 clears the saved update setting before closing.
				if(type == 13) {
					mUpdates.clearUpdateSetting();
				}
				dialog.dismiss();
			}
		});
		builder.create().show();
		builder.setMessage(description);
	}

	private void showAlphaDismissDialog(final int type) {
		CustomAutoQuitDialog.Builder builder = new CustomAutoQuitDialog.Builder(this);
		// Returns before showing anything when the screen is closing. The message is filled in
		// after show, by type, and any unlisted type shows the dialog without setting a message.
		if(!getRunningActivityName()) return;
		builder.create().show();
		switch (type) {
		case 2:
			builder.setMessage(StringUtil.getInstance().getStringResources(R.string.network_disable));
			break;
		case 10:
            builder.setMessage(StringUtil.getInstance().getStringResources(R.string.frequent_access_server));
            builder.setImageRes(R.drawable.icon_cha);
			break;
		case 7:
			if(isAccessTimeout){
				builder.setMessage(getString(R.string.server_is_busy)+" (V"+getAppVersionName(this) +")");
			}else {
				builder.setMessage(getString(R.string.YC_Dolen_current_version)+" (V"+getAppVersionName(this) +")");
			}
			builder.setImageRes(R.drawable.icon_gou);
			break;
		case 29:
			builder.setMessage(StringUtil.getInstance().getStringResources(R.string.access_server_time_out));
			break;
			case 42:
				builder.setMessage(StringUtil.getInstance().getStringResources(R.string.please_login));
				break;
			default:
				break;
		}

	}


	private void showGetBleVersionDialog() {
		// Kept in a field so dismissAccoutDialog can close it when message 106 arrives.
		mGetAccountBalanceDialog = new CustomCardProgressDialog.Builder(this);
		if(!getRunningActivityName()) return;
		mGetAccountBalanceDialog.create().show();
		mGetAccountBalanceDialog.setMessage(StringUtil.getInstance().getStringResources(R.string.get_version_tip));
		new Thread(){
			public void run() {
				mUpdates = Updates.getInstance(mContext);
				// The timeout starts before the request, so a request that never answers still
				// produces message 106 after 20 seconds.
				setAccessServerTimeOut();
				mUpdates.accessServerVersionStatus();
				mUpdates.setHandler(mHandler);
			};
		}.start();
	}

	private void dismissAccoutDialog() {
		if(mGetAccountBalanceDialog != null){
			mGetAccountBalanceDialog.dismissDialog();
		}
	}
	private void setAccessServerTimeOut(){
		isAccessServerTimeOut = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (timeOutLock) {
					try {
						// wait releases the lock, so cancelAccessServerTimeOut can enter it. If
						// the reply comes at 3 s, notify wakes this thread with the flag false and
						// nothing is sent. If there is no reply, the thread wakes at 20 s with the
						// flag still true and sends 106, and the handler shows type 29.
						timeOutLock.wait(SERVER_TIME_OUT_VALUE);
						if(isAccessServerTimeOut){
							mHandler.sendEmptyMessage(106);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}
	private void cancelAccessServerTimeOut(){
		synchronized (timeOutLock) {
			// Notifying and clearing the flag under the same lock means the waiting thread sees
			// false as soon as it wakes, so only one 106 is sent per reply.
			timeOutLock.notify();
			isAccessServerTimeOut = false;
		}
	}


	private boolean getRunningActivityName(){
		return !isFinishing();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued messages, such as a pending timeout 106, so none reach a destroyed screen.
		// The singleton stops holding references to this activity.
		mHandler.removeCallbacksAndMessages(null);
		Updates.getInstance(mContext).setHandler(null);
		Updates.getInstance(mContext).setOnServerCallbackListener(null);
	}
	private void goToAppStore(){
		//适配手机品牌,跳转到对应应用商场
		String brand =  android.os.Build.BRAND;
		String manuFacturer =android.os.Build.MANUFACTURER;
		// Brand and manufacturer are joined and lower-cased before the "mi" test. For example,
		// "Abc" and "Abc" give "abcabc", which does not match, so an empty store package is
		// passed.
		String brandTemp = brand + manuFacturer;
		if (brandTemp.toLowerCase().contains("mi")) {
			//xiaomi
			if(isAppInstalled("com.tencent.android.qqdownloader")){//腾讯应用宝
				MarketUtil.toMarket(mContext, mContext.getPackageName(),"com.tencent.android.qqdownloader");
			}else if(isAppInstalled("com.qihoo.appstore")){//360手机助手
				MarketUtil.toMarket(mContext, mContext.getPackageName(),"com.qihoo.appstore");
			}else if(isAppInstalled("com.baidu.appsearch")){//百度手机助手
				MarketUtil.toMarket(mContext, mContext.getPackageName(),"com.baidu.appsearch");
			}else if(isAppInstalled("com.huawei.appmarket")){//华为应用市场
				MarketUtil.toMarket(mContext, mContext.getPackageName(),"com.huawei.appmarket");
			}
			else if(isAppInstalled("com.android.vending")){//谷歌应用市场
				MarketUtil.toMarket(mContext, mContext.getPackageName(),"com.android.vending");
			}
			else{
				MarketUtil.toMarket(mContext, mContext.getPackageName(),"");
			}
		}else{
			MarketUtil.toMarket(mContext, mContext.getPackageName(),"");
		}

	}
	private boolean isAppInstalled(String packageName) {
		try {
			// Flags 0 fetch basic package info only. NameNotFoundException means the package is
			// not installed.
			mContext.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// 连续快速点击图标10次后显示日志分享入口
	private void updateShareLogVisibility() {
		// The first tap only sets the baseline time. Each later tap within 500 ms of the one
		// before adds 1, and a longer gap resets the count to 0. Ten increments are needed, so
		// eleven quick taps unlock the entry: tap 1 sets the baseline and taps 2 to 11 bring the
		// count from 1 to 10.
		if(currentTime == 0){
			currentTime = System.currentTimeMillis();
			clickCounts = 0;
		}else{
			if ((System.currentTimeMillis()-currentTime)<500){
				clickCounts++;
				if (clickCounts>=10){
					isShareLogVisibility = true;
					rl_share_log.setVisibility(View.VISIBLE);
					currentTime = System.currentTimeMillis();
					clickCounts = 0;
				}else {
					currentTime = System.currentTimeMillis();
				}
			}else {
				currentTime = System.currentTimeMillis();
				clickCounts = 0;
			}
		}
	}

}
