/*
 * Shows a fixed grid of eight exercise cards and opens an introduction screen for the card that is
 * tapped. onCreateView inflates and binds the layout once, then setupItems fills in each card's
 * title, duration and picture; later calls reuse the cached rootView. Taps reach onItemCliked
 * through the click listeners attached at bind time. onItemCliked turns the card's view id into a
 * numeric mode and starts SportsIndroduceActivity with it.
 */
package com.lorrera.sportsapp.fragments.sports;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.SportsIndroduceActivity;
import com.lorrera.sportsapp.base.LazyFragment;

public class BasicMovementsFragment extends LazyFragment {

    /**
     * ButterKnife.bind in onCreateView assigns each card's ConstraintLayout, and the fields stay
     * null until then, so setupItems must run after binding.
     */
    @BindView(R.id.rope)
    ConstraintLayout ropeLayout;
    @BindView(R.id.situps)
    ConstraintLayout  situpsLayout;
    @BindView(R.id.djzl)
    ConstraintLayout djzlLayout;
    @BindView(R.id.highknees)
    ConstraintLayout  highkneesLayout;
    @BindView(R.id.pbzc)
    ConstraintLayout  pbzcLayout;
    @BindView(R.id.jumping_jacks)
    ConstraintLayout  jumpingLayout;
    @BindView(R.id.squats)
    ConstraintLayout  squatsLayout;
    @BindView(R.id.pushups)
    ConstraintLayout  pushupsLayout;
    /**
     * Inflated only once and kept, so the filled-in cards are still there when the view is
     * requested again.
     */
    View rootView;
    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView != null) {
            // 缓存的rootView需要判断是否已经被加过parent，
            // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }else {
            // Binding and filling run only on this first pass, because a reused rootView already
            // holds its bound fields and card text.
            rootView = inflater.inflate(R.layout.fragment_basic_movement, null);
            unbinder= ButterKnife.bind(this,rootView);
            setupItems();
        }
        return rootView;
    }


    /**
     * All card content is static and is set in setupItems, so this lazy-load hook has nothing to
     * fetch.
     */
    @Override
    public void loadData() {

    }

    /**
     * Every card contains children with the same ids sport_title, sport_time and image. Each
     * lookup is therefore scoped to one card's layout, because searching rootView would return
     * only the first match.
     */
    void setupItems(){
        TextView title,time;
        ImageView imageView;
        title=pbzcLayout.findViewById(R.id.sport_title);
        time=pbzcLayout.findViewById(R.id.sport_time);
        imageView=pbzcLayout.findViewById(R.id.image);
        title.setText("平板支撑");
        time.setText("60秒");
        imageView.setImageResource(R.drawable.ing_platesupport);
        title=squatsLayout.findViewById(R.id.sport_title);
        time=squatsLayout.findViewById(R.id.sport_time);
        imageView=squatsLayout.findViewById(R.id.image);
        title.setText("深蹲");
        time.setText("60秒");
        imageView.setImageResource(R.drawable.ing_squat);

        title=highkneesLayout.findViewById(R.id.sport_title);
        time=highkneesLayout.findViewById(R.id.sport_time);
        imageView=highkneesLayout.findViewById(R.id.image);
        title.setText("高抬腿");
        time.setText("30秒");
        imageView.setImageResource(R.drawable.img_highknees);

        title=ropeLayout.findViewById(R.id.sport_title);
        time=ropeLayout.findViewById(R.id.sport_time);
        imageView=ropeLayout.findViewById(R.id.image);
        title.setText("跳绳");
        time.setText("60秒");
        imageView.setImageResource(R.drawable.img_ropeskipping);

        title= pushupsLayout.findViewById(R.id.sport_title);
        time=pushupsLayout.findViewById(R.id.sport_time);
        imageView=pushupsLayout.findViewById(R.id.image);
        title.setText("俯卧撑");
        time.setText("60秒");
        imageView.setImageResource(R.drawable.img_pushup);

        title= jumpingLayout.findViewById(R.id.sport_title);
        time=jumpingLayout.findViewById(R.id.sport_time);
        imageView=jumpingLayout.findViewById(R.id.image);
        title.setText("开合跳");
        time.setText("60秒");
        imageView.setImageResource(R.drawable.img_openclosejump);

        title= situpsLayout.findViewById(R.id.sport_title);
        time=situpsLayout.findViewById(R.id.sport_time);
        imageView=situpsLayout.findViewById(R.id.image);
        title.setText("仰卧起坐");
        time.setText("60秒");
        imageView.setImageResource(R.drawable.tp_ywqz);

        title= djzlLayout.findViewById(R.id.sport_title);
        time=djzlLayout.findViewById(R.id.sport_time);
        imageView=djzlLayout.findViewById(R.id.image);
        title.setText("单脚站立");
        time.setText("60秒");
        imageView.setImageResource(R.drawable.img_standinglongjump);
    }
    @OnClick({R.id.rope,R.id.pbzc,R.id.highknees,R.id.squats,R.id.pushups,R.id.jumping_jacks,R.id.situps,R.id.djzl})
    public void onItemCliked(View view){
        // Each of the eight ids maps to a different mode from 1 to 8. For example, tapping the
        // rope card sets mode 1, and the intent carries sportsMode=1.
        int mode=0;
        switch (view.getId()){
            case R.id.rope:
                mode=1;
                break;
            case R.id.pbzc:
                mode=7;
                break;
            case R.id.highknees:
                mode=6;
                break;
            case R.id.squats:
                mode=4;
                break;
            case R.id.pushups:
                mode=2;
                break;
            case R.id.jumping_jacks:
                mode=5;
                break;
            case R.id.situps:
                mode=3;
                break;
            case R.id.djzl:
                mode=8;
                break;
            // An id outside the eight cards returns without launching anything, so mode 0 never
            // reaches the activity.
            default:
                return;
        }
        Intent intent=new Intent(getActivity(), SportsIndroduceActivity.class);
        // The mode travels only as this int extra keyed "sportsMode", so the key and the numbering
        // must match what the receiving activity reads.
        intent.putExtra("sportsMode",mode);
        startActivity(intent);
    }
}
