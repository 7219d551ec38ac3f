package unnamed;

/**
 * Holds the configuration values read from the config response.
 */
public final class AdConfig2 {

	public static AdConfig2 instance = null;
	
	/**
	 * Value of the ad_freq element.
	 */
    public StringBuffer adFreq = new StringBuffer();
    
    /**
     * Value of the ad_vtime element.
     */
    public StringBuffer adVtime = new StringBuffer();
    
    /**
     * Value of the proxy_url element; "none" means the default proxy API URL is used.
     */
    public StringBuffer proxyUrl = new StringBuffer();

    public static AdConfig2 getInstance() {
    	if (AdConfig2.instance == null) {
    		AdConfig2.instance = new AdConfig2();
    	}
    	return AdConfig2.instance;
    }
}
