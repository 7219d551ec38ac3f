/*
 * Holds one ad's settings and content as text buffers that are reused in place rather than
 * replaced. AdXmlHandler clears each buffer when its element starts and appends the element's text
 * to it. AdRequestTask sends shid back as a query parameter on the next request.
 */
package unnamed;

import android.graphics.Bitmap;

// 広告情報
public final class AdData {
	
	// 広告表示間隔
	public StringBuffer adFreq;
	
	// 広告切替時間
	public StringBuffer adVtime;
	
	/**
	 * Echoed back as the shid parameter of each request, so the value from one response goes out
	 * with the next.
	 */
	public StringBuffer shid;
	/**
	 * displayType and bitmap are not set in the constructor, so they start as 0 and null.
	 */
	public int displayType;
	public Bitmap bitmap;
	public StringBuffer aid;
	public StringBuffer ay;
	public StringBuffer adUrl;
	public StringBuffer adLink;
	public StringBuffer cr;
	public StringBuffer adHeight;
	public StringBuffer fontColor;
	public StringBuffer bgColor;
	public StringBuffer fontType;
	public StringBuffer fontSize;
	public StringBuffer textAlign;
	public StringBuffer marginSpan;
	public StringBuffer adIcon;
	public StringBuffer adText;
	
	public AdData() {
		
		this.adFreq = new StringBuffer();
		this.adVtime = new StringBuffer();
		this.shid = new StringBuffer("");
		this.aid = new StringBuffer();
		this.ay = new StringBuffer();
		this.adUrl = new StringBuffer();
		this.adLink = new StringBuffer();
		this.cr = new StringBuffer();
		this.adHeight = new StringBuffer();
		this.fontColor = new StringBuffer();
		this.bgColor = new StringBuffer();
		this.fontType = new StringBuffer();
		this.fontSize = new StringBuffer();
		this.textAlign = new StringBuffer();
		this.marginSpan = new StringBuffer();
		this.adIcon = new StringBuffer();
		this.adText = new StringBuffer();
	}
	
}
