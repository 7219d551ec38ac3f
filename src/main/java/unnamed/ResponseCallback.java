/*
 * Receives either a buffered response body or a failure signal.
 */
package unnamed;

import java.io.InputStream;

public interface ResponseCallback {

	public void onResponse(InputStream in);
	
	public void onError();
}
