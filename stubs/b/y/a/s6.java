// Stand-in for the storefront GraphQL client: response of a page of a customer's orders (OrderConnection).
package b.y.a;

/** A page of a customer's orders (OrderConnection), read from the storefront's answer. */
public class s6 extends Connection<u6> {
}
