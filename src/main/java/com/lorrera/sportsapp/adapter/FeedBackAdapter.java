/*
 * Shows a RecyclerView list of feedback entries, one title per row from listview_feedback_item,
 * and reports taps back through MyFeedBackListener. The list and the listener are supplied once in
 * the constructor. The adapter reads the list on every count and bind but never changes it, so
 * edits made by the caller show up only after the caller notifies the adapter.
 */
package com.lorrera.sportsapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.data.FeedBackData;

import java.util.List;

public class FeedBackAdapter extends RecyclerView.Adapter<FeedBackAdapter.ViewHolder> {
    private Context context;
    private List<FeedBackData.FeedBackBean.ListBean> feedBackList;

    private MyFeedBackListener myFeedBackListener;

    /**
     * feedBackList must be non-null because getItemCount() calls size() on it directly; the
     * listener may be null, in which case taps are ignored.
     */
    public FeedBackAdapter(List<FeedBackData.FeedBackBean.ListBean> feedBackList, Context context, MyFeedBackListener listener) {
        this.feedBackList = feedBackList;
        this.context = context;
        myFeedBackListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_feedback_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The click listener is replaced on each bind, so a recycled row reports the item at the
        // position it was last bound to rather than the one it showed before.
        holder.lyNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myFeedBackListener != null) {
                    myFeedBackListener.onMyFeedBackClick(feedBackList.get(position));
                }
            }
        });
        holder.tvFeedBack.setText(feedBackList.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return feedBackList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvFeedBack)
        TextView tvFeedBack;
        @BindView(R.id.ly_news)
        LinearLayout lyNews;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface MyFeedBackListener {
        void onMyFeedBackClick(FeedBackData.FeedBackBean.ListBean detailBean);
    }
}
