package app.shop.core.model;

import java.util.Date;

import io.realm.RealmObject;

/**
 * The signed-in customer; only one is stored (id 1). shopifyId is the storefront's customer id,
 * accessToken the storefront customer token, valid until tokenExpiry.
 */
public class Customer extends RealmObject {
    public int id;
    public String firstName;
    public String lastName;
    public String phone;
    public String email;
    public String shopifyId;
    public String accessToken;
    public Date tokenExpiry;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getShopifyId() {
        return shopifyId;
    }

    public void setShopifyId(String shopifyId) {
        this.shopifyId = shopifyId;
    }

    /** The storefront's customer id. */
    public String getCustomerId() {
        return shopifyId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** The customer's account as the storefront finds it: by the customer's access token. */
    public String getAccountId() {
        return accessToken;
    }

    public Date getTokenExpiry() {
        return tokenExpiry;
    }
}
