/*
 * Drives one ad view through a repeating cycle. start fills the public device and network fields,
 * loads the saved proxy URL into the shared AdConfig and posts CONFIG to a new HandlerThread. Each
 * worker message runs one request and then processEvents, which works off the REQUEST_XML,
 * REQUEST_IMG and RECEIVE_AD_NOTIFICATION markers held in events and requestedImages. Both
 * handlers use this object as their callback, so handleMessage runs on the worker for CONFIG, AD
 * and PING and on the main thread for SHOW and HIDE. suspend ends the cycle.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.izp.views.AdListener;
import com.solbelor.util.DeviceUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Vector;

/**
 * Runs the ad cycle of one view: config request, ad request, image, display, tracking. The
 * requests run one after another on a worker thread; what touches views is posted to the UI
 * thread.
 */
public final class AdManager implements Handler.Callback, View.OnClickListener {

	// 広告サイクルのメッセージ
	private static final int CONFIG = 1;
	private static final int AD = 2;
	private static final int PING = 3;
	private static final int SHOW = 4;
	private static final int HIDE = 5;

	// ad_freq / ad_vtime が無い場合の秒数
	private static final int DEFAULT_SECONDS = 30;

	/**
	 * Static, so every manager shares the value set by the latest start that found an active
	 * network.
	 */
	public static String networkType = "";

	public String appKey = "";
	public String deviceId = "";
	public String imageType = "";
	public String manufacturer = Build.MANUFACTURER;
	public String osVersion = Build.VERSION.RELEASE;
	public String enabledFlag = "0";
	public String ipAddress = "";
	public String templateType = "";
	public String displayMode = "";
	public String deviceModel = Build.MODEL;
	public String appVersion = "";
	public String sdkVersion = "1.0";
	public String operatorName = "";
	/**
	 * Taken once in start; a view that has not been laid out yet gives 0.
	 */
	public int viewWidth;
	public int viewHeight;

	public AdData adData = new AdData();
	public StringBuffer debugFlag = new StringBuffer();
	public Vector events = new Vector();
	public Vector requestedImages = new Vector();
	public long lastXmlTime;
	public View adView;
	public AdListener adListener;
	public boolean touched;

	/**
	 * volatile so that a suspend called from another thread is seen by the worker loop.
	 */
	private volatile boolean suspended;

	private HandlerThread worker;
	private Handler workHandler;
	private final Handler uiHandler = new Handler(Looper.getMainLooper(), this);

	/**
	 * Reads the device fields and sends the first config request.
	 */
	public final void start() {
		Context context = this.adView.getContext();
		String id = DeviceUtil.getDeviceId(context);
		if (id != null) {
			this.deviceId = id;
		}
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null && tm.getNetworkOperatorName() != null) {
			this.operatorName = tm.getNetworkOperatorName();
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info != null) {
			// Extra info, such as a mobile connection's APN name, is preferred over the type name.
			networkType = info.getExtraInfo() != null ? info.getExtraInfo() : info.getTypeName();
		}
		this.ipAddress = findIpAddress();
		this.viewWidth = this.adView.getWidth();
		this.viewHeight = this.adView.getHeight();
		try {
			this.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		AdConfig config = AdConfig.getInstance();
		// AdConfig is shared, so the old text is cleared first; appending alone would join the new
		// value to a previous one.
		config.proxyUrl.setLength(0);
		config.proxyUrl.append(context.getSharedPreferences("izp_pre", Activity.MODE_PRIVATE).getString("izp_pre", "none"));

		this.worker = new HandlerThread("izp");
		this.worker.start();
		this.workHandler = new Handler(this.worker.getLooper(), this);
		this.workHandler.sendEmptyMessage(CONFIG);
	}

	/**
	 * Returns the first IPv4 address that is not loopback, in interface order. It returns empty
	 * text when there is none or the lookup throws.
	 */
	private static String findIpAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Turns whole seconds into milliseconds: " 45 " gives 45000, while empty, non-numeric or
	 * beyond-int text gives 30000. The 1000L factor keeps the product in long.
	 */
	private static long seconds(StringBuffer value) {
		try {
			return Integer.parseInt(value.toString().trim()) * 1000L;
		} catch (NumberFormatException e) {
			return DEFAULT_SECONDS * 1000L;
		}
	}

	/**
	 * reloadAd, scheduleConfigRequest and schedulePing all wait adFreq; only processEvents times
	 * AD by adVtime.
	 */
	public final void reloadAd() {
		this.workHandler.sendEmptyMessageDelayed(AD, seconds(AdConfig.getInstance().adFreq));
	}

	public final void scheduleConfigRequest() {
		this.workHandler.sendEmptyMessageDelayed(CONFIG, seconds(AdConfig.getInstance().adFreq));
	}

	public final void schedulePing() {
		this.workHandler.sendEmptyMessageDelayed(PING, seconds(AdConfig.getInstance().adFreq));
	}

	/**
	 * Stops the cycle, hides the ad and tells the listener.
	 */
	public final void suspend() {
		this.suspended = true;
		// quit drops queued and delayed messages, and later sends to workHandler fail.
		this.worker.quit();
		this.uiHandler.sendEmptyMessage(HIDE);
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case CONFIG:
			// Worker branches break rather than return, so processEvents then handles any pending
			// markers.
			new ConfigRequest().fetchConfig(this);
			break;
		case AD:
			this.events.add("REQUEST_XML");
			break;
		case PING:
			new FlagResetRequest().sendStatus(this);
			break;
		case SHOW:
			showAd();
			// SHOW and HIDE return early, so processEvents never runs on the main thread.
			return true;
		case HIDE:
			this.adView.setVisibility(View.GONE);
			this.adListener.onAdClosed();
			return true;
		}
		processEvents();
		return true;
	}

	// 受信したイベントを順に処理する (ワーカースレッド)
	private void processEvents() {
		// Markers are checked in priority order: ad request, then image, then showing. One marker
		// is taken per pass, and the loop returns only once none is left. Markers added during a
		// pass are therefore handled in the same call.
		while (!this.suspended) {
			if (this.events.remove("REQUEST_XML")) {
				new AdRequestTask().sendRequest(this);
			} else if (this.requestedImages.remove("REQUEST_IMG")) {
				new ImageRequest().downloadImage(this, this.adData.adUrl.toString());
			} else if (this.events.remove("RECEIVE_AD_NOTIFICATION")) {
				// After showing is posted and tracking is sent, the next AD waits adVtime; for
				// example, 20 gives 20000 ms.
				this.uiHandler.sendEmptyMessage(SHOW);
				new TrackingRequest().sendTracking(this);
				this.workHandler.sendEmptyMessageDelayed(AD, seconds(AdConfig.getInstance().adVtime));
			} else {
				return;
			}
		}
	}

	// 広告を表示する (UI スレッド)
	private void showAd() {
		Context context = this.adView.getContext();
		GradientLayout layout = new GradientLayout(context);
		layout.drawBorder = true;
		try {
			String color = this.adData.bgColor.toString().trim();
			// Colors are accepted with or without a leading #: ff0000 becomes #ff0000. Text that
			// parseColor rejects is logged, and gradientColor is left as it was.
			layout.gradientColor = Color.parseColor(color.startsWith("#") ? color : "#" + color);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		ImageView image = new ImageView(context);
		image.setImageBitmap(this.adData.bitmap);
		layout.addView(image, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		CloseButton close = new CloseButton(context);
		close.manager = this;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(24, 24);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layout.addView(close, params);
		layout.setOnClickListener(this);

		ViewGroup group = (ViewGroup) this.adView;
		// Old ad views are removed so that each SHOW leaves only the new layout.
		group.removeAllViews();
		group.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		this.adView.setVisibility(View.VISIBLE);
	}

	// 広告のタップ
	@Override
	public final void onClick(View view) {
		this.touched = true;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.adData.adLink.toString()));
		// NEW_TASK lets the view's context start the activity even when that context is not an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		view.getContext().startActivity(intent);
		// The status request runs on the worker, followed by processEvents.
		this.workHandler.sendEmptyMessage(PING);
	}
}
