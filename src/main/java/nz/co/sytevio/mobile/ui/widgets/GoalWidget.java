/*
 * Draws a square progress widget: a filled disc, one progress ring, an optional second ring drawn
 * further in, and an image clipped to the disc. Values come in through the setters or through
 * animateToValues, whose ObjectAnimators call setInnerCurrentValue and setOuterCurrentValue by
 * reflection, so listeners and redraws run on every animation frame. Drawing happens only when an
 * image drawable exists: onMeasure, onSizeChanged and onDraw all depend on willNotDraw().
 * updateBounds must run after measurement and before the first draw, because onDraw uses the
 * rectangles and centre it computes.
 */
package nz.co.sytevio.mobile.ui.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import nz.co.sytevio.mobile.R;


public class GoalWidget extends View {
	private boolean outerCircleEnabled;

	private int imageTint;

	private Paint trackPaint, arcPaint;
	private Drawable imageDrawable;
	private Path arcPath;

	private float outerPadding, ringGap, centerX, centerY;
	private float strokeWidth = 0.0f;

	private int innerCircleColor, outerCircleColor, innerTrackColor, outerTrackColor;

	private int outerMaxValue, innerMaxValue;
	private int outerCurrentValue, innerCurrentValue;

	private RectF innerBounds, outerBounds;

	private ValueChangeListener outerValueListener, innerValueListener;

	private ObjectAnimator outerAnimator, innerAnimator;

	private long fullAnimDuration, animStartDelay;

	public GoalWidget(final Context context, AttributeSet attrs) {
		super(context, attrs);

		float density = getResources().getDisplayMetrics().density;

		// Sizes are in dp times the screen density, so a 16dp stroke is 32px at density 2.
		final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.GoalWidgetStyle);

		try {
			// indices into the goal widget styleable attributes
			imageDrawable = styledAttributes.getDrawable(6);
			innerCircleColor = styledAttributes.getColor(2, Color.GRAY);
			outerCircleColor = styledAttributes.getColor(4, Color.BLACK);
			innerTrackColor = styledAttributes.getColor(3, Color.LTGRAY);
			outerTrackColor = styledAttributes.getColor(5, Color.BLACK);
			outerCircleEnabled = styledAttributes.getBoolean(0, false);
			imageTint = styledAttributes.getColor(1, Color.TRANSPARENT);

			strokeWidth = 16.0f * density;
			ringGap = 8.0f * density;
			outerPadding = 16.0f * density;
		} finally {
			styledAttributes.recycle();
		}

		initPaints();
	}

	private void initPaints() {
		arcPath = new Path();

		arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		arcPaint.setStrokeWidth(strokeWidth);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeCap(Paint.Cap.ROUND);

		// The track paint copies the arc paint's width, style and round caps, so it must be
		// created after those are set.
		trackPaint = new Paint(arcPaint);

		final Resources resources = getResources();

		fullAnimDuration = resources.getInteger(android.R.integer.config_longAnimTime) * 2;
		animStartDelay = resources.getInteger(android.R.integer.config_longAnimTime);

		if (!isInEditMode())
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		// With no image the view skips onDraw and measures as 0x0, which keeps the drawing code
		// away from a null drawable.
		setWillNotDraw(imageDrawable == null);
	}

	private void notifyInnerValue(int value) {
		if (innerValueListener != null)
			innerValueListener.onValueChanged(value);
	}

	private void notifyOuterValue(int value) {
		if (outerValueListener != null)
			outerValueListener.onValueChanged(value);
	}

	/**
	 * Both animators are cancelled before new ones are built, so an earlier run cannot overwrite
	 * the new targets. An unchanged value is sent straight to its listener, because the setter
	 * only notifies on a change. Both animators start together after the shared start delay.
	 */
	public void animateToValues(int newInnerValue, int newOuterValue) {
		if (innerAnimator != null)
			innerAnimator.cancel();

		if (outerAnimator != null)
			outerAnimator.cancel();

		final int currentInnerValue = innerCurrentValue;
		if (newInnerValue == currentInnerValue)
			notifyInnerValue(newInnerValue);
		else {
			innerAnimator = ObjectAnimator.ofInt(this, "innerCurrentValue", currentInnerValue, newInnerValue);
			// Duration scales with the share of the range being covered: moving 25 on a max of 100
			// takes a quarter of fullAnimDuration.
			innerAnimator.setDuration(durationFor(Math.abs(innerCurrentValue - newInnerValue), innerMaxValue));
			innerAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// Clearing the field here lets the next call skip cancelling an animator that
					// has finished.
					innerAnimator = null;
				}
			});
			innerAnimator.setStartDelay(animStartDelay);
		}

		final int currentOuterValue = outerCurrentValue;
		if (newOuterValue == currentOuterValue)
			notifyOuterValue(newOuterValue);
		else {
			outerAnimator = ObjectAnimator.ofInt(this, "outerCurrentValue", currentOuterValue, newOuterValue);
			outerAnimator.setDuration(durationFor(Math.abs(outerCurrentValue - newOuterValue), outerMaxValue));
			outerAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					outerAnimator = null;
				}
			});
			outerAnimator.setStartDelay(animStartDelay);
		}

		if (innerAnimator != null)
			innerAnimator.start();

		if (outerAnimator != null)
			outerAnimator.start();
	}

	// region Draw Code
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.save();
		// Rotating by -90 degrees moves angle 0 to the top, so the arcs grow clockwise from twelve
		// o'clock.
		canvas.rotate(-90.0f, centerX, centerY);
		{
			drawBaseCircle(canvas);
			drawInnerRing(canvas);

			if (outerCircleEnabled) {
				drawOuterRing(canvas);
			}
		}
		canvas.restore();

		// draw drawable centered inside the base circle
		canvas.save();
		{
			// The image is drawn after restore, so it is not rotated, and it is clipped to the
			// disc's circle.
			arcPath.reset();
			arcPath.addArc(outerBounds, 0, 360);
			canvas.clipPath(arcPath);

			if (imageTint != Color.TRANSPARENT) {
				// The tint is set again on every draw whenever it is not transparent.
				DrawableCompat.setTintList(imageDrawable, ColorStateList.valueOf(imageTint));
			}

			imageDrawable.draw(canvas);
		}
		canvas.restore();
	}

	private void drawBaseCircle(Canvas canvas) {
		arcPath.reset();
		arcPaint.setStyle(Paint.Style.FILL);
		arcPaint.setColor(ContextCompat.getColor(getContext(), R.color.goal_base_inner_circle));
		arcPath.addArc(outerBounds, 0, 360f);
		canvas.drawPath(arcPath, arcPaint);
		arcPath.reset();
	}

	private void drawInnerRing(Canvas canvas) {
		arcPath.reset();
		arcPaint.setColor(innerCircleColor);
		arcPaint.setStyle(Paint.Style.STROKE);

		// Sweep in whole degrees, using integer math left to right. For example, current 50 and
		// max 100 give 50*360/100 = 180.
		final int trackAngleRemainder = innerMaxValue != 0 ? innerCurrentValue * 360 / innerMaxValue : 0;
		// The track covers the rest of the circle, from the end of the progress sweep round to
		// 360. With current 3 and max 4 the sweep is 270, so the track runs from 270 for 90
		// degrees.
		arcPath.addArc(outerBounds, trackAngleRemainder, 360 - trackAngleRemainder);
		trackPaint.setColor(innerTrackColor);
		canvas.drawPath(arcPath, trackPaint);
		arcPath.reset();

		// The progress arc is drawn after the track, so it stays on top where the two meet.
		arcPath.addArc(outerBounds, 0, trackAngleRemainder);
		canvas.drawPath(arcPath, arcPaint);
	}

	private void drawOuterRing(Canvas canvas) {
		arcPath.reset();
		arcPaint.setColor(outerCircleColor);
		arcPaint.setStyle(Paint.Style.STROKE);

		final int trackAngleRemainder = outerMaxValue != 0 ? outerCurrentValue * 360 / outerMaxValue : 0;
		// This ring uses innerBounds, the rectangle nearer the edge of the view, while the base
		// disc and the other ring use outerBounds.
		arcPath.addArc(innerBounds, trackAngleRemainder, 360 - trackAngleRemainder);
		trackPaint.setColor(outerTrackColor);
		canvas.drawPath(arcPath, trackPaint);
		arcPath.reset();

		arcPath.addArc(innerBounds, 0, trackAngleRemainder);
		canvas.drawPath(arcPath, arcPaint);
	}
	// endregion

	// region Layout Code
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int desiredSize;

		if (!willNotDraw()) {
			int innerRingSize = Math.max(imageDrawable.getIntrinsicWidth(), imageDrawable.getIntrinsicHeight());
			int outerRingSize = (int) (innerRingSize + ringGap + strokeWidth);
			int innerDiam = (int) (innerRingSize + outerPadding) / 2;
			int outerDiam = outerRingSize / 2;
			int innerTarget = (int) Math.abs((Math.cos(45.0) / innerRingSize) - innerDiam);
			int outerTarget = outerCircleEnabled ? (int) Math.abs((Math.cos(45.0) / outerRingSize) - outerDiam) : 0;

			// size is based on image source and largest available gap
			desiredSize = (int) (strokeWidth + innerTarget + outerTarget);
			// The image's intrinsic size plus the computed margin is resolved against the parent's
			// specs.
			final int resolvedWidth = View.resolveSizeAndState(imageDrawable.getIntrinsicWidth() + desiredSize, widthMeasureSpec, 1);
			final int resolvedHeight = View.resolveSizeAndState(imageDrawable.getIntrinsicHeight() + desiredSize, heightMeasureSpec, 0);

			// The larger resolved side is used for both dimensions, so the view is always square;
			// updateBounds relies on this when it uses the width for both image axes.
			final int resolvedSize = Math.max(resolvedWidth, resolvedHeight);
			setMeasuredDimension(resolvedSize, resolvedSize);
		} else {
			setMeasuredDimension(0, 0);
		}
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (state instanceof SavedState) {
			SavedState savedState = (SavedState) state;
			super.onRestoreInstanceState(savedState.getSuperState());

			// Values are restored through the setters, so listeners fire and the view redraws.
			setInnerCurrentValue(savedState.innerValue);
			setOuterCurrentValue(savedState.outerValue);
		} else {
			super.onRestoreInstanceState(state);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		final Parcelable superState = super.onSaveInstanceState();
		final SavedState ss = new SavedState(superState);

		ss.innerValue = innerCurrentValue;
		ss.outerValue = outerCurrentValue;

		return ss;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (!willNotDraw())
			updateBounds();
	}
	// endregion

	// region Setters

	private void updateBounds() {
		// With a 200px view and a stroke of 32px, the image spans 40..160, innerBounds spans
		// 16..184, and outerBounds shrinks to 48..152 when the outer ring is on.
		final float width = getMeasuredWidth();
		final float height = getMeasuredHeight();

		centerX = getMeasuredWidth() / 2;
		centerY = getMeasuredHeight() / 2;

		// inset the image by a fifth of the width on each side
		int insetSize = (int) (width * 0.2);
		final Rect imageBounds = new Rect();
		imageBounds.left = imageBounds.top = insetSize;
		imageBounds.right = imageBounds.bottom = (int) (width - insetSize);
		imageDrawable.setBounds(imageBounds);

		// Inset by half the stroke, because a stroke is centred on its path and would otherwise be
		// cut off at the view edge.
		float stroke = strokeWidth / 2;
		innerBounds = new RectF();
		innerBounds.left = stroke;
		innerBounds.top = stroke;
		innerBounds.right = width - stroke;
		innerBounds.bottom = height - stroke;
		outerBounds = new RectF(innerBounds);

		if (outerCircleEnabled) {
			outerBounds.left += strokeWidth;
			outerBounds.top += strokeWidth;
			outerBounds.right -= strokeWidth;
			outerBounds.bottom -= strokeWidth;
		}
	}

	public void setImageRes(int resId) {
		imageDrawable = ContextCompat.getDrawable(getContext(), resId);
		final boolean hasDrawable = imageDrawable != null;
		// Bounds are only updated once the view has a size; otherwise onSizeChanged will do it.
		if (hasDrawable && getMeasuredHeight() > 0 && getMeasuredWidth() > 0)
			updateBounds();
		setWillNotDraw(!hasDrawable);
		// A new image can change the intrinsic size that onMeasure reads, so layout is requested
		// as well as a redraw.
		requestLayout();
		invalidate();
	}

	public void setInnerCircleColor(int value) {
		innerCircleColor = value;
		postInvalidate();
	}

	public void setInnerCurrentValue(int value) {
		if (innerCurrentValue != value) {
			// The listener gets the new value before the field is assigned.
			if (innerValueListener != null)
				innerValueListener.onValueChanged(value);
			innerCurrentValue = value;
			invalidate();
		}
	}

	public void setInnerMaxValue(int value) {
		innerMaxValue = value;
		postInvalidate();
	}

	public void setOuterCircleColor(int value) {
		outerCircleColor = value;
		postInvalidate();
	}

	public void setOuterCircleEnabled(boolean enabled) {
		outerCircleEnabled = enabled;
		if (imageDrawable != null)
			updateBounds();

		requestLayout();
		postInvalidate();
	}

	public void setOuterCurrentValue(int value) {
		if (outerCurrentValue != value) {
			if (outerValueListener != null)
				outerValueListener.onValueChanged(value);
			outerCurrentValue = value;
			invalidate();
		}
	}

	public void setOuterMaxValue(int value) {
		outerMaxValue = value;
		postInvalidate();
	}

	private long durationFor(float delta, float max) {
		// Float division gives a fraction of the full duration, which is then truncated to whole
		// milliseconds.
		return (long) ((delta / max) * fullAnimDuration);
	}
	// endregion

	// region Static Nested Classes
	public interface ValueChangeListener {
		void onValueChanged(int value);
	}
	// endregion

	public void setOnInnerValueChangedListener(ValueChangeListener listener) {
		innerValueListener = listener;
	}

	public void setOnOuterValueChangedListener(ValueChangeListener listener) {
		outerValueListener = listener;
	}

	public static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			@Override
			public SavedState createFromParcel(Parcel source) {
				return new SavedState(source);
			}


			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
		private int innerValue;
		private int outerValue;

		/**
		 * Values are read in the order writeToParcel writes them, inner first and then outer; the
		 * two methods must keep the same order.
		 */
		public SavedState(Parcel in) {
			super(in);
			innerValue = in.readInt();
			outerValue = in.readInt();
		}

		public SavedState(Parcelable superState) {
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(innerValue);
			out.writeInt(outerValue);
		}
	}
}
