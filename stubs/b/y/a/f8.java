// Stand-in for the storefront GraphQL client: definition of a product selection (ProductQueryDefinition).
package b.y.a;

/** Writes the fields selected on a product. */
public interface f8 {
    void a(e8 product);
}
