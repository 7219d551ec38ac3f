package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class BaseCallback implements ResponseCallback {
	static String proxyApiUrl = "http://proxy.adservice.example/api/proxy";
	
	/**
	 * The ErrorCode cache to store ads error codes gotten from the response xml.
	 */
	public StringBuffer errorCode = new StringBuffer();
	
	// Device values such as the model or the operator name may hold spaces or '&', so they are
	// form-encoded before they go into a request.
	static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
