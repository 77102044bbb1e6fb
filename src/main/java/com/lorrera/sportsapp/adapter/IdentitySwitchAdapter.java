/*
 * Shows a list of UserData entries as rows with an avatar, a name and a "school | class" line. The
 * row at currentIndex carries a selected mark. A non-zero switchMode puts every row into edit
 * mode, where a delete control appears and the selected mark is hidden. Row taps go to
 * OnStudentItemListerner and delete taps go to onItemDeleteListerner. The list is kept by
 * reference, so the caller must notify the adapter after changing it.
 */
package com.lorrera.sportsapp.adapter;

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
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.db.UserData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class IdentitySwitchAdapter extends RecyclerView.Adapter<IdentitySwitchAdapter.ViewHolder> {
    BaseActivity activity;

    List<UserData> listUserData;

    /**
     * Row that shows the selected mark. -1 matches no row, and only the constructor sets this
     * value.
     */
    int currentIndex = -1;
    /**
     * 0 is normal mode, and any other value is edit mode.
     */
    int switchMode = 0;
    onItemDeleteListerner onSwitchModeListerner;

    OnStudentItemListerner onStudentItemListerner;

    public void setOnSwitchModeListerner(onItemDeleteListerner onSwitchModeListerner) {
        this.onSwitchModeListerner = onSwitchModeListerner;
    }

    public void setOnStudentItemListerner(OnStudentItemListerner onStudentItemListerner) {
        this.onStudentItemListerner = onStudentItemListerner;
    }

    public IdentitySwitchAdapter(BaseActivity activity, List<UserData> listUserData, int currentIndex) {
        this.activity = activity;
        this.listUserData = listUserData;
        this.currentIndex = currentIndex;
    }

    /**
     * 切换编辑模式
     */
    public void switchEditMode(int switchMode) {
        this.switchMode = switchMode;
        // Rebinds every row so that the visibility of the delete control and the selected mark
        // follows the new mode.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_identityswitch_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvUserName.setText(listUserData.get(position).getName());
        // Joins the school and class with " | ", for example "School | Class 2".
        holder.tvUserGrade.setText(listUserData.get(position).getSchoolName() + " | " + listUserData.get(position).getClassName());

        // The listener captures the position at bind time and reports the UserData at that index.
        holder.lyNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onStudentItemListerner != null) {
                    onStudentItemListerner.onStudentItemClick(listUserData.get(position));
                }
            }
        });
        // This visibility is only provisional. In edit mode the branch below hides the mark again,
        // so that branch must stay after this one.
        if (currentIndex == position) {
            holder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelected.setVisibility(View.GONE);
        }
        Glide.with(activity).load(listUserData.get(position).getImage()).thumbnail(0.3f)
                .placeholder(R.drawable.tp_tx)
                .error(R.drawable.tp_tx)
                .into(holder.ivPicUser);


        // Runs after the selected-mark step, so in edit mode the delete control wins and the mark
        // is hidden.
        if (switchMode == 0) {
            holder.ivDelete.setVisibility(View.GONE);
        } else {
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.ivSelected.setVisibility(View.GONE);
        }
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check here, unlike the row tap above. setOnSwitchModeListerner
                // must be called before a delete control can be tapped.
                onSwitchModeListerner.removeBindStudent(listUserData.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Has no null guard, so listUserData must be non-null.
        return listUserData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivPicUser)
        CircleImageView ivPicUser;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvUserGrade)
        TextView tvUserGrade;
        @BindView(R.id.ly_news)
        LinearLayout lyNews;
        @BindView(R.id.ivDelete)
        TextView ivDelete;
        @BindView(R.id.ivSelected)
        ImageView ivSelected;
        ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through the generated ViewHolder_ViewBinding class.
            ButterKnife.bind(this, view);

        }
    }


    /**
     * Receives the entry whose delete control was tapped in edit mode.
     */
    public interface onItemDeleteListerner {
        void removeBindStudent(UserData userData);
    }


    /**
     * Receives the entry whose row was tapped.
     */
    public interface OnStudentItemListerner {
        void onStudentItemClick(UserData userData);
    }
}
