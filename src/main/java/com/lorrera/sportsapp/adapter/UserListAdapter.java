/*
 * Shows the saved accounts in a RecyclerView, where a null entry in the list stands for an
 * add-account row instead of a user. Each account row shows avatar, name and phone, and marks the
 * account whose mobile number equals currentPhone. setAdapterMode turns delete mode on or off,
 * which swaps the check sign for a delete button and hides the add row. Taps go to an optional
 * MyUserOnclickListener together with the tapped entry and a flag.
 */
package com.lorrera.sportsapp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.db.UserData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 账号列表显示适配
 */
public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewUserHolder> {

    List<UserData> userData;
    Activity activity;
    /**
     * onBindViewHolder calls equals on this value for each non-null entry, so it must not be null
     * when account rows are bound.
     */
    private String currentPhone;

    /**
     * When true, account rows show a delete button and no check sign, and the add row is hidden.
     */
    boolean isDelete = false;

    MyUserOnclickListener myUserOnclickListener;

    public UserListAdapter(List<UserData> userData, Activity activity, String currentPhone) {
        this.userData = userData;
        this.activity = activity;
        this.currentPhone = currentPhone;
    }

    public void setAdapterMode(boolean isDelete) {
        this.isDelete = isDelete;
        // Both setters call notifyDataSetChanged because the mode and the current phone affect
        // every row, not just one item.
        notifyDataSetChanged();
    }

    public void setCurrentPhone(String currentPhone) {
        this.currentPhone = currentPhone;
        notifyDataSetChanged();
    }

    public void setMyUserOnclickListener(MyUserOnclickListener myUserOnclickListener) {
        this.myUserOnclickListener = myUserOnclickListener;
    }

    @NonNull
    @Override
    public UserListAdapter.ViewUserHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.listview_useraccount_list, viewGroup, false);
        ViewUserHolder viewHolder = new ViewUserHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final UserListAdapter.ViewUserHolder viewholder, final int position) {
        if (userData.get(position) == null) {//添加账号
            viewholder.tvDelete.setVisibility(View.GONE);
            if (isDelete) { //删除模式下不显示
                viewholder.idLayoutUser.setVisibility(View.GONE);
            } else {
                viewholder.idLayoutUser.setVisibility(View.VISIBLE);
                viewholder.layoutUserInfo.setVisibility(View.GONE);//用户信息不显示
                viewholder.tvUserRegister.setVisibility(View.VISIBLE);
                // The add row shows the ic_add drawable in the avatar view and hides the check
                // sign.
                Glide.with(activity).load(R.drawable.ic_add)
                        .into(viewholder.userIcon);
                viewholder.checkSign.setVisibility(View.GONE);
                viewholder.idLayoutUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myUserOnclickListener != null) {
                            // For the add row, the listener gets a null entry with the flag true;
                            // the null entry is what sets it apart from a delete tap, which also
                            // passes true.
                            myUserOnclickListener.onUserListClick(userData.get(position), true);
                        }
                    }
                });
            }
        } else {

            // An account can show the current-account text in both modes, while the check sign
            // below appears for it only outside delete mode.
            if (currentPhone.equals(userData.get(position).getMobileNumber())) {
                viewholder.tvCurrentUsing.setVisibility(View.VISIBLE);
            } else {
                viewholder.tvCurrentUsing.setVisibility(View.GONE);
            }

            if (isDelete) {//是否会是删除模式,false 不显示删除按钮
                viewholder.tvDelete.setVisibility(View.VISIBLE);
                viewholder.tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myUserOnclickListener != null) {
                            // A delete tap passes the account with the flag true.
                            myUserOnclickListener.onUserListClick(userData.get(position), true);
                        }
                    }
                });
                viewholder.checkSign.setVisibility(View.GONE);
            } else {
                viewholder.tvDelete.setVisibility(View.GONE);
                if (currentPhone.equals(userData.get(position).getMobileNumber())) {
                    viewholder.checkSign.setVisibility(View.VISIBLE);
                } else {
                    viewholder.checkSign.setVisibility(View.GONE);
                }
            }
            // These are set for every account row because a holder last used for the add row may
            // have the user info hidden, the register text shown, or the whole row gone.
            viewholder.idLayoutUser.setVisibility(View.VISIBLE);
            viewholder.layoutUserInfo.setVisibility(View.VISIBLE);
            viewholder.tvUserRegister.setVisibility(View.GONE);
            viewholder.userName.setText(userData.get(position).getName());
            viewholder.userPhone.setText(userData.get(position).getMobileNumber());
            Glide.with(activity).load(userData.get(position).getImage())
                    .thumbnail(0.3f).placeholder(R.drawable.tp_tx).error(R.drawable.tp_tx).into(viewholder.userIcon);
            viewholder.idLayoutUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myUserOnclickListener != null) {
                        // A tap on the row itself passes the account with the flag false, in
                        // delete mode too, since this listener is set in both modes.
                        myUserOnclickListener.onUserListClick(userData.get(position), false);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return userData.size();
    }

    static class ViewUserHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.userIcon)
        CircleImageView userIcon;
        @BindView(R.id.userName)
        TextView userName;
        @BindView(R.id.userPhone)
        TextView userPhone;
        @BindView(R.id.checkSign)
        ImageView checkSign;
        @BindView(R.id.idLayoutUser)
        RelativeLayout idLayoutUser;
        @BindView(R.id.layoutUserInfo)
        LinearLayout layoutUserInfo;
        @BindView(R.id.tvUserRegister)
        TextView tvUserRegister;
        @BindView(R.id.tvDelete)
        TextView tvDelete;
        @BindView(R.id.tvCurrentUsing)
        TextView tvCurrentUsing;

        ViewUserHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public interface MyUserOnclickListener {
        /**
         * isDeleteOrAdd is true for the add row and for a delete tap, and false for a plain tap on
         * an account; useData is null only for the add row.
         */
        void onUserListClick(UserData useData, boolean isDeleteOrAdd); //用户点击
    }
}
