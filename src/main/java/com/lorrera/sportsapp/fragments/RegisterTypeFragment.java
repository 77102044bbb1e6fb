/*
 * Lets a registering user pick a role and branches on that choice. If the student button is
 * checked, a dialog asks for a school invite code, and the code is sent through the shared
 * ApiClient. Any other choice adds keys to the argument bundle and passes it with WebPageFragment
 * to navigateTo. The fragment is registered with ApiClient only between onStart and onStop, and
 * onResponse sends the invite result to handleInviteResponse. That method stores the school JSON
 * and passes the bundle on, shows a toast, or shows an error dialog that finishes the activity.
 * The argument bundle is shared state, changed in place and passed along.
 */
package com.lorrera.sportsapp.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.view.InputSchoolCodeDialog;
import com.lorrera.sportsapp.view.NotifyErrorDialog;
import com.lorrera.sportsapp.view.ToastUtil;

import org.json.JSONObject;

public class RegisterTypeFragment extends BaseFragment implements ResponseCallback {
    private String logTag = "RegisterType";
    @BindView(R.id.goback) ImageView goback;
    /** 职业 */
    @BindView(R.id.students) RadioButton students;
    @BindView(R.id.teacher) RadioButton teacher;
    @BindView(R.id.admin) RadioButton admin;
    @BindView(R.id.nextInfo) TextView nextInfo;
    /** 邀请码 */
    private ApiClient inviteController;
    /**
     * Built on the first student click in toNextInfo and reused afterwards, so its input listener
     * is attached only once.
     */
    InputSchoolCodeDialog inviteDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_type, container, false);
        ButterKnife.bind(this, view);
        // Only fetched here; the fragment is registered as a listener in onStart.
        inviteController = ApiClient.getInstance(getActivity());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(logTag, "onStart");
        // Paired with removeListener in onStop, so the fragment is registered for responses only
        // while started.
        inviteController.addListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(logTag, "onStop");
        // Guards the case where onStop runs without onCreateView having set the client.
        if (inviteController != null) {
            inviteController.removeListener(this);
        }
    }

    @OnClick(R.id.goback) void toBack() {
        navigateTo(LoginPhoneFragment.class, getArguments());
    }

    @OnClick(R.id.nextInfo) void toNextInfo() {
        if(students.isChecked()) {
            // getArguments returns the same Bundle on each call, so putString here changes the
            // arguments that are later passed on.
            Bundle bundle = getArguments();
            if(bundle != null) {
                bundle.putString("reg_type", "student");
                Log.i(logTag, "type=student, phone="+bundle.getString("phone"));
            }

            // Each code entered in the dialog starts a new inviteSchool request, and its answer
            // arrives in onResponse, not here.
            if(inviteDialog == null) {
                inviteDialog = new InputSchoolCodeDialog(getActivity(), "填写入校邀请码", R.id.getPin);
                inviteDialog.setOnInputListener(new InputSchoolCodeDialog.OnInputListener() {
                    @Override
                    public void onInput(int id, String code) {
                        inviteController.inviteSchool(code);
                    }
                });
            }
            inviteDialog.show();
        }else {
            // Any state in which students is unchecked takes this branch, including teacher, admin
            // or no selection.
            Bundle bundle = getArguments();
            bundle.putString("from", "RegisterTypeFragment");
            bundle.putString("title", "体育老师/班主任");
            navigateTo(WebPageFragment.class, bundle);
        }
    }

    /**
     * Used both for a failed request and for an empty body; confirming the dialog finishes the
     * whole host activity, not just this fragment.
     */
    private void showErrorDialog() {
        NotifyErrorDialog errorDialog = new NotifyErrorDialog(getActivity());
        errorDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        errorDialog.show();
    }

    /**
     * Example: a body of {"code":200,"data":{"id":"7"}} stores the data object as a string under
     * schooldata, passes the bundle on and dismisses the invite dialog. Any other code, null data,
     * an empty id or a parse exception falls through to the toast, and an empty body shows the
     * error dialog.
     */
    private void handleInviteResponse(String response) {
        if(TextUtils.isEmpty(response)) {
            showErrorDialog();
        }else {
            try {
                JSONObject obj = new JSONObject(response);
                if(obj.optInt("code") == 200
                        && !obj.isNull("data")) {
                    JSONObject data = obj.optJSONObject("data");
                    if(!TextUtils.isEmpty(data.optString("id"))) {
                        Bundle bundle = getArguments();
                        bundle.putString("schooldata", data.toString());
                        navigateTo(RegGradeClassFragment.class, bundle);
                        // Dismissed only on success, so after a rejected code the dialog stays
                        // open for another attempt.
                        if(inviteDialog != null && inviteDialog.isShowing()){
                            inviteDialog.dismiss();
                        }
                        return;
                    }
                }
            }catch (Exception e) {
                // Parsing failures are only logged, then reach the same toast as a rejected code.
                e.printStackTrace();
                Log.e(logTag, "processSchoolInvite exp="+e.getMessage());
            }
            ToastUtil.showToast(getActivity(), "邀请码错误,请重新输入!");
        }
    }

    @Override
    public void onResponse(RequestId id, VolleyError error, String response) {
        // Only ID_SCHOOL_INVITE is handled; responses for other request ids from the shared client
        // are ignored.
        switch (id) {
            case ID_SCHOOL_INVITE:
                if(error == null) {
                    handleInviteResponse(response);
                }else
                    showErrorDialog();
                break;
            default:
                break;
        }
    }

    public boolean navigateTo(Class<? extends BaseFragment> fragmentClass, Bundle bundle) {
        return false;
    }
}
