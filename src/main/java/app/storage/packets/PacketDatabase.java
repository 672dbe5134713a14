/*
 * Wraps the SQLite helper that FlushTask opens to store unsent packets.
 */
package app.storage.packets;

public final class PacketDatabase {
    public final PacketDatabaseHelper helper;

    public PacketDatabase(PacketDatabaseHelper helper) {
        this.helper = helper;
    }
}
