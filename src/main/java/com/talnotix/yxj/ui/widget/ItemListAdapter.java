/*
 * Holds a generic item list for a list adapter and notifies attached views after each change. A
 * null item or null list is ignored with no notification, and indexes follow ArrayList rules, so a
 * bad index in removeItem, addItemAt or getItem throws IndexOutOfBoundsException.
 */
package com.talnotix.yxj.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ItemListAdapter<T> extends BaseAdapter {

    private Context context;
    protected List<T> items;
    
    public ItemListAdapter(Context ctx) {
        context = ctx;
        items = new ArrayList<T>();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int index) {
        items.remove(index);
        notifyDataSetChanged();
    }

    public void addItemAt(int index, T item) {
        if (item != null) {
            items.add(index, item);
            notifyDataSetChanged();
        }
    }
    
    public void addItem(T item) {
        if (item != null) {
            items.add(item);
            notifyDataSetChanged();
        }
    }

    /**
     * Elements inside a non-null list are added as they are, nulls included.
     */
    public void addAll(List<T> list) {
        if (list != null) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The id is just the position, so ids shift when items are inserted or removed before it.
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        return null;
    }

}
