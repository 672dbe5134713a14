package app.queue;

import app.analytics.ConfigApplier;
import app.model.EventModels;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * PacketQueue holds all events before they are flushed to the
 * {@link Consumer}.
 * <p>
 * Queue consists of two parts:
 * <ol>
 * <li> {@link #pendingPackets} holds the events waiting to be flushed.</li>
 * <li> {@link #flushFuture} is the currently scheduled flush, or null.</li>
 * </ol>
 */
public final class PacketQueue {
    /**
     * Consumes the packets enqueued within the {@link PacketQueue}.
     */
    public interface Consumer {
    }

    /**
     * Executor kept by the queue.
     */
    public final ScheduledExecutorService executor;

    /**
     * {@link #pendingPackets} holds the events that have not been flushed yet.
     */
    public final List<EventModels.Event> pendingPackets;

    public final PacketQueue.Consumer consumer;

    /**
     * Null when no flush is scheduled; cancelFlush clears it under the queue's lock.
     */
    public ScheduledFuture flushFuture;

    /**
     * Creates a {@link PacketQueue} object.
     *
     * @param executor executor kept by the queue
     * @param consumer receives the flushed packets, must not be null
     */
    public PacketQueue(ScheduledExecutorService executor, PacketQueue.Consumer consumer) {
        // Fails fast on a null consumer, since FlushTask later uses it without a check.
        ConfigApplier.checkNotNull(consumer, "consumer must not be null");
        this.executor = executor;
        this.consumer = consumer;
        // A plain ArrayList with no locking of its own; EnqueueTask and FlushTask change it
        // directly.
        this.pendingPackets = new ArrayList<>();
    }

    /**
     * Adds the event to {@link #pendingPackets} on the executor.
     */
    public void enqueue(EventModels.Event event) {
        executor.execute(new EnqueueTask(this, event));
    }

    /**
     * Schedules a flush of the pending events after the delay, unless one is already scheduled.
     */
    public synchronized void scheduleFlush(long delay, TimeUnit unit) {
        if (flushFuture == null || flushFuture.isDone()) {
            flushFuture = executor.schedule(new FlushTask(this), delay, unit);
        }
    }

    /**
     * Cancels the scheduled flush, if any, without interrupting it if it is running.
     * <p>
     * <b>NOTE:</b> enqueued events remain enqueued.
     */
    public synchronized void cancelFlush() {
        // Synchronized so concurrent cancels see and clear the field once; cancel(false) lets an
        // already running flush finish.
        if (flushFuture != null) {
            flushFuture.cancel(false);
            flushFuture = null;
        }
    }
}
