/*
 * Draws a small close control, a translucent gray rounded rectangle with a white X set in 5 px
 * from the edges. A touch down calls manager.suspend only when the manager has an adListener.
 * manager must be assigned before any touch reaches the view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public final class CloseButton extends View {
	
	public AdManager manager;
	Paint paint;
	
	public CloseButton(Context context) {
		
		super(context);
		
		this.paint = new Paint();
		
	}
	
	@Override
	protected final void onDraw(Canvas canvas) {
		
		// 背景色
        this.paint.setColor(Color.GRAY);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAlpha(180);
        // Alpha 180 of 255 lets the ad show through the gray. Corner radius is 5 px.
        canvas.drawRoundRect(new RectF(0f, 0f, getWidth(), getHeight()), 5f, 5f, this.paint);
        
        // バツ線
        this.paint.setColor(Color.WHITE);
        this.paint.setAlpha(255);
        this.paint.setStrokeWidth(2f);
        canvas.drawLine(5f, 5f, getWidth()  - 5, getHeight() - 5, this.paint);
        canvas.drawLine(getWidth() - 5, 5f, 5f, getHeight() - 5, this.paint);
    }
	
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Acts on ACTION_DOWN only, so a single press closes at once without waiting for
			// release.
			if (this.manager.adListener != null) {
				this.manager.suspend();	// クローズ操作
			}
			break;
		default:
			break;
		}
		
		// Returns true for every event, so the view takes the whole gesture and touches never pass
		// to views behind it.
		return true;
	}
}
