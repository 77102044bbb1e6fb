/*
 * Shows a student ranking list: per row a rank marker, a Glide-loaded circular avatar, the student
 * name and a total time with a minutes suffix. rankType 1, 2 and 3 replace the rank number with a
 * medal drawable and resize the marker. Every other value prints the number and restores the
 * marker size captured when the holder was created. updateStudents swaps the whole list and
 * redraws. Row taps go to an optional OnStudentRankListener with the position and item.
 * formatMinutes divides the parsed duration by 60 and keeps at most one decimal.
 */
package com.lorrera.sportsapp.fragments.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrera.sportsapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Locale;

public class StudentRankAdapter extends RecyclerView.Adapter {
    private String TAG = "StudentRankAdapter";
    private Context context;
    private LayoutInflater inflater;
    private List<StudentRankItem> students;
    private OnStudentRankListener listener;

    public StudentRankAdapter(Context context, List<StudentRankItem> students) {
        this.context = context;
        this.students = students;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference rather than merging it, and redraws every row with
     * notifyDataSetChanged. Passing null leaves zero rows.
     */
    public void updateStudents(List<StudentRankItem> students) {
        this.students = students;
        notifyDataSetChanged();
    }

    public void setOnStudentRankListener(OnStudentRankListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStudentRankViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindStudent((StudentRankViewHolder)viewHolder, i);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so bindStudent is never called.
        if (this.students == null) return 0;
        return this.students.size();
    }

    public StudentRankViewHolder createStudentRankViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.listview_studentrank_item, parent, false);
        StudentRankViewHolder holder = new StudentRankViewHolder(view);
        return holder;
    }

    public void bindStudent(StudentRankViewHolder holder, final int position) {
        final StudentRankItem studentItem = this.students.get(position);

        // rankType holds the displayed rank itself. 1 to 3 get medal drawables; any other value,
        // including 0 or negatives, is printed as a number.
        switch(studentItem.rankType) {
            case 1: {
                //第一名
                Resources resources = this.context.getResources();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.rankNum.getLayoutParams();
                params.width = (int) resources.getDimension(R.dimen.dimen_size_24dp);
                params.height = (int) resources.getDimension(R.dimen.dimen_size_22dp);

                // Clears any number left by a recycled holder that last showed a rank above 3.
                holder.rankNum.setText("");
                holder.rankNum.setBackgroundResource(R.drawable.ic_jinp);
                break;
            }
            case 2: {
                //第二名
                Resources resources = this.context.getResources();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.rankNum.getLayoutParams();
                params.width = (int) resources.getDimension(R.dimen.dimen_size_24dp);
                params.height = (int) resources.getDimension(R.dimen.dimen_size_22dp);

                holder.rankNum.setText("");
                holder.rankNum.setBackgroundResource(R.drawable.ic_yinp);
                break;
            }
            case 3: {
                //第三名
                Resources resources = this.context.getResources();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.rankNum.getLayoutParams();
                params.width = (int) resources.getDimension(R.dimen.dimen_size_24dp);
                params.height = (int) resources.getDimension(R.dimen.dimen_size_22dp);

                holder.rankNum.setText("");
                holder.rankNum.setBackgroundResource(R.drawable.ic_tongp);
                break;
            }
            default: {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.rankNum.getLayoutParams();
                // Restores the size read from the inflated layout, so a holder reused after
                // showing a medal gets its original marker size back. setLayoutParams makes the
                // view lay out again with it.
                params.width = holder.rankNumWidth;
                params.height = holder.rankNumHeight;
                holder.rankNum.setLayoutParams(params);
                holder.rankNum.setText(String.valueOf(studentItem.rankType));
                // A transparent background removes a medal drawable left from a recycled top-three
                // row.
                holder.rankNum.setBackgroundResource(R.color.transparent);
                break;
            }
        }
        // Glide first shows a thumbnail at 30 percent of full size. It uses tp_tx both while
        // loading and when the load fails.
        Glide.with(context).load(studentItem.avatarUrl).thumbnail(0.3f).placeholder(R.drawable.tp_tx).error(R.drawable.tp_tx).into(holder.avatar);//设置加载图片
        holder.studentName.setText(studentItem.studentName);

        // A null field and the literal text "null" both show 0 minutes. Any other value must parse
        // as an int, or Integer.parseInt throws NumberFormatException and the bind fails.
        if (studentItem.duration == null || "null".equals(studentItem.duration)) {
            holder.golds.setText(String.format("%1$s分钟", 0));
        } else {
            holder.golds.setText(String.format("%1$s分钟", formatMinutes(Integer.parseInt(studentItem.duration))));
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRankClick(position, studentItem);
                }
            }
        });
    }
    /**
     * Divides by 60 and rounds to one decimal with Locale.ROOT, so the dot separator parses back
     * with Double.parseDouble. Whole results drop the decimal: 120 gives "2". Others keep one: 90
     * gives "1.5", and 100 gives 1.666… rounded to "1.7". Near-whole values can round up to a
     * trailing zero: 3599 gives 59.98…, printed as "60.0".
     */
    public String formatMinutes(int time){
        double timeDouble = time /60.0;
        String result = String.format(Locale.ROOT, "%.1f",timeDouble);
        double res = Double.parseDouble(result);
        // Compares the exact quotient with integer division, which match only when time is a
        // multiple of 60.
        if (timeDouble == (time/60)){
            return String.valueOf(time/60);
        }else {
            return String.valueOf(res);
        }
    }

    public interface OnStudentRankListener {
        void onRankClick(int position, StudentRankItem studentItem);
    }

    /**
     * Filled by the caller. bindStudent reads rankType, duration, studentName and avatarUrl.
     */
    public static class StudentRankItem {
        public String id;
        public int rankType;
        public int score;
        public String duration;//总时长
        public String studentName;
        public String avatarUrl;
        public String level;
    }

    public class StudentRankViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private CircleImageView avatar;
        private TextView studentName;
        private ImageView moreInfo;
        private TextView level;
        private TextView golds;
        private TextView rankNum;
        private int rankNumWidth;
        private int rankNumHeight;

        public StudentRankViewHolder(View view) {
            super(view);
            this.container = (RelativeLayout) view.findViewById(R.id.rl_rank);
            this.avatar = (CircleImageView) view.findViewById(R.id.studentIcon);
            this.rankNum = (TextView) view.findViewById(R.id.rankNum);
            // Read right after lookup, before any bind changes them, so these keep the layout's
            // own size for the default case in bindStudent.
            this.rankNumWidth = this.rankNum.getLayoutParams().width;
            this.rankNumHeight = this.rankNum.getLayoutParams().height;
            this.studentName = (TextView) view.findViewById(R.id.studentName);
            this.level = (TextView) view.findViewById(R.id.level);
            this.golds = (TextView) view.findViewById(R.id.golds);// 运动分钟数
            this.moreInfo = (ImageView) view.findViewById(R.id.moreInfo);
        }
    }
}
