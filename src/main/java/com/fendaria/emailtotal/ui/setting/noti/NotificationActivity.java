/*
 * Shows and edits the new-mail notification settings: whether notifications are on, a quiet period
 * with from and to times, and sound. On create it reads each flag from SettingsManager and paints
 * the matching labels and enabled or grey state. Only then does it attach the switch listeners, so
 * the initial setChecked calls do not fire them. Taps on the button and rows go through onClick to
 * toggle methods, which write the new value to SettingsManager first and then flip the switch,
 * whose listener repaints the dependent views. Quiet-period times are kept through ActivityUtils
 * as minutes since midnight and shown as HH:mm.
 */
package com.fendaria.emailtotal.ui.setting.noti;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.ui.base.BaseActivity;

import app.emailclient.ActivityUtils;
import app.emailclient.SettingsManager;
import mail.sync.MailWatcherScheduler;

public class NotificationActivity
        extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.switch_enable_notify)
    SwitchCompat switchNotifyNewMail;
    @BindView(R.id.btn_enable_notification)
    Button btnEnableNotification;
    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAds;
    @BindView(R.id.tvTime)
    TextView tvTime;
    /**
     * Clickable row that toggles quiet mode; updateTimeSection enables or disables it together
     * with the master switch.
     */
    @BindView(R.id.lnl_Time)
    View lnl_Time;
    @BindView(R.id.tvTimeTitle)
    TextView tvTimeTitle;
    @BindView(R.id.switch_enable_disturb)
    SwitchCompat switch_enable_disturb;
    /**
     * Holds the from/to rows; shown only while quiet mode is on.
     */
    @BindView(R.id.lnl_Time_disturb)
    View lnl_Time_disturb;
    @BindView(R.id.tvTimeToTitle)
    TextView tvTimeToTitle;
    @BindView(R.id.tvTimeTo)
    TextView tvTimeTo;
    @BindView(R.id.tvTimeFromTitle)
    TextView tvTimeFromTitle;
    @BindView(R.id.tvTimeFrom)
    TextView tvTimeFrom;
    @BindView(R.id.lnl_sound)
    View lnl_sound;
    @BindView(R.id.tvSoundTitle)
    TextView tvSoundTitle;
    @BindView(R.id.tvSound)
    TextView tvSound;
    @BindView(R.id.switch_enable_sound)
    SwitchCompat switchEnableSound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.baz_activity_notification);
        // Every view field below stays null until this bind fills it, so nothing may touch them
        // before this line.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.baz_ic_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // getSupportActionBar is non-null here only because setSupportActionBar was given the
        // toolbar just above.
        getSupportActionBar().setTitle(getString(R.string.new_mail_notification));


        btnEnableNotification.setText(
                SettingsManager.getInstance().isNotifyNewMail() ? R.string.noti_on : R.string.noti_off);
        // The section is painted from the stored flag before the listener exists, so the
        // setChecked on the next line does not run updateTimeSection a second time.
        updateTimeSection(SettingsManager.getInstance().isNotifyNewMail());
        switchNotifyNewMail.setChecked(SettingsManager.getInstance().isNotifyNewMail());
        // The listener only repaints; the flag itself is saved by toggleNewMailNotify, which flips
        // this switch after writing the setting.
        switchNotifyNewMail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                updateTimeSection(b);
            }
        });

        updateDisturbState(SettingsManager.getInstance().isDisturb());
        switch_enable_disturb.setChecked(SettingsManager.getInstance().isDisturb());
        switch_enable_disturb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                updateDisturbState(b);
            }
        });

        updateSoundState(SettingsManager.getInstance().isSound());
        switchEnableSound.setChecked(SettingsManager.getInstance().isSound());
        switchEnableSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                updateSoundState(b);
            }
        });

        // Both labels are filled from the stored minute counts; the second argument picks the
        // label, false for the to time and true for the from time.
        setTimeText(ActivityUtils.getTimeTo(), false);
        setTimeText(ActivityUtils.getTimeFrom(), true);

    }

    @Override
    protected ViewGroup getContainer() {
        return viewBannerAds;
    }

    /**
     * Runs at startup and from the quiet-mode switch listener. True shows the from/to rows and the
     * quiet summary text; false hides the rows and labels the row as off.
     */
    public void updateDisturbState(boolean b) {
        if (b) {
            lnl_Time_disturb.setVisibility(View.VISIBLE);
            tvTime.setText(R.string.no_notification);
        } else {
            lnl_Time_disturb.setVisibility(View.GONE);
            tvTime.setText(R.string.noti_off);
        }
    }

    public void updateSoundState(boolean b) {
        if (b) {
            tvSound.setText(R.string.noti_on);
        } else {
            tvSound.setText(R.string.noti_off);
        }
    }

    /**
     * Enables or greys out everything below the master switch. When b is false, the quiet-mode and
     * sound switches are hidden rather than only disabled, so those rows show just their grey
     * labels.
     */
    public void updateTimeSection(boolean b) {
        lnl_Time.setEnabled(b);
        switch_enable_disturb.setEnabled(b);
        lnl_sound.setEnabled(b);

        if (b) {
            // enable is the value colour and enable1 the title colour; the else branch keeps the
            // same pairing with grey shades.
            int enable = ContextCompat.getColor(this, R.color.dark_text_3);
            int enable1 = ContextCompat.getColor(this, R.color.dark_text_2);

            tvTime.setTextColor(enable);
            tvTimeTitle.setTextColor(enable1);

            tvTimeTo.setTextColor(enable);
            tvTimeToTitle.setTextColor(enable1);

            tvTimeFrom.setTextColor(enable);
            tvTimeFromTitle.setTextColor(enable1);

            tvSound.setTextColor(enable);
            tvSoundTitle.setTextColor(enable1);

            switch_enable_disturb.setVisibility(View.VISIBLE);
            switchEnableSound.setVisibility(View.VISIBLE);
        } else {
            int enable = ContextCompat.getColor(this, R.color.gray_text_2);
            int enable1 = ContextCompat.getColor(this, R.color.gray_text);

            tvTime.setTextColor(enable);
            tvTimeTitle.setTextColor(enable1);

            tvTimeTo.setTextColor(enable);
            tvTimeToTitle.setTextColor(enable1);

            tvTimeFrom.setTextColor(enable);
            tvTimeFromTitle.setTextColor(enable1);

            tvSound.setTextColor(enable);
            tvSoundTitle.setTextColor(enable1);

            switch_enable_disturb.setVisibility(View.GONE);
            switchEnableSound.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.btn_enable_notification, R.id.lnl_Time, R.id.lnl_sound, R.id.lnl_disturb_from, R.id.lnl_disturb_to})
    void onClick(View view) {
        // Dispatches by view id: the two disturb rows share showTimePicker and differ only in the
        // isFrom flag.
        switch (view.getId()) {
            case R.id.lnl_Time:
                toggleDisturb();
                break;

            case R.id.btn_enable_notification:
                toggleNewMailNotify();
                break;

            case R.id.lnl_sound:
                toggleSound();
                break;

            case R.id.lnl_disturb_from:
                showTimePicker(true);
                break;

            case R.id.lnl_disturb_to:
                showTimePicker(false);
                break;

            default:
                break;
        }
    }

    public void toggleDisturb() {
        // The next state comes from the switch, not from SettingsManager, so the two must agree.
        // The setting is written before setChecked, so the listener fires with storage already
        // updated.
        boolean disturb = !switch_enable_disturb.isChecked();
        SettingsManager.getInstance().setDisturb(disturb);
        // setChecked fires updateDisturbState through the listener when the state actually
        // changes.
        switch_enable_disturb.setChecked(disturb);
        tvTime.setText(disturb ? R.string.no_notification : R.string.noti_off);
    }

    public void toggleNewMailNotify() {
        boolean notifyNewMail = !switchNotifyNewMail.isChecked();
        SettingsManager.getInstance().setNotifyNewMail(notifyNewMail);
        switchNotifyNewMail.setChecked(notifyNewMail);
        btnEnableNotification.setText(notifyNewMail ? R.string.noti_on : R.string.noti_off);

        // The background mail watcher is started or stopped to follow the flag just saved.
        if (notifyNewMail) {
            MailWatcherScheduler.startMailWatcher();
        } else {
            MailWatcherScheduler.stopMailWatcher();
        }

    }

    public void toggleSound() {
        boolean sound = !switchEnableSound.isChecked();
        SettingsManager.getInstance().setSound(sound);
        switchEnableSound.setChecked(sound);
        tvSound.setText(sound ? R.string.noti_on : R.string.noti_off);
    }

    public void showTimePicker(final boolean isFrom) {
        // Current stored value for the end being edited, in minutes since midnight; for example
        // 1350 opens the picker at 1350 / 60 = 22 and 1350 % 60 = 30, so 22:30.
        int from = isFrom ? ActivityUtils.getTimeFrom() : ActivityUtils.getTimeTo();
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // stored as minutes since midnight
                int time = hourOfDay * 60 + minute;
                if (isFrom) {
                    ActivityUtils.setTimeFrom(time);
                } else {
                    ActivityUtils.setTimeTo(time);
                }
                // The label is refreshed right after the value is stored, so it shows what was
                // saved.
                setTimeText(time, isFrom);
            }
        }, from / 60, from % 60, true);
        timePickerDialog.setTitle("");
        timePickerDialog.show();
    }

    /**
     * Formats a minute count as zero-padded HH:mm: 545 gives hours 9 and minute 5, so both get a
     * leading zero and the text is 09:05.
     */
    public void setTimeText(int time, boolean isFrom) {

        StringBuilder text = new StringBuilder();
        int hours = time / 60;
        int minute = time % 60;
        if (hours < 10) {
            text.append("0");
        }
        text.append(hours);
        text.append(":");

        if (minute < 10) {
            text.append("0");
        }

        text.append(minute);

        // isFrom selects the label: true writes tvTimeFrom, false writes tvTimeTo.
        if (isFrom) {
            tvTimeFrom.setText(text.toString());
        } else {
            tvTimeTo.setText(text.toString());
        }
    }

}
