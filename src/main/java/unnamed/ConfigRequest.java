package unnamed;

import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public final class ConfigRequest extends BaseCallback {
	AdManager task;
	StringBuffer params = new StringBuffer();
	HttpRequester httpClient = new HttpRequester();
	SAXParserFactory parserFactory = SAXParserFactory.newInstance();
	SAXParser saxParser = null;
	ConfigXmlHandler handler;

	@Override
	public final void onError() {
		this.task.scheduleConfigRequest();
	}
	
	public ConfigRequest() {
		this.parserFactory.setNamespaceAware(true);
		try {
			this.saxParser = this.parserFactory.newSAXParser();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		this.handler = new ConfigXmlHandler(this);
	}

	/**
	 * Call network to get new xml data.
	 */
	public final void fetchConfig(AdManager task) {
		this.task = task;
		this.params.setLength(0);
		this.params.append("ret=2");
		this.params.append("&rqt=1");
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
		if (AdConfig.getInstance().proxyUrl.toString().equals("none")) {
			this.httpClient.post(proxyApiUrl, this.params.toString(), this);
		} else {
			this.httpClient.post(AdConfig.getInstance().proxyUrl.toString(), this.params.toString(), this);
		}
	}
	
	@Override
	public final void onResponse(InputStream in) {
		try {
			this.saxParser.parse(in, this.handler);
		} catch (Exception e) {
			e.printStackTrace();
			this.task.scheduleConfigRequest();
		}
	}
}
