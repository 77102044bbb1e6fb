/*
 * A RecyclerView adapter that shows each list entry as a rounded image loaded with Glide and a
 * name. Tapping an image either shows a toast or opens SportsIndroduceActivity. The toast path is
 * taken when tagSport is not 3, the name maps to action code 0 and the id is not special.
 * Otherwise a SportBeanInfo is built from the entry's fields and passed, with several plain
 * extras, in the Intent.
 */
package com.lorrera.sportsapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.SportsIndroduceActivity;
import com.lorrera.sportsapp.data.NavIndexData;
import com.lorrera.sportsapp.data.SportItemInfo;
import com.lorrera.sportsapp.utils.SportUtils;
import com.lorrera.sportsapp.utils.ContextUtils;
import com.lorrera.sportsapp.view.ToastUtil;

import java.util.List;

public class BallFragmentExamAdapter extends RecyclerView.Adapter<BallFragmentExamAdapter.ViewHolder> {
    /**
     * Kept by reference; getItemCount and every bind read the list as it is at that moment.
     */
    private List<NavIndexData.DataBean.ListBean> lstBall;
    /**
     * A value of 3 skips the support check in the click handler, and the value is forwarded as the
     * "interesting" extra.
     */
    private int tagSport;
    private Activity activity;

    public BallFragmentExamAdapter(List<NavIndexData.DataBean.ListBean> lstBall, Activity activity, int tagSport){
        this.lstBall = lstBall;
        this.tagSport = tagSport;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_ball_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A 10 dp corner radius is converted to pixels on each bind, so the rounding follows
        // screen density.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ContextUtils.dpToPx(10.0F)));
        // thumbnail(0.3f) first shows a copy at 30% of the full size. The same drawable serves
        // both while loading and on failure.
        Glide.with(activity).load(lstBall.get(position).getImage()).thumbnail(0.3f).apply(options).placeholder(R.drawable.img_notloaded).error(R.drawable.img_notloaded).into(holder.ballIcon);
        holder.ballName.setText(lstBall.get(position).getItemName());
        // A new listener is attached on every bind and captures the position of that bind.
        holder.ballIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断项目是否已经增加
                if (tagSport != 3 && SportUtils.toActionCode(lstBall.get(position).getItemName()) == 0&&
                        !SportUtils.isSpecialActivity(lstBall.get(position).getId())) {
                    // Reached when the entry's name maps to no known action code and its id is not
                    // special, unless tagSport is 3; the method returns without opening anything.
                    ToastUtil.showToastSafe(activity, "\u8fd8\u672a\u589e\u52a0\u7684\u9879\u76ee,\u8bf7\u66f4\u65b0\u5e94\u7528");
                    return;
                }
                Intent intent = new Intent(activity, SportsIndroduceActivity.class);
                intent.putExtra("typeFrom", 0);

                NavIndexData.DataBean.ListBean listBean = lstBall.get(position);
                // The entry is mapped into SportBeanInfo: method goes to psychomotorShill, purpose
                // to trainingEffect and videoImage to image.
                SportItemInfo.DataBean.SportBeanInfo info = new SportItemInfo.DataBean.SportBeanInfo();
                info.setVideoUrl(listBean.getVideoUrl());
                info.setItemName(listBean.getItemName());
                info.setPsychomotorShill(listBean.getMethod());
                info.setTrainingEffect(listBean.getPurpose());
                info.setImage(listBean.getVideoImage());
                info.setTime(listBean.getTime());
                info.setId(listBean.getId());
                info.setMaxPlayNum(listBean.getMaxPlayNum());
                //传递项目
                intent.putExtra("sportItem", info);

                // The same id is sent as both itemId and sportsMode, next to the one inside
                // sportItem.
                intent.putExtra("itemId",listBean.getId());
                intent.putExtra("interesting", tagSport);
                intent.putExtra("time",listBean.getTime());
                intent.putExtra("sportsMode",listBean.getId());
                activity.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return lstBall.size();
    }

    static
    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.ballIcon)
        ImageView ballIcon;
        @BindView(R.id.ballName)
        TextView ballName;
        @BindView(R.id.ly_bm)
        LinearLayout lyBm;

        /**
         * ButterKnife.bind fills the three annotated fields from the row view.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
