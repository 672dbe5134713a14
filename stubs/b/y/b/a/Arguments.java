// Stand-in for the storefront GraphQL client's support library: the base of the argument
// builders, which write "(name:value,...)" after a field.
package b.y.b.a;

/** Writes the arguments of one field; the caller appends each value after a(name). */
public abstract class Arguments {
    public final StringBuilder a_4;
    /** True until the first argument is written; then the list must be closed with ')'. */
    public boolean c = true;

    protected Arguments(StringBuilder query) {
        this.a_4 = query;
    }

    /** Starts an argument: "(" or "," then "name:". */
    public void a(String name) {
        a_4.append(c ? '(' : ',');
        c = false;
        a_4.append(name).append(':');
    }

    /** Closes the argument list when one was written. */
    public void end() {
        if (!c) {
            a_4.append(')');
        }
    }
}
