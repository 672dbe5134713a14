// Stand-in for the storefront GraphQL client's generated schema types (Storefront): the query
// builders, which write the GraphQL query text, and the response objects read from the
// storefront's answer, nested in one class as the client has them.
package com.shopify.buy3;

import com.shopify.graphql.support.AbstractQuery;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.Arguments;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Input;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/** The storefront schema's types. */
public class Storefront {
    /** A response object read by field name, with its id when it has one. */
    public static class GraphObject extends AbstractResponse implements Node {
        @Override
        public ID getId() {
            return (ID) get("id");
        }
    }

    /** One page of a list: its edges and paging state. */
    public static class Connection<E> extends AbstractResponse {
        /** The edges of this page. */
        @SuppressWarnings("unchecked")
        public List<E> getEdges() {
            return (List<E>) get("edges");
        }

        /** Whether there are pages before and after this one. */
        public PageInfo getPageInfo() {
            return (PageInfo) get("pageInfo");
        }
    }

    /** An object with a global id. */
    public interface Node {
        ID getId();
    }

    /** A currency code; toString() gives the code as GraphQL writes it. */
    public static final class CurrencyCode {
        public static final CurrencyCode UNKNOWN_VALUE = new CurrencyCode("UNKNOWN_VALUE");
        private static final Map<String, CurrencyCode> VALUES = new ConcurrentHashMap<>();

        private final String code;

        private CurrencyCode(String code) {
            this.code = code;
        }

        /** The value for a code; anything that is not three letters is UNKNOWN_VALUE. */
        public static CurrencyCode fromGraphQl(String code) {
            if (code == null || !code.matches("[A-Za-z]{3}")) {
                return UNKNOWN_VALUE;
            }
            return VALUES.computeIfAbsent(code.toUpperCase(Locale.ROOT), CurrencyCode::new);
        }

        @Override
        public String toString() {
            return code;
        }
    }

    /** A checkout (Checkout), read from the storefront's answer. */
    public static class Checkout extends GraphObject {
        /** The checkout's currency. */
        public CurrencyCode getCurrencyCode() {
            return (CurrencyCode) get("currencyCode");
        }

        /** The checkout's web pages, where the buyer can pay. */
        public String getWebUrl() {
            return (String) get("webUrl");
        }

        /** The chosen shipping rate, or null. */
        public ShippingRate getShippingLine() {
            return (ShippingRate) get("shippingLine");
        }

        /** The selected page of line items. */
        @SuppressWarnings("unchecked")
        public Connection<CheckoutLineItemEdge> getLineItems() {
            return (Connection<CheckoutLineItemEdge>) get("lineItems");
        }

        /** The subtotal, before shipping and taxes. */
        public MoneyV2 getSubtotalPriceV2() {
            return (MoneyV2) get("subtotalPriceV2");
        }

        /** The total, with shipping and taxes. */
        public MoneyV2 getTotalPriceV2() {
            return (MoneyV2) get("totalPriceV2");
        }

        /** The taxes. */
        public MoneyV2 getTotalTaxV2() {
            return (MoneyV2) get("totalTaxV2");
        }
    }

    /** A checkout line item (CheckoutLineItem), read from the storefront's answer. */
    public static class CheckoutLineItem extends GraphObject {
        public Integer getQuantity() {
            return (Integer) get("quantity");
        }

        public String getTitle() {
            return (String) get("title");
        }

        public ProductVariant getVariant() {
            return (ProductVariant) get("variant");
        }
    }

    /** A checkout line item edge (CheckoutLineItemEdge), read from the storefront's answer. */
    public static class CheckoutLineItemEdge extends AbstractResponse {
    }

    /** A collection (Collection), read from the storefront's answer. */
    public static class Collection extends GraphObject {
        /** The selected page of the collection's products. */
        public ProductConnection getProducts() {
            return (ProductConnection) get("products");
        }
    }

    /** A page of collections (CollectionConnection), read from the storefront's answer. */
    public static class CollectionConnection extends Connection<CollectionEdge> {
    }

    /** Writes the selection of a page of collections (CollectionConnection). */
    public static class CollectionConnectionQuery extends AbstractQuery<CollectionConnectionQuery> {
        public CollectionConnectionQuery(StringBuilder query) {
            super(query);
        }
    }

    /** A collection edge (CollectionEdge), read from the storefront's answer. */
    public static class CollectionEdge extends AbstractResponse {
    }

    /** Writes the selection of a collection edge (CollectionEdge). */
    public static class CollectionEdgeQuery extends AbstractQuery<CollectionEdgeQuery> {
        public CollectionEdgeQuery(StringBuilder query) {
            super(query);
        }
    }

    /** Writes the selection of a collection; the id is always selected. */
    public static class CollectionQuery extends AbstractQuery<CollectionQuery> {
        public CollectionQuery(StringBuilder query) {
            super(query);
            startField("id");
        }

        /** Selects the collection's image. */
        public CollectionQuery image(Consumer<ImageQuery> definition) {
            startField("image");
            _queryBuilder.append('{');
            definition.accept(new ImageQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        /** Selects products(...){...}: a page of the collection's products. */
        public CollectionQuery products(Consumer<ProductsArguments> arguments, Consumer<ProductConnectionQuery> definition) {
            startField("products");
            ProductsArguments args = new ProductsArguments(this._queryBuilder);
            arguments.accept(args);
            args.end();
            this._queryBuilder.append('{');
            definition.accept(new ProductConnectionQuery(this._queryBuilder));
            this._queryBuilder.append('}');
            return this;
        }

        /** Arguments of products(...). */
        public static class ProductsArguments extends Arguments {
            public ProductsArguments(StringBuilder query) {
                super(query);
            }
        }
    }

    /** Writes the selection of an image (Image). */
    public static class ImageQuery extends AbstractQuery<ImageQuery> {
        public ImageQuery(StringBuilder query) {
            super(query);
        }

        /** Selects the image's alternative text. */
        public ImageQuery altText() {
            startField("altText");
            return this;
        }
    }

    /** A mailing address (MailingAddress), read from the storefront's answer. */
    public static class MailingAddress extends GraphObject {
        public String getAddress1() {
            return (String) get("address1");
        }

        public String getAddress2() {
            return (String) get("address2");
        }

        public String getCity() {
            return (String) get("city");
        }

        public String getCountry() {
            return (String) get("country");
        }

        public String getFirstName() {
            return (String) get("firstName");
        }

        public String getLastName() {
            return (String) get("lastName");
        }

        public String getPhone() {
            return (String) get("phone");
        }

        public String getZip() {
            return (String) get("zip");
        }
    }

    /** Address fields to send; a null field is not sent. */
    public static class MailingAddressInput {
        public Input<String> address1;
        public Input<String> address2;
        public Input<String> city;
        public Input<String> country;
        public Input<String> firstName;
        public Input<String> lastName;
        public Input<String> phone;
        public Input<String> zip;
    }

    /** An amount of money (MoneyV2), read from the storefront's answer. */
    public static class MoneyV2 extends AbstractResponse {
        /** The amount as decimal text, such as "19.99". */
        public String getAmount() {
            return (String) get("amount");
        }

        public CurrencyCode getCurrencyCode() {
            return (CurrencyCode) get("currencyCode");
        }
    }

    /** Writes the selection of an amount of money (MoneyV2). */
    public static class MoneyV2Query extends AbstractQuery<MoneyV2Query> {
        public MoneyV2Query(StringBuilder query) {
            super(query);
        }
    }

    /**
     * Writes the root selection of a mutation. As with {@link QueryRootQuery}, the caller writes the opening '{'
     * before constructing it and the closing '}' after the last field.
     */
    public static class MutationQuery extends AbstractQuery<MutationQuery> {
        public MutationQuery(StringBuilder query) {
            super(query);
        }
    }

    /** Writes the selection of a node (Node); __typename is always selected, so the response tells the node's type. */
    public static class NodeQuery extends AbstractQuery<NodeQuery> {
        public NodeQuery(StringBuilder query) {
            super(query);
            startField("__typename");
        }
    }

    /** An order (Order), read from the storefront's answer. */
    public static class Order extends GraphObject {
        /** The selected page of the order's line items. */
        @SuppressWarnings("unchecked")
        public Connection<OrderLineItemEdge> getLineItems() {
            return (Connection<OrderLineItemEdge>) get("lineItems");
        }
    }

    /** A page of a customer's orders (OrderConnection), read from the storefront's answer. */
    public static class OrderConnection extends Connection<OrderEdge> {
    }

    /** An order edge (OrderEdge), read from the storefront's answer. */
    public static class OrderEdge extends AbstractResponse {
        /** The order. */
        public Order getNode() {
            return (Order) get("node");
        }
    }

    /** An order line item (OrderLineItem), read from the storefront's answer. */
    public static class OrderLineItem extends AbstractResponse {
        /** The variant bought, or null when it no longer exists. */
        public ProductVariant getVariant() {
            return (ProductVariant) get("variant");
        }
    }

    /** An order line item edge (OrderLineItemEdge), read from the storefront's answer. */
    public static class OrderLineItemEdge extends AbstractResponse {
        /** The line item. */
        public OrderLineItem getNode() {
            return (OrderLineItem) get("node");
        }
    }

    /** paging state (PageInfo), read from the storefront's answer. */
    public static class PageInfo extends AbstractResponse {
        public Boolean getHasNextPage() {
            return (Boolean) get("hasNextPage");
        }

        public Boolean getHasPreviousPage() {
            return (Boolean) get("hasPreviousPage");
        }
    }

    /** Writes the selection of paging state (PageInfo). */
    public static class PageInfoQuery extends AbstractQuery<PageInfoQuery> {
        public PageInfoQuery(StringBuilder query) {
            super(query);
        }
    }

    /** The shop's payment settings (PaymentSettings), read from the storefront's answer. */
    public static class PaymentSettings extends AbstractResponse {
        /** The shop's own currency. */
        public CurrencyCode getCurrencyCode() {
            return (CurrencyCode) get("currencyCode");
        }

        /** The currencies prices can be shown in. */
        @SuppressWarnings("unchecked")
        public List<CurrencyCode> getEnabledPresentmentCurrencies() {
            return (List<CurrencyCode>) get("enabledPresentmentCurrencies");
        }
    }

    /** Writes the selection of the shop's payment settings (PaymentSettings). */
    public static class PaymentSettingsQuery extends AbstractQuery<PaymentSettingsQuery> {
        public PaymentSettingsQuery(StringBuilder query) {
            super(query);
        }
    }

    /** A product (Product), read from the storefront's answer. */
    public static class Product extends GraphObject {
    }

    /** How a collection's products are sorted; toString() gives the GraphQL name. */
    public enum ProductCollectionSortKeys {
        BEST_SELLING,
        COLLECTION_DEFAULT,
        CREATED,
        PRICE,
        TITLE,
        UNKNOWN_VALUE;

        /** The value for a GraphQL name; an unknown or null name gives UNKNOWN_VALUE. */
        public static ProductCollectionSortKeys fromGraphQl(String name) {
            for (ProductCollectionSortKeys key : values()) {
                if (key != UNKNOWN_VALUE && key.name().equals(name)) {
                    return key;
                }
            }
            return UNKNOWN_VALUE;
        }
    }

    /** A page of products (ProductConnection), read from the storefront's answer. */
    public static class ProductConnection extends Connection<ProductEdge> {
    }

    /** Writes the selection of a page of products (ProductConnection). */
    public static class ProductConnectionQuery extends AbstractQuery<ProductConnectionQuery> {
        public ProductConnectionQuery(StringBuilder query) {
            super(query);
        }
    }

    /** A product edge (ProductEdge), read from the storefront's answer. */
    public static class ProductEdge extends AbstractResponse {
        /** The edge's cursor, for the after argument of the next page. */
        public String getCursor() {
            return (String) get("cursor");
        }
    }

    /** Writes the selection of a product edge (ProductEdge). */
    public static class ProductEdgeQuery extends AbstractQuery<ProductEdgeQuery> {
        public ProductEdgeQuery(StringBuilder query) {
            super(query);
        }

        /** Selects the edge's product node. */
        public ProductEdgeQuery node(ProductQueryDefinition definition) {
            startField("node");
            _queryBuilder.append('{');
            definition.define(new ProductQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }
    }

    /** Writes the selection of a product option (ProductOption). */
    public static class ProductOptionQuery extends AbstractQuery<ProductOptionQuery> {
        public ProductOptionQuery(StringBuilder query) {
            super(query);
        }
    }

    /** Writes the selection of a product (Product); the id is always selected. */
    public static class ProductQuery extends AbstractQuery<ProductQuery> {
        public ProductQuery(StringBuilder query) {
            super(query);
            startField("id");
        }
    }

    /** Writes the fields selected on a product. */
    public interface ProductQueryDefinition {
        void define(ProductQuery product);
    }

    /** How the shop's products are sorted; toString() gives the GraphQL name. */
    public enum ProductSortKeys {
        BEST_SELLING,
        CREATED_AT,
        PRICE,
        RELEVANCE,
        TITLE
    }

    /** A product variant (ProductVariant), read from the storefront's answer. */
    public static class ProductVariant extends GraphObject {
        /** The variant's price. */
        public MoneyV2 getPriceV2() {
            return (MoneyV2) get("priceV2");
        }
    }

    /** Writes the selection of a variant's presentment prices (ProductVariantPricePairConnection). */
    public static class ProductVariantPricePairConnectionQuery extends AbstractQuery<ProductVariantPricePairConnectionQuery> {
        public ProductVariantPricePairConnectionQuery(StringBuilder query) {
            super(query);
        }
    }

    /** Writes the selection of a presentment price edge (ProductVariantPricePairEdge). */
    public static class ProductVariantPricePairEdgeQuery extends AbstractQuery<ProductVariantPricePairEdgeQuery> {
        public ProductVariantPricePairEdgeQuery(StringBuilder query) {
            super(query);
        }
    }

    /** Writes the selection of a presentment price (ProductVariantPricePair). */
    public static class ProductVariantPricePairQuery extends AbstractQuery<ProductVariantPricePairQuery> {
        public ProductVariantPricePairQuery(StringBuilder query) {
            super(query);
        }
    }

    /** Writes the selection of a product variant; the id is always selected. */
    public static class ProductVariantQuery extends AbstractQuery<ProductVariantQuery> {
        public ProductVariantQuery(StringBuilder query) {
            super(query);
            startField("id");
        }

        /** Selects the variant's image. */
        public ProductVariantQuery image(Consumer<ImageQuery> definition) {
            startField("image");
            _queryBuilder.append('{');
            definition.accept(new ImageQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        /** Selects presentmentPrices(...){...}: the variant's prices in other currencies. */
        public ProductVariantQuery presentmentPrices(Consumer<PresentmentPricesArguments> arguments, Consumer<ProductVariantPricePairConnectionQuery> definition) {
            startField("presentmentPrices");
            PresentmentPricesArguments args = new PresentmentPricesArguments(this._queryBuilder);
            arguments.accept(args);
            args.end();
            this._queryBuilder.append('{');
            definition.accept(new ProductVariantPricePairConnectionQuery(this._queryBuilder));
            this._queryBuilder.append('}');
            return this;
        }

        /** Arguments of presentmentPrices(...). */
        public static class PresentmentPricesArguments extends Arguments {
            public PresentmentPricesArguments(StringBuilder query) {
                super(query);
            }

            /** The currencies to price in. */
            public PresentmentPricesArguments presentmentCurrencies(List<CurrencyCode> currencies) {
                startArgument("presentmentCurrencies");
                _queryBuilder.append('[');
                for (int i = 0; i < currencies.size(); i++) {
                    if (i > 0) {
                        _queryBuilder.append(',');
                    }
                    _queryBuilder.append(currencies.get(i));
                }
                _queryBuilder.append(']');
                return this;
            }
        }
    }

    /** The query root (QueryRoot), read from the storefront's answer. */
    public static class QueryRoot extends AbstractResponse {
        /** node(id:) */
        public Node getNode() {
            return (Node) get("node");
        }

        /** nodes(ids:), null for an id that was not found. */
        @SuppressWarnings("unchecked")
        public List<Node> getNodes() {
            return (List<Node>) get("nodes");
        }

        /** shop */
        public Shop getShop() {
            return (Shop) get("shop");
        }
    }

    /**
     * Writes the root selection of a query. The caller writes the opening '{' before constructing it
     * and the closing '}' after the last field.
     */
    public static class QueryRootQuery extends AbstractQuery<QueryRootQuery> {
        public QueryRootQuery(StringBuilder query) {
            super(query);
        }

        /** Selects node(id:){...}: one node by id. */
        public QueryRootQuery node(ID id, Consumer<NodeQuery> definition) {
            startField("node");
            _queryBuilder.append("(id:");
            AbstractQuery.appendQuotedString(_queryBuilder, id.id);
            _queryBuilder.append("){");
            definition.accept(new NodeQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        /** Selects nodes(ids:[...]){...}: nodes by id, in the order of the ids. */
        public QueryRootQuery nodes(List<ID> ids, Consumer<NodeQuery> definition) {
            startField("nodes");
            _queryBuilder.append("(ids:[");
            for (int i = 0; i < ids.size(); i++) {
                if (i > 0) {
                    _queryBuilder.append(',');
                }
                AbstractQuery.appendQuotedString(_queryBuilder, ids.get(i).id);
            }
            _queryBuilder.append("]){");
            definition.accept(new NodeQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        /** Arguments of collections(...). */
        public class CollectionsArguments extends Arguments {
            public CollectionsArguments(StringBuilder query) {
                super(query);
            }
        }

        /** Arguments of products(...). */
        public class ProductsArguments extends Arguments {
            public ProductsArguments(StringBuilder query) {
                super(query);
            }
        }
    }

    /** A shipping rate (ShippingRate), read from the storefront's answer. */
    public static class ShippingRate extends AbstractResponse {
        /** The rate's title, such as "Standard". */
        public String getTitle() {
            return (String) get("title");
        }
    }

    /** The shop (Shop), read from the storefront's answer. */
    public static class Shop extends AbstractResponse {
        /** The shop's payment settings. */
        public PaymentSettings getPaymentSettings() {
            return (PaymentSettings) get("paymentSettings");
        }
    }

    /** Writes the selection of the shop (Shop). */
    public static class ShopQuery extends AbstractQuery<ShopQuery> {
        public ShopQuery(StringBuilder query) {
            super(query);
        }
    }
}
