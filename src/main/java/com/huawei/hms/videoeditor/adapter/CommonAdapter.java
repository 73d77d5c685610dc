/*
 * Base for ListView adapters. getView reuses the recycled row view when it gets one, and otherwise
 * inflates layoutId. It then hands the row, its item and its position to the subclass's convert.
 * getCount treats a null list as empty, so getView never reaches getItem on it.
 */
package com.huawei.hms.videoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over mDatas (null shows no rows); each row is the given layout, filled by convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected List<T> mDatas;
    private final int layoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.layoutId = layoutId;
    }

    /**
     * Only swaps the list; rows redraw once the caller calls notifyDataSetChanged.
     */
    public void setmDatas(List<T> datas) {
        this.mDatas = datas;
    }

    public List<T> getmDatas() {
        return mDatas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The parent is passed so the layout's params apply, and false leaves attaching the
            // row to the ListView.
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        }
        convert(convertView, getItem(position), position);
        return convertView;
    }

    protected abstract void convert(View view, T item, int position);
}
