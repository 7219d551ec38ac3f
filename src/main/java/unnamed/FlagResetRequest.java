package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class FlagResetRequest extends BaseCallback {
	AdManager task;
	StringBuffer params = new StringBuffer();
	HttpRequester httpClient = new HttpRequester();

	@Override
	public final void onError() {
		this.task.schedulePing();
	}

	public final void sendStatus(AdManager task) {
		this.task = task;
		this.params.setLength(0);
		this.params.append("ret=2");
		this.params.append("&rqt=4");
		this.params.append("&aid=" + task.adData.aid);
		this.params.append("&u=" + encode(task.manufacturer));
		this.params.append("&tid=" + task.deviceId);
		this.params.append("&shid=" + task.adData.shid);
		this.params.append("&pid=" + task.appKey);
		this.params.append("&m=" + task.enabledFlag);
		this.params.append("&o=" + task.osVersion);
		this.params.append("&ty=" + task.imageType);
		this.params.append("&ip=" + task.ipAddress);
		this.params.append("&tt=" + encode(task.deviceModel));
		this.params.append("&v=" + task.appVersion);
		this.params.append("&st=" + task.sdkVersion);
		this.params.append("&ac=" + AdManager.networkType);
		this.params.append("&ca=" + encode(task.operatorName));
		this.httpClient.post(proxyApiUrl, this.params.toString(), this);
	}

	@Override
	public final void onResponse(InputStream stream) {

		try {
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.task.touched = false;
	}
}
