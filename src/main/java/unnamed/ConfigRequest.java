/*
 * Fetches the ad configuration. fetchConfig builds a form body from the AdManager's device and ad
 * fields and posts it through HttpRequester, which calls onResponse or onError before post
 * returns. onResponse feeds the buffered body to a SAX parser, and its ConfigXmlHandler writes the
 * results into AdConfig and into this object's errorCode. Every failure path here ends in
 * adManager.scheduleConfigRequest().
 */
package unnamed;

import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public final class ConfigRequest extends BaseCallback {
	AdManager adManager;
	StringBuffer params = new StringBuffer();
	HttpRequester httpClient = new HttpRequester();
	SAXParserFactory parserFactory = SAXParserFactory.newInstance();
	SAXParser saxParser = null;
	ConfigXmlHandler handler;

	@Override
	public final void onError() {
		this.adManager.scheduleConfigRequest();
	}
	
	/**
	 * Namespace awareness is turned on because the handler matches elements by localName. If
	 * creating the parser fails, saxParser stays null; the first onResponse then fails inside its
	 * try, which reschedules the request.
	 */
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
	public final void fetchConfig(AdManager adManager) {
		this.adManager = adManager;
		// The buffer is reused across calls, so it is emptied first.
		this.params.setLength(0);
		this.params.append("ret=2");
		this.params.append("&rqt=1");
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
		this.params.append("&ac=" + AdManager.networkType);
		this.params.append("&ca=" + encode(adManager.operatorName));
		// A stored proxy of "none" falls back to the built-in endpoint. Any other text is used as
		// the URL.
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
			this.adManager.scheduleConfigRequest();
		}
	}
}
