// Stand-in for the local object store (Realm, served only with device natives): RealmModel,
// the marker of every class the store keeps.
package io.realm;

public interface RealmModel {
}
