/*
 * Adapter for downloads that failed. It reuses the history adapter's showCover, so both lists
 * choose between the local file and the address in the same way. Each row's delete button reports
 * its position to a listener that may be set or replaced at any time. With no listener set, the
 * tap does nothing.
 */
package com.huawei.hms.videoeditor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beautycamera.videoeditor.R;
import com.huawei.hms.videoeditor.bean.NwVideoInfo;

import java.util.List;

/**
 * Rows of failed downloads: cover and text; delete goes to the listener.
 */
public class VideoDownloadFailHistoryAdapter extends CommonAdapter<NwVideoInfo> {
    private DownloadFailHistoryAdapterListener failHistoryAdapterListener;

    public VideoDownloadFailHistoryAdapter(Context context, List<NwVideoInfo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void convert(View view, NwVideoInfo item, int position) {
        VideoDownloadHistoryAdapter.showCover(mContext, (ImageView) view.findViewById(R.id.iv_cover), item);
        ((TextView) view.findViewById(R.id.tv_text)).setText(item.getText());
        // The position is captured when the row is bound, and a recycled row gets a new listener
        // when it is bound again.
        view.findViewById(R.id.iv_del).setOnClickListener(v -> {
            if (failHistoryAdapterListener != null) {
                failHistoryAdapterListener.delVideo(position);
            }
        });
    }

    public void setFailHistoryAdapterListener(DownloadFailHistoryAdapterListener listener) {
        this.failHistoryAdapterListener = listener;
    }

    public interface DownloadFailHistoryAdapterListener {
        void delVideo(int position);
    }
}
