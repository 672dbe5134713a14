// Stand-in for the storefront GraphQL client: a payment card to be stored in the card vault
// (CreditCard).
package com.shopify.buy3;

/** The card's details as typed by the buyer. */
public final class CreditCard {
    public final String number;
    public final String firstName;
    public final String lastName;
    public final String expireMonth;
    public final String expireYear;
    public final String verificationCode;

    public CreditCard(String number, String firstName, String lastName, String month, String year, String verificationCode) {
        this.number = number;
        this.firstName = firstName;
        this.lastName = lastName;
        this.expireMonth = month;
        this.expireYear = year;
        this.verificationCode = verificationCode;
    }
}
