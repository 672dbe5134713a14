/*
 * Lists sort options for a page and turns a tapped row into a PageEvent for sortListener. The
 * constructor picks the titles from sortSource. onBindViewHolder stores each row's position and
 * title in its holder and ticks the row whose title equals selectedKey. A click maps the row to a
 * review key, a ProductSortKeys value or a ProductCollectionSortKeys value with an ascending flag.
 * It then makes that row selected, redraws and reports. showInDialog wraps the listener so that a
 * choice also closes the dialog.
 */
package com.belrito.base.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.AppLayouts;
import app.res.ResourceIds;
import app.res.SortArrayResources;
import app.shop.core.model.event.PageEvent;
import app.analytics.PageEventCallback;

import com.shopify.buy3.Storefront;

import com.belrito.BelritoApplication;
import com.belrito.base.view.BelritoTextView;

public class SortListAdapter extends RecyclerView.Adapter {

    /**
     * Compared with each title by equals. A key that matches no title leaves every tick hidden,
     * and duplicate titles would tick several rows.
     */
    public String selectedKey;
    /**
     * Must be set before any row is clicked, because onClick calls it unconditionally.
     */
    public PageEventCallback sortListener;
    public String sortSource;
    /** The row titles, which are also the rows' keys, in the order the switches below map. */
    public String[] titles;

    /**
     * Rows of SortArrayResources.product_sort_list for the "ALL_PRODUCT" and "SEARCH" sources,
     * the review sort types loaded at start-up for "REVIEW", else of product_collection_sort_list;
     * selectedKey is the row shown as chosen.
     */
    public SortListAdapter(Context context, String sortSource, String selectedKey) {
        this.sortSource = sortSource;
        this.selectedKey = selectedKey;
        // For "REVIEW", the titles are taken once, here, from the review sort types loaded into
        // the application. A null sortSource matches none of the checks and gets the collection
        // list.
        this.titles = "REVIEW".equals(sortSource) ? BelritoApplication.instance.reviewSortTypes.toArray(new String[0])
                : context.getResources().getStringArray("ALL_PRODUCT".equals(sortSource) || "SEARCH".equals(sortSource)
                ? SortArrayResources.product_sort_list : SortArrayResources.product_collection_sort_list);
    }

    /** Shows the rows in a dialog; a choice closes it and goes on to sortListener. */
    public void showInDialog(Context context) {
        RecyclerView sortList = new RecyclerView(context);
        sortList.setLayoutManager(new LinearLayoutManager(context));
        AlertDialog dialog = new AlertDialog.Builder(context).setView(sortList).create();
        // The current listener is captured before sortListener is replaced, so the wrapper calls
        // the original and not itself. The captured listener must not be null by the time a row is
        // chosen.
        PageEventCallback listener = sortListener;
        sortListener = event -> {
            dialog.dismiss();
            listener.onResult(event);
        };
        sortList.setAdapter(this);
        dialog.show();
    }

    public class SortListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public BelritoTextView titleView;
        public ImageView tickView;
        /**
         * Both position and key are refreshed on every bind, so onClick always sees the row the
         * holder shows now.
         */
        public int position;
        public String key;

        public SortListHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ResourceIds.sortTitleTv);
            tickView = itemView.findViewById(ResourceIds.tickIv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Storefront.ProductCollectionSortKeys sortByProductsModel = null;
            // Starts false, so the sort is descending unless a case sets it. For example, row 4
            // gives PRICE with asc false and row 5 gives PRICE with asc true.
            boolean asc = false;
            Storefront.ProductSortKeys sortByProductsSearch = null;

            // sortSource must not be null, or equals throws NullPointerException. "ALL_PRODUCT"
            // and "SEARCH" use ProductSortKeys; any other source uses ProductCollectionSortKeys.
            boolean allProductPage = sortSource.equals("ALL_PRODUCT");
            boolean searchPage = sortSource.equals("SEARCH");

            if (sortSource.equals("REVIEW")) {
                // A review sort type is its own key, with no direction.
                selectedKey = key;
                notifyDataSetChanged();
                sortListener.onResult(new PageEvent(key, false));
            }
            else if(allProductPage || searchPage){
                // Rows 0 to 7 map to RELEVANCE, then CREATED_AT, BEST_SELLING, PRICE and TITLE in
                // pairs. A position past 7 reports a null key with asc false.
                switch (position) {
                    case 0:
                        sortByProductsSearch = Storefront.ProductSortKeys.RELEVANCE;
                        break;

                    case 1:
                        sortByProductsSearch = Storefront.ProductSortKeys.CREATED_AT;
                        asc = true;
                        break;

                    case 2:
                        sortByProductsSearch = Storefront.ProductSortKeys.CREATED_AT;
                        break;

                    case 3:
                        sortByProductsSearch = Storefront.ProductSortKeys.BEST_SELLING;
                        break;

                    case 4:
                        sortByProductsSearch = Storefront.ProductSortKeys.PRICE;
                        break;
                    case 5:
                        sortByProductsSearch = Storefront.ProductSortKeys.PRICE;
                        asc = true;
                        break;
                    case 6:
                        sortByProductsSearch = Storefront.ProductSortKeys.TITLE;
                        break;
                    case 7:
                        sortByProductsSearch = Storefront.ProductSortKeys.TITLE;
                        asc = true;
                        break;
                    default:
                        break;
                }

                // The tick moves and all rows redraw before the listener runs. The dialog wrapper
                // dismisses the dialog inside that listener call.
                selectedKey = key;
                notifyDataSetChanged();
                sortListener.onResult(new PageEvent(sortByProductsSearch,asc));
            }
            else{
                // Collection pages use the same eight-row layout. A position past 7 likewise
                // reports a null key with asc false.
                switch (position) {
                    case 0:
                        // Same row order as the ProductSortKeys switch, with COLLECTION_DEFAULT in place of
                        // RELEVANCE; rows added or moved must change both switches.
                        sortByProductsModel = Storefront.ProductCollectionSortKeys.COLLECTION_DEFAULT;
                        break;

                    case 1:
                        sortByProductsModel = Storefront.ProductCollectionSortKeys.CREATED;
                        asc = true;
                        break;

                    case 2:
                        sortByProductsModel = Storefront.ProductCollectionSortKeys.CREATED;
                        break;

                    case 3:
                        sortByProductsModel = Storefront.ProductCollectionSortKeys.BEST_SELLING;
                        break;

                    case 4:
                        sortByProductsModel = Storefront.ProductCollectionSortKeys.PRICE;
                        break;
                    case 5:
                        sortByProductsModel = Storefront.ProductCollectionSortKeys.PRICE;
                        asc = true;
                        break;
                    case 6:
                        sortByProductsModel = Storefront.ProductCollectionSortKeys.TITLE;
                        break;
                    case 7:
                        sortByProductsModel = Storefront.ProductCollectionSortKeys.TITLE;
                        asc = true;
                        break;
                    default:
                        break;
                }

                selectedKey = key;
                notifyDataSetChanged();
                sortListener.onResult(new PageEvent(sortByProductsModel,asc));
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SortListHolder sortHolder = (SortListHolder) holder;
        sortHolder.position = position;
        // The title doubles as the row's key and as the value matched against selectedKey.
        sortHolder.key = titles[position];
        sortHolder.titleView.setText(titles[position]);
        sortHolder.tickView.setVisibility(titles[position].equals(selectedKey) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        // The count is fixed by the titles array chosen in the constructor.
        return titles.length;
    }

    @NonNull
    public SortListHolder createSortHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppLayouts.item_sort_list, parent, false);
        return new SortListHolder(view);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createSortHolder(parent);
    }

}
