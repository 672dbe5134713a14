// Stand-in for the storefront GraphQL client: response of a mailing address (MailingAddress).
package b.y.a;

/** A mailing address (MailingAddress), read from the storefront's answer. */
public class n5 extends GraphObject {
    public String l() {
        return (String) c("address1");
    }

    public String m() {
        return (String) c("address2");
    }

    public String n() {
        return (String) c("city");
    }

    public String p() {
        return (String) c("country");
    }

    public String q() {
        return (String) c("firstName");
    }

    public String r() {
        return (String) c("lastName");
    }

    public String t() {
        return (String) c("phone");
    }

    public String v() {
        return (String) c("zip");
    }
}
