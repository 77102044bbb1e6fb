/*
 * Lets the user pick a grade and a class, saving each choice in the UserInfo singleton, and then
 * confirm joining that class. onCreateView binds the views and registers the fourteen grade
 * buttons in classButtons, giving them codes "0" to "13" in gradeCodes. It then shows only the
 * layout group that matches the school type. A grade click marks just that button as selected,
 * stores its code and passes the school id and code to the DataCallback. setClassList opens a
 * bottom wheel dialog whose OK button saves the class id, name and student count; the confirm
 * button opens the join dialog only once both grade and class id are set.
 */
package com.lorrera.sportsapp.fragment;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aigestudio.wheelpicker.WheelPicker;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.callback.DataCallback;
import com.lorrera.sportsapp.data.UserInfo;
import com.lorrera.sportsapp.model.ClassListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * The `listener` used by onBackClick and the join dialog is inherited from ListenerHostFragment,
 * not declared here.
 */
public class SelectClassFragment extends ListenerHostFragment {

    private String mParam1;
    private String mParam2;

    /**
     * The fourteen grade buttons; onCreateView adds them to classButtons in this order and maps
     * them to codes "0" through "13".
     */
    @BindView(R.id.id_btn_xnq)
    Button mBtnXnq;
    @BindView(R.id.id_btn_nj1)
    Button mBtnNj1;
    @BindView(R.id.id_btn_nj2)
    Button mBtnNj2;
    @BindView(R.id.id_btn_nj3)
    Button mBtnNj3;
    @BindView(R.id.id_btn_nj4)
    Button mBtnNj4;
    @BindView(R.id.id_btn_nj5)
    Button mBtnNj5;
    @BindView(R.id.id_btn_nj6)
    Button mBtnNj6;
    @BindView(R.id.id_btn_nj7)
    Button mBtnNj7;
    @BindView(R.id.id_btn_nj8)
    Button mBtnNj8;
    @BindView(R.id.id_btn_nj9)
    Button mBtnNj9;
    @BindView(R.id.id_btn_g1)
    Button mBtnG1;
    @BindView(R.id.id_btn_g2)
    Button mBtnG2;
    @BindView(R.id.id_btn_g3)
    Button mBtnG3;
    @BindView(R.id.id_btn_qt)
    Button mBtnQt;

    /**
     * Layouts and labels that applySchoolType shows or hides; at most one school-type group is
     * visible at a time.
     */
    @BindView(R.id.id_ly_cz)
    LinearLayout mLycz;
    @BindView(R.id.id_ly_gzjys)
    LinearLayout mLygzjys;
    @BindView(R.id.id_ly_xx1)
    LinearLayout mLyxx1;
    @BindView(R.id.id_ly_xx2)
    LinearLayout mLyxx2;
    @BindView(R.id.id_tv_cz)
    TextView mTvcz;
    @BindView(R.id.id_tv_gzjys)
    TextView mTvgzjys;
    @BindView(R.id.id_tv_xx)
    TextView mTvxx;
    @BindView(R.id.id_img_back)
    ImageView mimgBack;

    Unbinder unbinder;
    /**
     * Both dialogs are created on first use and reused on later openings; only their content view
     * is inflated again each time.
     */
    private AlertDialog classDialog = null;
    private AlertDialog joinDialog = null;

    private ClassListModel classList;
    /**
     * Built once, on the first showClassDialog call; it reads okButton, wheelPicker and classList
     * when clicked, so it always sees the views from the latest inflation.
     */
    private View.OnClickListener clickListener;
    ImageView classCloseView;
    ImageView joinCloseView;
    private TextView schoolNameView;
    private TextView areaView;
    private TextView classNameView;
    private TextView studentNumView;
    private TextView joinTextView;
    private TextView cancelView;
    WheelPicker wheelPicker;
    Button okButton;
    /**
     * Read from UserInfo only in onCreateView; onHiddenChanged reapplies this cached value rather
     * than reading it again.
     */
    private String schoolType;
    /**
     * Set through setListener and given the school id and grade code on every grade click; while
     * it is null, clicks only update UserInfo.
     */
    private DataCallback listener5;
    private String schoolId;

    /**
     * Filled in onCreateView and cleared in onDestroyView; without the clear, a recreated view
     * would append fourteen new buttons after the stale ones.
     */
    private Vector<Button> classButtons = new Vector<>();
    /**
     * Maps each grade button to its code string; onButtonClick looks up the clicked button here.
     */
    HashMap<Button, String> gradeCodes = new HashMap<>();
    public SelectClassFragment() {
        // Required empty public constructor
    }

    public static SelectClassFragment newInstance(String param1, String param2) {
        SelectClassFragment fragment = new SelectClassFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_class, container, false);
        // Binding has to come before the list and map setup, because the button fields stay null
        // until ButterKnife assigns them; unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this,view);
        classButtons.add(mBtnXnq);
        classButtons.add(mBtnNj1);
        classButtons.add(mBtnNj2);
        classButtons.add(mBtnNj3);
        classButtons.add(mBtnNj4);
        classButtons.add(mBtnNj5);
        classButtons.add(mBtnNj6);
        classButtons.add(mBtnNj7);
        classButtons.add(mBtnNj8);
        classButtons.add(mBtnNj9);
        classButtons.add(mBtnG1);
        classButtons.add(mBtnG2);
        classButtons.add(mBtnG3);
        classButtons.add(mBtnQt);

        // Codes follow the button order, so mBtnG1 maps to "10" and mBtnQt maps to "13".
        gradeCodes.put(mBtnXnq, "0");
        gradeCodes.put(mBtnNj1, "1");
        gradeCodes.put(mBtnNj2, "2");
        gradeCodes.put(mBtnNj3, "3");
        gradeCodes.put(mBtnNj4, "4");
        gradeCodes.put(mBtnNj5, "5");
        gradeCodes.put(mBtnNj6, "6");
        gradeCodes.put(mBtnNj7, "7");
        gradeCodes.put(mBtnNj8, "8");
        gradeCodes.put(mBtnNj9, "9");
        gradeCodes.put(mBtnG1, "10");
        gradeCodes.put(mBtnG2, "11");
        gradeCodes.put(mBtnG3, "12");
        gradeCodes.put(mBtnQt, "13");

        schoolType = UserInfo.getInstance().getSchoolType();
        schoolId = UserInfo.getInstance().getSchoolId();
        // Called after binding because it sets visibility on bound views; a null school type
        // leaves the layout defaults untouched.
        applySchoolType(schoolType);
        return view;
    }

    @OnClick({R.id.id_btn_xnq, R.id.id_btn_nj1, R.id.id_btn_nj2,
            R.id.id_btn_nj3, R.id.id_btn_nj4, R.id.id_btn_nj5,
            R.id.id_btn_nj6, R.id.id_btn_nj7, R.id.id_btn_nj8,
            R.id.id_btn_nj9, R.id.id_btn_g1, R.id.id_btn_g2,
            R.id.id_btn_g3, R.id.id_btn_qt})
    public void onButtonClick(Button button) {
        // The selection is updated first; the lookup below always finds a code because only these
        // fourteen ids reach this handler.
        selectButton(button);
        String grade = gradeCodes.get(button);
        // Stored even when no callback is set, so onBtnSucessClick can check it later.
        UserInfo.getInstance().setGrade(grade);
        if (listener5 != null) {
            listener5.onKeyValueReceived(schoolId,grade);
        }
    }

    @OnClick(R.id.id_img_back)
    public void onBackClick(View v) {
        // Sends 6 to the host listener; what the index means is up to that listener.
        if (listener != null) {
            listener.onItemSelected(6);
        }
    }

    private void selectButton(Button button) {
        // Compares by reference, so only the clicked button ends up selected and every other one
        // is cleared, like a radio group. For example, clicking mBtnNj2 after mBtnNj5 clears
        // mBtnNj5 and selects mBtnNj2.
        for(int i = 0; i < classButtons.size(); i++) {
            Button b = classButtons.get(i);
            if (b == button) {
                if (!b.isSelected()) {
                    b.setSelected(true);
                }
            } else {
                b.setSelected(false);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The view is kept while the fragment is hidden, so showing it again only needs the cached
        // schoolType reapplied.
        if (!hidden) {
            applySchoolType(schoolType);
        }
    }

    /**
     * Opens the dialog at once, which needs an attached fragment for getContext; classList is kept
     * so the click handler can index into it.
     */
    public void setClassList(ClassListModel list) {
        this.classList = list;
        showClassDialog();
    }

    private void showClassDialog() {

        if (classDialog == null) {
            classDialog = new AlertDialog.Builder(getContext()).create();
        }
        final Window window = classDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        classDialog.setCanceledOnTouchOutside(false);
        // show() comes before setContentView because the dialog builds its default content when it
        // is first shown; setting the custom layout afterwards replaces that content, and
        // findViewById below only works after this step.
        classDialog.show();
        classDialog.setContentView(LayoutInflater.from(getContext()).inflate(R.layout.select_class_dialog_layout,null));
        wheelPicker = classDialog.findViewById(R.id.wheel);
        wheelPicker.setItemAlign(WheelPicker.ALIGN_CENTER);
        wheelPicker.setSelectedItemTextColor(Color.BLACK);
        wheelPicker.setItemTextColor(0xffcdcdcd);
        // Three rows are visible, with the centre row shown in black as the current choice and its
        // neighbours in light grey.
        wheelPicker.setVisibleItemCount(3);
        wheelPicker.setItemSpace(5);
        ArrayList<ClassListModel.Data> dataList = classList.data;

        wheelPicker.setData(dataList);
        okButton = classDialog.findViewById(R.id.id_btn_class_ok);
        classCloseView = classDialog.findViewById(R.id.id_img_class_close);
        if (clickListener == null) {
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The OK and close views share this listener; only OK saves a choice, and both
                    // dismiss the dialog.
                    if (okButton == v) {
                        int select = wheelPicker.getCurrentItemPosition();
                        // Skips saving when nothing is selected (-1) or the position is past the
                        // list end; for example, position 4 in a three-item list saves nothing,
                        // but the dialog still closes.
                        if (select != -1 && select < classList.data.size()) {
                            UserInfo.getInstance().setClassInfo(classList.data.get(select).id, classList.data.get(select).className);
                            UserInfo.getInstance().setStudentNum(classList.data.get(select).stuNum);
                        }
                    }
                    classDialog.dismiss();
                }
            };
        }
        okButton.setOnClickListener(clickListener);
        classCloseView.setOnClickListener(clickListener);
    }

    private void showJoinDialog() {
        if (joinDialog == null) {
            joinDialog = new AlertDialog.Builder(getContext()).create();
        }
        final Window window = joinDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setGravity(Gravity.BOTTOM);

        joinDialog.setCanceledOnTouchOutside(false);
        joinDialog.show();

        // Follows the same order as the class dialog: show first, then replace the content and
        // look up the views.
        joinDialog.setContentView(LayoutInflater.from(getContext()).inflate(R.layout.join_class_dialog_layout,null));
        schoolNameView = joinDialog.findViewById(R.id.id_tv_school);
        areaView = joinDialog.findViewById(R.id.id_tv_area);
        classNameView = joinDialog.findViewById(R.id.id_tv_class);
        joinCloseView = joinDialog.findViewById(R.id.id_img_class_close);
        studentNumView = joinDialog.findViewById(R.id.id_tv_rs);
        joinTextView = joinDialog.findViewById(R.id.id_tv_join);
        joinTextView.setSelected(true);
        cancelView = joinDialog.findViewById(R.id.id_tv_cancel);

        UserInfo userInfo = UserInfo.getInstance();

        schoolNameView.setText(userInfo.getSchoolName());
        // Joins province, city and area with single spaces.
        areaView.setText(userInfo.getProvince() + " " + userInfo.getCity() + " " + userInfo.getArea());
        classNameView.setText(userInfo.getClassName());

        // Appends "人已加入" ("have joined") to the count, so a count of 35 is shown as "35人已加入".
        studentNumView.setText(userInfo.getStudentNum() + "人已加入");

        joinTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks join as the chosen option, closes the dialog, then sends 8 to the host
                // listener.
                cancelView.setSelected(false);
                joinTextView.setSelected(true);
                joinDialog.dismiss();
                if (listener != null) {
                    listener.onItemSelected(8);
                }
            }
        });
        // Cancel only swaps the selected state and closes the dialog; it does not change UserInfo
        // or call the listener.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinTextView.setSelected(false);
                cancelView.setSelected(true);
                joinDialog.dismiss();
            }
        });
        joinCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinDialog.dismiss();
            }
        });

    }

    public void setListener(DataCallback listener) {
        this.listener5 = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound fields and removes their click listeners; the collections are
        // cleared so they stop holding the destroyed buttons.
        unbinder.unbind();
        classButtons.clear();
        gradeCodes.clear();
    }

    private void applySchoolType(String schoolType) {
        if (schoolType == null) return;
        // compareTo returning 0 means the strings are equal. With "2", only mTvcz and mLycz are
        // shown; with "0", only mBtnXnq among these eight; any other value hides all eight.
        mBtnXnq.setVisibility(schoolType.compareTo("0") == 0 ? View.VISIBLE : View.GONE);
        mTvxx.setVisibility(schoolType.compareTo("1") == 0 ? View.VISIBLE : View.GONE);
        mLyxx1.setVisibility(schoolType.compareTo("1") == 0 ? View.VISIBLE : View.GONE);
        mLyxx2.setVisibility(schoolType.compareTo("1") == 0 ? View.VISIBLE : View.GONE);

        mTvcz.setVisibility(schoolType.compareTo("2") == 0 ? View.VISIBLE : View.GONE);
        mLycz.setVisibility(schoolType.compareTo("2") == 0 ? View.VISIBLE : View.GONE);

        mTvgzjys.setVisibility(schoolType.compareTo("3") == 0 ? View.VISIBLE : View.GONE);
        mLygzjys.setVisibility(schoolType.compareTo("3") == 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.id_btn_sucess)
    public void onBtnSucessClick() {
        // The grade comes from a grade-button click and the class id from the class dialog's OK
        // button; if either is still null, a toast asks the user to choose a class ("请选择您的班级").
        if (UserInfo.getInstance().getGrade() == null || UserInfo.getInstance().getClassId() == null) {
            Toast.makeText(getContext(), "请选择您的班级", Toast.LENGTH_LONG).show();
        } else {
            showJoinDialog();
        }
    }


}
