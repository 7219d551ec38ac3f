/*
 * Reports a tracking event with request type 3, sending the same device and ad fields as the
 * config request to the built-in endpoint. The reply is discarded by closing it. Failures are
 * ignored, so a lost report is not retried.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class TrackingRequest extends BaseCallback {
	AdManager adManager;
	StringBuffer  params = new StringBuffer();
	HttpRequester httpClient = new HttpRequester();

	@Override
	public final void onError() {}

	public final void sendTracking(AdManager adManager) {
		this.adManager = adManager;
		// Emptied first because the buffer is reused across calls.
		this.params.setLength(0);
		this.params.append("ret=2");
		this.params.append("&rqt=3");
		this.params.append("&aid=" + adManager.adData.aid);
		this.params.append("&u=" + encode(adManager.manufacturer));
		this.params.append("&tid=" + adManager.deviceId);
		this.params.append("&shid=" + adManager.adData.shid);
		this.params.append("&pid=" + adManager.appKey);
		this.params.append("&m=" + adManager.enabledFlag);
		this.params.append("&o=" + adManager.osVersion);
		this.params.append("&ty=" + adManager.imageType);
		this.params.append("&ip=" + adManager.ipAddress);
		this.params.append("&tt=" + encode(adManager.deviceModel));
		this.params.append("&v=" + adManager.appVersion);
		this.params.append("&st=" + adManager.sdkVersion);
		// networkType is static on AdManager. The other fields come from the passed instance.
		this.params.append("&ac=" + AdManager.networkType);
		this.params.append("&ca=" + encode(adManager.operatorName));
		this.httpClient.post(proxyApiUrl, this.params.toString(), this);
	}

	@Override
	public final void onResponse(InputStream stream) {
		
		try {
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
