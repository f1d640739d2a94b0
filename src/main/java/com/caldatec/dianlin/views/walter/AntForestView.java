/*
 * Lays out up to six reward balls in fixed slots, each floating up and down, and keeps the other
 * rewards waiting in order. Four collections share the bookkeeping: all rewards not yet collected,
 * the balls on screen, the waiting rewards, and per ball its slot and its running animator. A tap
 * reports the ball through onClickBall; the caller is expected to call startClickBallDisappearAnim
 * with the same ball, data and slot, which removes the ball from the on-screen list, moves the
 * next waiting reward into that slot and animates the old ball away before removing it. onLayout
 * centres each ball on its slot's share of the view's width and height.
 */
package com.caldatec.dianlin.views.walter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldatec.dianlin.beans.MissionRewardsBean.DataBean.ExecuteListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Energy balls to collect: one floating ball per task reward (its reward over its name), at most
 * six at a time in fixed slots; the rest wait and take a slot when a ball goes. Tapping a ball
 * reports it through onClickBall; startClickBallDisappearAnim then removes it.
 */
public class AntForestView extends FrameLayout {
    /**
     * Ball centres as fractions of width and height; e.g. slot 0 in a 1000 x 800 view is centred
     * at (500, 176).
     */
    private static final float[][] SLOTS = {
            {0.5f, 0.22f}, {0.18f, 0.38f}, {0.82f, 0.38f}, {0.3f, 0.72f}, {0.7f, 0.72f}, {0.5f, 0.52f}};

    /**
     * Every reward not yet collected, shown or waiting.
     */
    private final List<ExecuteListBean> executeList = new ArrayList<>();
    private final List<View> viewList = new ArrayList<>();
    /**
     * Rewards waiting for a free slot, first in line at index 0.
     */
    private final List<ExecuteListBean> remainingList = new ArrayList<>();
    /**
     * Slot of each ball, kept until its disappear animation ends so onLayout still positions a
     * fading ball.
     */
    private final Map<View, Integer> slotOf = new HashMap<>();
    /**
     * Each ball's current animator: the float loop while shown, the disappear set while leaving.
     */
    private final Map<View, Animator> animators = new HashMap<>();
    private OnStopAnimateListener listener;

    public interface OnStopAnimateListener {
        /**
         * The last ball has gone.
         */
        void onExitAnimateListener();

        /**
         * position is the tapped ball's slot, to be passed back to startClickBallDisappearAnim.
         */
        void onClickBall(List<ExecuteListBean> executeList, List<View> viewList, List<ExecuteListBean> remainingList,
                         View ballView, ExecuteListBean data, int position);

        /**
         * A collected ball has gone; message is its reward, e.g. "+2".
         */
        void onBallDisappearAnimListener(String message);
    }

    public AntForestView(Context context) {
        super(context);
    }

    public AntForestView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStopAnimateListener(OnStopAnimateListener listener) {
        this.listener = listener;
    }

    public void setData(List<ExecuteListBean> list) {
        // Any earlier data and balls are cleared first; null leaves the view empty.
        destroy();
        if (list == null) {
            return;
        }
        executeList.addAll(list);
        for (int i = 0; i < executeList.size(); i++) {
            // The first six rewards get slots 0 to 5 in list order; e.g. eight rewards give six
            // balls and two waiting.
            if (i < SLOTS.length) {
                addBall(executeList.get(i), i);
            } else {
                remainingList.add(executeList.get(i));
            }
        }
    }

    /**
     * Stops all animations and removes every ball.
     */
    public void destroy() {
        // Iterates a copy because cancelling a disappear set runs its onAnimationEnd, which
        // removes entries from animators.
        for (Animator animator : new ArrayList<>(animators.values())) {
            animator.cancel();
        }
        animators.clear();
        // Balls still fading are not in viewList; their own onAnimationEnd, run by the cancel
        // above, removes them.
        for (View ball : viewList) {
            removeView(ball);
        }
        viewList.clear();
        slotOf.clear();
        executeList.clear();
        remainingList.clear();
    }

    /**
     * Takes the collected ball out at once (a waiting ball takes its slot) and lets it float away;
     * when it has gone the listener hears onBallDisappearAnimListener, and onExitAnimateListener if
     * no ball is left.
     */
    public void startClickBallDisappearAnim(final View ballView, final ExecuteListBean data, final int position) {
        // Only a ball still on screen proceeds, so a second call for the same ball returns at
        // once.
        if (!viewList.remove(ballView)) {
            return;
        }
        executeList.remove(data);
        ballView.setOnClickListener(null);
        ballView.setClickable(false);
        // Stopping the float leaves the ball at its current translationY, which becomes the start
        // of the rise.
        stopAnimator(ballView);
        if (!remainingList.isEmpty()) {
            // The freed slot goes to the first waiting reward; position must be the slot reported
            // by onClickBall, so for a short time the new and the fading ball share it.
            addBall(remainingList.remove(0), position);
        }
        // Rises 120 dp while fading to transparent over 600 ms.
        float rise = 120 * getResources().getDisplayMetrics().density;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(ballView, "alpha", ballView.getAlpha(), 0f),
                ObjectAnimator.ofFloat(ballView, "translationY", ballView.getTranslationY(), -rise));
        set.setDuration(600);
        set.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancelling an AnimatorSet still runs onAnimationEnd, so the view is removed but
                // the flag keeps the listener from hearing about it.
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animators.remove(ballView);
                slotOf.remove(ballView);
                removeView(ballView);
                if (cancelled || listener == null) {
                    return;
                }
                listener.onBallDisappearAnimListener("+" + data.getReward());
                // Exit is reported only when no ball is shown and no animation is still running,
                // including other balls still fading.
                if (viewList.isEmpty() && animators.isEmpty()) {
                    listener.onExitAnimateListener();
                }
            }
        });
        animators.put(ballView, set);
        set.start();
    }

    private void addBall(final ExecuteListBean data, final int slot) {
        float density = getResources().getDisplayMetrics().density;
        final LinearLayout ball = new LinearLayout(getContext());
        ball.setOrientation(LinearLayout.VERTICAL);
        ball.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView reward = new TextView(getContext());
        reward.setGravity(Gravity.CENTER);
        reward.setText("+" + data.getReward());
        reward.setTextColor(Color.WHITE);
        reward.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // Type 0 gets one colour and every other type the other.
        circle.setColor(data.getType() == 0 ? Color.parseColor("#6CC24A") : Color.parseColor("#FD761D"));
        reward.setBackground(circle);
        int size = (int) (48 * density);
        ball.addView(reward, new LinearLayout.LayoutParams(size, size));

        TextView name = new TextView(getContext());
        name.setText(data.getTaskConfigName());
        name.setTextColor(Color.WHITE);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        name.setSingleLine(true);
        ball.addView(name);

        ball.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the live lists, not copies, along with the ball's slot.
                    listener.onClickBall(executeList, viewList, remainingList, ball, data, slot);
                }
            }
        });
        viewList.add(ball);
        slotOf.put(ball, slot);
        // Added at wrap-content size; onLayout then moves it onto its slot.
        addView(ball, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        float range = 6 * density;
        ObjectAnimator floating = ObjectAnimator.ofFloat(ball, "translationY", -range, range);
        // Period grows 200 ms per slot (slot 0: 1500 ms, slot 5: 2500 ms), so the balls bob out of
        // step.
        floating.setDuration(1500 + slot * 200);
        floating.setRepeatCount(ValueAnimator.INFINITE);
        // Reversing makes each ball bob between -6 dp and +6 dp.
        floating.setRepeatMode(ValueAnimator.REVERSE);
        animators.put(ball, floating);
        floating.start();
    }

    private void stopAnimator(View ball) {
        Animator animator = animators.remove(ball);
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The default layout runs first, then each ball is moved to its slot; the float's
        // translationY applies on top.
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        for (View ball : slotOf.keySet()) {
            Integer slot = slotOf.get(ball);
            if (slot == null) {
                continue;
            }
            // The modulo keeps the index inside the table; e.g. slot 3 in a 1000 x 800 view gives
            // a centre of (300, 576), so a 100 x 80 ball gets left 250 and top 536.
            int cx = (int) (SLOTS[slot % SLOTS.length][0] * width);
            int cy = (int) (SLOTS[slot % SLOTS.length][1] * height);
            int w = ball.getMeasuredWidth();
            int h = ball.getMeasuredHeight();
            ball.layout(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
        }
    }
}
