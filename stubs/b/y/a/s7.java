// Stand-in for the storefront GraphQL client: response of a product (Product).
package b.y.a;

/** A product (Product), read from the storefront's answer. */
public class s7 extends GraphObject {
}
