package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import app.shop.core.R;
import app.shop.core.model.ProductCollection;
import app.shop.core.model.event.TitleChangedEvent;
import app.startup.AppLoader;

/**
 * All the shop's collections (the ALL_COLLECTION menu entry, key "allCollection"), loaded from the
 * storefront by AppLoader.loadAllCollections and listed by title; a tapped collection opens its
 * products as a category entry does, titled with its name. The shop's policy list layout (a list
 * over a loading view, text rows) holds them.
 */
public class CommonAllCollectionFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public View loadingView;
    public final ArrayList<ProductCollection> collections = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_review, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingView = view.findViewById(R.id.review_progress);
        recyclerView = view.findViewById(R.id.policyRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // the answer may come on the storefront client's thread
        AppLoader.loadAllCollections(context, null, success -> recyclerView.post(() -> {
            loadingView.setVisibility(View.GONE);
            if (success) {
                recyclerView.setAdapter(new CollectionAdapter());
            }
        }), collections);
    }

    /** Opens the collection's product list (key "category"). */
    public void openCollection(ProductCollection collection) {
        Bundle args = new Bundle();
        args.putString("categoryId", collection.id);
        args.putString("from", "CATEGORY");
        CommonProfileFragment.open(this, "category", args);
        EventBus.getDefault().post(new TitleChangedEvent(collection.title));
    }

    /** The collection rows; a tap opens the collection. */
    public class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_policy, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ProductCollection collection = collections.get(position);
            ((TextView) holder.itemView).setText(collection.title);
            holder.itemView.setOnClickListener(v -> openCollection(collection));
        }

        @Override
        public int getItemCount() {
            return collections.size();
        }
    }
}
