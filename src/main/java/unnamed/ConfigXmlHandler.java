/*
 * Reads the configuration response as SAX events. startElement recognises ad_freq, ad_vtime,
 * proxy_url and err_code, clears the matching buffer and remembers the tag. characters appends
 * text to that buffer, and endElement forgets the tag. The first three buffers live in the shared
 * AdConfig singleton and errorCode lives on the owning ConfigRequest, so their values persist
 * between responses. endDocument then decides success from errorCode.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.io.StringReader;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

final class ConfigXmlHandler extends DefaultHandler {
		
	String currentTag = "";
	final ConfigRequest owner;
	
	ConfigXmlHandler(ConfigRequest owner) {
		super();
		this.owner = owner;
	}

	// External entities are never loaded from the response
	@Override
	public InputSource resolveEntity(String publicId, String systemId) {
		return new InputSource(new StringReader(""));
	}

	@Override
	public final void characters(char[] ch, int start, int length) {
		// Text can arrive in several chunks per element, so it is appended rather than assigned.
		// Whitespace or text outside a tracked element is dropped because currentTag is empty
		// there.
		if (this.currentTag.compareTo("ad_freq") == 0) {
			AdConfig.getInstance().adFreq.append(ch, start, length);
		} else if (this.currentTag.compareTo("ad_vtime") == 0) {
			AdConfig.getInstance().adVtime.append(ch, start, length);
		} else if (this.currentTag.compareTo("proxy_url") == 0) {
			AdConfig.getInstance().proxyUrl.append(ch, start, length);
		} else if (this.currentTag.compareTo("err_code") == 0) {
			this.owner.errorCode.append(ch, start, length);
		}
	}

	@Override
	public final void endDocument() {
		// Only an exact "0" counts as success. errorCode is cleared only when an err_code element
		// starts, so a response without one is judged by the value left from before.
		if (owner.errorCode.toString().compareTo("0") == 0) {
			this.owner.adManager.events.add("REQUEST_XML");
			this.owner.adManager.lastXmlTime = System.currentTimeMillis();
	        SharedPreferences pref = owner.adManager.adView.getContext().getSharedPreferences("izp_pre", Activity.MODE_PRIVATE);
	        Editor editor = pref.edit();
	        // The proxy URL is saved under the same key as the preferences file name.
	        editor.putString("izp_pre", AdConfig.getInstance().proxyUrl.toString());
	        editor.commit();
		} else {
			this.owner.adManager.scheduleConfigRequest();
		}
	}

	@Override
	public final void endElement(String namespaceURI, String localName, String qName) {
		this.currentTag = "";
	}

	/**
	 * Recoverable parse errors reschedule the config request. Nothing is thrown, so parsing goes
	 * on and endDocument may still run afterward.
	 */
	@Override
	public final void error(SAXParseException exception) {
		owner.adManager.scheduleConfigRequest();
	}

	@Override
	public final void startDocument() {
		this.currentTag = "";
	}

	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (localName.compareTo("ad_freq") == 0) {
			this.currentTag = "ad_freq";
			AdConfig.getInstance().adFreq.setLength(0);
		} else if (localName.compareTo("ad_vtime") == 0) {
			this.currentTag = "ad_vtime";
			AdConfig.getInstance().adVtime.setLength(0);
		} else if (localName.compareTo("proxy_url") == 0) {
			this.currentTag = "proxy_url";
			AdConfig.getInstance().proxyUrl.setLength(0);
		} else if (localName.compareTo("err_code") == 0) {
			this.currentTag = "err_code";
			owner.errorCode.setLength(0);
		}
	}
}
