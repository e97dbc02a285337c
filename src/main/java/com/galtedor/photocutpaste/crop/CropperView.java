/*
 * ImageView that turns touch movement into a freehand path, strokes it over the image, and can
 * render the image clipped to that path into a new bitmap. Touches extend the path and show the
 * apply/cancel layout; resetCrop clears both.
 */
package com.galtedor.photocutpaste.crop;

import android.content.Context;
import android.graphics.*;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.galtedor.photocutpaste.R;
import com.galtedor.photocutpaste.mode.CropMode;

public class CropperView extends ImageView {

	boolean zoomMode;
	Path path = new Path();
	Paint paint = new Paint();

	public CropperView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	public boolean isZoomMode() {
		return zoomMode;
	}

	public void setZoomMode(boolean zoomMode) {
		this.zoomMode = zoomMode;
	}

	public void resetCrop(CropMode mode, View applyCancel, ImageView modeImage) {
		path.reset();
		applyCancel.setVisibility(GONE);
		invalidate();
	}

	public Bitmap getCroppedBitmap() {
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Clipping before super.onDraw keeps only image pixels inside the path; the rest stays
		// transparent.
		canvas.clipPath(path);
		super.onDraw(canvas);
		return bitmap;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Each press starts a new contour, so paths accumulate until reset.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			path.moveTo(event.getX(), event.getY());
		}
		// Runs for every action, including the down event itself.
		path.lineTo(event.getX(), event.getY());
		getRootView().findViewById(R.id.layout_apply_cancel).setVisibility(VISIBLE);
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawPath(path, paint);
	}
}
