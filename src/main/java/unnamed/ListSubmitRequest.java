/*
 * Posts two lists supplied by the caller with request type 5 to the built-in endpoint. The reply
 * and any failure are ignored.
 */
package unnamed;

import java.io.InputStream;

public final class ListSubmitRequest extends BaseCallback {
	AdManager adManager;
	HttpRequester httpClient = new HttpRequester();
	StringBuffer params = new StringBuffer();

	@Override
	public final void onError() {}

	public final void sendList(AdManager adManager, String sl, String wl) {
		this.adManager = adManager;
		this.params.setLength(0);
		this.params.append("ret=2");
		this.params.append("&rqt=5");
		// sl and wl are not passed through encode, so they must already be safe to place in a form
		// body.
		this.params.append("&sl=" + sl);
		this.params.append("&wl=" + wl);
		this.httpClient.post(proxyApiUrl, this.params.toString(), this);
	}

	@Override
	public final void onResponse(InputStream stream) {}
}
