package app.queue;

import app.model.EventModels;

/**
 * Adds one event to the queue's pending list when run.
 */
public class EnqueueTask implements Runnable {

    public final PacketQueue queue;

    public final EventModels.Event packet;

    /**
     * @param queue the queue to add the packet to
     * @param packet to enqueue
     */
    public EnqueueTask(PacketQueue queue, EventModels.Event packet) {
        this.queue = queue;
        this.packet = packet;
    }

    /**
     * Adds the packet to the pending packets of the queue.
     */
    @Override
    public void run() {
        // The event is added as-is; null and duplicate events are not filtered.
        queue.pendingPackets.add(packet);
    }
}
