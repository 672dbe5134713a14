// Stand-in for the storefront GraphQL client: response of a mailing address (MailingAddress).
package b.y.a;

/** A mailing address (MailingAddress), read from the storefront's answer. */
public class n5 extends GraphObject {
    public String l() {
        return (String) get("address1");
    }

    public String m() {
        return (String) get("address2");
    }

    public String n() {
        return (String) get("city");
    }

    public String p() {
        return (String) get("country");
    }

    public String q() {
        return (String) get("firstName");
    }

    public String r() {
        return (String) get("lastName");
    }

    public String t() {
        return (String) get("phone");
    }

    public String v() {
        return (String) get("zip");
    }
}
