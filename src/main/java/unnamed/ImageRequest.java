/*
 * Downloads an ad image with GET and decodes it into a Bitmap. A decoded image is stored on adData
 * and announced with a RECEIVE_AD_NOTIFICATION event. An undecodable body or a failed request both
 * lead to reloadAd.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class ImageRequest extends BaseCallback {

	AdManager adManager;
	HttpRequester httpClient = new HttpRequester();

	@Override
	public final void onError() {
		this.adManager.reloadAd();
	}

	public final void downloadImage(AdManager adManager, String url) {
		this.adManager = adManager;
		this.httpClient.get(url, this);
	}

	@Override
	public final void onResponse(InputStream in) {
		Bitmap bitmap = BitmapFactory.decodeStream(in);
		if (bitmap == null) {
			this.adManager.reloadAd();
		} else {
			this.adManager.adData.bitmap = bitmap;
			this.adManager.events.add("RECEIVE_AD_NOTIFICATION");
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
