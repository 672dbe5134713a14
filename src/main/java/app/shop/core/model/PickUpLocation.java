package app.shop.core.model;

/**
 * A place where an order can be picked up, by its handle, with its address.
 */
public class PickUpLocation {
    public String handle;
    public Address address;

    public String getHandle() {
        return handle;
    }

    /** The address of a pick-up place, as one line. */
    public static class Address {
        public String fullAddress;
    }
}
