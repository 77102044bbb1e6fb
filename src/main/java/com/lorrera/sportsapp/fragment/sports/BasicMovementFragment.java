/*
 * Shows a set of eight exercise tiles and opens an introduction screen for the tile the user taps.
 * onCreateView inflates the layout and lets ButterKnife fill the eight ConstraintLayout fields and
 * wire their clicks. setupItemViews then writes a title and a picture into each tile. A tap
 * reaches onItemCliked, which turns the tile id into a mode number and passes it to
 * SportsIndroduceActivity. The Unbinder returned by bind is kept so that onDestroyView can release
 * the bindings.
 */
package com.lorrera.sportsapp.fragment.sports;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.SportsIndroduceActivity;

public class BasicMovementFragment extends Fragment {
    /**
     * Holds the binding created in onCreateView and is null until then, so onDestroyView depends
     * on onCreateView having run first.
     */
    Unbinder unbinder;
    /**
     * Each bound field is a tile container, and the same ids are the click targets listed on
     * onItemCliked.
     */
    @BindView(R.id.rope)
    ConstraintLayout ropeLayout;

    @BindView(R.id.situps)
    ConstraintLayout situpsLayout;

    @BindView(R.id.djzl)
    ConstraintLayout djzlLayout;

    @BindView(R.id.highknees)
    ConstraintLayout highkneesLayout;

    @BindView(R.id.pbzc)
    ConstraintLayout pbzcLayout;

    @BindView(R.id.jumping_jacks)
    ConstraintLayout jumpingLayout;

    @BindView(R.id.squats)
    ConstraintLayout squatsLayout;

    @BindView(R.id.pushups)
    ConstraintLayout pushupsLayout;

    public BasicMovementFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_basic_movement, null);
        // Binding must come before setupItemViews, because the tile fields stay null until
        // ButterKnife assigns them here.
        unbinder = ButterKnife.bind(this, view);

        setupItemViews();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the tile fields and click listeners so the fragment no longer holds the destroyed
        // view hierarchy; a second unbind on the same Unbinder throws.
        unbinder.unbind();
    }

    /**
     * Every tile contains children with the same ids, sport_title and image, so each lookup is
     * made on that tile's layout rather than on the root view, which reaches that tile's own
     * children.
     */
    void setupItemViews(){
        //平板支撑
        ((TextView) pbzcLayout.findViewById(R.id.sport_title)).setText("平板支撑");
        ((ImageView) pbzcLayout.findViewById(R.id.image)).setImageResource(R.drawable.ing_platesupport);

        //深蹲
        ((TextView) squatsLayout.findViewById(R.id.sport_title)).setText("深蹲");
        ((ImageView) squatsLayout.findViewById(R.id.image)).setImageResource(R.drawable.ing_squat);

        //高抬腿
        ((TextView) highkneesLayout.findViewById(R.id.sport_title)).setText("高抬腿");
        ((ImageView) highkneesLayout.findViewById(R.id.image)).setImageResource(R.drawable.img_highknees);

        //跳绳
        ((TextView) ropeLayout.findViewById(R.id.sport_title)).setText("跳绳");
        ((ImageView) ropeLayout.findViewById(R.id.image)).setImageResource(R.drawable.img_ropeskipping);

        //俯卧撑
        ((TextView) pushupsLayout.findViewById(R.id.sport_title)).setText("俯卧撑");
        ((ImageView) pushupsLayout.findViewById(R.id.image)).setImageResource(R.drawable.img_pushup);

        //开合跳
        ((TextView) jumpingLayout.findViewById(R.id.sport_title)).setText("开合跳");
        ((ImageView) jumpingLayout.findViewById(R.id.image)).setImageResource(R.drawable.img_openclosejump);

        //仰卧起坐
        ((TextView) situpsLayout.findViewById(R.id.sport_title)).setText("仰卧起坐");
        ((ImageView) situpsLayout.findViewById(R.id.image)).setImageResource(R.drawable.tp_ywqz);

        //单脚站立
        ((TextView) djzlLayout.findViewById(R.id.sport_title)).setText("单脚站立");
        ((ImageView) djzlLayout.findViewById(R.id.image)).setImageResource(R.drawable.img_standinglongjump);
    }

    @OnClick({R.id.rope, R.id.situps, R.id.djzl, R.id.highknees, R.id.pbzc, R.id.jumping_jacks,
    R.id.squats, R.id.pushups})
    public void onItemCliked(View view){
        // The starting value is overwritten by every matched case, and the only path that skips
        // the cases is the default branch, which returns.
        int mode = 1;
        // Maps each tile id to a mode number. For example, tapping the squats tile gives 4, which
        // is then sent as the sportsMode extra.
        switch (view.getId()){
            case R.id.rope:
                //跳绳
                mode = 1;
                break;

            case R.id.situps:
                mode = 3;
                break;

            case R.id.jumping_jacks:
                mode = 5;
                break;

            case R.id.squats:
                mode = 4;
                break;

            case R.id.pushups:
                mode = 2;
                break;

            case R.id.pbzc:
                //平板支撑
                mode = 7;
                break;

            case R.id.highknees:
                //高抬腿
                mode = 6;
                break;

            case R.id.djzl:
                //单脚站立
                mode = 8;
                break;

            default:
                // A view id outside the eight listed tiles starts no activity.
                return;
        }

        // The chosen mode travels to the next screen only as the integer extra named sportsMode.
        Intent intent = new Intent(getActivity(), SportsIndroduceActivity.class);
        intent.putExtra("sportsMode", mode);
        startActivity(intent);
    }
}
