/*
 * Performs blocking HTTP exchanges and reports the outcome through a ResponseCallback.
 * openConnection picks a proxy from the static AdManager.networkType: WAP access point names route
 * through a carrier HTTP gateway, and anything else connects directly. post and get both read the
 * whole body into memory and hand it to onResponse as a ByteArrayInputStream. They call onError on
 * any exception, all on the calling thread.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

public final class HttpRequester {

	/**
	 * Timeouts are in milliseconds, so both the connect and the read wait up to 50 seconds.
	 */
	private static int connectTimeout = 50000;
	private static int readTimeout = 50000;
	/**
	 * Each proxy is created the first time it is needed and then reused by this instance.
	 */
	private Proxy wapProxy;
	private Proxy ctwapProxy;
	
    // WAP access points need the carrier's gateway as HTTP proxy
    private HttpURLConnection openConnection(URL url) {
    	HttpURLConnection connection;
    	
		try {
			// Matching uses substrings of the access point name. ctwap is checked only after the
			// other three names fail to match.
			if (AdManager.networkType != null
					&& (AdManager.networkType.indexOf("cmwap") != -1
					|| AdManager.networkType.indexOf("uniwap") != -1
					|| AdManager.networkType.indexOf("3gwap") != -1)) {
				if (this.wapProxy == null) {
					this.wapProxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.172", 80));
				}
				connection = (HttpURLConnection) url.openConnection(this.wapProxy);
			}
			else  if (AdManager.networkType != null && AdManager.networkType.indexOf("ctwap") != -1) {
				if (this.ctwapProxy == null) {
					this.ctwapProxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.200", 80));
				}
				connection = (HttpURLConnection) url.openConnection(this.ctwapProxy);
			} else {
				connection = (HttpURLConnection) url.openConnection();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			// A null result makes the caller fail on its first use of the connection. That failure
			// lands in the caller's catch block, which reports onError.
			connection = null;
		}
		return connection;
	}

    public final void post(String urlToOpen, String params, ResponseCallback callback) {
    	HttpURLConnection httpconnection = null;
    	InputStream in = null;
    	
		try {
			URL url = new URL(urlToOpen);
			httpconnection = this.openConnection(url);
			httpconnection.setRequestMethod("POST");
			httpconnection.setConnectTimeout(connectTimeout);
			httpconnection.setDoOutput(true);
			httpconnection.setReadTimeout(readTimeout);
			OutputStream os = httpconnection.getOutputStream();
			PrintWriter pw = new PrintWriter(os);
			// The body is written exactly as given, and no encoding or content type is set here.
			pw.write(params);
			pw.flush();
			in = httpconnection.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int l = -1;     
			while((l = in.read(buf)) != -1) {
				buffer.write(buf, 0, l);
			}
			buffer.close();
			in.close();
			// onResponse runs inside the try. An exception it throws, or one from the cleanup
			// after it, therefore also triggers onError after onResponse has run.
			callback.onResponse(new ByteArrayInputStream(buffer.toByteArray()));
			httpconnection.disconnect();
			os.close();
			pw.close();
		} catch(Exception e){
			e.printStackTrace();
			if (in != null) {
				try {
					in.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			if (httpconnection != null) {
				try {
					httpconnection.disconnect();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			callback.onError();
		}
	}
    
    
    public final void get(String urlToOpen, ResponseCallback callback) {
    	HttpURLConnection httpconnection = null;
    	InputStream in = null;
    	
		try {
			URL url = new URL(urlToOpen);
			httpconnection = this.openConnection(url);
			httpconnection.setRequestMethod("GET");
			httpconnection.setConnectTimeout(connectTimeout);
			// There is no request body, so output is disabled.
			httpconnection.setDoOutput(false);
			httpconnection.setReadTimeout(readTimeout);
			in = httpconnection.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int l = -1;     
			while((l = in.read(buf)) != -1) {
				buffer.write(buf, 0, l);
			}
			buffer.close();
			in.close();
			callback.onResponse(new ByteArrayInputStream(buffer.toByteArray()));
			httpconnection.disconnect();
		} catch(Exception e) {
			e.printStackTrace();
			if (in != null) {
				try {
					in.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			if (httpconnection != null) {
				httpconnection.disconnect();
			}
			callback.onError();
		}
	}
}
