/*
 * A press clicks at once and posts the runnable after the initial interval. The runnable posts
 * itself again at the normal interval before each click, which keeps repeating. Release or cancel
 * removes the pending runnable and clears the held view. All of this runs on the main looper.
 */
package com.fendefen.nameartbengali.benkeyboard;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * Clicks once on press, again after initialInterval ms while held, then every normalInterval ms
 * until the finger lifts.
 */
public class Bengali_RepeatListener implements View.OnTouchListener {

    private final Handler benga_handler = new Handler(Looper.getMainLooper());
    private final int benga_initialInterval;
    private final int benga_normalInterval;
    private final View.OnClickListener benga_clickListener;
    private View benga_downView;

    private final Runnable benga_handlerRunnable = new Runnable() {
        @Override
        public void run() {
            // Guards against a tick that runs after release cleared the view.
            if (benga_downView == null) return;
            // Rescheduled before the click, so each interval is counted from the start of the
            // tick.
            benga_handler.postDelayed(this, benga_normalInterval);
            benga_clickListener.onClick(benga_downView);
        }
    };

    public Bengali_RepeatListener(int initialInterval, int normalInterval, View.OnClickListener clickListener) {
        benga_initialInterval = initialInterval;
        benga_normalInterval = normalInterval;
        benga_clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cleared first so a second press cannot leave two repeat chains running.
                benga_handler.removeCallbacks(benga_handlerRunnable);
                benga_downView = view;
                view.setPressed(true);
                benga_handler.postDelayed(benga_handlerRunnable, benga_initialInterval);
                benga_clickListener.onClick(view);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                benga_handler.removeCallbacks(benga_handlerRunnable);
                if (benga_downView != null) benga_downView.setPressed(false);
                benga_downView = null;
                return true;
        }
        // Other actions, moves included, are consumed too, so sliding off the key does not stop
        // the repeat.
        return true;
    }
}
