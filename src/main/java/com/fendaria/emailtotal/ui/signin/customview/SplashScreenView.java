/*
 * Inflates a progress layout into itself and, after startCountdown(true), steps a status text
 * through a fixed sequence of messages every two seconds for twelve seconds. The timer's onTick
 * chooses the message from tickCount, and showStatus both shows the text and increments tickCount,
 * so each tick moves to the next message. While the view is hidden, a tick shows the final "please
 * wait" text without advancing the count. cancelTimer runs before every new countdown and on
 * detach, so the countDownTimer field holds at most one running timer.
 */
package com.fendaria.emailtotal.ui.signin.customview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.emailapp.email.client.mail.R;

import app.emailclient.TimeUtils;

/**
 * A view that contains the Splash Screen "progress" view which shows which part of the
 * setup is currently happening.
 */
public class SplashScreenView extends RelativeLayout {

    private LayoutInflater inflater;

    private CountDownTimer countDownTimer;
    private TextView statusText;
    private View progressView;

    private int tickCount;

    public SplashScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflater = LayoutInflater.from(context);

        initViews();
    }

    public void initViews() {
        // Enable clicks so that we "absorb" clicks on the element beneath
        setClickable(true);

        // With attachToRoot true, inflate returns the root, so progressView is this view itself
        // and findViewById searches the inflated children.
        progressView = inflater.inflate(R.layout.baz_splash_progress_layout, this, true);
        statusText = progressView.findViewById(R.id.tv_status);
    }

    /**
     * Any running countdown is cancelled first, so calling this with false only stops the
     * messages.
     */
    public void startCountdown(boolean enable) {
        cancelTimer();

        if (!enable) return;

        // Resetting here restarts the message sequence from "connecting" on every new countdown.
        tickCount = 0;

        // Twelve seconds at a two-second interval gives roughly six ticks, so the four specific
        // messages are followed by the default one.
        countDownTimer = new CountDownTimer(TimeUtils.secondsToMillis(12), TimeUtils.secondsToMillis(2)) {
            public void onTick(long millisUntilFinished) {
                if (getVisibility() == VISIBLE) {
                    switch (tickCount) {
                        case 0:
                            showStatus(R.string.status_connecting);
                            break;
                        case 1:
                            showStatus(R.string.status_authenticating);
                            break;
                        case 2:
                            showStatus(R.string.status_checking_credentials);
                            break;
                        case 3:
                            showStatus(R.string.status_still_checking);
                            break;
                        default:
                            showStatus(R.string.status_please_waiting);
                            break;
                    }
                } else {
                    // This calls the final-text handler directly, but the timer is not cancelled
                    // and keeps ticking.
                    onFinish();
                }
            }

            public void onFinish() {
                statusText.setText(getContext().getString(R.string.status_please_waiting));
            }
        };

        countDownTimer.start();
    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Shows the given status text and advances the tick counter.
     *
     * @param statusId res Id of the string
     */
    public void showStatus(int statusId) {
        statusText.setText(getContext().getString(statusId));
        // Any call to showStatus, including one from outside the timer, moves the tick sequence
        // forward by one.
        tickCount++;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops the timer from writing to a view that is no longer on screen.
        cancelTimer();
    }
}
