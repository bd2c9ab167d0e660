/*
 * Runs the new-mail notification settings screen, with three switch-and-row pairs for
 * notifications, the disturb option and sound, plus two from/to time rows. onCreate reads each
 * flag from the AppSettings singleton, applies it to the views through the setXxxEnabled helpers,
 * then sets each switch and attaches its listener, so later switch changes rerun the same helpers.
 * Row clicks arrive through onClick, where the toggle methods flip a switch, save the new value
 * and relabel the row. The time rows open a 24-hour picker that stores a minute-of-day value
 * through ToastUtils2 and redraws the label through updateTimeText.
 */
package com.zalvevo.emailapp.ui.setting.noti;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvevo.emailapp.ui.base.BaseActivity;
import com.zalvevo.emailapp.util.AppSettings;
import com.zalvevo.emailapp.util.ToastUtils2;
import com.emailapp.email.client.mail.R;

/**
 * Hands its bottom banner container to BaseActivity through the getAdContainer override.
 */
public class NotificationActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    /**
     * Master switch whose state, through setNotificationEnabled, enables or greys out the disturb
     * and sound rows.
     */
    @BindView(R.id.switch_enable_notify)
    SwitchCompat switchNotifyNewMail;
    @BindView(R.id.btn_enable_notification)
    Button btn_enable_notification;
    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAds;

    @BindView(R.id.tvTime)
    TextView tvTime;
    /**
     * Row that toggles the disturb option when clicked, not a time editor; it is disabled while
     * notifications are off.
     */
    @BindView(R.id.lnl_Time)
    View lnl_Time;
    @BindView(R.id.tvTimeTitle)
    TextView tvTimeTitle;

    @BindView(R.id.switch_enable_disturb)
    SwitchCompat switch_enable_disturb;
    /**
     * Container of the from/to time rows, visible only while the disturb option is on.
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
        // Must follow setContentView so the views exist; after it every @BindView field is set and
        // clicks on the listed ids reach onClick.
        ButterKnife.bind(this);

        a(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.baz_ic_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        i().a(getString(R.string.new_mail_notification));

        btn_enable_notification.setText(AppSettings.getInstance().isNotificationEnabled() ? R.string.noti_on : R.string.noti_off);
        // Called directly because the switch listener is not attached yet, so the setChecked on
        // the next line cannot trigger it.
        setNotificationEnabled(AppSettings.getInstance().isNotificationEnabled());
        switchNotifyNewMail.setChecked(AppSettings.getInstance().isNotificationEnabled());
        // Attached after the initial setChecked, so restoring the saved state does not fire it;
        // later changes only restyle the views.
        switchNotifyNewMail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                setNotificationEnabled(isChecked);
            }
        });

        // Same order as the notification switch: apply the saved state, set the switch, then
        // listen.
        setDisturbEnabled(AppSettings.getInstance().isDisturbEnabled());
        switch_enable_disturb.setChecked(AppSettings.getInstance().isDisturbEnabled());
        switch_enable_disturb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                setDisturbEnabled(isChecked);
            }
        });

        setSoundEnabled(AppSettings.getInstance().isSoundEnabled());
        switchEnableSound.setChecked(AppSettings.getInstance().isSoundEnabled());
        switchEnableSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                setSoundEnabled(isChecked);
            }
        });


        // update data
        updateTimeText(ToastUtils2.getDisturbTo(), false);
        // Both time labels come from stored minute counts; the to-label is filled on the line
        // above.
        updateTimeText(ToastUtils2.getDisturbFrom(), true);

    }

    @Override
    protected ViewGroup getAdContainer()
    {
        return viewBannerAds;
    }

    @OnClick({R.id.btn_enable_notification, R.id.lnl_Time, R.id.lnl_disturb_from, R.id.lnl_disturb_to, R.id.lnl_sound})
    void onClick(View view)
    {
        // The ids here must match the @OnClick list, since the binder forwards all five views to
        // this one method.
        switch (view.getId())
        {
            case R.id.btn_enable_notification:
                toggleNotification();
                break;
            case R.id.lnl_Time:
                toggleDisturb();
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
        }
    }

    public void toggleNotification()
    {
        // The new value is the inverse of the switch and is saved before setChecked. setChecked
        // then fires the switch listener, which reruns setNotificationEnabled to restyle the rows.
        boolean b = !switchNotifyNewMail.isChecked();
        AppSettings.getInstance().setNotificationEnabled(b);
        switchNotifyNewMail.setChecked(b);
        btn_enable_notification.setText(b ? R.string.noti_on : R.string.noti_off);
    }

    public void toggleSound()
    {
        // Saved first, then setChecked fires the sound listener; the label is also set here
        // directly.
        boolean b = !switchEnableSound.isChecked();
        AppSettings.getInstance().setSoundEnabled(b);
        switchEnableSound.setChecked(b);
        tvSound.setText(b ? R.string.noti_on : R.string.noti_off);
    }

    public void toggleDisturb()
    {
        // Saved first, then setChecked fires the disturb listener, which shows or hides the
        // from/to rows.
        boolean b = !switch_enable_disturb.isChecked();
        AppSettings.getInstance().setDisturbEnabled(b);
        switch_enable_disturb.setChecked(b);
        tvTime.setText(b ? R.string.no_notification : R.string.noti_off);
    }

    /**
     * Turns every disturb and sound row dark with its switches visible when b is true, or grey
     * with those switches gone when false. It also disables lnl_Time, so that row stops reacting
     * to clicks.
     */
    public void setNotificationEnabled(boolean b)
    {
        lnl_Time.setEnabled(b);
        lnl_sound.setEnabled(b);
        switch_enable_disturb.setEnabled(b);

        if (b)
        {
            // color_1 is used for value labels and color_2 for titles; the else branch keeps the
            // same split with grey colors.
            int color_1 = ContextCompat.getColor(this, R.color.dark_text_3);
            int color_2 = ContextCompat.getColor(this, R.color.dark_text_2);
            tvTime.setTextColor(color_1);
            tvTimeTitle.setTextColor(color_2);
            tvTimeTo.setTextColor(color_1);
            tvTimeToTitle.setTextColor(color_2);
            tvTimeFrom.setTextColor(color_1);
            tvTimeFromTitle.setTextColor(color_2);
            tvSound.setTextColor(color_1);
            tvSoundTitle.setTextColor(color_2);
            switch_enable_disturb.setVisibility(View.VISIBLE);
            switchEnableSound.setVisibility(View.VISIBLE);
        }
        else
        {
            int color_1 = ContextCompat.getColor(this, R.color.gray_text_2);
            int color_2 = ContextCompat.getColor(this, R.color.gray_text);
            tvTime.setTextColor(color_1);
            tvTimeTitle.setTextColor(color_2);
            tvTimeTo.setTextColor(color_1);
            tvTimeToTitle.setTextColor(color_2);
            tvTimeFrom.setTextColor(color_1);
            tvTimeFromTitle.setTextColor(color_2);
            tvSound.setTextColor(color_1);
            tvSoundTitle.setTextColor(color_2);
            switch_enable_disturb.setVisibility(View.GONE);
            switchEnableSound.setVisibility(View.GONE);
        }
    }

    /**
     * Only changes visibility and the summary text; the stored flag is written elsewhere, by
     * toggleDisturb.
     */
    public void setDisturbEnabled(boolean b)
    {
        if (b)
        {
            lnl_Time_disturb.setVisibility(View.VISIBLE);
            tvTime.setText(R.string.no_notification);
        }
        else
        {
            lnl_Time_disturb.setVisibility(View.GONE);
            tvTime.setText(R.string.noti_off);
        }
    }

    public void setSoundEnabled(boolean b)
    {
        if (b) tvSound.setText(R.string.noti_on);
        else tvSound.setText(R.string.noti_off);
    }

    public void showTimePicker(boolean isFrom)
    {
        // Stored values are minutes since midnight, so 1350 opens the picker at hour 1350 / 60 =
        // 22, minute 1350 % 60 = 30.
        int time = isFrom ? ToastUtils2.getDisturbFrom() : ToastUtils2.getDisturbTo();
        TimePickerDialog timePickerDialog = new TimePickerDialog(this,
                new TimePickerDialog.OnTimeSetListener()
                {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute)
                    {
                        // Converts back to minutes since midnight; picking 22:30 gives 22 * 60 +
                        // 30 = 1350.
                        int time = hourOfDay * 60 + minute;
                        if (isFrom) ToastUtils2.setDisturbFrom(time);
                        else ToastUtils2.setDisturbTo(time);
                        // Redraws the matching label at once so it shows the value just stored.
                        updateTimeText(time, isFrom);
                    }
                },
                time / 60,
                time % 60,
                true
        );
        timePickerDialog.setTitle("");
        timePickerDialog.show();
    }

    /**
     * Formats a minute count as two-digit HH:MM. For 545, h = 9 and m = 5, and both are padded to
     * give "09:05". The hour is not wrapped, so 1500 gives "25:00".
     */
    public void updateTimeText(int time, boolean isFrom)
    {
        StringBuilder sb = new StringBuilder();
        int h = time / 60; //since both are ints, you get an int
        int m = time % 60;
        if (h < 10) sb.append("0").append(h).append(":");
        else sb.append(h).append(":");
        if (m < 10) sb.append("0").append(m);
        else sb.append(m);
        if (isFrom) tvTimeFrom.setText(sb.toString());
        else tvTimeTo.setText(sb.toString());
    }
}
