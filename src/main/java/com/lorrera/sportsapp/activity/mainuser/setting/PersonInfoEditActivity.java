/*
 * Lets the signed-in user view and edit their profile. A list of labelled rows, each keyed by a
 * type string, is built from two string arrays, filled from the server's detailed-profile
 * response, and edited through input dialogs, pickers and child activities. Each edit that changes
 * a row's value calls saveInfo, which compares the rows with the last fetched UserIntroduce and
 * sends only the changed fields plus the pathology list. A successful update posts MessageEvent
 * code 3, whose handler fetches the profile again, so the rows and the baseline snapshot are
 * refreshed after every save. Network results come back through onResponse, and the activity is
 * registered as a listener only between onResume and onPause.
 */
package com.lorrera.sportsapp.activity.mainuser.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.activity.login.LoginModeActivity;
import com.lorrera.sportsapp.activity.login.register.GradeSelectDialogActivity;
import com.lorrera.sportsapp.activity.login.register.SchoolSelecteActivity;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.data.MessageEvent;
import com.lorrera.sportsapp.data.SchoolInfo;
import com.lorrera.sportsapp.data.UserIntroduce;
import com.lorrera.sportsapp.fragments.adapter.PersonInfoAdapter;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.view.GenderDialog;
import com.lorrera.sportsapp.view.InputDialog;
import com.lorrera.sportsapp.view.ToastUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Acts as the network callback, the row click listener and the listener for the gender and text
 * input dialogs, so every edit path leads back into this class.
 */
public class PersonInfoEditActivity extends BaseActivity implements ResponseCallback,
        PersonInfoAdapter.OnEditInfoListener, GenderDialog.GenderListener, InputDialog.OnInputListener {

    private String logTag = "PersonInfoEdit";

    @BindView(R.id.cfgList)
    RecyclerView cfgList;
    @BindView(R.id.saveInfo)
    TextView saveInfo;

    private ApiClient presenter;

    private PersonInfoAdapter adapter;
    /**
     * Built on first use and reused on later opens.
     */
    private TimePickerView birthdayPicker;
    /**
     * Rows shown by the adapter. item.type is the lookup key used by getValue, getExtra and
     * updateEditItem, value is the displayed text, and extra holds a code such as "0"/"1" for
     * gender or "identityCard"/"passport" for idType.
     */
    private List<PersonInfoAdapter.PersonInfoItem> editItems;

    //原始数据
    private UserIntroduce userIntroduce;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personinfo_edit;
    }

    @Override
    protected void initData() {
        // Without a current user nothing is set up, because both the list setup and the query read
        // the user's token and school data.
        if (MyApplication.getCurrentUser() == null) return;

        presenter = ApiClient.getInstance(this);

        // Paired with the unregister call in onDestroy; the query result below arrives through
        // onResponse.
        EventBus.getDefault().register(this);

        initEditList();

        presenter.queryDetailedIntroduce(MyApplication.getCurrentUser().getToken());
    }

    @Override
    protected void initView() {

    }

    /**
     * Builds the rows only once. Labels and type keys come from two parallel string arrays and are
     * paired by index, so the arrays must have the same length or no rows are created. The school
     * and grade/class rows are prefilled from the cached current user before the server profile
     * arrives.
     */
    private void initEditList() {
        if (adapter == null) {
            editItems = new ArrayList<>();

            String[] strArray = getResources().getStringArray(R.array.user_edit);
            String[] strArrayEng = getResources().getStringArray(R.array.user_edit_eng);
            if (strArray != null && strArrayEng != null && strArray.length == strArrayEng.length) {
                PersonInfoAdapter.PersonInfoItem item;
                for (int i = 0; i < strArray.length; i++) {
                    item = new PersonInfoAdapter.PersonInfoItem();

                    item.label = strArray[i];
                    item.type = strArrayEng[i];

                    if (item.type.equals("schoolName")) {
                        item.value = MyApplication.getCurrentUser().getSchoolName();
                        Log.i(logTag, "schoolName=" + MyApplication.getCurrentUser().getSchoolName());
                    }
                    if (item.type.equals("gradeClass")) {
                        // Grades are stored starting at 1, so grade 3 picks index 2 of the grades
                        // array; the class name is appended after a space.
                        item.value = String.format("%s %s",
                                                   getResources().getStringArray(R.array.grades)[MyApplication.getCurrentUser().getGrade() - 1],
                                                   MyApplication.getCurrentUser().getClassName());
                    }

                    editItems.add(item);
                }
            } else {
                Log.e(logTag, "initListView wrong edit items");
            }

            adapter = new PersonInfoAdapter(this, editItems);
            adapter.setOnEditInfoListener(this);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);

            if (cfgList != null) {
                cfgList.setLayoutManager(layoutManager);
                cfgList.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(logTag, "onStart");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with addListener in onResume, so this activity is registered for ApiClient
        // callbacks only while it is in the foreground.
        if (presenter != null) {
            presenter.removeListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.addListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(logTag, "onStop");
    }

    @OnClick(R.id.goBack)
    public void goBack() {
        handleBackPressed();
    }

    @OnClick(R.id.saveInfo)
    public void saveInfo() {
        // The fetched profile is the baseline for the comparison, so saving does nothing until it
        // has arrived. The pathology list is always sent, even when no other field changed.
        if (userIntroduce == null) return;

        presenter.updateDetailedIntroduce(MyApplication.getCurrentUser().getToken(), collectChangedFields(), userIntroduce.getPathologyList());
    }

    /**
     * Searches the rows in order and returns the value of the first row whose type matches.
     * Returns null for an empty key, a missing list or no match.
     */
    private String getValue(String key) {
        if (editItems != null && !TextUtils.isEmpty(key)) {
            for (PersonInfoAdapter.PersonInfoItem item : editItems) {
                if (key.equals(item.type)) {
                    return item.value;
                }
            }
        }
        return null;
    }

    /**
     * Built by showIdTypePicker on first use and reused after that.
     */
    OptionsPickerView<Object> idTypePicker = null;

    /**
     * Option index 0 sets the ID card text with extra "identityCard", and index 1 sets passport
     * with extra "passport". The choice only updates the list and does not call saveInfo, so it
     * reaches the server with the next save.
     */
    private void showIdTypePicker() {
        if (idTypePicker == null) {
            List<Object> list = new ArrayList<>();
            list.add("身份证");
            list.add("护照");

            OnOptionsSelectListener listener = new OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    if (options1 == 0) {
                        updateEditItem("idType", "身份证", "identityCard");
                    } else if (options1 == 1) {
                        updateEditItem("idType", "护照", "passport");
                    }

                    adapter.notifyDataSetChanged();
                }
            };

            OptionsPickerBuilder builder = new OptionsPickerBuilder(this, listener);
            builder.setBgColor(getResources().getColor(R.color.transparent));
            // The custom layout supplies its own buttons. Submit must call returnData to fire the
            // select listener before it dismisses the picker; cancel only dismisses it.
            builder.setLayoutRes(R.layout.pickerview_options, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    final TextView tvSubmit = (TextView) v.findViewById(R.id.btnSubmit);
                    Button btnCancel = (Button) v.findViewById(R.id.btnCancel);

                    tvSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            idTypePicker.returnData();
                            idTypePicker.dismiss();
                        }
                    });

                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            idTypePicker.dismiss();
                        }
                    });
                }
            });

            idTypePicker = builder.build();
            idTypePicker.setPicker(list);
        }

        idTypePicker.show();
    }

    /**
     * Same lookup as getValue, but returns the row's extra code instead of its display text.
     */
    private String getExtra(String key) {
        if (editItems != null && !TextUtils.isEmpty(key)) {
            for (PersonInfoAdapter.PersonInfoItem item : editItems) {
                if (key.equals(item.type)) {
                    return item.extra;
                }
            }
        }
        return null;
    }

    /**
     * A change counts only when the new value is non-empty and differs from the old one, so a
     * cleared field is never sent. For example, old null and new "Li" gives true, while old "Li"
     * and new "" gives false.
     */
    private boolean isValueChanged(String oldValue, String newValue) {
        if (!TextUtils.isEmpty(newValue) && !newValue.equals(oldValue)) {
            return true;
        }

        return false;
    }

    //搜集修改过的信息，只提交用户修改过的信息
    private Map<String, String> collectChangedFields() {
        // Builds the request fields by comparing each row with the fetched snapshot. For example,
        // if only the nickname row changed from "a" to "b", the map is {nickName=b}.
        if (userIntroduce == null) return null;

        Map<String, String> params = new HashMap<>();

        String value = getValue("name");
        if (isValueChanged(userIntroduce.getName(), value)) {
            params.put("name", value);
        }

        value = getValue("nickName");
        if (isValueChanged(userIntroduce.getNickName(), value)) {
            params.put("nickName", value);
        }

        value = getValue("image");
        if (isValueChanged(userIntroduce.getImage(), value)) {
            params.put("image", value);
        }

        value = getValue("birthday");
        if (isValueChanged(userIntroduce.getBirthday(), value)) {
            params.put("birthday", value);
        }

        // Gender is compared through the row's code, not its display text. A stored gender of 0
        // becomes "0", and picking female stores extra "1", which adds gender=1.
        value = getExtra("gender");
        if (isValueChanged(String.valueOf(userIntroduce.getGender()), value)) {
            params.put("gender", value);
        }

        // The idNum row is sent under identityCard or passport depending on the id type code. When
        // no type is chosen, neither is sent.
        value = getExtra("idType");
        if ("identityCard".equals(value)) {
            value = getValue("idNum");
            if (isValueChanged(userIntroduce.getIdentityCard(), value)) {
                params.put("identityCard", value);
            }
        } else if ("passport".equals(value)) {
            value = getValue("idNum");
            // Switching the type to passport leaves the old ID card number in the idNum row, so
            // the extra check stops that number from being sent as a passport.
            if (isValueChanged(userIntroduce.getPassport(), value) && !value.equals(userIntroduce.getIdentityCard())) {
                params.put("passport", value);
            }
        }

        return params;
    }

    @Override
    public void onGenderSelected(boolean male) {
        // Male maps to code "0" and female to "1", matching how fillFromIntroduce shows
        // getGender() == 0. The profile is saved only if the row text actually changed.
        String gender = "男";
        String genderEng = "0";
        if (male) {
            gender = "男";
            genderEng = "0";
        } else {
            gender = "女";
            genderEng = "1";
        }

        if (updateEditItem("gender", gender, genderEng)) saveInfo();
    }

    public boolean isIdNumberValid(String idNumber) {
        // Accepts two forms: 15 digits, or 17 digits followed by a digit or X/x. Each must start
        // with 1-9 and has two-digit month and day fields at fixed positions. Empty or null input
        // is rejected before matching.
        if (TextUtils.isEmpty(idNumber)) return false;

        String pattern="^(^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$)|(^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])((\\d{4})|\\d{3}[Xx])$)$";
        return idNumber.matches(pattern);
    }

    @Override
    public void onInputResult(int type, String value) {
        // The type codes match the InputDialogs created in onInfoClick: 1 name, 2 nickname, 3 ID
        // card number checked by isIdNumberValid, 4 passport number of at least 8 characters. A
        // valid entry is saved only when the row changed; an invalid number shows a toast and
        // leaves the row unchanged.
        if (type == 1) {
            if (setItemValue("name", value)) saveInfo();
        } else if (type == 2) {
            if (setItemValue("nickName", value)) saveInfo();
        } else if (type == 3) {
            if (isIdNumberValid(value)) {
                if (setItemValue("idNum", value)) saveInfo();
            } else {
                ToastUtil.showToast(this, "身份证号码无效");
            }
        } else if (type == 4) {
            if (value.length() >= 8) {
                if (setItemValue("idNum", value)) saveInfo();
            } else {
                ToastUtil.showToast(this, "护照号码无效");
            }
        }
    }

    @Override
    public void onInfoClick(int position, PersonInfoAdapter.PersonInfoItem item) {
        // Chooses the action from the row's type key. Entries that need the fetched profile return
        // silently until it has loaded. Image and physiological info open child activities for a
        // result, while school and grade open them without one.
        Log.i(logTag, "onEditInfo position=" + position + " key=" + item.type);

        if (item.type.equals("image")) {
            if (userIntroduce == null) return;

            Intent intent = new Intent(this, PersonIconActivity.class);
            intent.putExtra("pathologyList", (Serializable) userIntroduce.getPathologyList());

            launchActivityForResult(intent, 0);
        } else if (item.type.equals("name")) {
            InputDialog dialog = new InputDialog(this, "请输入真实姓名", 1);
            dialog.setOnInputListener(this);
            dialog.show();
        } else if (item.type.equals("nickName")) {
            InputDialog dialog = new InputDialog(this, "请输入昵称", 2);
            dialog.setOnInputListener(this);
            dialog.show();
        } else if (item.type.equals("gender")) {
            GenderDialog dialog = new GenderDialog(this);
            dialog.setOnGenderListener(this);
            dialog.show();
        } else if (item.type.equals("birthday")) {
            showBirthdayPicker();
        } else if (item.type.equals("idType")) {
            showIdTypePicker();
        } else if (item.type.equals("idNum")) {
            // The number dialog's type follows the selected id type. With no type selected the
            // click is ignored, so the user has to pick a type first.
            String idType = getExtra("idType");
            int idNumType = 4;
            if ("identityCard".equals(idType)) {
                idNumType = 3;
            } else if ("passport".equals(idType)) {
                idNumType = 4;
            } else {
                return;
            }

            InputDialog dialog = new InputDialog(this, idNumType == 3 ? "请输入身份证号" : "请输入护照号码", idNumType);
            dialog.setOnInputListener(this);
            dialog.show();
        } else if (item.type.equals("schoolName")) {
            if (userIntroduce == null) return;

            Intent intent = new Intent(this, SchoolSelecteActivity.class);
            intent.putExtra("phone", userIntroduce.getMobileNumber());
            intent.putExtra("image", userIntroduce.getImage());
            intent.putExtra("type", 1);
            intent.putExtra("name", userIntroduce.getName());
            intent.putExtra("pathologyList", ((Serializable) userIntroduce.getPathologyList()));
            intent.putExtra("gender", userIntroduce.getGender() == 0 ? "男" : "女");

            launchActivity(intent);
        } else if (item.type.equals("gradeClass")) {
            if (userIntroduce == null) return;

            Intent intent = new Intent(this, GradeSelectDialogActivity.class);
            // The grade screen receives the user's current school, rebuilt from the cached user.
            SchoolInfo schoolInfo = new SchoolInfo();
            schoolInfo.schoolName = MyApplication.getCurrentUser().getSchoolName();
            schoolInfo.province = MyApplication.getCurrentUser().getProvince();
            schoolInfo.city = MyApplication.getCurrentUser().getCity();
            schoolInfo.id = String.valueOf(MyApplication.getCurrentUser().getSchoolId());
            schoolInfo.area = MyApplication.getCurrentUser().getArea();
            schoolInfo.type = MyApplication.getCurrentUser().getType();

            intent.putExtra("schoolInfo", schoolInfo);
            intent.putExtra("pathologyList", (Serializable) userIntroduce.getPathologyList());
            intent.putExtra("type", 1);

            launchActivity(intent);
        } else if (item.type.equals("physiologicalInfo")) {
            if (userIntroduce == null) return;

            Intent intent = new Intent(this, MaladiesActivity.class);
            intent.putExtra("list", ((Serializable) userIntroduce.pathologyList));
            launchActivityForResult(intent, 0);
        } else if (item.type.equals("qrcode")) {
            Intent intent = new Intent(this, UserQrcodeActivity.class);
            launchActivity(intent);
        }
    }

    private void showBirthdayPicker() {
        if (birthdayPicker == null) {
            // Calendar months start at 0, so the range runs from 1 February of the year forty
            // years back up to today.
            Calendar now = Calendar.getInstance();

            Calendar minDate = Calendar.getInstance();
            minDate.set(now.get(Calendar.YEAR) - 40, 1, 1);

            Calendar maxDate = Calendar.getInstance();
            // This date, 15 July six years back, is only the builder's initial date; it is
            // replaced with today's date before every show below.
            maxDate.set(now.get(Calendar.YEAR) - 6, 6, 15);

            birthdayPicker = new TimePickerBuilder(PersonInfoEditActivity.this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Stores the picked date as yyyy-MM-dd. This text is compared against
                    // getBirthday() when saving, and the profile is saved only when the text
                    // differs.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    if (setItemValue("birthday", format.format(date))) {
                        saveInfo();
                    }
                }
            }).setLayoutRes(R.layout.dialog_datepicker, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    ImageView closeDlg = v.findViewById(R.id.closeDlg);
                    closeDlg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            birthdayPicker.dismiss();
                        }
                    });

                    TextView cancelButton = v.findViewById(R.id.cancel);
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            birthdayPicker.dismiss();
                        }
                    });

                    TextView confirmButton = v.findViewById(R.id.confirm);
                    confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // returnData fires onTimeSelect with the wheel's date before the
                            // picker is dismissed.
                            birthdayPicker.returnData();
                            birthdayPicker.dismiss();
                        }
                    });
                }
            }).setDate(maxDate)
                    .isCenterLabel(false)
                    .setRangDate(minDate, now)
                    .build();
        }

        // Resets the wheel to today each time the picker opens.
        birthdayPicker.setDate(Calendar.getInstance());
        birthdayPicker.show();
    }

    private boolean setItemValue(String key, String value) {
        // Passes a null extra, which clears any code on the row. Gender and idType rows must go
        // through updateEditItem so their codes are kept.
        return updateEditItem(key, value, null);
    }

    /**
     * Returns true only when the row is found and its value differs; callers use this to decide
     * whether to save. Empty values are refused except for physiologicalInfo, which may be blanked
     * when the pathology list is empty. The extra is always overwritten, even with null.
     */
    private boolean updateEditItem(String key, String value, String extra) {
        if (editItems == null || editItems.size() < 1) {
            Log.w(logTag, "updateEditItem no items");
            return false;
        }

        PersonInfoAdapter.PersonInfoItem item;
        if (TextUtils.isEmpty(value) && !"physiologicalInfo".equals(key)) {
            Log.w(logTag, "updateEditItem no value");
            return false;
        }

        for (PersonInfoAdapter.PersonInfoItem anEditItems : editItems) {
            item = anEditItems;
            if (item.type.equals(key)) {
                boolean hasChanged;
                if (!value.equals(item.value)) {
                    hasChanged = true;
                } else {
                    hasChanged = false;
                }
                item.value = value;
                item.extra = extra;
                return hasChanged;
            }
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 10001 with a non-empty image extra is handled, whichever child returned
        // it. The row is updated and redrawn locally, then code 3 makes onEvent fetch the profile
        // again instead of saving.
        if (resultCode == 10001 && data != null) {
            String image = data.getStringExtra("image");
            if (!TextUtils.isEmpty(image)) {
                setItemValue("image", image);
                adapter.notifyDataSetChanged();

                EventBus.getDefault().post(new MessageEvent(3, ""));
            }
        }
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // Code 2 carries a new pathology list, which replaces the snapshot's list and is saved at
        // once. Code 3 fetches the profile again.
        if (event.getMessageCode() == 2) {
            List<UserIntroduce.MaLadies> pathologyList = (List<UserIntroduce.MaLadies>) event.getList();
            if (pathologyList != null) {
                userIntroduce.pathologyList = pathologyList;

                saveInfo();
            }
        } else if (event.getMessageCode() == 3) { //信息修改成功, 重新获取信息
            presenter.queryDetailedIntroduce(MyApplication.getCurrentUser().getToken());
        }
    }

    private void fillFromIntroduce(UserIntroduce introduce) {
        // Copies the fetched profile into the rows through the same setters the edits use, so the
        // compared rows match the snapshot afterwards and collectChangedFields stays empty until
        // the user edits. Blank text fields leave their rows unchanged.
        if (introduce == null) return;

        String value;

        if (!TextUtils.isEmpty(introduce.getImage())) {
            setItemValue("image", introduce.getImage());
        }

        if (!TextUtils.isEmpty(introduce.getName())) {
            setItemValue("name", introduce.getName());
        }

        if (!TextUtils.isEmpty(introduce.getNickName())) {
            setItemValue("nickName", introduce.getNickName());
        }

        value = introduce.getGender() == 0 ? "男" : "女";
        // Uses updateEditItem so the gender row keeps its "0"/"1" code for later comparison.
        updateEditItem("gender", value, String.valueOf(introduce.getGender()));

        if (!TextUtils.isEmpty(introduce.getBirthday())) {
            setItemValue("birthday", introduce.getBirthday());
        }

        // A stored ID card number takes precedence; the passport is shown only when no ID card
        // number is stored.
        if (!TextUtils.isEmpty(introduce.getIdentityCard())) {
            updateEditItem("idType", "身份证", "identityCard");
            setItemValue("idNum", introduce.getIdentityCard());
        } else if (!TextUtils.isEmpty(introduce.getPassport())) {
            updateEditItem("idType", "护照", "passport");
            setItemValue("idNum", introduce.getPassport());
        }

        // The school and grade rows are replaced only when a class name is present. The grade row
        // then shows only the class name, without the grade text set in initEditList.
        if (!TextUtils.isEmpty(introduce.getClassName())) {
            setItemValue("schoolName", introduce.getSchoolName());
            setItemValue("gradeClass", introduce.getClassName());
        }

        if (introduce.pathologyList != null) {
            value = "";
            UserIntroduce.MaLadies item;
            // Each entry is put in front of the text, so entries appear in reverse order: [A, B]
            // gives "B,A,", and the trailing comma is then cut to give "B,A". An entry with id 9
            // and a non-empty other field shows that text instead of its pathology name.
            for (UserIntroduce.MaLadies ladies : introduce.pathologyList) {
                item = ladies;
                if (item.id == 9 && !TextUtils.isEmpty(item.other)) {
                    value = item.other + "," + value;
                } else {
                    value = item.pathology + "," + value;
                }
            }
            if (value.length() > 1) {
                setItemValue("physiologicalInfo", value.substring(0, value.length() - 1));
            } else {
                setItemValue("physiologicalInfo", "");
            }
        } else {
            setItemValue("physiologicalInfo", "");
        }

        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * 处理获取个人信息响应
     */
    private void handleIntroduceResponse(String response) {
        // Only code 200 with non-null data replaces the snapshot. Any other code shows the
        // server's msg, and a parse failure shows a format toast and keeps the previous snapshot.
        if (TextUtils.isEmpty(response)) {
            ToastUtil.showToast(this, "获取个人信息,响应空消息!");
            return;
        }

        try {
            JSONObject json = new JSONObject(response);
            if (json.optInt("code") == 200 && !json.isNull("data")) {
                userIntroduce = JsonUtils.fromJson2(json.optJSONObject("data").toString(), UserIntroduce.class);

                fillFromIntroduce(userIntroduce);
            } else {
                ToastUtil.showToast(this, json.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(logTag, "processMyIntroduce exp=" + e.getMessage());
            Toast.makeText(this, "获取个人消息格式异常!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 处理登出响应
     */
    private void handleLogoutResponse(String response) {
        // On code 200, opens the login mode screen and finishes this one; otherwise shows the
        // server's msg.
        if (TextUtils.isEmpty(response)) {
            ToastUtil.showToast(this, "登出失败,响应空消息!");
            return;
        }

        try {
            JSONObject json = new JSONObject(response);
            if (json.optInt("code") == 200) {
                startActivity(new Intent(PersonInfoEditActivity.this, LoginModeActivity.class));
                PersonInfoEditActivity.this.finish();
            } else {
                ToastUtil.showToast(this, json.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(logTag, "processLogout exp=" + e.getMessage());
            Toast.makeText(this, "登出消息格式异常!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 处理更新个人信息响应
     */
    private void handleUpdateResponse(String response) {
        // A successful save posts code 3, so onEvent fetches the profile again and the snapshot
        // catches up with the saved values. Failures show the server's msg.
        if (TextUtils.isEmpty(response)) {
            ToastUtil.showToast(this, "更新信息响应空消息!");
            return;
        }

        try {
            JSONObject json = new JSONObject(response);
            if (json.optInt("code") == 200) {
                EventBus.getDefault().post(new MessageEvent(3, ""));
            } else {
                ToastUtil.showToast(this, json.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(logTag, "processLogout exp=" + e.getMessage());
            Toast.makeText(this, "更新信息消息格式异常!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(RequestId requestId, VolleyError error, String response) {
        // A Volley error shows a toast specific to the request; otherwise the response body goes
        // to the matching handler. Other request ids are ignored.
        switch (requestId) {
            case ID_STUDENT_MYDETAILED_INTRODUCE:
                if (error == null) {
                    handleIntroduceResponse(response);
                } else {
                    ToastUtil.showToast(this, "获取个人信息失败!");
                }
                break;
            case ID_AUTH_LOGOUT:
                if (error == null) {
                    handleLogoutResponse(response);
                } else {
                    ToastUtil.showToast(this, "登出失败!");
                }
                break;
            case ID_STUDENT_UPDATE_MYDETAILED_INTRODUCE:
                if (error == null) {
                    handleUpdateResponse(response);
                } else {
                    ToastUtil.showToast(this, "信息保存失败!");
                }
                break;
            default:
                break;
        }
    }

}
