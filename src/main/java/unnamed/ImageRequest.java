package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class ImageRequest extends BaseCallback {

	AdManager task;
	HttpRequester httpClient = new HttpRequester();

	@Override
	public final void onError() {
		this.task.reloadAd();
	}

	public final void downloadImage(AdManager task, String url) {
		this.task = task;
		this.httpClient.get(url, this);
	}

	@Override
	public final void onResponse(InputStream in) {
		Bitmap bitmap = BitmapFactory.decodeStream(in);
		if (bitmap == null) {
			this.task.reloadAd();
		} else {
			this.task.adData.bitmap = bitmap;
			this.task.events.add("RECEIVE_AD_NOTIFICATION");
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
