/*
 * Inflates item_product_detail_document_info rows and wraps each row's root view as the text view
 * of an InfoHolder. Binding and counting are done by onBindViewHolder and getItemCount.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.AppLayouts;

public class ProductDetailInfoAdapter extends RecyclerView.Adapter {

    public static class InfoHolder extends RecyclerView.ViewHolder{
        public TextView infoText;

        public InfoHolder(View itemView, Context context) {
            super(itemView);

            // The layout's root view must itself be a TextView, or this cast throws
            // ClassCastException.
            this.infoText = (TextView)itemView;
        }
    }

    public InfoHolder createInfoHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppLayouts.item_product_detail_document_info, parent, false);
        // The context argument is passed as null; InfoHolder does not keep or read it.
        return new InfoHolder(view,null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createInfoHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InfoHolder infoHolder = (InfoHolder) holder;
        throw null;
    }

    @Override
    public int getItemCount() {
        throw null;
    }



}
