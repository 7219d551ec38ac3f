/*
 * Builds a form-style query from AdManager's device and view values, posts it through
 * HttpRequester, and parses the XML reply with one reused SAX parser and AdXmlHandler. The handler
 * writes the parsed values into adManager.adData. onError and any exception from parsing both end
 * in adManager.reloadAd. sendRequest must run before a reply or error arrives, because it sets
 * adManager, which those callbacks and the handler read.
 */
package unnamed;

import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

// 広告リクエストタスク
public final class AdRequestTask extends BaseCallback {
	
	StringBuffer queryString;
	AdManager adManager;
	
	HttpRequester sender;
	SAXParserFactory parserFactory;
	/**
	 * Stays null if parser creation fails, since the catch blocks only print the exception.
	 */
	SAXParser saxParser;
	AdXmlHandler handler;
	
	public AdRequestTask() {
		
		this.queryString = new StringBuffer();
		
		this.sender = new HttpRequester();
		this.parserFactory = SAXParserFactory.newInstance();
		// Namespace awareness makes SAX fill localName, which AdXmlHandler matches on; without it
		// localName can be empty and no element would match.
		this.parserFactory.setNamespaceAware(true);
		try {
			this.saxParser = this.parserFactory.newSAXParser();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		
		// The handler gets this task so it can reach adManager and the inherited errorCode buffer.
		this.handler = new AdXmlHandler(this);
	}
	
	@Override
	public final void onError() {
		
		this.adManager.reloadAd();
	}
	
	// 広告要求を送信
	public final void sendRequest(AdManager adManager) {
		
		this.adManager = adManager;
		
		// The buffer is reused, so it is cleared first to stop one query being appended to the
		// last.
		this.queryString.setLength(0);
		this.queryString.append("ret=2");
		this.queryString.append("&rqt=2");
		this.queryString.append("&pid=" + adManager.appKey);
		this.queryString.append("&tid=" + adManager.deviceId);
		this.queryString.append("&ty=" + adManager.imageType);
		// Only the manufacturer, device model and operator name go through encode; every other
		// value is appended as is.
		this.queryString.append("&u=" + encode(adManager.manufacturer));
		this.queryString.append("&o=" + adManager.osVersion);
		this.queryString.append("&m=" + adManager.enabledFlag);
		this.queryString.append("&ip=" + adManager.ipAddress);
		this.queryString.append("&ay=" + adManager.templateType);
		this.queryString.append("&ray=" + adManager.displayMode);
		this.queryString.append("&w=" + adManager.viewWidth);
		this.queryString.append("&h=" + adManager.viewHeight);
		this.queryString.append("&tt=" + encode(adManager.deviceModel));
		this.queryString.append("&v=" + adManager.appVersion);
		this.queryString.append("&st=" + adManager.sdkVersion);
		this.queryString.append("&shid=" + adManager.adData.shid);
		this.queryString.append("&ac=" + AdManager.networkType);
		this.queryString.append("&ca=" + encode(adManager.operatorName));
		
		// The result comes back through this object's onResponse or onError.
		this.sender.post(this.proxyApiUrl, this.queryString.toString(), this);
	}
	
	@Override
	public final void onResponse(InputStream in) {
		
		try {
			// The handler writes fields into adManager.adData as it parses. Any parse or read failure
			// falls back to reloadAd.
			this.saxParser.parse(in, this.handler);
		}
		catch (Exception e) {
			e.printStackTrace();
			this.adManager.reloadAd();
		}
	}
}
