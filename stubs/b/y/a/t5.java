// Stand-in for the storefront GraphQL client: a mailing address given as input
// (MailingAddressInput).
package b.y.a;

import com.shopify.graphql.support.Input;

/** Address fields to send; a null field is not sent. */
public class t5 {
    /** address1 */
    public Input<String> a;
    /** address2 */
    public Input<String> b_4;
    /** city */
    public Input<String> c;
    /** country */
    public Input<String> e;
    /** firstName */
    public Input<String> f;
    /** lastName */
    public Input<String> g;
    /** phone */
    public Input<String> h;
    /** zip */
    public Input<String> j;
}
