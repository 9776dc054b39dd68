/*
 * Names the app's voice messages and ties each one to three string resources: its default text and
 * the header and footer of its settings entry. Only resource ids are kept, so getDefaultMessage
 * resolves the text through the given context on each call, and it follows that context's
 * language.
 */
package com.veldevan.lizy;

import android.content.Context;

/**
 * A voice message: its default text (spoken when no recording or custom text replaces it) and the
 * header and footer shown with it in the voice message settings. In the texts "%" stands for the
 * one parameter, "1%", "2%", ... for several (VoiceMessagesManager.formatString).
 */
public enum VoiceMessage {
    /**
     * Greetings, all with the voice_footer_none footer.
     */
    GOOD_MORNING(R.string.voice_good_morning, R.string.voice_header_good_morning, R.string.voice_footer_none),
    GOOD_AFTERNOON(R.string.voice_good_afternoon, R.string.voice_header_good_afternoon, R.string.voice_footer_none),
    GOOD_EVENING(R.string.voice_good_evening, R.string.voice_header_good_evening, R.string.voice_footer_none),
    /**
     * Wishes for the drive or for the time of day, also with voice_footer_none.
     */
    WISH_NICE_DRIVE(R.string.voice_wish_nice_drive, R.string.voice_header_wish_nice_drive, R.string.voice_footer_none),
    WISH_NICE_DAY(R.string.voice_wish_nice_day, R.string.voice_header_wish_nice_day, R.string.voice_footer_none),
    WISH_NICE_AFTERNOON(R.string.voice_wish_nice_afternoon, R.string.voice_header_wish_nice_afternoon, R.string.voice_footer_none),
    WISH_NICE_EVENING(R.string.voice_wish_nice_evening, R.string.voice_header_wish_nice_evening, R.string.voice_footer_none),
    /**
     * Trip messages; only TRIP_NUMBER has a footer of its own.
     */
    TRIP_START(R.string.voice_trip_start, R.string.voice_header_trip_start, R.string.voice_footer_none),
    TRIP_STOP(R.string.voice_trip_stop, R.string.voice_header_trip_stop, R.string.voice_footer_none),
    TRIP_NUMBER(R.string.voice_trip_number, R.string.voice_header_trip_number, R.string.voice_footer_trip_number),
    TRIP_RECORDED_SEND_SUGGESTION(R.string.voice_trip_recorded_send_suggestion, R.string.voice_header_trip_recorded, R.string.voice_footer_none),
    /**
     * Summaries, split by how many trips or unsent trips there are. Each one except
     * SUMMARY_NO_TRIPS uses voice_footer_trip_count.
     */
    SUMMARY(R.string.voice_summary, R.string.voice_header_summary, R.string.voice_footer_trip_count),
    SUMMARY_ONE_TRIP(R.string.voice_summary_one_trip, R.string.voice_header_summary_one_trip, R.string.voice_footer_trip_count),
    SUMMARY_NO_TRIPS(R.string.voice_summary_no_trips, R.string.voice_header_summary_no_trips, R.string.voice_footer_none),
    SUMMARY_UNSENT_TRIPS(R.string.voice_summary_unsent_trips, R.string.voice_header_summary_unsent_trips, R.string.voice_footer_trip_count),
    SUMMARY_ONE_UNSENT(R.string.voice_summary_one_unsent, R.string.voice_header_summary_one_unsent, R.string.voice_footer_trip_count),
    FEEDBACK(R.string.voice_feedback, R.string.voice_header_feedback, R.string.voice_footer_feedback),
    /**
     * Navigation directions; all six share voice_footer_distance.
     */
    GO_FORWARD(R.string.voice_go_forward, R.string.voice_header_go_forward, R.string.voice_footer_distance),
    TURN_LEFT(R.string.voice_turn_left, R.string.voice_header_turn_left, R.string.voice_footer_distance),
    TURN_RIGHT(R.string.voice_turn_right, R.string.voice_header_turn_right, R.string.voice_footer_distance),
    TURN_SLIGHTLY_LEFT(R.string.voice_turn_slightly_left, R.string.voice_header_turn_slightly_left, R.string.voice_footer_distance),
    TURN_SLIGHTLY_RIGHT(R.string.voice_turn_slightly_right, R.string.voice_header_turn_slightly_right, R.string.voice_footer_distance),
    TURN_AROUND(R.string.voice_turn_around, R.string.voice_header_turn_around, R.string.voice_footer_distance),
    /**
     * The two asset-missing messages each have their own header and footer.
     */
    ASSET_MISSING(R.string.voice_asset_missing, R.string.voice_header_asset_missing, R.string.voice_footer_asset_missing),
    ASSET_MISSING_SHORT(R.string.voice_asset_missing_short, R.string.voice_header_asset_missing_short, R.string.voice_footer_asset_missing_short);

    /**
     * These are string resource ids, not texts. The header and footer are handed out as ids for
     * the settings screen to resolve.
     */
    private final int defaultTextResId;
    private final int headerTextResId;
    private final int footerTextResId;

    /**
     * The arguments come in the order default text, header, footer.
     */
    VoiceMessage(int defaultTextResId, int headerTextResId, int footerTextResId) {
        this.defaultTextResId = defaultTextResId;
        this.headerTextResId = headerTextResId;
        this.footerTextResId = footerTextResId;
    }

    /**
     * Resolves the text on each call, so a changed locale or configuration gives the matching
     * translation.
     */
    public String getDefaultMessage(Context context) {
        return context.getString(defaultTextResId);
    }

    public int getHeaderTextResId() {
        return headerTextResId;
    }

    /**
     * Several constants return the same footer id; voice_footer_none is the most common.
     */
    public int getFooterTextResId() {
        return footerTextResId;
    }
}
