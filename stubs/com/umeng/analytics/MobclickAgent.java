// Stand-in for the analytics SDK's MobclickAgent (plain local replacement, not the real SDK): events are only kept
// in memory and logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    /** Every event reported, as {eventId, value}, oldest first. */
    public static final List<String[]> events = new ArrayList<>();

    public static void onEvent(Context context, String eventId, String value) {
        events.add(new String[]{eventId, value});
        Log.i("MobclickAgent", "event " + eventId + " = " + value);
    }
}
