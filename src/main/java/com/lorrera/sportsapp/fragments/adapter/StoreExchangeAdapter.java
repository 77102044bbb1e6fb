/*
 * Shows exchangeable goods with an icon, name, gold price and an exchange button whose label,
 * background and click behavior depend on each item's status. Status 0 gets a gray button with no
 * click handler. Status 10 and every other value get an active button that forwards the tap, with
 * position and item, to the OnExchangeClickListener if one is set. Icons load through a Volley
 * ImageLoader over a request queue shared across all instances and a BitmapCache per adapter.
 */
package com.lorrera.sportsapp.fragments.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.utils.BitmapCache;

import java.util.List;

public class StoreExchangeAdapter extends RecyclerView.Adapter {
    private String TAG = "StoreExchangeAdapter";
    private Context context;
    private LayoutInflater inflater;
    private List<GoodsItem> goodsList;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private static RequestQueue sharedRequestQueue;
    /**
     * Public and also set through setOnExchangeListener. When it is null, taps on active buttons
     * do nothing.
     */
    public OnExchangeClickListener listener;

    public StoreExchangeAdapter(Context context, List<GoodsItem> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
        this.inflater = LayoutInflater.from(this.context);
        // Created once from the application context on the first construction and reused by every
        // later adapter. Each adapter still builds its own BitmapCache below.
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(this.context.getApplicationContext());
        }
        this.requestQueue = sharedRequestQueue;
        this.imageLoader = new ImageLoader(this.requestQueue, new BitmapCache());
    }

    public void setOnExchangeListener(OnExchangeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGoodsViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindGoods((GoodsViewHolder)viewHolder, i);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so bindGoods is never called.
        if (this.goodsList == null) return 0;
        return this.goodsList.size();
    }

    public GoodsViewHolder createGoodsViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.listview_store_exchange_item, parent, false);
        GoodsViewHolder holder = new GoodsViewHolder(view);
        return holder;
    }

    public void bindGoods(GoodsViewHolder holder, final int position) {
        final GoodsItem goodsItem = this.goodsList.get(position);

        // The placeholder is set before the URL so it shows while loading and stays when imageUrl
        // is null or empty.
        holder.icon.setDefaultImageResId(R.drawable.store_goods_icon);
        if (!TextUtils.isEmpty(goodsItem.imageUrl)) {
            holder.icon.setImageUrl(goodsItem.imageUrl, this.imageLoader);
        } else {
            holder.icon.setImageUrl(null, this.imageLoader);
        }
        holder.name.setText(goodsItem.name);
        // golds is an int, so it is shown as plain digits with no grouping; for example, 1500
        // becomes "1500".
        holder.golds.setText(String.valueOf(goodsItem.golds));

        // Checked in the order 0, then 10, then everything else. Any value other than 0 and 10,
        // negatives included, gets the default red button.
        if (goodsItem.status == 0) {
            holder.exchangeButton.setText("全部兑完");
            holder.exchangeButton.setBackgroundResource(R.drawable.gray_round_rect_13dp);
            // sold-out items get no exchange action, also when the holder is recycled
            holder.exchangeButton.setOnClickListener(null);
            return;
        }
        else if (goodsItem.status == 10) {
            holder.exchangeButton.setText("库存紧张");
            holder.exchangeButton.setBackgroundResource(R.drawable.reddark_round_rect_13dp);
        }
        else {
            holder.exchangeButton.setText("立即兑换");
            holder.exchangeButton.setBackgroundResource(R.drawable.red_round_rect_13dp);
        }

        // Reached for every status except 0. A new listener replaces any from a previous bind, and
        // the position is the one captured when bound.
        holder.exchangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onExchangeClick(position, goodsItem);
                }
            }
        });
    }

    public interface OnExchangeClickListener {
        void onExchangeClick(int position, GoodsItem goodsItem);
    }

    public static class GoodsItem {
        public int id;
        public String name;
        public String imageUrl;
        public int golds;
        /**
         * bindGoods singles out only 0 and 10. stock is not read by this adapter.
         */
        public int status;
        public int stock;
    }

    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        private NetworkImageView icon;
        private TextView name;
        private TextView golds;
        private TextView exchangeButton;

        public GoodsViewHolder(View view) {
            super(view);
            this.icon = (NetworkImageView) view.findViewById(R.id.goodsIcon);
            this.name = (TextView) view.findViewById(R.id.goodsname);
            this.golds = (TextView) view.findViewById(R.id.golds);
            this.exchangeButton = (TextView) view.findViewById(R.id.exchange);
        }
    }
}
