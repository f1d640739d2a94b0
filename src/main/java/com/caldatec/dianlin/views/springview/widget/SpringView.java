/*
 * Moves its content, header and footer together by one shared offset: positive when the header is
 * pulled down, negative when the footer is pulled up, zero at rest. onInterceptTouchEvent and
 * onTouchEvent decide when a drag starts and turn finger movement into offset changes through
 * moveBy; on release the view either opens into LOADING at exactly the header or footer height or
 * springs back to zero. Each state change goes through setState, which tells the pulled header or
 * footer the new state and the other one IDLE. The header and footer are laid out just outside the
 * content's edges and brought in only by translation.
 */
package com.caldatec.dianlin.views.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh / pull-to-load-more container around one content view (its first child).
 * Pulling the content down from its top past the header's height and releasing calls
 * OnFreshListener.onRefresh; pulling up from its bottom past the footer's height (only with
 * Give.BOTH and a footer set) calls onLoadmore. The header or footer stays open until
 * onFinishFreshAndLoad. callFresh and callLoadmore do the same from code.
 */
public class SpringView extends ViewGroup {

    public enum Give {
        BOTH, TOP
    }

    public enum Type {
        FOLLOW
    }

    public enum State {
        IDLE, PULL, RELEASE_TO_ACT, LOADING
    }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /**
     * A header or footer: its view, told about every state change.
     */
    public interface DragHander {
        View getView();

        void onStateChanged(State state);
    }

    /**
     * Offset moves half as far as the finger: a 120 px drag moves it 60 px.
     */
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    /**
     * Pull threshold used while a header or footer has no measured height yet (60 dp).
     */
    private final int defaultLimit;
    /**
     * Picked only in onFinishInflate, so views added later by setHeader or setFooter never become
     * the content.
     */
    private View content;
    private DragHander header;
    private DragHander footer;
    private OnFreshListener listener;
    private Give give = Give.BOTH;
    private Type type = Type.FOLLOW;
    private State state = State.IDLE;
    /**
     * Sign tells which side is open: above zero the header, below zero the footer.
     */
    private float offset;
    private float downY;
    private float lastY;
    /**
     * Shared by both touch methods; set once the movement passes the slop in a direction that can
     * be pulled.
     */
    private boolean dragging;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultLimit = (int) (60 * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setGive(Give give) {
        this.give = give;
    }

    public void setType(Type type) {
        this.type = type;
        // Re-applies translation so the content matches the new type.
        applyOffset();
    }

    public void setHeader(DragHander header) {
        // The previous header's view is removed first, so at most one header is a child.
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        addView(header.getView());
        // A new header or footer starts out told IDLE.
        header.onStateChanged(State.IDLE);
    }

    public void setFooter(DragHander footer) {
        removeFooter();
        this.footer = footer;
        addView(footer.getView());
        footer.onStateChanged(State.IDLE);
    }

    public void removeFooter() {
        if (footer != null) {
            removeView(footer.getView());
            footer = null;
            // Removing the footer while it is open closes it and resets the state to IDLE.
            if (offset < 0) {
                finish();
            }
        }
    }

    /**
     * Opens the header and calls onRefresh, as a completed pull would.
     */
    public void callFresh() {
        if (header != null && state != State.LOADING) {
            // Ignored while already loading, so a second call does not fire onRefresh again.
            startLoading(limitOf(header));
        }
    }

    /**
     * Opens the footer and calls onLoadmore, as a completed pull would.
     */
    public void callLoadmore() {
        if (footer != null && give == Give.BOTH && state != State.LOADING) {
            // The negative offset opens the footer, which makes startLoading call onLoadmore.
            startLoading(-limitOf(footer));
        }
    }

    /**
     * Closes an open header or footer after a refresh or load.
     */
    public void onFinishFreshAndLoad() {
        finish();
    }

    private void finish() {
        // With a target of IDLE both header and footer end up told IDLE whatever top is, then
        // everything slides back to offset 0.
        setState(State.IDLE, true);
        setOffset(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            // Unless the height is exact, the container takes the content's height; header and
            // footer get the full width and an unspecified height so they report their natural
            // height.
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                height = content.getMeasuredHeight();
            }
        }
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (header != null) {
            header.getView().measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), unspecified);
        }
        if (footer != null) {
            footer.getView().measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), unspecified);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (content != null) {
            content.layout(0, 0, width, height);
        }
        if (header != null) {
            View v = header.getView();
            // Header sits entirely above the top edge and footer entirely below the bottom; a
            // positive offset slides the header down into the content's area, a negative one
            // slides the footer up.
            v.layout(0, -v.getMeasuredHeight(), width, 0);
        }
        if (footer != null) {
            View v = footer.getView();
            v.layout(0, height, width, height + v.getMeasuredHeight());
        }
        // Layout resets positions, so the current offset is re-applied as translation.
        applyOffset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Steals the gesture only past the touch slop and only toward a side that can be
                // pulled; lastY restarts here so the slop distance is not added to the offset.
                if (!dragging && Math.abs(dy) > touchSlop
                        && ((dy > 0 && canPullDown()) || (dy < 0 && canPullUp()))) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                dragging = false;
                break;
        }
        // Returning true routes the rest of the gesture to onTouchEvent instead of the children.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                // Claiming DOWN keeps later MOVE events coming when no child took the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // When the drag did not start in the intercept, the same slop and direction test
                // runs here on the total movement; the event that starts the drag moves nothing.
                if (!dragging) {
                    float total = ev.getY() - downY;
                    dragging = Math.abs(total) > touchSlop
                            && ((total > 0 && canPullDown()) || (total < 0 && canPullUp()));
                    return true;
                }
                moveBy(dy * DRAG_RATE);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private boolean canPullDown() {
        // Header pulls only when not loading, not already pulled the other way, and when the
        // content cannot scroll further up.
        return header != null && state != State.LOADING && offset >= 0
                && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        // Footer pulls additionally need Give.BOTH and content that cannot scroll further down.
        return footer != null && give == Give.BOTH && state != State.LOADING && offset <= 0
                && (content == null || !content.canScrollVertically(1));
    }

    private void moveBy(float dy) {
        float old = offset;
        offset += dy;
        // Crossing zero clamps to zero so one drag cannot jump from header to footer: offset 10
        // moved by -15 stops at 0, not -5.
        if (old > 0 && offset < 0 || old < 0 && offset > 0) {
            offset = 0;
        }
        applyOffset();
        if (offset > 0 && header != null) {
            // RELEASE_TO_ACT once the offset reaches the header's height, e.g. 60 dp, otherwise
            // PULL; at exactly zero the state is left unchanged.
            setState(offset >= limitOf(header) ? State.RELEASE_TO_ACT : State.PULL, true);
        } else if (offset < 0 && footer != null) {
            setState(-offset >= limitOf(footer) ? State.RELEASE_TO_ACT : State.PULL, false);
        }
    }

    private void release() {
        // Past the threshold the offset snaps to exactly the header or footer height while
        // loading; anything short closes again.
        if (offset > 0 && header != null && offset >= limitOf(header)) {
            startLoading(limitOf(header));
        } else if (offset < 0 && footer != null && -offset >= limitOf(footer)) {
            startLoading(-limitOf(footer));
        } else {
            finish();
        }
    }

    private void startLoading(int openOffset) {
        // State is set before the listener runs, so the header or footer already shows loading
        // when onRefresh or onLoadmore is called.
        setState(State.LOADING, openOffset > 0);
        setOffset(openOffset);
        if (listener != null) {
            if (openOffset > 0) {
                listener.onRefresh();
            } else {
                listener.onLoadmore();
            }
        }
    }

    private int limitOf(DragHander hander) {
        int h = hander.getView().getMeasuredHeight();
        // A height of zero, before the first measure, falls back to defaultLimit.
        return h > 0 ? h : defaultLimit;
    }

    /**
     * top tells whether the header (true) or the footer (false) is the one being pulled; the
     * other one is told IDLE.
     */
    private void setState(State newState, boolean top) {
        // Repeats are dropped, so each move event does not re-notify the header and footer with
        // the same state.
        if (state == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(top ? newState : State.IDLE);
        }
        if (footer != null) {
            footer.onStateChanged(top ? State.IDLE : newState);
        }
    }

    private void setOffset(float target) {
        offset = target;
        applyOffset();
    }

    private void applyOffset() {
        if (content != null) {
            // FOLLOW moves the content with the header and footer.
            content.setTranslationY(type == Type.FOLLOW ? offset : 0);
        }
        if (header != null) {
            header.getView().setTranslationY(offset);
        }
        if (footer != null) {
            footer.getView().setTranslationY(offset);
        }
    }
}
