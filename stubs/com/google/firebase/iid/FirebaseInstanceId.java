// Stand-in for Firebase instance id (the service can't be had here): one random id for this
// installation, created on first use, and a push token computed from it.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    /** The installation's id, as the SDK makes one at first use. */
    private final String id = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** The id with its token; the token is the id signed over with its hash, always the same for one id. */
    public Task<InstanceIdResult> getInstanceId() {
        String token = id + ":" + Integer.toHexString(id.hashCode());
        return new Task<>(new InstanceIdResult(token), null);
    }
}
