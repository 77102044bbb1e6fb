/*
 * Renders notices in a RecyclerView, each row with a title, an HTML-formatted body, a rounded icon
 * loaded with Glide, a formatted creation date and a "new" badge. Rows come from the list given to
 * the constructor. A tap on a row reports only its position to OnMyNoticeClickLister, so the
 * caller looks the notice up in its own list.
 */
package com.lorrera.sportsapp.adapter;

import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.data.NoticeListData;
import com.lorrera.sportsapp.utils.DateUtils;

import java.util.List;

public class NoticeListAdapter extends RecyclerView.Adapter<NoticeListAdapter.ViewHolder> {
    /**
     * Used as the Glide context, so image loads follow this activity's lifecycle.
     */
    Activity activity;
    OnMyNoticeClickLister onMyNoticeClickLister;

    public void setOnMyNoticeClickLister(OnMyNoticeClickLister onMyNoticeClickLister) {
        this.onMyNoticeClickLister = onMyNoticeClickLister;
    }

    public interface OnMyNoticeClickLister {
        void onMyNoticeClick(int position);
    }

    List<NoticeListData.DataBean.NoticeBean> noticeBeanList;

    public NoticeListAdapter(List<NoticeListData.DataBean.NoticeBean> noticeBeanList, Activity activity) {
        this.noticeBeanList = noticeBeanList;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_notice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Windows line breaks become br tags before parsing, because HTML collapses line breaks
        // into spaces. For example, "a\r\nb" then shows on two lines. Only \r\n pairs are
        // replaced, and a bare \n still collapses.
        String content = noticeBeanList.get(position).getContent().replace("\r\n", "<br/>");
        // API 24 and later use the two-argument fromHtml with compact mode. Older versions only
        // offer the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.subtitle.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.subtitle.setText(Html.fromHtml(content));
        }
        holder.title.setText(noticeBeanList.get(position).getTitle());

        // img_notloaded shows while loading and on failure. The icon gets a 10 px corner radius.
        RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(noticeBeanList.get(position).getIconUrl())
                .placeholder(R.drawable.img_notloaded).error(R.drawable.img_notloaded);
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10));
        requestBuilder.apply(requestOptions).into(holder.image);
        holder.subtime.setText(DateUtils.extractDate(noticeBeanList.get(position).getCreateTime()));
        // Flag 0 shows the badge and any other value hides it. Both branches set visibility, so a
        // recycled row never keeps the previous row's badge.
        if (noticeBeanList.get(position).getFlag() == 0) {
            holder.tvNew.setVisibility(View.VISIBLE);
        } else {
            holder.tvNew.setVisibility(View.GONE);
        }
        // The position captured at this bind is passed as-is to the listener.
        holder.lyNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMyNoticeClickLister != null) {
                    onMyNoticeClickLister.onMyNoticeClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return noticeBeanList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.subtitle)
        TextView subtitle;
        @BindView(R.id.ly_news)
        LinearLayout lyNews;
        @BindView(R.id.subtime)
        TextView subtime;
        @BindView(R.id.tvNew)
        TextView tvNew;

        ViewHolder(View view) {
            super(view);
            // Fills the annotated fields before any bind reads them.
            ButterKnife.bind(this, view);
        }
    }
}
