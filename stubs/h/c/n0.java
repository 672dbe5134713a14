// Stand-in for the local object store (Realm): SchemaConnector, the schema handed to sorts.
package h.c;

public class n0 {
    public final m0 schema;

    public n0(m0 schema) {
        this.schema = schema;
    }
}
