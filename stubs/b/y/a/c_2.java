// Stand-in for the storefront GraphQL client: a payment card to be stored in the card vault
// (CreditCard).
package b.y.a;

/** The card's details as typed by the buyer. */
public final class c_2 {
    /** number */
    public final String a;
    /** first name */
    public final String b_4;
    /** last name */
    public final String c;
    /** expiry month */
    public final String d_3;
    /** expiry year */
    public final String e;
    /** verification code */
    public final String f;

    public c_2(String number, String firstName, String lastName, String month, String year, String verificationCode) {
        this.a = number;
        this.b_4 = firstName;
        this.c = lastName;
        this.d_3 = month;
        this.e = year;
        this.f = verificationCode;
    }
}
