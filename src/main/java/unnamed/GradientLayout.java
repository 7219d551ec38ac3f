/*
 * Layout that, when drawBorder is set, paints its own background. It paints white, then a gradient
 * over the top 7/16 from gradientColor at half alpha down to full gradientColor, then the rest
 * solid in gradientColor. As a ViewGroup it reaches onDraw only when drawing is enabled on it,
 * such as through setWillNotDraw(false) or a background.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.widget.RelativeLayout;

public final class GradientLayout extends RelativeLayout {
	
	public boolean drawBorder;
	public int gradientColor;
	
	public GradientLayout(Context context) {
		
		super(context);
		
		this.drawBorder = false;
		this.gradientColor = Color.BLACK;
	}
	
	@Override
	protected final void onDraw(Canvas canvas) {
		
		// With drawBorder false nothing is drawn here, not even the parent class's drawing, since
		// super.onDraw is not called.
		if (this.drawBorder == true) {
			
			final Rect rect = new Rect(0, 0, getWidth(), getHeight());
			final int color = this.gradientColor;
			
			// 背景
			final Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);
            canvas.drawRect(rect, paint);
			
	        // Reduce the alpha on colors
	        final int[] colors = new int[2];
	        // Alpha 127 of 255 over the white base makes the top of the gradient a lighter shade
	        // of the same color.
	        colors[0] = Color.argb(127, Color.red(color), Color.green(color), Color.blue(color));
	        colors[1] = color;
	        
	        // Draw the gradient
	        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
	        // Integer math multiplies before dividing: a height of 64 gives 448/16 = 28, so the
	        // gradient covers rows 0 to 28 and the solid fill covers 28 to 64.
	        final int bottom = rect.top + rect.height() * 7/16;
	        gradient.setBounds(rect.left, rect.top, rect.right, bottom);
	        gradient.draw(canvas);
	        
	        // Draw the filled section
	        final Rect filledRect = new Rect(rect.left, bottom, rect.right, rect.bottom);
	        final Paint filledPaint = new Paint();
	        filledPaint.setColor(color);
	        canvas.drawRect(filledRect, filledPaint);
		}
    }
}
