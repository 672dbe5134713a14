// Stand-in for the local object store (Realm): SchemaConnector, the schema handed to sorts.
package io.realm;

public class SchemaConnector {
    public final RealmSchema schema;

    public SchemaConnector(RealmSchema schema) {
        this.schema = schema;
    }
}
