package unnamed;

public abstract class BaseCallback implements ResponseCallback {
	static String proxyApiUrl = "http://proxy.adservice.example/api/proxy";
	
	/**
	 * The ErrorCode cache to store ads error codes gotten from the response xml.
	 */
	public StringBuffer errorCode = new StringBuffer();
}
