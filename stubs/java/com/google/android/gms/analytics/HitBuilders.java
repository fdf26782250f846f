/*
 * Stand-in for play-services-analytics' HitBuilders (not served here): builds the parameters of a
 * screen view or an event hit from the caller's values.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class AppViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<String, String>();
            hit.put("&t", "screenview");
            return hit;
        }
    }

    public static class EventBuilder {
        private final String mCategory;
        private final String mAction;

        public EventBuilder(String category, String action) {
            mCategory = category;
            mAction = action;
        }

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<String, String>();
            hit.put("&t", "event");
            hit.put("&ec", mCategory);
            hit.put("&ea", mAction);
            return hit;
        }
    }
}
