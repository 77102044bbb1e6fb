/*
 * Shows the logged-in user's profile and exercise totals, filled first from the stored user and
 * then from a server reply. onCreateView inflates and binds the layout only once, keeping it in
 * rootView and detaching it from its old parent on later calls. onStart fills name, school and
 * grade from MyApplication's current user and registers with the shared ApiClient, and onStop
 * unregisters, so replies are handled only between the two. loadData sends the "introduce" query
 * with the user's token. onResponse routes that reply to processMyIntroduce, which replaces the
 * current user and fills the totals, and routes logout replies to processLogout.
 */
package com.lorrera.sportsapp.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.base.LazyFragment;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.utils.ApiParser;
import com.lorrera.sportsapp.utils.BitmapCache;
import com.lorrera.sportsapp.view.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public class PersonInfoFragment extends LazyFragment implements ResponseCallback {
    /**
     * Shared ApiClient instance: it sends the queries, and its listener list decides whether
     * onResponse is called.
     */
    private ApiClient presenter;
    private String tag = "PersonInfoFragment";
    /**
     * Created once together with the layout and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    /**
     * Survives view destruction, so the bound TextViews keep their last text when the fragment's
     * view is created again.
     */
    View   rootView;
    @BindView(R.id.sportDays)
    TextView sportDays;
    @BindView(R.id.sportDuaration)
    TextView sportDuaration;
    @BindView(R.id.sportGolds)
    TextView sportGolds;
    @BindView(R.id.userName)
    TextView   userName;
    @BindView(R.id.schoolName)
    TextView   schoolName;
    @BindView(R.id.gradeClass)
    TextView   gradeClass;
    @BindView(R.id.userIcon)
    CircleImageView userIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is reused; detach it from its previous parent first
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        else {
            // Inflated without a parent, so the same view can later be attached to whatever
            // container asks for it.
            rootView = inflater.inflate(R.layout.fragment_personinfo, null);
            // Binding happens only here, because later calls reuse the already bound view.
            ButterKnife.bind(this, rootView);
            presenter = ApiClient.getInstance(getActivity());
            requestQueue = Volley.newRequestQueue(getActivity());
            imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        }
        // Runs on every call, not only on first inflation, so presenter is set before the listener
        // is added.
        presenter = ApiClient.getInstance(getActivity());
        presenter.addListener(this);
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        Log.i(tag, "onStart");
        // Runs on every start, so a user stored while the fragment was stopped shows up here.
        showUserInfo();
        presenter.addListener(this);
        // This only warns. loadData still sends the current user's token when a user is stored.
        if (MyApplication.getCurrentUser() == null || TextUtils.isEmpty(MyApplication.getCurrentUser().getToken())) {
            Toast.makeText(getActivity(), "没有token", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(tag, "onStop");
        if (presenter != null)
            presenter.removeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null)
            requestQueue.stop();
    }

    @Override
    public void loadData() {
        // With no stored user, no query is sent and the totals keep their previous text.
        if (MyApplication.getCurrentUser() == null)
            return;
        presenter.queryMyIntroduce(MyApplication.getCurrentUser().getToken());
    }

    private void showUserInfo() {
        if (MyApplication.getCurrentUser() == null) {
            Toast.makeText(getActivity(), "请重新登录!", Toast.LENGTH_SHORT).show();
            return;
        }
        String[] grades = getResources().getStringArray(R.array.grades);
        userName.setText(MyApplication.getCurrentUser().getName());
        schoolName.setText(MyApplication.getCurrentUser().getSchoolName());
        // getGrade() is 1-based and must lie between 1 and the array's length. For example, grade
        // 3 uses grades[2], followed by a space and the class name.
        gradeClass.setText(String.format("%s %s", grades[MyApplication.getCurrentUser().getGrade() - 1], MyApplication.getCurrentUser().getClassName()));
        TextUtils.isEmpty(MyApplication.getCurrentUser().getImage());
    }

    private void processMyIntroduce(String repsJson) {
        if (TextUtils.isEmpty(repsJson)) {
            return;
        }
        try {
            JSONObject respObj = new JSONObject(repsJson);
            // A missing "code" reads as 0 and goes to the failure branch.
            int code = respObj.optInt("code");

            if (code == HttpURLConnection.HTTP_OK) {
                MyApplication.setCurrentUser(ApiParser.parseUser(respObj));
                JSONObject dataObj = respObj.optJSONObject("data");
                sportDays.setText(dataObj.optString("sumDay"));
                // Integer division by 60. For example, a sumDuration of 125 displays as 2.
                sportDuaration.setText(String.valueOf(dataObj.optInt("sumDuration") / 60));
                sportGolds.setText(dataObj.optString("gold"));

                String schoolName = dataObj.optString("schoolName");
                // An empty or missing value keeps the school name set by showUserInfo.
                if (!TextUtils.isEmpty(schoolName))
                    this.schoolName.setText(schoolName);
                String className = dataObj.optString("className");
                if (!TextUtils.isEmpty(className)) {
                    String[] grades = getResources().getStringArray(R.array.grades);
                    gradeClass.setText(String.format("%s %s", grades[MyApplication.getCurrentUser().getGrade() - 1], className));
                }
            } else {
                String msg = respObj.optString("msg");
                Log.i(tag, "processStudentMyIntroduce failed,msg=" + msg);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(tag, "processStudentMyIntroduce exp=" + ex.getMessage());
        }
    }

    /**
     * Reports failures by toast. On success it only logs.
     */
    private void processLogout(String repsJson) {
        if (TextUtils.isEmpty(repsJson)) {
            ToastUtil.showToast(getActivity(), "登出失败,响应空消息!");
            return;
        }
        try {
            JSONObject respObj = new JSONObject(repsJson);
            int code = respObj.optInt("code");

            if (code == HttpURLConnection.HTTP_OK) {
                Log.v(tag,"processLogout");
            } else {
                String msg = respObj.optString("msg");
                ToastUtil.showToast(getActivity(), msg);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(tag, "processLogout exp=" + ex.getMessage());
            Toast.makeText(getActivity(), "登出消息格式异常!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(RequestId requestId, VolleyError volleyError, String respJ) {
        // A reply can arrive after the fragment is detached, when getActivity and getResources are
        // no longer usable.
        if (!isAdded())
            return;
        switch (requestId) {
            case ID_STUDENT_MYINTRODUCE:
                // A network error on the introduce query is ignored without any message.
                if (volleyError == null) {
                    processMyIntroduce(respJ);
                }
                break;
            case ID_AUTH_LOGOUT:
                if (volleyError == null) {
                    processLogout(respJ);
                }else {
                    ToastUtil.showToast(getActivity(), "登出失败!");
                }
                break;
        }
    }

}
