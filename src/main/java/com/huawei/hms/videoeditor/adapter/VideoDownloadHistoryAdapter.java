/*
 * Binds each finished download to a row and routes its two buttons to a listener. The size is made
 * readable by Formatter.formatFileSize, in units such as KB or MB. The static showCover is shared
 * with the failed-download adapter, so both lists pick a cover the same way.
 */
package com.huawei.hms.videoeditor.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beautycamera.videoeditor.R;
import com.bumptech.glide.Glide;
import com.huawei.hms.videoeditor.bean.GetMp3Event;
import com.huawei.hms.videoeditor.bean.NwVideoInfo;
import com.huawei.hms.videoeditor.config.Constants;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.File;
import java.util.List;

/**
 * Rows of downloaded videos: cover, text and size. Delete goes to the listener; the audio action
 * asks the parse screen, through GetMp3Event, to extract the video's sound track.
 */
public class VideoDownloadHistoryAdapter extends CommonAdapter<NwVideoInfo> {
    private DownloadHistoryAdapterListener historyAdapterListener;

    public VideoDownloadHistoryAdapter(Context context, List<NwVideoInfo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void convert(View view, NwVideoInfo item, int position) {
        showCover(mContext, (ImageView) view.findViewById(R.id.iv_cover), item);
        ((TextView) view.findViewById(R.id.tv_text)).setText(item.getText());
        ((TextView) view.findViewById(R.id.tv_size)).setText(Formatter.formatFileSize(mContext, item.getFileSize()));
        view.findViewById(R.id.iv_del).setOnClickListener(v -> {
            if (historyAdapterListener != null) {
                historyAdapterListener.delVideo(position);
            }
        });
        view.findViewById(R.id.iv_extract_audio).setOnClickListener(v -> {
            // The event is posted even when no listener is set, so the extraction is asked for
            // either way. The listener call only follows it.
            LiveEventBus.get(Constants.SP_VAPP_DATA__EVENT_AUTO_GET_MP3).post(new GetMp3Event(item));
            if (historyAdapterListener != null) {
                historyAdapterListener.extractedSuccessfullyByMp3(position, item);
            }
        });
    }

    /** The downloaded cover file when there is one, else the cover's address. */
    static void showCover(Context context, ImageView imageView, NwVideoInfo item) {
        // Only the name is checked: a set name whose file is missing is still loaded as a File and
        // falls back to the error picture. Glide accepts both a File and a String.
        Object cover = item.getCoverName() != null ? new File(item.getCoverPath(), item.getCoverName()) : item.getCover();
        // When loading fails, the default picture is shown instead of an empty view.
        Glide.with(context).load(cover).error(R.mipmap.ic_default_pic).into(imageView);
    }

    public void setHistoryAdapterListener(DownloadHistoryAdapterListener listener) {
        this.historyAdapterListener = listener;
    }

    public interface DownloadHistoryAdapterListener {
        void delVideo(int position);

        void extractedSuccessfullyByMp3(int position, NwVideoInfo nwVideoInfo);
    }
}
