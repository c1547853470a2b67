/*
 * A full-screen crop widget: an image the user pans and pinch-zooms under a fixed crop box, with
 * translucent black drawn over everything outside the box. A touch cancels running animations and
 * fades the overlay out while the box shows a grid. After release a delayed runnable fades the
 * overlay back in, scales the image up until it covers the box, then slides it so no gap shows
 * inside the box. Scale and offset survive state save and restore. getCroppedBitmap renders just
 * the box region into a new bitmap.
 */
package nz.co.sytevio.mobile.ui.widgets;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.core.view.GestureDetectorCompat;

import nz.co.sytevio.mobile.R;

public class CropImageLayout extends FrameLayout {
	private static final String TAG = CropImageLayout.class.getName();
	
	/**
	 * System short and long animation times in milliseconds; the hide animation and snaps use the
	 * short one, the overlay fade-in the long one.
	 */
	private final int longAnimDuration;
	private final int shortAnimDuration;
	
	private Paint overlayPaint;
	/**
	 * Alpha, 0 to 255, of the black overlay outside the crop box; 200 is the resting value the
	 * fade-in returns to.
	 */
	private int overlayAlpha = 200;
	/**
	 * Rebuilt on each draw from the crop box bounds, and used to clip that area out of the
	 * overlay.
	 */
	private RectF cropRect;
	private RectF viewRect;
		
	private FrameLayout cropBox;
	private ImageView imageView;
	
	private final GestureDetectorCompat gestureDetector;
	private final ScaleGestureDetector scaleDetector;
    /**
     * Scratch buffer reused by getVirtualX and getVirtualY so reading the matrix allocates nothing
     * per touch event.
     */
    private final float[] matrixValues = new float[9];

    /**
     * Current uniform scale of the image view; the gesture, restore and animation setters all
     * write it together with the view's scaleX and scaleY.
     */
    private float imageScale = 1.0f;
    
    /**
     * Each field holds its animation while running and is nulled on end or cancel, so a non-null
     * value means still running.
     */
    private ObjectAnimator scaleAnimator;
    private ObjectAnimator verticalAnimator;
    private ObjectAnimator horizontalAnimator;
    private ObjectAnimator overlayShowAnimator;
    private ObjectAnimator overlayHideAnimator;
	
	/**
	 * Carries the image offset, scale and, within the process only, the bitmap across a state save
	 * and restore.
	 */
	static class SavedState extends BaseSavedState {
		private float offsetX,offsetY,savedScale;
		public SavedState(Parcelable superState) {
			super(superState);
		}
		private Bitmap savedBitmap;
		
        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            
            out.writeFloat(offsetX);
            out.writeFloat(offsetY);
            out.writeFloat(savedScale);
            // The bitmap stays with the in-process state only (e.g. a rotation): a photo is
            // megabytes, past the binder limit once the state leaves the process. A null is
            // always written so the reader stays in step.
            out.writeParcelable(null,flags);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        
        public SavedState(Parcel in) {
            super(in);
            this.offsetX = in.readFloat();
            this.offsetY = in.readFloat();
            this.savedScale = in.readFloat();
            // Always reads the null written by writeToParcel, so a bitmap only comes back when the
            // state object never left the process.
            this.savedBitmap = in.readParcelable(getClass().getClassLoader());
        }
	};
	
	/**
	 * Set on restore so the first draw afterwards schedules the fade-in and snapping, once layout
	 * has sized the restored image.
	 */
	private boolean pendingOverlayReveal;

	public CropImageLayout(final Context context, final AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}

	public CropImageLayout(final Context context, final AttributeSet attributeSet, int style) {
		super(context, attributeSet, style);
		
		// Both detectors are fed every event from onTouchEvent; the pan listener ignores scrolls
		// while a pinch is in progress.
		scaleDetector = new ScaleGestureDetector(context, new ZoomGestureListener());
        gestureDetector = new GestureDetectorCompat(context, new PanGestureListener());
		
        cropBox = new FrameLayout(context);
        cropBox.setBackgroundResource(R.drawable.bounding_box);
        
        imageView = new ImageView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
    			FrameLayout.LayoutParams.WRAP_CONTENT,
    			FrameLayout.LayoutParams.WRAP_CONTENT);
    	params.gravity = Gravity.CENTER;
        imageView.setLayoutParams(params);
        imageView.setAdjustViewBounds(true);
		addView(imageView);
        
        longAnimDuration = getResources().getInteger(android.R.integer.config_longAnimTime);
        shortAnimDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        
        cropRect = new RectF();
        viewRect = new RectF();
        overlayPaint = new Paint();
        overlayPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Log.d(TAG, "onSizeChanged()");
		
		// The crop box is added once, on the first size change, since its size depends on the
		// display width.
		if (cropBox.getLayoutParams() == null) {
			Log.d(TAG, "Setting up crop image area");
			// Width is 90% of the screen width capped by the dimension resource, height 0.64 of
			// that: a 1080 px screen gives 972, and if the cap is 800 the box is 800 by 512.
			int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
			width = Math.min(width, getResources().getDimensionPixelSize(R.dimen.desired_crop_area_width));
			int height = (int) (width * 0.64f);
	        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,height);
	        params.gravity = Gravity.CENTER;
			// Index 1 puts the box above the image view at index 0, so its border draws over the
			// image.
			addView(cropBox,1,params);
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		Log.d(TAG, "onRestoreInstanceState()");
		
		if (state instanceof SavedState) {
			SavedState ss = (SavedState) state;
			super.onRestoreInstanceState(ss.getSuperState());
			
			if (ss.savedBitmap != null) {
				setImageBitmap(ss.savedBitmap);
			}
			// Scale and translation are applied even without a bitmap so a reattached image
			// returns to the user's last framing.
			setImageScale(ss.savedScale);
			imageView.setTranslationX(ss.offsetX);
			imageView.setTranslationY(ss.offsetY);
			
			pendingOverlayReveal = true;
		} else {
			super.onRestoreInstanceState(state);
		}
	}
	
	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		
		state.offsetX = imageView.getTranslationX();
		state.offsetY = imageView.getTranslationY();
		state.savedScale = imageScale;
		if (imageView.getDrawable() != null) {
			// Keeps a reference to the bitmap already shown by the image view; writeToParcel still
			// writes null in its place.
			state.savedBitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
		}
		
		return state;
	}

	private class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			cancelAnimations();
			// Scale compounds per gesture step, then is clamped to 0.1 through 5: at 4.8 a factor
			// of 1.1 gives 5.28, stored as 5.0.
			imageScale *= detector.getScaleFactor();
			
			// Do lower and upper end zoom limits
			imageScale = Math.max(0.1f, Math.min(imageScale, 5.0f));
			
			Log.d(TAG, "Scaling to: "+imageScale);
			setImageScale(imageScale);
			
			return true;
		}
	}
	
	private class PanGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (!scaleDetector.isInProgress()){
				cancelAnimations();
				
				// Scroll distances are the previous point minus the current, so subtracting moves
				// the image with the finger.
				float targetX = imageView.getTranslationX() - distanceX;
				float targetY = imageView.getTranslationY() - distanceY;
				
				// Each axis moves only while the scaled image still overhangs both box edges by
				// more than 100 px of slack; once an edge comes within 100 px of the inside, that
				// axis stops, and fadeInRunnable snaps it flush later.
				if (getVirtualX() < cropBox.getLeft()+100 && getVirtualX()+getScaledTargetWidth() > cropBox.getRight()-100) imageView.setTranslationX(targetX);					
				if (getVirtualY() < cropBox.getTop()+100 && getVirtualY()+getScaledVirtualHeight() > cropBox.getBottom()-100) imageView.setTranslationY(targetY);
			}
			
			return true;
		}
	}
	
	private void legacyClipOutsideCropArea(Canvas c) {
		// DIFFERENCE removes the crop rectangle from the clip, giving the same result as
		// clipOutRect on API 26 and up.
		c.clipRect(cropRect, Region.Op.DIFFERENCE);
	}

	private int scaledWidth(float inScale) {
		// Measured size times scale, truncated to whole pixels, is the on-screen size: 400 px
		// measured at scale 1.5 gives 600.
		return (int) (imageView.getMeasuredWidth()*inScale);
	}
	
	private int scaledHeight(float inScale) {
		return (int) (imageView.getMeasuredHeight()*inScale);
	}
	
	private int getScaledTargetWidth() {
		return scaledWidth(imageScale);
	}
	
	private int getScaledVirtualHeight() {
		return scaledHeight(imageScale);
	}
	
	private float getVirtualY() {
        // The view matrix folds in translation and scaling about the pivot, so left plus this term
        // is the visual left edge of the scaled image: a 400 px view at scale 1.5 with a centred
        // pivot puts it 100 px left of getLeft.
        imageView.getMatrix().getValues(matrixValues);
        return imageView.getTop() + matrixValues[Matrix.MTRANS_Y];
	}
	
	private float getVirtualX() {
        imageView.getMatrix().getValues(matrixValues);
        return imageView.getLeft() + matrixValues[Matrix.MTRANS_X];
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		Log.d(TAG, "dispatchDraw()");
		
		// Children are drawn first, then the overlay is painted over the whole view with the crop
		// area clipped out.
		viewRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
		cropRect.set(cropBox.getLeft(), cropBox.getTop(),cropBox.getRight(), cropBox.getBottom());
		
		
		canvas.clipRect(viewRect);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			clipOutsideCropArea(canvas);
		} else {
			legacyClipOutsideCropArea(canvas);
		}
		
		// Alpha comes from the animated field, so each frame of the hide or show animator changes
		// the overlay darkness.
		overlayPaint.setARGB(overlayAlpha, 0, 0, 0);
		canvas.drawRect(viewRect, overlayPaint);
		
		if (pendingOverlayReveal) {
			pendingOverlayReveal = false;
			postDelayed(fadeInRunnable, shortAnimDuration);
		}
	}
	
	@RequiresApi(Build.VERSION_CODES.O)
	private void clipOutsideCropArea(Canvas c) {
		c.clipOutRect(cropRect);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Claiming every event means the child image view and crop box never receive touches; all
		// go to onTouchEvent.
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch stops snapping and fading and drops a queued fade-in so the animations do not
		// fight the finger.
		cancelAnimations();
		removeCallbacks(fadeInRunnable);
		
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Starts the fade-out only if none is running; its end listener clears the field
				// so the next touch can start another.
				if (overlayHideAnimator == null) {
					overlayHideAnimator = ObjectAnimator.ofInt(this, "overlayAlpha", overlayAlpha, 0).setDuration(shortAnimDuration);
					overlayHideAnimator.addListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(android.animation.Animator animation) {
							overlayHideAnimator = null;
						}
					});
					overlayHideAnimator.start();
				}
				break;
				
			case MotionEvent.ACTION_UP:
				// Returns early so the grid background is not set on release; the fade-in restores
				// the plain box after the delay.
				postDelayed(fadeInRunnable, shortAnimDuration);
				return true;
		}
		
		
		// Down and move events reach here and switch the box to its grid background while the user
		// adjusts the image.
		cropBox.setBackgroundResource(R.drawable.bounding_box_grid);
		return true;
	}

	/**
	 * Fade-in first cancels any fade-out, animating alpha from wherever it stands back to 200.
	 * Scaling must finish before snapping, because the snap reads the scaled size and position.
	 */
	private Runnable fadeInRunnable = new Runnable() {
		@Override
		public void run() {
			if (overlayHideAnimator != null) {
				overlayHideAnimator.cancel();
				overlayHideAnimator = null;
			}
			
			overlayShowAnimator = ObjectAnimator.ofInt(CropImageLayout.this, "overlayAlpha", overlayAlpha, 200).setDuration(longAnimDuration);
			overlayShowAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(android.animation.Animator animation) {
					overlayShowAnimator = null;
				}
			});
			overlayShowAnimator.start();
			
			cropBox.setBackgroundResource(R.drawable.bounding_box);
			
			setMinSizeIfNeeded(new Runnable() {
				@Override
				public void run() {
					snapToHorizontalBounds();
					snapToVerticalBounds();
				}
			});
		}
	};
	
	private void snapToHorizontalBounds() {
		float target = -1;
		// If the left edge sits inside the box, shift left by the gap; otherwise if the right edge
		// sits inside, shift right by its gap: left edge 30 px inside means target is current X
		// minus 30.
		if (getVirtualX() >= cropBox.getLeft()) target = imageView.getX() - (getVirtualX() - cropBox.getLeft());
		else if (getVirtualX()+getScaledTargetWidth() <= cropBox.getRight()) target = imageView.getX() + (cropBox.getRight()-(getVirtualX()+getScaledTargetWidth()));
		
		if (target != -1) {
			horizontalAnimator = ObjectAnimator.ofFloat(this, "targetX", imageView.getX(), target).setDuration(shortAnimDuration);
			horizontalAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(android.animation.Animator animation) {
					horizontalAnimator = null;
				}
			});
			horizontalAnimator.start();
		}
	}
	
	private void snapToVerticalBounds() {
		float target = -1;
		// Same rule as the horizontal snap using top and bottom edges; -1 means no move.
		if (getVirtualY() >= cropBox.getTop()) target = imageView.getY() - (getVirtualY() - cropBox.getTop());				
		else if (getVirtualY()+getScaledVirtualHeight() <= cropBox.getBottom()) target = imageView.getY() + (cropBox.getBottom()-(getVirtualY()+getScaledVirtualHeight()));
		
		if (target != -1) {
			verticalAnimator = ObjectAnimator.ofFloat(this, "targetY", imageView.getY(), target).setDuration(shortAnimDuration);
			verticalAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(android.animation.Animator animation) {
					verticalAnimator = null;
				}
			});
			verticalAnimator.start();
		}
	}
	
	private void setMinSizeIfNeeded(final Runnable onComplete) {
		// An unmeasured image has no size to grow, so the callback runs at once.
		if (imageView.getMeasuredWidth() <= 0 || imageView.getMeasuredHeight() <= 0) {
			onComplete.run();
			return;
		}
		if (getScaledVirtualHeight() < cropBox.getMeasuredHeight() ||
				getScaledTargetWidth() < cropBox.getMeasuredWidth()) {
			
			float nextScale;
			// Steps up by 0.1 from the current scale until both sides cover the box: a 500 by 300
			// image under a 600 by 384 box goes 1.0, 1.1, 1.2 (width met, height 360 short), 1.3
			// (390), stopping near 1.3.
			for (nextScale = imageScale; scaledWidth(nextScale) < cropBox.getMeasuredWidth() ||
					scaledHeight(nextScale) < cropBox.getMeasuredHeight(); nextScale += 0.1);
			
			// Runs the callback only when the scale animation ends, so snapping sees the final
			// size.
			scaleAnimator = ObjectAnimator.ofFloat(this, "targetScale", imageScale, nextScale).setDuration(shortAnimDuration);
			scaleAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(android.animation.Animator animation) {
					scaleAnimator = null;
					onComplete.run();
				}
			});
			scaleAnimator.start();
		} else {
			onComplete.run();
		}
	}
	
	// For animations
	public void setOverlayAlpha(int alpha) {
		// These setters are found by name through the ObjectAnimator property strings
		// "overlayAlpha", "targetX", "targetY" and "targetScale", so renaming them breaks the
		// animations.
		overlayAlpha = alpha;
		postInvalidate();
	}
	
	public void setTargetX(float x) {
		// Sets the absolute X, left plus translation, so animating it changes the translation the
		// pan gesture also edits.
		imageView.setX(x);
	}
	
	public void setTargetY(float y) {
		imageView.setY(y);
	}
	
	public void setTargetScale(float s) {
		imageScale = s;
		imageView.setScaleX(s);
		imageView.setScaleY(s);
	}
	
	/**
	 * Changes the image view's layout width and redraws it.
	 */
	public void setTargetWidth(int width) {
		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
		layoutParams.width = width;
		imageView.setLayoutParams(layoutParams);
		imageView.postInvalidate();
	}
	
	public void setTargetHeight(int height) {
		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
		layoutParams.height = height;
		imageView.setLayoutParams(layoutParams);
		imageView.postInvalidate();
	}
    
	/**
	 * The fade-out animator is left alone here; onTouchEvent owns it.
	 */
	private void cancelAnimations() {
		if (scaleAnimator != null) {
			scaleAnimator.cancel();
			scaleAnimator = null;
		}
		
		if (verticalAnimator != null) {
			verticalAnimator.cancel();
			verticalAnimator = null;
		}
		
		if (horizontalAnimator != null) {
			horizontalAnimator.cancel();
			horizontalAnimator = null;
		}
		
		if (overlayShowAnimator != null) {
			overlayShowAnimator.cancel();
			overlayShowAnimator = null;
		}
	}
    
	public void setImageBitmap(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
		// Every new image starts at scale 1.4, replacing any earlier scale.
		setImageScale(1.4f);
	}
	
	public void setImageScale(float scale) {
		imageScale = scale;
		imageView.setScaleX(imageScale);
		imageView.setScaleY(imageScale);
	}

	public Bitmap getCroppedBitmap() {
		try {
			// Hidden so the box border is not drawn into the result; the finally block shows it
			// again even if bitmap creation throws.
			cropBox.setVisibility(View.INVISIBLE);
			
			Bitmap result = Bitmap.createBitmap(cropBox.getMeasuredWidth(), cropBox.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(result);
			// Shifting by the box's top-left maps that corner to the bitmap origin, so drawing the
			// whole layout fills the bitmap with only the box region, where the overlay is clipped
			// out.
			c.translate(-cropBox.getLeft(), -cropBox.getTop());
			c.clipRect(new RectF(cropBox.getLeft(),cropBox.getTop(), cropBox.getRight(), cropBox.getBottom()));
			draw(c);
			
			return result;
			
		} finally {
			cropBox.setVisibility(View.VISIBLE);
		}
	}
	
	static String getLogTag() {
		return TAG;
	}
}
