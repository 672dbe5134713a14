// Stand-in for the storefront GraphQL client: a response object with an id; also the response
// type of storefront types that the code reads only by field name.
package b.y.a;

import b.y.b.a.a;
import b.y.b.a.d;

/** A response object read by field name, with its id when it has one. */
public class GraphObject extends a implements n6 {
    @Override
    public d getId() {
        return (d) c("id");
    }
}
