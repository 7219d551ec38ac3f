package unnamed;

/**
 * Holds the configuration values read from the config response.
 */
public final class AdConfig {

	public static AdConfig instance = null;
	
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

    public static AdConfig getInstance() {
    	if (AdConfig.instance == null) {
    		AdConfig.instance = new AdConfig();
    	}
    	return AdConfig.instance;
    }
}
