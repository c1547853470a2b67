/*
 * Lays out a card whose first child is a sliding surface that the user drags left to uncover two
 * round action buttons, snooze and dismiss, painted behind it. Touches pass through
 * onInterceptTouchEvent and onTouchEvent, which gate movement by touch slop and feed a
 * ViewDragHelper. Its callback clamps the surface, redraws, records the surface rectangle, and on
 * release snaps open, snaps closed, or calls the dismiss handler on a fast fling. onDraw scales
 * and fades the buttons by how far the surface has moved and saves their rectangles, so a later
 * touch-down can hit-test them. surfaceBounds carries the dragged position across relayouts until
 * reset clears it.
 */
package com.torradex.actioncards.feed.ui.views

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout

import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.ViewCompat

import com.torradex.actioncards.renderer.theme.BackgroundColor
import com.torradex.actioncards.renderer.theme.IconColor
import com.torradex.actioncards.renderer.theme.ThemeManager

import resources.Integers

import androidx.customview.widget.ViewDragHelper

import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.min

internal class CardActionRevealLayout constructor(
        context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Only the surface can be captured. Every position change redraws the buttons and records the
     * new rectangle so that onLayout can restore it.
     */
    private val dragHelper: ViewDragHelper = ViewDragHelper.create(this, 1.0f, object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return child == surfaceView
        }

        // Keeps the surface between fully slid off to the left and its resting spot. For example,
        // with paddingRight 0 and width 1000, a drag to -1200 is held at -1000 and a drag to 40 is
        // held at 0.
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            return if (left > paddingRight) {
                paddingRight
            } else if (left < paddingRight - surfaceView.width) {
                paddingRight - surfaceView.width
            } else {
                left
            }
        }

        // A non-zero range lets the helper capture horizontal drags even when the surface has
        // clickable children.
        override fun getViewHorizontalDragRange(child: View): Int {
            return surfaceView.width
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            invalidate()
            captureSurfaceBounds()
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            super.onViewReleased(releasedChild, xvel, yvel)
            val view = releasedChild.x.absoluteValue
            // The velocity is in pixels per second, and negative means leftward, so only a fast
            // left fling with dismiss enabled calls the handler. Otherwise, with density 2 and
            // revealWidth 300, a release at x -120 snaps shut because 120 < 150, and a release at
            // -200 snaps open to -300.
            if(xvel< -5000 && dismissEnabled) dismissHandler()
            else if(view < revealWidth / 2) {
                moveSurfaceTo(0F, true)
            } else {
                moveSurfaceTo(-(revealWidth), true)
            }
        }
    })

    /**
     * Looked up on every access rather than cached, so it always returns the current first child.
     * It throws if the layout has no children.
     */
    private val surfaceView: View
        get() = getChildAt(0) ?: throw IllegalStateException(
                "CardActionRevealLayout must have at least one child view to act as the surface")

    private val openStatus: OpenStatus
        get() {
            val left = surfaceView.left
            val halfWidth = surfaceView.width / 2
            return when {
                left == paddingLeft -> OpenStatus.Closed
                // The surface counts as Open either at the reveal offset or when it is slid
                // exactly half its width. Any other position that is not at rest is Middle.
                left == (paddingLeft - revealWidth).toInt() || left == paddingLeft - halfWidth -> OpenStatus.Open
                else -> OpenStatus.Middle
            }
        }

    private var themeManager: ThemeManager? = null

    /**
     * The minimum horizontal travel, in pixels, before a move counts as a drag in shouldStartDrag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Taken from the system display metrics, so the sizes below are in device pixels.
     */
    private val density = Resources.getSystem().displayMetrics.density
    /**
     * Full button diameter before scaling. buttonSize starts here and returns here on reset.
     */
    private val baseWidth = 50 * density
    /**
     * How far the surface slides when open. It also sets the scale, since the buttons reach full
     * size once the surface has moved this far.
     */
    private val revealWidth = 150 * density
    private val dismissPaint = Paint()
    private val snoozePaint = Paint()
    private var dismissActive = false
    private var snoozeActive = false
    /**
     * Inset between each button circle and its icon. Buttons smaller than twice this leave no room
     * for the icon.
     */
    private val iconPadding = 15 * density
    private val spacing = 20 * density
    private val margin = 10 * density
    /**
     * Filled on every draw and read by handleTouchDown, so the hit test always uses the last drawn
     * position.
     */
    private val dismissBounds = RectF()
    private var dismissIcon: Drawable = ResourcesCompat.getDrawable(
            context.resources,
            Integers.aac_ic_trash,
            null
    )!!
    private var snoozeIcon: Drawable = ResourcesCompat.getDrawable(
            context.resources,
            Integers.aac_ic_clock,
            null
    )!!
    private val snoozeBounds = RectF()

    /**
     * Shared by both icon draws, which set it afresh before handing it to setBounds.
     */
    private val scratchRect = Rect()

    private var dragging = false
    /**
     * Null until the surface is first moved or laid out with a capture. While set, onLayout puts
     * the surface back here.
     */
    private var surfaceBounds: Rect? = null

    private var buttonSize = baseWidth
    private var dismissHandler: () -> Unit = {}
    private var snoozeHandler: () -> Unit = {}

    private var revealAlpha = 1F

    private var downX: Float = -1F
    private var downY: Float = -1F
    var dismissEnabled: Boolean = true
    var snoozeEnabled: Boolean = true

    init {
        dragHelper.setEdgeTrackingEnabled(15)
        dismissPaint.style = Paint.Style.FILL
        snoozePaint.style = Paint.Style.FILL

        setWillNotDraw(false)
    }

    /**
     * Refuses every drag when both actions are disabled. When dismiss is disabled and the card is
     * already open, it also refuses a move to the left of the down point: with downX 500 and rawX
     * 480 it returns false. It uses raw screen coordinates, so the surface's own offset does not
     * skew the distance.
     */
    private fun shouldStartDrag(event: MotionEvent): Boolean {
        if (!(this.dismissEnabled || this.snoozeEnabled)) {
            return false
        }
        if(!dismissEnabled && openStatus==OpenStatus.Open && downX > event.rawX){
            return false
        }
        return (event.rawX - downX).absoluteValue > touchSlop
    }

    private fun captureSurfaceBounds() {
        // Allocates the rectangle once and reuses it after that.
        val bounds = surfaceBounds ?: Rect().also { surfaceBounds = it }
        val surfaceView = surfaceView
        bounds.left = surfaceView.left
        bounds.top = surfaceView.top
        bounds.right = surfaceView.right
        bounds.bottom = surfaceView.bottom
    }

    private fun moveSurfaceTo(endX: Float, animate: Boolean) {
        if (!animate) {
            // Moves by the difference from the current left edge. For example, from -300 to 0 it
            // offsets by +300.
            ViewCompat.offsetLeftAndRight(surfaceView, endX.toInt() - surfaceView.left)
            // Before the first layout the edges are still zero, so capturing them then would pin
            // the surface to an empty rectangle.
            if (ViewCompat.isLaidOut(surfaceView)) captureSurfaceBounds()
            invalidate()
            return
        }

        val targetLeft = endX.toInt()
        val startTop = 0

        // Returns true while movement remains. computeScroll then keeps stepping the slide on
        // later frames.
        if (dragHelper.smoothSlideViewTo(surfaceView, targetLeft, startTop)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-records the current position on attach, so the next onLayout keeps it.
        if (ViewCompat.isLaidOut(surfaceView)) captureSurfaceBounds()
    }

    override fun onDraw(canvas: Canvas) {
        if (canvas != null) {
            drawActions(canvas)
        }
        // The buttons are painted before the children, so the surface covers them until it slides
        // away.
        super.onDraw(canvas)
    }

    private fun drawActions(canvas: Canvas) {
        // An action flagged active switches to the overlapping layout, with the flagged button
        // drawn last and at full opacity.
        if (snoozeActive || dismissActive) {
            drawOverlappingActions(canvas, dismissActive)
        } else {
            drawSequentialActions(canvas)
        }
    }

    private fun drawOverlappingActions(canvas: Canvas, activeIsDismiss: Boolean) {
        val surface = surfaceView
        // The distance the surface's right edge has moved in from this view's right edge.
        val offset = (width - surface.right)

        // As the slide grows, both buttons move left by half or more of the travel beyond
        // revealWidth. max() then stops them at overlapLeft, which centres them. For example, with
        // width 1000, buttonSize 100 and a fully slid surface: sx is 740 - 350 = 390 and dx is 860
        // - 455 = 405, so both become 450.
        val sx = (width.toFloat() - revealWidth + spacing - (offset - revealWidth).toFloat() / 2)
        val dx =
                (width.toFloat() - revealWidth + spacing + buttonSize + margin - (offset - revealWidth).toFloat() / 2 * 1.3f)

        val overlapLeft = surfaceView.width / 2 - buttonSize / 2

        // Until the surface has slid half its width, it draws the normal side-by-side layout.
        if ((width - surfaceView.right) < surfaceView.width / 2) {
            drawSequentialActions(canvas)
        } else {
            val cy = (surfaceView.height - buttonSize) / 2.0f
            val top = cy
            val bottom = cy + buttonSize
            val dismissLeft = max(overlapLeft, dx)
            val snoozeLeft = max(overlapLeft, sx)
            val dismissRight = dismissLeft + buttonSize
            val snoozeRight = snoozeLeft + buttonSize
            // The non-active button fades as the surface's right edge moves from its halfway point
            // to 0. For example, right 250 with width 1000 gives 0.5.
            val baseScale = (surfaceView.right) / (surfaceView.width / 2.0f)
            if (activeIsDismiss) {
                drawSnoozeIcon(canvas, snoozeLeft, top, snoozeRight, bottom, baseScale)
                drawDismissIcon(canvas, dismissLeft, top, dismissRight, bottom, 1.0f)
            } else {
                drawDismissIcon(canvas, dismissLeft, top, dismissRight, bottom, baseScale)
                drawSnoozeIcon(canvas, snoozeLeft, top, snoozeRight, bottom, 1.0f)
            }
        }
    }

    private fun drawSequentialActions(canvas: Canvas) {
        val surface = surfaceView
        val offset = (width - surface.right)
        // The size grows with the slide and is capped at 1. With density 2 and width 1000: an
        // offset of 150 gives scale 0.5 and scaledSize 50, so snooze spans 765 to 815 and dismiss
        // spans 860 to 910.
        val scale = min(offset / revealWidth, 1f)
        val scaledSize = scale * buttonSize

        // Past revealWidth, the pair moves left by half the extra distance. For example, an offset
        // of 400 moves snooze from 740 to 690.
        val sx = if (offset > revealWidth) {
            (width.toFloat() - revealWidth + spacing + (buttonSize - scaledSize) / 2.0f -
                    ((offset - revealWidth).toFloat() / 2))
        } else {
            (width - revealWidth.toInt()) + spacing + (buttonSize - scaledSize) / 2.0f
        }
        val snoozeRight = sx + scaledSize

        val dx = margin + (buttonSize - scaledSize) / 2.0f + snoozeRight

        val cy = (surfaceView.height - scaledSize) / 2.0f
        val dismissTop = cy
        val dismissBottom = cy + scaledSize
        val dismissRight = dx + scaledSize
        val snoozeTop = cy
        val snoozeBottom = cy + scaledSize
        drawDismissIcon(canvas, dx, dismissTop, dismissRight, dismissBottom, scale)
        drawSnoozeIcon(canvas, sx, snoozeTop, snoozeRight, snoozeBottom, scale)
    }

    private fun drawDismissIcon(
            canvas: Canvas,
            left: Float,
            top: Float,
            right: Float,
            bottom: Float,
            scale: Float
    ) {
        dismissBounds.set(left, top, right, bottom)
        scratchRect.set(
                (left + iconPadding).toInt(),
                (top + iconPadding).toInt(),
                (right - iconPadding).toInt(),
                (bottom - iconPadding).toInt()
        )
        // Reapplies the theme colours to both buttons on every dismiss draw, once a theme has been
        // set.
        themeManager?.let(this::applyTheme)
        dismissIcon.bounds = scratchRect
        // Scale 0.5 maps to rint(127.5), which is 128.
        val alpha = Math.rint((scale * 255).toDouble()).toInt()
        dismissPaint.alpha = alpha
        // mutate() keeps the alpha change off other drawables that share this icon's state.
        dismissIcon.mutate().alpha = alpha
        canvas.drawRoundRect(dismissBounds, 100f, 100f, dismissPaint)
        // A small scaled button turns the padded rectangle empty or inverted, so only the circle
        // is drawn.
        if (dismissIcon.bounds.width() > 0 && dismissIcon.bounds.height() > 0) {
            dismissIcon.draw(canvas)
        }
    }

    private fun drawSnoozeIcon(
            canvas: Canvas,
            left: Float,
            top: Float,
            right: Float,
            bottom: Float,
            scale: Float
    ) {
        snoozeBounds.set(left, top, right, bottom)
        scratchRect.set(
                (left + iconPadding).toInt(),
                (top + iconPadding).toInt(),
                (right - iconPadding).toInt(),
                (bottom - iconPadding).toInt()
        )

        snoozeIcon.bounds = scratchRect
        val alpha = Math.rint((scale * 255).toDouble()).toInt()
        snoozePaint.alpha = alpha
        snoozeIcon.mutate().alpha = alpha
        canvas.drawRoundRect(snoozeBounds, 100f, 100f, snoozePaint)
        if (snoozeIcon.bounds.width() > 0 && snoozeIcon.bounds.height() > 0) {
            snoozeIcon.draw(canvas)
        }
    }

    /**
     * Advances the slide that moveSurfaceTo started. It asks for another frame for as long as the
     * helper reports movement.
     */
    override fun computeScroll() {
        super.computeScroll()
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            when(ev.action){
                MotionEvent.ACTION_DOWN -> {
                    // Hit-tests the button rectangles from the last draw before anything else, so
                    // a tap on a button acts on touch-down.
                    handleTouchDown(ev)
                    downX = ev.rawX
                    downY = ev.rawY
                    // The helper must see the down event to track a drag that starts later.
                    dragHelper.processTouchEvent(ev)
                    // A surface caught mid-slide is intercepted at once.
                    dragging = openStatus == OpenStatus.Middle
                }
                MotionEvent.ACTION_MOVE -> {
                    dragging = shouldStartDrag(ev)
                    if(dragging){
                        // Stops an ancestor, such as a scrolling list, from taking the gesture
                        // once a horizontal drag has begun.
                        parent?.requestDisallowInterceptTouchEvent(true)
                    }
                }
                MotionEvent.ACTION_CANCEL ->{
                    dragging = false
                    dragHelper.processTouchEvent(ev)
                }
                MotionEvent.ACTION_UP ->{
                    dragging = false
                    dragHelper.processTouchEvent(ev)
                }
                else -> dragHelper.shouldInterceptTouchEvent(ev)
            }
        }
        return dragging
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Read before super.onLayout, which puts the surface back at its normal position. The
        // saved rectangle then undoes that.
        val bounds = surfaceBounds
        super.onLayout(changed, l, t, r, b)
        if (bounds != null) {
            surfaceView.layout(bounds.left, bounds.top, bounds.right, bounds.bottom)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX
                    downY = event.rawY
                    dragHelper.processTouchEvent(event)
                }
                MotionEvent.ACTION_MOVE -> {
                    dragging = shouldStartDrag(event)
                    if (dragging) {
                        // Moves reach the helper only after shouldStartDrag passes, so small
                        // jitters do not shift the surface.
                        dragHelper.processTouchEvent(event)
                        parent?.requestDisallowInterceptTouchEvent(true)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    dragging = false
                    dragHelper.processTouchEvent(event)
                }
                MotionEvent.ACTION_CANCEL -> {
                    dragging = false
                    dragHelper.processTouchEvent(event)
                }
                else -> dragHelper.shouldInterceptTouchEvent(event)
            }
        }
        // Claiming ACTION_DOWN keeps the rest of the gesture coming to this view.
        return super.onTouchEvent(event) || dragging || event?.action==MotionEvent.ACTION_DOWN
    }

    fun revealDismiss(animated: Boolean) {
        snoozeActive = false
        dismissActive = true
        // Sliding a full width passes the halfway mark, so drawOverlappingActions shows the chosen
        // button centred.
        moveSurfaceTo(-width.toFloat(), animated)
    }

    fun revealSnooze(animated: Boolean) {
        snoozeActive = true
        dismissActive = false
        moveSurfaceTo(-width.toFloat(), animated)
    }

    fun applyTheme(theme: ThemeManager) {
        // Only the first call loads fresh icons. Later calls recolour the existing ones.
        if (themeManager == null) {
            themeManager = theme
            dismissIcon = ResourcesCompat.getDrawable(
                    context.resources,
                    Integers.aac_ic_trash,
                    null
            )!!
            snoozeIcon = ResourcesCompat.getDrawable(
                    context.resources,
                    Integers.aac_ic_clock,
                    null
            )!!
        }
        dismissPaint.color = theme.getBackgroundColor(BackgroundColor.quickActionPrimary)
        dismissIcon.colorFilter =
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        theme.getIconColor(IconColor.quickActionPrimary),
                        BlendModeCompat.SRC_IN
                )
        snoozePaint.color = theme.getBackgroundColor(BackgroundColor.quickActionSecondary)
        snoozeIcon.colorFilter =
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        theme.getIconColor(IconColor.quickActionSecondary),
                        BlendModeCompat.SRC_IN
                )
        // A disabled action gets a light grey circle, and its icon keeps the theme colour.
        if (!dismissEnabled) dismissPaint.color = Color.LTGRAY
        if (!snoozeEnabled) snoozePaint.color = Color.LTGRAY
    }

    fun setDismissHandler(handler: () -> Unit) {
        dismissHandler = handler
    }

    fun setSnoozeHandler(handler: () -> Unit) {
        snoozeHandler = handler
    }

    fun animateReveal(animated: Boolean){
        // Shrinks buttonSize from its current value down to 1 px, redrawing on each frame. Drawing
        // scales from buttonSize, so the buttons collapse in place.
        ValueAnimator.ofFloat(buttonSize, 1f).apply {
            this.duration = if (animated) 500L else 0L
            addUpdateListener {
                buttonSize = it.animatedValue as Float
                revealAlpha = 1 - it.animatedFraction
                postInvalidateOnAnimation()
            }
        }.start()
    }

    fun reset(animated: Boolean) {
        // A slide still under way would otherwise carry the surface off again after the reset.
        if (!animated) dragHelper.abort()
        // Clearing the saved rectangle lets the next layout place the surface at its normal
        // position.
        surfaceBounds = null
        revealAlpha = 1F
        buttonSize = baseWidth
        dismissActive = false
        snoozeActive = false
        moveSurfaceTo(0F,animated)
    }

    private fun handleTouchDown(event: MotionEvent) {
        if (dismissBounds.contains(event.x, event.y)) {
            dismissActive = true
            snoozeActive = false
        } else if (snoozeBounds.contains(event.x, event.y)) {
            snoozeActive = true
            dismissActive = false
        }
        // The handler runs straight from the touch-down. Snooze's flag is cleared after its call,
        // while the dismiss flag stays set.
        if (dismissActive && dismissEnabled) dismissHandler()
        else if (snoozeActive && snoozeEnabled) {
            snoozeHandler()
            snoozeActive = false
        }
    }

}
