// Stand-in for the storefront GraphQL client: a mailing address given as input
// (MailingAddressInput).
package b.y.a;

import b.y.b.a.e_2;

/** Address fields to send; a null field is not sent. */
public class t5 {
    /** address1 */
    public e_2<String> a;
    /** address2 */
    public e_2<String> b_4;
    /** city */
    public e_2<String> c;
    /** country */
    public e_2<String> e;
    /** firstName */
    public e_2<String> f;
    /** lastName */
    public e_2<String> g;
    /** phone */
    public e_2<String> h;
    /** zip */
    public e_2<String> j;
}
