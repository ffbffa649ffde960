/*
 * Feeds a list of NewsItem records into a ListView, one inflated row per item. getView reuses
 * recycled rows by caching their four TextViews in a ViewHolder stored as the row's tag, then
 * fills them from the item at that position. getItemId returns the position itself, and the
 * adapter stores the caller's list reference rather than copying it.
 */
package com.brinora.himnarioadventista;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomListAdapter extends BaseAdapter {
    private ArrayList<NewsItem> listData;

    private LayoutInflater layoutInflater;

    public CustomListAdapter(Context aContext, ArrayList<NewsItem> listData) {
        this.listData = listData;
        layoutInflater = LayoutInflater.from(aContext);
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so a new row is inflated and its
        // views are looked up once; recycled rows get the holder back from their tag instead.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_row_layout, null);
            holder = new ViewHolder();
            holder.headlineView = convertView.findViewById(R.id.title);
            holder.reporterNameView = convertView.findViewById(R.id.reporter);
            holder.nameid = convertView.findViewById(R.id.id);
            holder.color = convertView.findViewById(R.id.color);
            // The second line of each row is capped at two lines, so long text is cut short in the
            // list.
            holder.reporterNameView.setMaxLines(2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every view is overwritten on each call because a recycled row still holds the previous
        // item's text.
        holder.headlineView.setText(listData.get(position).getHeadline());
        holder.reporterNameView.setText(listData.get(position).getName());
        holder.nameid.setText(listData.get(position).getid());
        holder.color.setText(listData.get(position).getcolor());

        return convertView;
    }

    static class ViewHolder {
        TextView headlineView;
        TextView reporterNameView;
        TextView nameid;
        TextView color;
    }
}
