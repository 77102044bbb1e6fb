/*
 * Shows the signed-in user's profile as a list of editable rows and sends the user's changes back
 * to the server. Rows are built once from two parallel string arrays into editItems, which the
 * RecyclerView adapter shares. Each onStart registers for API callbacks and queries the profile.
 * onResponse then parses the reply into a UserInfo2 snapshot and copies it into the rows. Clicking
 * a row opens a gender dialog, a text input dialog or a date picker, and their callbacks write the
 * new value back into the matching row through updateEditItem. Save compares the rows with the
 * snapshot and sends only the fields that differ.
 */
package com.lorrera.sportsapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.activity.login.LoginModeActivity;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.fragments.adapter.PersonInfoAdapter;
import com.lorrera.sportsapp.view.GenderDialog;
import com.lorrera.sportsapp.view.InputDialog;
import com.lorrera.sportsapp.view.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 个人信息修改
 */

public class PersonInfoEditFragment extends BaseFragment
		implements ResponseCallback, PersonInfoAdapter.OnEditInfoListener, GenderDialog.GenderListener, InputDialog.OnInputListener {

  private String TAG = "PersonInfoEdit";

  private ApiClient userService;
  private RequestQueue requestQueue;

  @BindView(R.id.cfgList)
  RecyclerView cfgList;
  /**
   * Each row keeps its display text in value and a code in extra; extra is "0" or "1" for gender,
   * and "identityCard" or "passport" for idType.
   */
  private PersonInfoAdapter adapter;
  private List<PersonInfoAdapter.PersonInfoItem> editItems;
  @BindView(R.id.saveInfo)
  TextView saveInfo;

  /**
   * Snapshot from the last successful profile query; it stays null until then, and
   * buildChangedFields needs it as the baseline.
   */
  private UserInfo2 userInfo;

  /**
   * Built on first use in showBirthdayPicker and reused after that.
   */
  private com.bigkoo.pickerview.view.TimePickerView pickerView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_personinfo_edit,container, false);
    ButterKnife.bind(this, rootView);

    userService = ApiClient.getInstance(getActivity());
    requestQueue = Volley.newRequestQueue(getActivity());
    initConfigList();
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if( requestQueue != null ) {
      requestQueue.stop();
      requestQueue = null;
    }
  }

  public boolean switchPage(Class<? extends BaseFragment> showFragment,Bundle arguments) {
    return false;
  }

  /**
   * The adapter and rows are created only on the first call; later calls only attach a new layout
   * manager and the existing adapter to the list.
   */
  private void initConfigList() {
    if( adapter == null ) {
      editItems = new ArrayList<>();
      String[] keys = getResources().getStringArray(R.array.user_edit);
      String[] values = getResources().getStringArray(R.array.user_edit_eng);
      // Labels and type keys pair up by index, so when the arrays differ in length no rows are
      // built and the list shows empty.
      if( keys != null && values != null && keys.length == values.length ) {
        for (int i = 0; i < keys.length; i++) {
          PersonInfoAdapter.PersonInfoItem item = new PersonInfoAdapter.PersonInfoItem();
          item.label = keys[i];
          item.type = values[i];
          // schoolName and gradeClass are filled in from the current user here, because the
          // profile query does not set them and onInfoClick does not let the user edit them.
          if( item.type.equals("schoolName") ) {
            item.value = MyApplication.getCurrentUser().getSchoolName();
            Log.i(TAG,"schoolName="+MyApplication.getCurrentUser().getSchoolName());
          }
          if( item.type.equals("gradeClass") ) {
            // Grade is 1-based, so grade 3 picks grades[2]; with class name "2", the row reads as
            // that grade label, a space, then "2".
            item.value = String.format("%s %s",getResources().getStringArray(R.array.grades)[MyApplication.getCurrentUser().getGrade()-1],MyApplication.getCurrentUser().getClassName());
          }
          editItems.add(item);
        }
      } else {
        Log.e(TAG,"initListView wrong edit items");
      }

      // The adapter gets the same list object, so later in-place edits to the rows followed by
      // notifyDataSetChanged redraw them.
      adapter = new PersonInfoAdapter(getContext(), editItems);
      adapter.setOnEditInfoListener(this);
    }

    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

    if (cfgList != null) {
      cfgList.setLayoutManager(layoutManager);
      cfgList.setAdapter(adapter);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    Log.i(TAG,"onStart");
    // The listener is added in onStart and removed in onStop, so replies are handled only while
    // the fragment is started; the profile is queried again on every start.
    userService.addListener(this);
    userService.queryDetailedIntroduce(MyApplication.getCurrentUser().getToken());
  }

  @Override
  public void onStop() {
    super.onStop();
    Log.i(TAG,"onStop");
    if( userService != null ) {
      userService.removeListener(this);
    }
  }

  @OnClick(R.id.goBack)
  void goBack() {
    Bundle bundle = new Bundle();
    // The bundle names the page to show, and it is handed to switchPage together with
    // MainMenuFragment.
    bundle.putString("showpage","PersonInfoFragment");
    switchPage(MainMenuFragment.class,bundle);
  }

  @OnClick(R.id.saveInfo)
  void saveInfo() {
    // The map holds only the changed fields, and it is null when the profile has not loaded yet;
    // handleUpdateResponse handles the reply.
    userService.updateDetailedIntroduce(MyApplication.getCurrentUser().getToken(), buildChangedFields(),null);
  }

  /**
   * Returns the value of the first row whose type matches the key; returns null when no row
   * matches, when the key is empty or when there are no rows.
   */
  private String getItemValue(String key) {
    if (editItems != null && !TextUtils.isEmpty(key)) {
      for (PersonInfoAdapter.PersonInfoItem editItem : editItems) {
        if (key.equals(editItem.type)) {
          return editItem.value;
        }
      }
    }
    return null;
  }

  private String getItemExtra(String key) {
    if (editItems != null && !TextUtils.isEmpty(key)) {
      for (PersonInfoAdapter.PersonInfoItem editItem : editItems) {
        if (key.equals(editItem.type)) {
          return editItem.extra;
        }
      }
    }
    return null;
  }

  /**
   * An empty new value never counts as a change, so a field cannot be cleared: for example, old
   * null and new "Li" is a change, while old "Li" and new "" is not.
   */
  private boolean isValueChanged(String oldValue, String value) {
    return !TextUtils.isEmpty(value) && !value.equals(oldValue);
  }
  /**
   * 生成修改后的数据
   */
  private Map<String, String> buildChangedFields() {
    if( userInfo == null ) {
      return null;
    }

    Map<String, String> modFields = new HashMap<>();

    // 姓名
    String newName = getItemValue("name");
    if( isValueChanged(userInfo.name, newName) ) {
      modFields.put("name", newName);
    }

    String newNickName = getItemValue("nickName");
    if( isValueChanged(userInfo.nickName, newNickName) ) {
      modFields.put("nickName", newNickName);
    }

    String newImage = getItemValue("image");
    if( isValueChanged(userInfo.image, newImage) ) {
      modFields.put("image", newImage);
    }

    String newBirthday = getItemValue("birthday");
    if( isValueChanged(userInfo.birthday, newBirthday) ) {
      modFields.put("birthday", newBirthday);
    }

    // Gender is compared by its code and not by its text: a server gender of 0 gives "0", and
    // choosing female sets the extra to "1", which counts as a change.
    String newGender = getItemExtra("gender");
    if( isValueChanged(String.valueOf(userInfo.gender), newGender) ) {
      modFields.put("gender", newGender);
    }

    // The idType code decides which server key receives the idNum value; when the code is neither
    // known value, no document number is sent.
    String newIdType = getItemExtra("idType");
    if( "identityCard".equals(newIdType)) {
      String newIdentityCard = getItemValue("idNum");
      if( isValueChanged(userInfo.identityCard, newIdentityCard)) {
        modFields.put("identityCard", newIdentityCard);
      }
    } else if ( "passport".equals(newIdType)) {
      String newPassport = getItemValue("idNum");
      if( isValueChanged(userInfo.passport, newPassport)) {
        modFields.put("passport", newPassport);
      }
    }

    return modFields;
  }

  @Override
  public void onGenderSelected(boolean male) {
    // This uses the same mapping as applyUserInfo, where code 0 shows as 男 and code 1 shows as 女.
    String genderStr = male ? "男" : "女";
    String genderExtra = male ? "0" : "1";
    if( updateEditItem("gender",genderStr, genderExtra) ) {
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Only the shape of the number is checked; no check digit or embedded date is verified.
   */
  public boolean isValidIdCard(String idCard) {
    // Accepts 15 digits, 18 digits, or 17 digits followed by an x or X. For example, 17 digits
    // plus "x" passes, and so does 17 digits plus "X".
    return idCard.matches("[0-9]{17}[xX]") || idCard.matches("[0-9]{15}") || idCard.matches("[0-9]{18}");
  }

  @Override
  public void onInputResult(int type, String input) {
    // These type codes match the ones given to InputDialog in onInfoClick: 1 name, 2 nickName, 3
    // identity card, 4 passport. Other codes are ignored.
    switch(type) {
      case 1: // name
        if( updateItem("name", input) ) {
          adapter.notifyDataSetChanged();
        }
        break;
      case 2: // nickName
        if( updateItem("nickName",input) ) {
          adapter.notifyDataSetChanged();
        }
        break;
      case 3: // 身份证
        // An invalid number shows a toast and returns, so the row keeps its old value.
        if( !isValidIdCard(input) ) {
          ToastUtil.showToast(getActivity(), "无效身份证号");
          return;
        }
        if( updateItem("idNum",input) ) {
          adapter.notifyDataSetChanged();
        }
        break;
      // Passport input is stored without any format check.
      case 4: // 护照
        if( updateItem("idNum",input) ) {
          adapter.notifyDataSetChanged();
        }
        break;
    }
  }

  @Override
  public void onInfoClick(int position, PersonInfoAdapter.PersonInfoItem item) {
    Log.i(TAG,"onEditInfo position="+position+" key="+item.type);
    // Rows are dispatched by their type key, and rows of any other type do nothing when clicked.
    switch (item.type) {
      case "image":
        // The image row moves to the icon picker and passes along this fragment's own arguments.
        switchPage(PersonIconFragment.class, getArguments());
        break;
      case "gender": {
        GenderDialog dlg = new GenderDialog(getActivity());
        dlg.setOnGenderListener(this);
        dlg.show();
      }
        break;
      case "name": {
        InputDialog dlg = new InputDialog(getActivity(),"请输入真实姓名",1);
        dlg.setOnInputListener(this);
        dlg.show();
      }
        break;
      case "nickName": {
        InputDialog dlg = new InputDialog(getActivity(),"请输入昵称",2);
        dlg.setOnInputListener(this);
        dlg.show();
      }
        break;
      case "idNum": {
    	// 判断证件类别
        String certnoType = getItemExtra("idType");
        int inputType = 0;
        if( "identityCard".equals(certnoType) ) {
	      inputType = 3;
        } else if( "passport".equals(certnoType)) {
          inputType = 4;
        } else {
          // 不是身份证也不是护照
          return;
        }
        // 身份证号
	    InputDialog dlg = new InputDialog(getActivity(),"请输入身份证号", inputType);
	    dlg.setOnInputListener(this);
	    dlg.show();
      }
        break;
      case "birthday":
        showBirthdayPicker();
        break;
        // 以下修改不支持
      case "schoolName":
      case "gradeClass":
        ToastUtil.showToast(getActivity(),"如需要更正,请联系工作人员!");
        break;
    }
  }

  private void showBirthdayPicker() {
    if( pickerView == null ) {
      Calendar currentDate = Calendar.getInstance();
      Calendar startDate = Calendar.getInstance();
      // Calendar months are 0-based, so month 1 is February: in year Y the allowed range runs from
      // 1 February of Y-40 up to the present moment.
      startDate.set(currentDate.get(Calendar.YEAR)-40,1,1);
      Calendar initDate = Calendar.getInstance();
      // Month 6 is July, so initDate is 15 July six years back; however, each call sets the picker
      // back to the current date before it is shown.
      initDate.set(currentDate.get(Calendar.YEAR)-6,6,15);
      // 时间选择器 ，自定义布局
      pickerView = new com.bigkoo.pickerview.builder.TimePickerBuilder(getActivity(), new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
          // The date is stored as text such as "yyyy-MM-dd", and buildChangedFields compares that
          // text directly with the server's birthday string.
          SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
          if(updateItem("birthday",sdf.format(date))) {
            adapter.notifyDataSetChanged();
          }
        }
      }).setLayoutRes(R.layout.dialog_datepicker, new com.bigkoo.pickerview.listener.CustomListener() {
        @Override
        public void customLayout(View v) {
          // The close and cancel views only dismiss the picker; only confirm applies the selected
          // date.
          ImageView imgClose = (ImageView) v.findViewById(R.id.closeDlg);
          imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              pickerView.dismiss();
            }
          });
          TextView ivCancel = (TextView) v.findViewById(R.id.cancel);
          ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              pickerView.dismiss();
            }
          });
          TextView ivConfirm = (TextView) v.findViewById(R.id.confirm);
          ivConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // returnData passes the currently selected date to onTimeSelect above before the
              // dialog is dismissed.
              pickerView.returnData();
              pickerView.dismiss();
            }
          });
        }
      }).setDate(initDate).isCenterLabel(false)
              .setRangDate(startDate,currentDate)
              .build();
    }

    // 更新到现在的时间
    pickerView.setDate(Calendar.getInstance());
    pickerView.show();
  }

  /**
   * The row's extra is overwritten with null, so rows whose code matters, such as gender and
   * idType, go through updateEditItem with an explicit extra.
   */
  private boolean updateItem(String type, String value) {
    return updateEditItem(type, value, null);
  }
  /**
   * 更新编辑项的内容
   * @return boolean 执行更新是否有变化
   */
  private boolean updateEditItem(String type, String value, String extra) {
    // Returns false when there are no rows, when the value is empty or when no row has that type,
    // and then nothing is modified; otherwise it returns true only when the display text differs,
    // although extra is replaced either way.
    if( editItems == null || editItems.size() < 1 ) {
      Log.w(TAG,"updateEditItem no items");
      return false;
    } else {
      if( TextUtils.isEmpty(value) ) {
        Log.w(TAG,"updateEditItem no value");
        return false;
      }
      boolean changed = false;
      for (PersonInfoAdapter.PersonInfoItem item : editItems) {
        if (item.type.equals(type)) {
          changed = ! value.equals(item.value);
          item.value = value;
          item.extra = extra;
          break;
        }
      }
      return changed;
    }
  }

  /**
   * Empty server fields leave their rows as they were, and the identity card takes priority over
   * the passport when both are present; the adapter is refreshed once at the end, whatever the
   * individual updates returned.
   */
  private void applyUserInfo(UserInfo2 user) {
    if( user == null ) {
      return;
    }
    if( !TextUtils.isEmpty(user.image) ) {
      updateItem("image", user.image);
    }
    if( !TextUtils.isEmpty(user.name) ) {
      updateItem("name",user.name);
    }
    if( !TextUtils.isEmpty(user.nickName) ) {
      updateItem("nickName", user.nickName);
    }
    // Any nonzero gender shows as 女; for example, a gender of 2 gives 女 with extra "2".
    String gender = (user.gender == 0 ?"男" : "女");
    String genderExtra = String.valueOf(user.gender);
    updateEditItem("gender", gender, genderExtra);

    if( !TextUtils.isEmpty(user.birthday) ) {
      updateItem("birthday", user.birthday);
    }
    // 证件信息
    if( !TextUtils.isEmpty(user.identityCard) ) {
      updateEditItem("idType","身份证","identityCard");
      updateItem("idNum",user.identityCard);
    } else if ( !TextUtils.isEmpty(user.passport)) {
      updateEditItem("idType","护照","passport");
      updateItem("idNum",user.passport);
    }

    if(adapter!= null) {
      adapter.notifyDataSetChanged();
    }
  }

  private void handleUserInfoResponse(String result) {
    if( TextUtils.isEmpty(result) ) {
      ToastUtil.showToast(getActivity(), "获取个人信息,响应空消息!");
      return;
    }

    try {
      JSONObject response = new JSONObject(result);
      // optInt gives 0 when code is missing, which falls into the error branch and shows a toast
      // with the msg field.
      int code = response.optInt("code");
      if( code == 200 && !response.isNull("data") ) {

          JSONObject data = response.optJSONObject("data");
          userInfo = new UserInfo2();
          userInfo.userId = data.optInt("id");
          userInfo.gender = data.optInt("gender");
          userInfo.classId = data.optInt("classId");
          userInfo.grade = data.optInt("grade");
          userInfo.gold = data.optInt("gold");
          userInfo.experienceValue = data.optInt("experienceValue");
          userInfo.level = data.optInt("level");
          userInfo.clockContinueNum = data.optInt("clockContinueNum");
          userInfo.itemContinueNum = data.optInt("itemContinueNum");

          // org.json's optString returns the text "null" for a JSON null, so isNull is checked
          // first to keep real nulls.
          userInfo.name = data.isNull("name") ? null : data.optString("name");
          userInfo.nickName = data.isNull("nickName") ? null : data.optString("nickName");

          userInfo.phone = data.isNull("phone") ? null : data.optString("phone");
          userInfo.pwd = data.isNull("pwd") ? null : data.optString("pwd");
          userInfo.image = data.isNull("image") ? null : data.optString("image");
          userInfo.birthday = data.isNull("birthday") ? null : data.optString("birthday");
          userInfo.face = data.isNull("face") ? null : data.optString("face");
          userInfo.faceImg = data.isNull("faceImg") ? null : data.optString("faceImg");
          userInfo.token = data.isNull("token") ? null : data.optString("token");
          userInfo.identityCard = data.isNull("identityCard") ? null : data.optString("identityCard");
          userInfo.passport = data.isNull("passport") ? null : data.optString("passport");
          applyUserInfo(userInfo);
      } else {
        ToastUtil.showToast(getActivity(), response.optString("msg"));
      }
    } catch (Exception e) {
      e.printStackTrace();
      Log.e(TAG,"processMyIntroduce exp="+e.getMessage());
      Toast.makeText(getActivity(),"获取个人消息格式异常!",Toast.LENGTH_SHORT).show();
    }
  }

  private void handleLogoutResponse(String result) {
   if( TextUtils.isEmpty(result) ) {
	   ToastUtil.showToast(getActivity(), "登出失败,响应空消息!");
    return;
  }

  try {
    JSONObject response = new JSONObject(result);
    int code = response.optInt("code");
    // On success, the login mode screen opens and the host activity is finished.
    if( code == 200 ) {
      Intent intent = new Intent(getActivity(), LoginModeActivity.class);
      startActivity(intent);
      getActivity().finish();
    } else {
      ToastUtil.showToast(getActivity(), response.optString("msg"));
    }
  } catch (Exception e) {
    e.printStackTrace();
    Log.e(TAG,"processLogout exp="+e.getMessage());
    Toast.makeText(getActivity(),"登出消息格式异常!",Toast.LENGTH_SHORT).show();
    }
  }

  private void handleUpdateResponse(String result) {
   if( TextUtils.isEmpty(result) ) {
     ToastUtil.showToast(getActivity(), "更新信息响应空消息!");
     return;
   }

   try {
    JSONObject response = new JSONObject(result);
    int code = response.optInt("code");
    // Only failures produce a message; on success nothing happens, and userInfo is not reloaded.
    if( code != 200 ) {
      ToastUtil.showToast(getActivity(), response.optString("msg"));
    }
   } catch (Exception e) {
     e.printStackTrace();
     Log.e(TAG,"processLogout exp="+e.getMessage());
     Toast.makeText(getActivity(),"更新信息消息格式异常!",Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onResponse(RequestId id, VolleyError error, String result) {
    // A non-null error means the request itself failed, and only then is the generic toast shown;
    // replies with other request ids are ignored.
    switch (id) {
      case ID_STUDENT_MYDETAILED_INTRODUCE: // 获取个人信息
        if( error == null ) {
          handleUserInfoResponse(result);
        } else {
          ToastUtil.showToast(getActivity(), "获取个人信息失败!");
        }
        break;
      case ID_AUTH_LOGOUT: // 注销
        if( error == null ) {
          handleLogoutResponse(result);
        } else {
          ToastUtil.showToast(getActivity(), "登出失败!");
        }
        break;
      case ID_STUDENT_UPDATE_MYDETAILED_INTRODUCE: // 更新信息
        if( error == null ) {
          handleUpdateResponse(result);
        } else {
          ToastUtil.showToast(getActivity(), "信息保存失败!");
        }
        break;
    }
  }

  /**
   * Plain holder for one profile reply, filled in field by field by handleUserInfoResponse; when a
   * key is missing, its int field stays 0 and its String field stays null.
   */
  public static class UserInfo2  {
    int userId;
    int gender;
    int classId;
    int grade;
    int gold;
    int experienceValue;
    int level;
    int clockContinueNum;
    int itemContinueNum;

    String name;
    String nickName;
    String phone;
    String pwd;
    String image;
    String birthday;
    String face;
    String faceImg;
    String token;
    String identityCard;
    String passport;
  }
}
