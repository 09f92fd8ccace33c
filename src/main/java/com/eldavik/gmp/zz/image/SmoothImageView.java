/*
 * Draws the picture through a matrix built from two parts. The fit part is recomputed whenever the
 * drawable or the view size changes. The zoom part is edited by pinch, double tap and drag, and
 * every change to it goes through applyZoom, which clamps the picture's position before showing
 * it. The enter and exit animations bypass both parts: they interpolate the picture's screen
 * rectangle between the thumbnail bounds and the shown rectangle, and touch is ignored while they
 * run. transformIn only records the request; the animation starts once both a drawable and a
 * laid-out size exist.
 */
package com.eldavik.gmp.zz.image;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Picture view of the photo viewer. It fits its picture in the view, zooms it by pinch or double
 * tap, pans a zoomed picture, and animates the picture from the bounds of the thumbnail it was
 * opened from (transformIn) and back to them (transformOut).
 */
public class SmoothImageView extends ImageView {

    /**
     * STATE_IN reports a finished enter animation and STATE_OUT a finished exit animation.
     */
    public enum Status {
        STATE_IN, STATE_OUT
    }

    public interface OnTransformListener {
        void onTransformCompleted(Status status);
    }

    /**
     * Upper bound on the zoom part's scale, relative to the fitted picture. zoomBy's lower bound
     * is 1, so zoom stays between 1x and 4x of the fit.
     */
    private static final float MAX_SCALE = 4f;
    /**
     * Scale that a double tap on an unzoomed picture jumps to, centred on the tap point.
     */
    private static final float DOUBLE_TAP_SCALE = 2.5f;
    /**
     * Length of the enter and exit animations, in milliseconds.
     */
    private static final long TRANSFORM_DURATION = 300L;

    // fitMatrix fits the picture in the view; zoomMatrix zooms and pans on top of it.
    private final Matrix fitMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    /**
     * Reused output of displayMatrix, holding the fit part followed by the zoom part.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch array for reading matrix entries, shared by isZoomed and zoomBy.
     */
    private final float[] values = new float[9];
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Rectangle in view coordinates where the enter animation starts and the exit animation ends.
     * When it is null, startTransform skips the animation.
     */
    private Rect thumbBounds;
    /**
     * Set by transformIn and cleared when fitPicture starts the enter animation. It therefore
     * plays only once, even though fitPicture runs again on each resize or new drawable.
     */
    private boolean pendingIn;
    /**
     * Non-null only while an animation runs; onTouchEvent uses this to ignore touches.
     */
    private ValueAnimator transformAnimator;
    private OnTransformListener transformListener;

    public SmoothImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes the detector deliver the double taps, scrolls and
                // long presses that follow.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles: a zoomed picture returns to the fit, and an unzoomed one zooms toward
                // the tap point.
                if (isZoomed()) {
                    resetZoom();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Scroll distances run opposite to the finger, hence the negation. applyZoom then
                // re-centres the picture, so dragging an unzoomed picture has no lasting effect.
                zoomMatrix.postTranslate(-dx, -dy);
                applyZoom();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Forwards the press to the listener set with setOnLongClickListener.
                performLongClick();
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale factor is relative to the previous event; zoomBy multiplies it in and
                // clamps the product.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // During an enter or exit animation, touches are consumed and neither detector sees them.
        if (transformAnimator != null) {
            return true;
        }
        // A zoomed picture, or one being pinched, keeps the drag from the pager.
        getParent().requestDisallowInterceptTouchEvent(isZoomed() || event.getPointerCount() > 1);
        // Both detectors see every event. Returning true keeps the rest of the gesture coming to
        // this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable needs a new fit. Fitting also resets zoom and may start a pending enter
        // animation.
        fitPicture();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes the fit the same way a new drawable does.
        fitPicture();
    }

    public boolean isZoomed() {
        zoomMatrix.getValues(values);
        // Reads the zoom part only. The 1.01 threshold lets a scale that drifts just above 1
        // through float rounding count as unzoomed.
        return values[Matrix.MSCALE_X] > 1.01f;
    }

    public void resetZoom() {
        // Clears scale and pan; applyZoom then re-centres the picture and redraws it with the fit
        // alone.
        zoomMatrix.reset();
        applyZoom();
    }

    public void setOnTransformListener(OnTransformListener listener) {
        transformListener = listener;
    }

    /**
     * Plays the enter animation from thumbBounds (view coordinates) once the picture is there.
     */
    public void transformIn(Rect thumbBounds) {
        // Only records the request. fitPicture starts the animation now if the drawable and size
        // are ready; otherwise it starts when setImageDrawable or onSizeChanged calls fitPicture
        // later.
        this.thumbBounds = thumbBounds;
        pendingIn = true;
        fitPicture();
    }

    /**
     * Moves the picture back onto its thumbnail, then tells the listener STATE_OUT.
     */
    public void transformOut() {
        // If no animation is possible, the listener is told STATE_OUT at once.
        startTransform(Status.STATE_OUT);
    }

    /**
     * Jumps a running animation to its end.
     */
    public void endTransform() {
        if (transformAnimator != null) {
            // end() jumps to the final frame and fires onAnimationEnd, so the listener is still
            // told and transformAnimator is cleared.
            transformAnimator.end();
        }
    }

    private void fitPicture() {
        Drawable d = getDrawable();
        // Before layout the width is 0, so fitting waits for onSizeChanged.
        if (d == null || getWidth() == 0) {
            return;
        }
        // CENTER scales uniformly so the whole picture fits, then centres it. For example, a
        // 1000x500 picture in a 500x800 view scales by 0.5 to 500x250 and sits at top (800-250)/2
        // = 275.
        fitMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        // An earlier zoom no longer matches the new fit, so it is dropped.
        resetZoom();
        // The pending enter animation starts only here, because its target is the fitted rectangle
        // just computed.
        if (pendingIn) {
            pendingIn = false;
            startTransform(Status.STATE_IN);
        }
    }

    private void zoomBy(float factor, float px, float py) {
        zoomMatrix.getValues(values);
        // The total scale is clamped to 1..4, and only the ratio needed to reach it is applied
        // around the focus point. For example, at scale 3 a factor of 2 gives 6, which is clamped
        // to 4, so the matrix is scaled by 4/3.
        float scale = Math.max(1f, Math.min(MAX_SCALE, values[Matrix.MSCALE_X] * factor));
        zoomMatrix.postScale(scale / values[Matrix.MSCALE_X], scale / values[Matrix.MSCALE_X], px, py);
        applyZoom();
    }

    /**
     * Shows fit and zoom, first moving a zoomed picture so it leaves no gap it need not leave:
     * it is centred where smaller than the view and covers the view where larger.
     */
    private void applyZoom() {
        // Rectangle the picture would cover on screen with the current fit and zoom.
        RectF shown = pictureRect();
        if (shown != null) {
            // The correction is added to the zoom part, so it carries over into later gestures.
            zoomMatrix.postTranslate(gap(shown.left, shown.right, getWidth()), gap(shown.top, shown.bottom, getHeight()));
        }
        setImageMatrix(displayMatrix());
    }

    /**
     * Shift along one axis. A picture no larger than the view is centred: start 100, end 300 in
     * size 600 gives (600-100-300)/2 = 100, moving it to 200..400. A larger picture only has its
     * edge gaps closed: start 20 gives -20; start -300, end 500 in size 600 gives 100; start -50,
     * end 700 gives 0.
     */
    private static float gap(float start, float end, int size) {
        if (end - start <= size) {
            return (size - start - end) / 2f;
        }
        return start > 0 ? -start : Math.max(0, size - end);
    }

    private Matrix displayMatrix() {
        // Fit comes first and zoom is applied on top in view coordinates, so zoom focus points are
        // screen points.
        drawMatrix.set(fitMatrix);
        drawMatrix.postConcat(zoomMatrix);
        return drawMatrix;
    }

    private RectF pictureRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        displayMatrix().mapRect(rect);
        return rect;
    }

    private void startTransform(final Status status) {
        // The current screen rectangle is where the exit animation starts and where the enter
        // animation ends.
        final RectF shown = pictureRect();
        // Without a drawable, thumbnail bounds or a laid-out size, the listener is told at once,
        // as if the animation had finished.
        if (shown == null || thumbBounds == null || getWidth() == 0) {
            if (transformListener != null) {
                transformListener.onTransformCompleted(status);
            }
            return;
        }
        Drawable d = getDrawable();
        final RectF picture = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        final RectF from = status == Status.STATE_IN ? new RectF(thumbBounds) : shown;
        final RectF to = status == Status.STATE_IN ? shown : new RectF(thumbBounds);
        final RectF frame = new RectF();
        final Matrix matrix = new Matrix();
        transformAnimator = ValueAnimator.ofFloat(0f, 1f);
        transformAnimator.setDuration(TRANSFORM_DURATION);
        transformAnimator.addUpdateListener(animation -> {
            // Each frame moves all four edges linearly; a left edge going from 40 to 0 is at 20 at
            // fraction 0.5. The picture is fitted into that frame with CENTER, so it keeps its
            // aspect ratio even when the frame's differs.
            float f = animation.getAnimatedFraction();
            frame.set(from.left + (to.left - from.left) * f, from.top + (to.top - from.top) * f,
                    from.right + (to.right - from.right) * f, from.bottom + (to.bottom - from.bottom) * f);
            matrix.setRectToRect(picture, frame, Matrix.ScaleToFit.CENTER);
            // Sets the image matrix directly and leaves the fit and zoom parts untouched; they
            // take over again at the next applyZoom.
            setImageMatrix(matrix);
        });
        transformAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared before the listener runs, so touches work again and the listener may
                // start a new transform.
                transformAnimator = null;
                if (transformListener != null) {
                    transformListener.onTransformCompleted(status);
                }
            }
        });
        transformAnimator.start();
    }
}
