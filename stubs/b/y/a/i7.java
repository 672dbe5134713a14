// Stand-in for the storefront GraphQL client: query builder for paging state (PageInfo).
package b.y.a;

import b.y.b.a.f_2;

/** Writes the selection of paging state (PageInfo). */
public class i7 extends f_2<i7> {
    public i7(StringBuilder query) {
        super(query);
    }
}
