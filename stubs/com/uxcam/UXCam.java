// Stand-in for UXCam (the session-recording service can't be had here): keeps every logged event
// in memory, where a test reads it.
package com.uxcam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UXCam {

    /** One logged event: its name and a copy of its properties. */
    public static final class Logged {
        public final String name;
        public final Map<String, Object> properties;

        Logged(String name, Map<String, Object> properties) {
            this.name = name;
            this.properties = properties;
        }
    }

    /** Every event logged, oldest first. */
    public static final List<Logged> logged = new ArrayList<>();

    private UXCam() {
    }

    public static void logEvent(String eventName, Map<String, ?> properties) {
        synchronized (logged) {
            logged.add(new Logged(eventName, properties == null ? null : new HashMap<>(properties)));
        }
    }
}
