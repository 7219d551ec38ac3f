/*
 * SAX handler that copies the text of known elements of the ad response into buffers. startElement
 * picks the buffer by local name, stores its name in currentTag and clears it; characters appends
 * text to that buffer while currentTag is set; endElement clears currentTag. When the ad element
 * closes, errorCode decides the outcome: "0" adds a marker to adManager.requestedImages, and
 * anything else leads to reloadAd. Besides adData, it fills adManager.debugFlag from dsi and the
 * task's errorCode from err_code.
 */
package unnamed;

import java.io.StringReader;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

final class AdXmlHandler extends DefaultHandler {
	
	/**
	 * Gives access to adManager, which sendRequest must have set before parsing starts, and to
	 * errorCode.
	 */
	final AdRequestTask owner;
	
	/**
	 * Empty between elements, so text outside a known element is not copied anywhere.
	 */
	String currentTag;
	/**
	 * Gets the text of every element, known or not, and is cleared at each start tag.
	 */
	StringBuffer content;
	
	AdXmlHandler(AdRequestTask adRequestTask) {
		
		super();
		
		this.owner = adRequestTask;
		
		this.currentTag = "";
		this.content = new StringBuffer();
	}
	
	@Override
	public final void characters(char[] buffer, int start, int length) {
		
		if (this.currentTag.compareTo("ad_freq")==0) {
			this.owner.adManager.adData.adFreq.append(buffer, start, length);
		}
		else if (this.currentTag.compareTo("ad_vtime")==0) {
			this.owner.adManager.adData.adVtime.append(buffer, start, length);
		}
		else if (this.currentTag.compareTo("shid")==0) {
			this.owner.adManager.adData.shid.append(buffer, start, length);
		}
		else if (this.currentTag.compareTo("aid")==0) {
			this.owner.adManager.adData.aid.append(buffer, start, length);
		}
		else if (this.currentTag.compareTo("ay")==0) {
			this.owner.adManager.adData.ay.append(buffer, start, length);
		}
		else if (this.currentTag.compareTo("ad_url")==0) {
			this.owner.adManager.adData.adUrl.append(buffer, start, length);
		}
		else if (this.currentTag.compareTo("ad_link")==0) {
			this.owner.adManager.adData.adLink.append(buffer, start, length);
		}
		else if (this.currentTag.compareTo("cr")==0) {
			this.owner.adManager.adData.cr.append(buffer, start, length);
		}
		else if (this.currentTag.compareTo("ad_height")==0) {
			this.owner.adManager.adData.adHeight.append(buffer, start, length);
		}
		else if (this.currentTag.compareTo("font_color")==0) {
			this.owner.adManager.adData.fontColor.append(buffer, start, length);
		}
		else if (this.currentTag.compareTo("bg_color")==0) {
			this.owner.adManager.adData.bgColor.append(buffer, start, length);
		}
		else if (this.currentTag.compareTo("font_type")==0) {
			this.owner.adManager.adData.fontType.append(buffer, start, length);
		}
		else if (this.currentTag.compareTo("font_size")==0) {
			this.owner.adManager.adData.fontSize.append(buffer, start, length);
		}
		else if (this.currentTag.compareTo("text_align")==0) {
			this.owner.adManager.adData.textAlign.append(buffer, start, length);
		}
		else if (this.currentTag.compareTo("margin_span")==0) {
			this.owner.adManager.adData.marginSpan.append(buffer, start, length);
		}
		else if (this.currentTag.compareTo("ad_icon")==0) {
			this.owner.adManager.adData.adIcon.append(buffer, start, length);
		}
		else if (this.currentTag.compareTo("ad_text")==0) {
			this.owner.adManager.adData.adText.append(buffer, start, length);
		}
		else if (this.currentTag.compareTo("dsi")==0) {
			this.owner.adManager.debugFlag.append(buffer, start, length);
		}
		else if (this.currentTag.compareTo("err_code")==0) {
			this.owner.errorCode.append(buffer, start, length);
		}
		
		this.content.append(buffer, start, length);
	}
	
	@Override
	public final void endDocument() {
		
	}
	
	@Override
	public final void endElement(String uri, String localName, String qName) {
		
		// Cleared at every end tag, so if a known element has a child, the parent's text after
		// that child is dropped.
		this.currentTag = "";
		
		// Runs after the ad element's children, so err_code has been read by now if it came inside
		// ad.
		if (localName.compareTo("ad")==0) {
			// The match is on the exact string "0"; "00" or an empty code goes to the error
			// branch.
			if (owner.errorCode.toString().compareTo("0")==0) {
				this.owner.adManager.requestedImages.add("REQUEST_IMG");
			}
			else {
				// A code that is not an integer throws NumberFormatException here before reloadAd;
				// it escapes parse, and onResponse's catch calls reloadAd instead.
				int err = Integer.valueOf(this.owner.errorCode.toString()).intValue();
				this.owner.adManager.reloadAd();	// 広告情報の取得エラー
			}
		}
	}
	
	@Override
	public final void error(SAXParseException exception) {
		
		// xmlファイルのパースエラー
		this.owner.adManager.reloadAd();
	}
	
	// 外部エンティティは読み込まない
	@Override
	public final InputSource resolveEntity(String publicId, String systemId) {
		
		// Every external entity resolves to empty input, so it expands to nothing and no outside
		// source is read.
		return new InputSource(new StringReader(""));
	}
	
	@Override
	public final void startDocument() {
		
		// Resets any tag left set by a parse that stopped midway, so the last run's text target
		// does not carry over.
		this.currentTag = "";
	}
	
	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) {
		
		if (localName.compareTo("ad_freq")==0) {
			this.currentTag = "ad_freq";
			this.owner.adManager.adData.adFreq.setLength(0);
		}
		else if (localName.compareTo("ad_vtime")==0) {
			this.currentTag = "ad_vtime";
			this.owner.adManager.adData.adVtime.setLength(0);
		}
		else if (localName.compareTo("shid")==0) {
			this.currentTag = "shid";
			this.owner.adManager.adData.shid.setLength(0);
		}
		else if (localName.compareTo("aid")==0) {
			this.currentTag = "aid";
			this.owner.adManager.adData.aid.setLength(0);
		}
		else if (localName.compareTo("ay")==0) {
			this.currentTag = "ay";
			this.owner.adManager.adData.ay.setLength(0);
		}
		else if (localName.compareTo("ad_url")==0) {
			this.currentTag = "ad_url";
			this.owner.adManager.adData.adUrl.setLength(0);
		}
		else if (localName.compareTo("ad_link")==0) {
			this.currentTag = "ad_link";
			this.owner.adManager.adData.adLink.setLength(0);
		}
		else if (localName.compareTo("cr")==0) {
			this.currentTag = "cr";
			this.owner.adManager.adData.cr.setLength(0);
		}
		else if (localName.compareTo("ad_height")==0) {
			this.currentTag = "ad_height";
			this.owner.adManager.adData.adHeight.setLength(0);
		}
		else if (localName.compareTo("font_color")==0) {
			this.currentTag = "font_color";
			this.owner.adManager.adData.fontColor.setLength(0);
		}
		else if (localName.compareTo("bg_color")==0) {
			this.currentTag = "bg_color";
			this.owner.adManager.adData.bgColor.setLength(0);
		}
		else if (localName.compareTo("font_type")==0) {
			this.currentTag = "font_type";
			this.owner.adManager.adData.fontType.setLength(0);
		}
		else if (localName.compareTo("font_size")==0) {
			this.currentTag = "font_size";
			this.owner.adManager.adData.fontSize.setLength(0);
		}
		else if (localName.compareTo("text_align")==0) {
			this.currentTag = "text_align";
			this.owner.adManager.adData.textAlign.setLength(0);
		}
		else if (localName.compareTo("margin_span")==0) {
			this.currentTag = "margin_span";
			this.owner.adManager.adData.marginSpan.setLength(0);
		}
		else if (localName.compareTo("ad_icon")==0) {
			this.currentTag = "ad_icon";
			this.owner.adManager.adData.adIcon.setLength(0);
		}
		else if (localName.compareTo("ad_text")==0) {
			this.currentTag = "ad_text";
			this.owner.adManager.adData.adText.setLength(0);
		}
		else if (localName.compareTo("dsi")==0) {
			this.currentTag = "dsi";
			this.owner.adManager.debugFlag.setLength(0);
		}
		else if (localName.compareTo("err_code")==0) {
			this.currentTag = "err_code";
			this.owner.errorCode.setLength(0);
		}
		
		this.content.setLength(0);
	}
}
