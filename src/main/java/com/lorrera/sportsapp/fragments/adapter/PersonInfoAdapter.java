/*
 * Lists profile fields as rows with a label and a value. Row 0 is always the avatar row, whatever
 * its type. Every later row is either a QR-code row or a plain text row, depending on item.type.
 * Each branch sets the visibility of both the avatar view and the QR icon, so a recycled row never
 * keeps the icons from a different kind of row. Taps on a row go to an optional listener with the
 * position and item.
 */
package com.lorrera.sportsapp.fragments.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrera.sportsapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.List;

public class PersonInfoAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<PersonInfoItem> items;
    private String tag = "PersonInfoEdit";

    private OnEditInfoListener listener;

    public interface OnEditInfoListener {
        void onInfoClick(int position, PersonInfoItem item);
    }

    /**
     * It is Serializable, so items can be put into an Intent or Bundle extra. On row 0, value
     * holds the avatar image URL; on the other rows it holds display text.
     */
    public static class PersonInfoItem implements Serializable {
        public String label;
        public String value;
        public String extra;
        public String type;
    }

    public class PersonInfoViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;
        private TextView titleView;
        private ImageView qrcodeView;
        private TextView infoView;
        private CircleImageView iconView;

        public PersonInfoViewHolder(final View itemView) {
            super(itemView);

            container = (LinearLayout) itemView.findViewById(R.id.ll_item);
            qrcodeView = (ImageView) itemView.findViewById(R.id.userQrcode);
            titleView = (TextView) itemView.findViewById(R.id.title);
            infoView = (TextView) itemView.findViewById(R.id.info);
            iconView = (CircleImageView) itemView.findViewById(R.id.userIcon);
        }
    }

    public PersonInfoAdapter(Context context, List<PersonInfoItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnEditInfoListener(OnEditInfoListener listener) {
        this.listener = listener;
    }

    public PersonInfoViewHolder createInfoViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View view = inflater.inflate(R.layout.listview_personinfo_edit_item, parent, false);
        return new PersonInfoViewHolder(view);
    }

    public void bindInfoViewHolder(@NonNull PersonInfoViewHolder holder, int position) {
        final PersonInfoItem item = this.items.get(position);

        holder.titleView.setText(item.label);

        // On the first row, value is read as an image URL and never as text. The info text becomes
        // three spaces, and the avatar is shown only when the URL is non-empty.
        if (position == 0) {
            holder.qrcodeView.setVisibility(View.GONE);
            holder.infoView.setText("   ");
            if (!TextUtils.isEmpty(item.value)) {
                Glide.with(context).load(item.value).thumbnail(0.3f).placeholder(R.drawable.tp_tx).error(R.drawable.tp_tx).into(holder.iconView);
                holder.iconView.setVisibility(View.VISIBLE);
            } else {
                holder.iconView.setVisibility(View.GONE);
            }
        } else {
            // type is read only from row 1 onward, and there it must be non-null, because equals
            // is called on it directly. Any type other than "qrcode" gets the plain text layout.
            if (item.type.equals("qrcode")) {
                holder.qrcodeView.setVisibility(View.VISIBLE);
                holder.iconView.setVisibility(View.GONE);
                // The QR icon is a fixed drawable and is not built from value, which is shown as
                // text next to it.
                holder.qrcodeView.setImageResource(R.drawable.ic_ewm);
                if (!TextUtils.isEmpty(item.value)) {
                    holder.infoView.setText(item.value);
                } else {
                    // Like every other branch, an empty value shows three spaces rather than an
                    // empty string.
                    holder.infoView.setText("   ");
                }
            } else {
                holder.qrcodeView.setVisibility(View.GONE);
                holder.iconView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.value)) {
                    holder.infoView.setText(item.value);
                } else {
                    holder.infoView.setText("   ");
                }
            }
        }

        // The listener is read when the click happens, so setOnEditInfoListener also takes effect
        // on rows that are already bound.
        holder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onInfoClick(position, item);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createInfoViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindInfoViewHolder((PersonInfoViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }
}
