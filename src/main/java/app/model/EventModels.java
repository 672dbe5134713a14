package app.model;

import java.util.List;

/**
 * What the monitoring queue carries: single events and the numbered batches they are flushed in.
 */
public final class EventModels {
    private EventModels() {
    }

    /**
     * One event recorded by a plugin.
     */
    public static final class Event {
        public final String type;
        public final String payload;

        public Event(String type, String payload) {
            this.type = type;
            this.payload = payload;
        }
    }

    /**
     * The events of one flush under one sequence id.
     */
    public static final class EventBatch {
        public final int sequenceId;
        public final List<Event> events;

        public EventBatch(int sequenceId, List<Event> events) {
            this.sequenceId = sequenceId;
            this.events = events;
        }
    }
}
