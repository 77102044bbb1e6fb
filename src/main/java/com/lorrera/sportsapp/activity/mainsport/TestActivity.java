/*
 * Lists one text row per AddressLatlng passed in the intent's "list" extra, showing 角度 followed by
 * its lat value. initData sets up a vertical LinearLayoutManager, replaces the empty addresses
 * list with the extra and attaches TestAdapter. TestAdapter reads its rows and item count from
 * that shared field.
 */
package com.lorrera.sportsapp.activity.mainsport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.data.AddressLatlng;
import com.lorrera.sportsapp.view.LoadingLayoutChange;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity {

    @BindView(R.id.commondRecyclerView)
    RecyclerView commondRecyclerView;

    @BindView(R.id.commondLoadingLayout)
    LoadingLayoutChange commondSmartLayout;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @Override
    protected void initView() {
        tvTitle.setText("测试数据");
    }

    @OnClick(R.id.goBack)
    public void goback() {
        handleBackPressed();
    }

    @Override
    protected void initData() {
        commondSmartLayout.setStatus(0);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        commondRecyclerView.setLayoutManager(manager);
        // Unchecked cast: the extra must be a serialized List of AddressLatlng.
        addresses = (List<AddressLatlng>) getIntent().getSerializableExtra("list");
        commondRecyclerView.setAdapter(new TestAdapter());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_singgle_recyclerview;
    }


    /**
     * Replaced in initData. The adapter reads its size and items from this field each time it
     * binds.
     */
    List<AddressLatlng> addresses = new ArrayList<>();

    class TestAdapter extends RecyclerView.Adapter<TestAdapter.ItemViewHolder> {

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            bindItemView(holder, position);
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        /**
         * Each row is a bare TextView given the id R.id.cancel. ItemViewHolder's findViewById also
         * matches the view itself, so it returns that same TextView.
         */
        public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            textView.setId(R.id.cancel);
            textView.setTextColor(getResources().getColor(R.color.col3));
            return new ItemViewHolder(textView);
        }

        public void bindItemView(ItemViewHolder holder, int position) {
            // Row text is 角度 followed by the lat of the entry at this position.
            holder.textView.setText("角度"+addresses.get(position).getLat());
        }

        @Override
        public int getItemCount() {
            return addresses.size();
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView textView;
            ItemViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.cancel);
            }
        }
    }

}
