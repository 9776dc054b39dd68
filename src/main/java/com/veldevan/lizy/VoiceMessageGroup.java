package com.veldevan.lizy;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.veldevan.lizy.VoiceMessage.*;

/**
 * Voice messages grouped as the voice control settings show them; each group is switched on and off
 * by its own boolean preference. The daily quotes are asset files (dailyQuoteMessages/NAME.mp3);
 * none ship with the app, so their lists are empty.
 */
public enum VoiceMessageGroup {
    TRIP_DETECTION(R.string.voice_group_trip_detection, SUMMARY, SUMMARY_ONE_TRIP, SUMMARY_NO_TRIPS,
            SUMMARY_UNSENT_TRIPS, SUMMARY_ONE_UNSENT),
    APP_START(R.string.voice_group_app_start, TRIP_START, TRIP_STOP, TRIP_NUMBER, TRIP_RECORDED_SEND_SUGGESTION),
    GREETINGS(R.string.voice_group_greetings, GOOD_MORNING, GOOD_AFTERNOON, GOOD_EVENING, WISH_NICE_DRIVE,
            WISH_NICE_DAY, WISH_NICE_AFTERNOON, WISH_NICE_EVENING),
    FEEDBACK(R.string.voice_group_feedback, VoiceMessage.FEEDBACK),
    I_BEACONS(R.string.voice_group_i_beacons, ASSET_MISSING, ASSET_MISSING_SHORT),
    FIND_MY_CAR(R.string.voice_group_find_my_car, GO_FORWARD, TURN_LEFT, TURN_RIGHT, TURN_SLIGHTLY_LEFT,
            TURN_SLIGHTLY_RIGHT, TURN_AROUND),
    DAILY_QUOTES_GROUP(R.string.voice_group_daily_quotes),
    DAILY_QUOTES_LIST(R.string.voice_group_daily_quotes);

    private final int titleResId;
    private final List<VoiceMessage> messages;

    VoiceMessageGroup(int titleResId, VoiceMessage... messages) {
        this.titleResId = titleResId;
        this.messages = Collections.unmodifiableList(Arrays.asList(messages));
    }

    public int getTitleResId() {
        return titleResId;
    }

    /** The boolean preference that switches the group on. */
    public String getPreferenceKey() {
        return "VOICE_MESSAGE_GROUP_" + name();
    }

    public List<VoiceMessage> getMessages() {
        return messages;
    }

    public boolean containsMessage(VoiceMessage message) {
        return messages.contains(message);
    }
}
