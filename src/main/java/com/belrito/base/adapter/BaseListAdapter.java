package com.belrito.base.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose items the list screens replace, extend (next page) and clear.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public abstract void setItems(ArrayList items);

    public abstract void addItems(List items);

    public abstract void clearItems();
}
