/*
 * Sliding cover for the exam's answer sheet. Its first child is the content: a bar at the top (the
 * show view given to setShowView) over the answer sheet. Hidden (type 0), the content is pushed
 * down so that only the show view peeks at the bottom; none2Half raises the whole content (type 1)
 * and beforeInput lowers it again. While raised, dragging the content down hides it when canHide
 * (the sheet is scrolled to its top), and a tap on the dimmed part of this view above the content,
 * if it is taller than the content, hides it as well. Without a show view the hidden content does
 * not peek at all.
 */
package cn.com.jalrero.zyt.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class FloatingLayerView extends FrameLayout {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_HALF = 1;

    private View showView;
    private boolean canHide = true;
    private int type = TYPE_NONE;

    private final Paint dimPaint = new Paint();
    private final int touchSlop;
    private ValueAnimator animator;
    private float downY;
    private float downTranslation;
    private boolean dragging;
    private boolean tapOnDim;

    public FloatingLayerView(Context context) {
        this(context, null);
    }

    public FloatingLayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingLayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dimPaint.setColor(0x66000000);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public void setShowView(View showView) {
        this.showView = showView;
        requestLayout();
    }

    public void setCanHide(boolean canHide) {
        this.canHide = canHide;
    }

    public int getType() {
        return type;
    }

    public void none2Half() {
        type = TYPE_HALF;
        slideTo(0);
    }

    public void beforeInput() {
        type = TYPE_NONE;
        slideTo(hiddenOffset());
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /**
     * How far the content moves down when hidden: all of it below the show view's bottom.
     */
    private int hiddenOffset() {
        View content = content();
        if (content == null) {
            return 0;
        }
        int peek = 0;
        if (showView != null) {
            int bottom = showView.getHeight();
            View v = showView;
            while (v != content && v.getParent() instanceof View) {
                bottom += v.getTop();
                v = (View) v.getParent();
            }
            if (v == content) {
                peek = bottom;
            }
        }
        return Math.max(content.getHeight() - peek, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View content = content();
        if (content != null && !dragging && (animator == null || !animator.isRunning())) {
            content.setTranslationY(type == TYPE_NONE ? hiddenOffset() : 0);
        }
    }

    private void slideTo(float translation) {
        View content = content();
        if (content == null) {
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(content.getTranslationY(), translation).setDuration(250);
        animator.addUpdateListener(a -> {
            content.setTranslationY((float) a.getAnimatedValue());
            invalidate();
        });
        animator.start();
    }

    /**
     * Top of the content as drawn, in this view's coordinates.
     */
    private float contentTop() {
        View content = content();
        return content == null ? getHeight() : content.getTop() + content.getTranslationY();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (type != TYPE_NONE && contentTop() > 0) {
            canvas.drawRect(0, 0, getWidth(), contentTop(), dimPaint);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (type == TYPE_NONE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                View content = content();
                downTranslation = content == null ? 0 : content.getTranslationY();
                dragging = false;
                tapOnDim = ev.getY() < contentTop();
                return tapOnDim;
            case MotionEvent.ACTION_MOVE:
                if (canHide && ev.getY() - downY > touchSlop) {
                    dragging = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (type == TYPE_NONE || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing under the finger took it: the raised sheet keeps it from the views below.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !tapOnDim && canHide && ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    float t = downTranslation + ev.getY() - downY;
                    content.setTranslationY(Math.max(0, Math.min(t, hiddenOffset())));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    // Dragged down past a third of the way: hide, otherwise spring back.
                    if (content.getTranslationY() > hiddenOffset() / 3f) {
                        beforeInput();
                    } else {
                        none2Half();
                    }
                } else if (tapOnDim && ev.getY() < contentTop()) {
                    beforeInput();
                }
                tapOnDim = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    none2Half();
                }
                tapOnDim = false;
                return true;
            default:
                return true;
        }
    }
}
