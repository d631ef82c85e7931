/*
 * Binds the new-message notification settings screen. inflate loads the layout and passes its root
 * to bind, which finds seven option views by id (harass, notice, show, system, vibration, video
 * and voice) and stores them with the root in final fields. bind requires the root to be a
 * LinearLayout and each of the seven views to be present. The first one missing ends the search
 * and is named in a NullPointerException.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.SettingOptionView;
import com.branoro.connect.R;

/**
 * 新消息通知
 */

public final class ActivitySettingMessageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Field names drop the message_ prefix and reorder the words of their ids; this one is looked
     * up as message_harass_option, and the other six follow the same pattern.
     */
    @NonNull
    public final SettingOptionView settingHarassOption;

    @NonNull
    public final SettingOptionView settingNoticeOption;

    @NonNull
    public final SettingOptionView settingShowOption;

    @NonNull
    public final SettingOptionView settingSysOption;

    @NonNull
    public final SettingOptionView settingVibrationOption;

    @NonNull
    public final SettingOptionView settingVideoOption;

    @NonNull
    public final SettingOptionView settingVoiceOption;

    /**
     * Takes the views already found by bind and checks none of them, so direct callers must pass
     * non-null views.
     */
    public ActivitySettingMessageBinding(@NonNull LinearLayout rootView,
                                         @NonNull SettingOptionView settingHarassOption,
                                         @NonNull SettingOptionView settingNoticeOption,
                                         @NonNull SettingOptionView settingShowOption,
                                         @NonNull SettingOptionView settingSysOption,
                                         @NonNull SettingOptionView settingVibrationOption,
                                         @NonNull SettingOptionView settingVideoOption,
                                         @NonNull SettingOptionView settingVoiceOption) {
        this.rootView = rootView;
        this.settingHarassOption = settingHarassOption;
        this.settingNoticeOption = settingNoticeOption;
        this.settingShowOption = settingShowOption;
        this.settingSysOption = settingSysOption;
        this.settingVibrationOption = settingVibrationOption;
        this.settingVideoOption = settingVideoOption;
        this.settingVoiceOption = settingVoiceOption;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can create layout params that match its type.
        // Attaching is done by hand below and then requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_setting_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingMessageBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup so that, once the nested checks fall out of this labeled
        // block, it names the view that was missing.
        missingId:
        {
            // Order matters for the error. If message_harass_option and message_notice_option
            // resolve but message_show_option does not, id stays at the show option's id and the
            // four later lookups are skipped.
            id = R.id.message_harass_option;
            SettingOptionView settingHarassOption = rootView.findViewById(id);
            if (settingHarassOption != null) {

                id = R.id.message_notice_option;
                SettingOptionView settingNoticeOption = rootView.findViewById(id);
                if (settingNoticeOption != null) {

                    // Unlike the other lookups in this method, this id is read from a fully
                    // qualified R class of another package, not from the imported R.
                    id = com.gedc.waychat.R.id.message_show_option;
                    SettingOptionView settingShowOption = rootView.findViewById(id);
                    if (settingShowOption != null) {

                        id = R.id.message_sys_option;
                        SettingOptionView settingSysOption = rootView.findViewById(id);
                        if (settingSysOption != null) {

                            id = R.id.message_vibration_option;
                            SettingOptionView settingVibrationOption = rootView.findViewById(id);
                            if (settingVibrationOption != null) {

                                id = R.id.message_video_option;
                                SettingOptionView settingVideoOption = rootView.findViewById(id);
                                if (settingVideoOption != null) {

                                    id = R.id.message_voice_option;
                                    SettingOptionView settingVoiceOption = rootView.findViewById(id);
                                    if (settingVoiceOption != null) {

                                        // The cast needs the inflated root to be a LinearLayout;
                                        // any other root type throws ClassCastException here after
                                        // all seven lookups have succeeded.
                                        return new ActivitySettingMessageBinding((LinearLayout) rootView,
                                                settingHarassOption,
                                                settingNoticeOption,
                                                settingShowOption,
                                                settingSysOption,
                                                settingVibrationOption,
                                                settingVideoOption,
                                                settingVoiceOption);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reachable when some lookup returned null, because every success path returns inside
        // the block. getResourceName turns the failed id into its package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
