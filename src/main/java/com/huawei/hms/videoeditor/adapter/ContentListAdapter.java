/*
 * Adapter for the draft list that keeps an edit-mode flag and a selection list beside the rows.
 * convert shows each row's select mark only in edit mode, and marks it when the draft is in
 * selectList. A click then either toggles that membership and reports the whole selection, or
 * reports the position. Listeners are read when the click happens, so one set after the rows are
 * drawn still works.
 */
package com.huawei.hms.videoeditor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beautycamera.videoeditor.R;
import com.huawei.hms.videoeditor.sdk.HVEProject;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of drafts. A tap opens a draft, or in select mode toggles its selection; a long tap asks
 * for select mode; the action icon asks for the draft's menu.
 */
public class ContentListAdapter extends CommonAdapter<HVEProject> {
    /**
     * Drafts are matched through HVEProject equals, by contains and remove.
     */
    private List<HVEProject> selectList = new ArrayList<>();
    private boolean isEditStatus = false;
    private OnItemClickListener onItemClickListener;

    public ContentListAdapter(Context context, List<HVEProject> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void convert(View view, HVEProject item, int position) {
        ((TextView) view.findViewById(R.id.tv_draft_name)).setText(item.getName());
        View ivSelect = view.findViewById(R.id.iv_select);
        ivSelect.setVisibility(isEditStatus ? View.VISIBLE : View.GONE);
        ivSelect.setSelected(selectList.contains(item));
        view.setOnClickListener(v -> {
            if (onItemClickListener == null) {
                return;
            }
            if (isEditStatus) {
                // remove returns false when the draft was not selected, so one call both unselects
                // and detects that it must be added. Tapping an unselected draft adds it; tapping
                // it again removes it.
                if (!selectList.remove(item)) {
                    selectList.add(item);
                }
                // The live list is handed over, so the listener also sees later toggles.
                onItemClickListener.onSelectClick(selectList, position);
            } else {
                onItemClickListener.onItemClick(position);
            }
        });
        view.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemLongClick();
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
        view.findViewById(R.id.iv_action).setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onActionClick(v, item, position);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public boolean getIsEditStatus() {
        return isEditStatus;
    }

    /**
     * notifyDataSetChanged redraws every row, so the select marks appear or vanish at once.
     */
    public void setIsEditStatus(boolean isEditStatus) {
        this.isEditStatus = isEditStatus;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; changes made to it show on the next redraw.
     */
    public List<HVEProject> getSelectList() {
        return selectList;
    }

    /** The selection is copied, so the list handed in (even the drafts list itself) stays as it is. */
    public void setSelectList(List<HVEProject> list) {
        this.selectList = new ArrayList<>(list);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemLongClick();

        void onSelectClick(List<HVEProject> list, int position);

        void onActionClick(View view, HVEProject project, int position);
    }
}
