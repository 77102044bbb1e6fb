/*
 * Builds the app's calls to the sports server and hands each reply out to registered callbacks.
 * Each public request method checks a few arguments, fills a JSONObject body, joins a fixed path
 * onto baseUrl and passes the result to requestByJson. One method uses requestWithoutHeaders
 * instead, and the two upload methods use a background HttpUploader task. Every call is labelled
 * with a RequestId, and replies and Volley errors come back through dispatchResponse.
 * dispatchResponse first watches for the server's not-logged-in reply; otherwise it calls every
 * ResponseCallback with that RequestId, so each listener must filter by id. One shared instance
 * from getInstance holds the runner and the listener set; screens call addListener before
 * requesting and removeListener when done.
 */
package com.lorrera.sportsapp.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.activity.login.LoginModeActivity;
import com.lorrera.sportsapp.data.UserIntroduce;
import com.lorrera.sportsapp.model.BaseModel;
import com.lorrera.sportsapp.utils.ActivityStack;
import com.lorrera.sportsapp.utils.ApiParser;
import com.lorrera.sportsapp.utils.DateUtils;
import com.lorrera.sportsapp.utils.DeviceUtils;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.view.ToastUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    /**
     * Log tag used for the reply and error lines of every call, so filtering on it shows the whole
     * trail of RequestId names with their bodies or error messages.
     */
    private  String tag="PlatformCaller";

    /**
     * Server root, read from the sportsapp.server system property when the instance is built, with
     * the built-in default otherwise. Every path below starts with a slash and is appended with no
     * separator, so a root ending in a slash would produce a double slash.
     */
    private  String baseUrl=System.getProperty("sportsapp.server", "https://api.platform.example:8491");


    /**
     * A CopyOnWriteArraySet, so one callback added twice is held once, dispatch on any thread sees
     * a stable snapshot, and the order listeners are called in
     * is unspecified.
     */
    private Set<ResponseCallback> listeners;
    /**
     * Held weakly so the client keeps no strong hold on the context; the only constructor call, in
     * getInstance, passes the application context.
     */
    private WeakReference<Context> contextRef;
    /**
     * Process-wide client built on the first getInstance call; all screens share it and its
     * listener set.
     */
    private static ApiClient instance;
    /**
     * Volley wrapper that queues the JSON calls. Both requestByJson and requestWithoutHeaders go
     * through it, while the two upload methods bypass it and run HttpUploader on a background task
     * instead.
     */
    private VolleyRunner requester;

    //申明为私有构造函数
    private ApiClient(Context context) {
        super();
         // On a freshly built object requester is still null, so this branch always runs and sets
         // the runner, the context reference and an empty listener set together. The null checks
         // in the later methods are therefore only a guard.
         if (requester == null) {
             requester = new VolleyRunner(context);
             contextRef = new WeakReference<>(context);
             listeners = new CopyOnWriteArraySet<>();
         }
    }



    /**
     * Returns the shared client, creating it on the first call from
     * context.getApplicationContext() so no Activity is retained. The argument of later calls is
     * ignored once the instance exists, and creation happens inside the class lock.
     */
    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            synchronized (ApiClient.class) {
                instance = new ApiClient(context.getApplicationContext());
            }
        }
        return instance;
    }

    /**
     * Passes requestId.name() to the runner's cancel call; requestByJson and requestWithoutHeaders
     * hand the runner this same string with each request, so the name links a cancel to the calls
     * of that kind.
     */
    public void cancelByType(RequestId requestId) {
        if (requester != null) {
            requester.cancelRequest(requestId.name());
        }
    }

    /**
     * A null callback is ignored. A registered callback receives replies for every RequestId sent
     * by any caller, not only its own, so it must filter by id.
     */
    public void addListener(ResponseCallback l) {
        if (listeners != null && l != null) {
            listeners.add(l);
        }
    }


    /**
     * Call this when the owning screen goes away, since the shared client otherwise keeps the
     * callback reachable. A null callback, or one that was never added, leaves the set unchanged.
     */
    public void removeListener(ResponseCallback l) {
        if (listeners != null && l != null) {
            listeners.remove(l);
        }
    }

    /**
     * Delivers one reply or error to the callbacks. Reply paths pass a null error with the body
     * string, and error paths pass the VolleyError with a null body. A non-empty body is first
     * parsed as BaseModel so the client can catch the server's not-logged-in reply. If that reply
     * is found, the app jumps to the login screen and the method returns before any callback sees
     * it.
     */
    private void dispatchResponse(RequestId requestId, VolleyError error, String response) {
        if (listeners != null) {
            // The login check sits inside the loop, so with no listeners registered it never runs
            // and the reply is simply dropped. It also re-parses the body for each listener in
            // turn.
            for (ResponseCallback c : listeners) {
                //用户未登录时统一跳转登录页并退出当前界面
                if(!TextUtils.isEmpty(response)) {
                    // fromJson2 may give null for a body it cannot map; that case skips the check
                    // below and the raw body goes to the listener unchanged.
                    BaseModel bas = JsonUtils.fromJson2(response, BaseModel.class);
                    if(null != bas){
                        // Both the code string 102 and the exact message text must match. A 102
                        // carrying any other message, or this message under another code, passes
                        // through to the listeners as a normal reply.
                        if("102".equals(bas.getCode()) && "用户未登录".equals(bas.getMsg())){
                            // The same top Activity is used to launch the login screen, to show
                            // the toast and then to be finished, so this path needs ActivityStack
                            // to have one on top.
                            Activity topActivity = ActivityStack.getInstance().getTopActivity();
                            Intent intentLogin = new Intent(topActivity, LoginModeActivity.class);
                            intentLogin.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            // NEW_TASK together with CLEAR_TASK starts LoginModeActivity in a
                            // fresh task and clears the current one, so Back cannot return to the
                            // screens that were open.
                            intentLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            topActivity.startActivity(intentLogin);
                            ToastUtil.showToastSafe(topActivity, bas.getMsg());
                            // Posts the plain string eventexit on the default EventBus for String
                            // subscribers. It is sent after the login screen is started and before
                            // the top Activity finishes.
                            org.greenrobot.eventbus.EventBus.getDefault().post("eventexit");
                            topActivity.finish();
                            // Returning here also skips every remaining listener, so no callback
                            // ever sees a not-logged-in reply.
                            return;
                        }
                    }

                }
                // Runs on whichever thread called dispatchResponse: the Volley listener threads
                // for JSON calls, or the ApiParser background Runnable for uploads.
                c.onResponse(requestId, error, response);
            }
        }
    }


    /**
     * Main path for the JSON calls. It forwards the url, the body, the token (null or empty when
     * the call needs none) and requestId.name() to the runner's postJsonRequest. It also passes
     * the app version and system type from DeviceUtils, then routes the outcome to
     * dispatchResponse.
     */
    public boolean requestByJson(String url, JSONObject jsonRequest, final String tokenStr, final RequestId requestId) {
        // jsonRequest must not be null because it is stringified here before anything else
        // happens. Each caller in this class passes an object it has just built.
        Log.v("requestByJson==" + url, jsonRequest.toString());
        requester.postJsonRequest(
                    url,jsonRequest,  tokenStr, requestId.name(),
                    DeviceUtils.getAppVersion(MyApplication.getInstance()), DeviceUtils.getSystemType(),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // A null JSONObject becomes a null string, which dispatchResponse
                            // treats as empty, so it reaches the listeners without the login
                            // check.
                            String responseJson = response == null ? null : response.toString();
                            Log.i(tag, requestId.name() + " resp=" + responseJson);
                            dispatchResponse(requestId, null, responseJson);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The log line pairs the RequestId name with the Volley message. Listeners
                    // then get this error with a null body, so they must look at the error before
                    // reading the body.
                    Log.e(tag, requestId.name() + " error=" + error.getMessage(), error);
                    dispatchResponse(requestId, error, null);
                }
            }
                );
        // Returns false whatever happens; the actual result reaches the listeners later through
        // dispatchResponse.
        return false;
    }


    /**
     * Same callback wiring as requestByJson, but it calls the runner's getJsonRequest and passes
     * no app version or system type. Its only caller is queryExaminationHome, which carries its
     * argument in the URL query string.
     */
    public boolean requestWithoutHeaders(String url, JSONObject jsonRequest, String tokenStr, final RequestId requestId) {
        requester.getJsonRequest(
                url,jsonRequest,tokenStr, requestId.name(), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String responseJson = response == null ? null : response.toString();
                        Log.i(tag, requestId.name() + " resp=" + responseJson);
                        dispatchResponse(requestId, null, responseJson);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(tag, requestId.name() + " error=" + error.getMessage(), error);
                dispatchResponse(requestId, error, null);
            }
        }
        );

        // Returns false in every case, like requestByJson.
        return false;
    }



    /**获取登录的验证码
     */
    public void requestAuthCode(String phone) {
        // A null or empty phone is only logged. No request goes out and no listener hears
        // anything, so the screen must not wait for an ID_Auth_Code reply in that case. No token
        // is sent.
        if (TextUtils.isEmpty(phone)) {
            Log.w(tag, "reqAuthCode no phone");
            return;
        }

        final  String urlAbs = "/sports-app/auth/code";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("phone", phone);
        }catch (Exception e){
            Log.w(tag, "reqAuthCode failed,exp=" + e.getMessage());
            e.printStackTrace();
            return;
        }
        // Each method builds its absolute URL this way, baseUrl followed directly by the path,
        // e.g. the root plus /sports-app/auth/code.
        final  String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson(url, obj, null, RequestId.ID_Auth_Code);
    }


    /**登录
     */
    public void requestAuthLogin(boolean bool,String phone, String pinCode) {
        // Both phone and code must be non-empty. The bool flag goes out as the text true or false
        // rather than a JSON boolean, and the call carries no token.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pinCode)) {
            Log.w(tag, "reqAuthLogin wrong parm;phone=" + phone + " pinCode=" + pinCode);
            return;
        }

        final String urlAbs = "/sports-app/auth/login";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("bool", Boolean.toString(bool));
            obj.put("phone", phone);
            obj.put("verifyCode", pinCode);
        }catch (Exception e){
            Log.w(tag, "reqAuthLogin failed,exp=" + e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url, obj, null, RequestId.ID_Auth_Login);
    }


    /**登录
     */
    public void requestLoginList(boolean bool,String phone, String pinCode) {
        // Same checks and body as requestAuthLogin, but a different path and its own RequestId, so
        // listeners can tell the two replies apart.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pinCode)) {
            Log.w(tag, "reqAuthLogin wrong parm;phone=" + phone + " pinCode=" + pinCode);
            return;
        }

        final String urlAbs = "/sports-app/auth/getLoginList";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("bool", Boolean.toString(bool));
            obj.put("phone", phone);
            obj.put("verifyCode", pinCode);
        }catch (Exception e){
            Log.w(tag, "reqAuthLogin failed,exp=" + e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url, obj, null, RequestId.ID_AUTH_GET_LOGINLIST);
    }


    /**登录,新版获取用户所有的列表
     */
    public void requestLoginListV2(String verifyCode, String phone) {

        // There is no argument check here. Only phone goes in the body, while verifyCode travels
        // in the token slot that requestByJson hands to the runner.
        final String urlAbs = "/sports-app/auth/getLoginListV2";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("phone", phone);
        }catch (Exception e){
            Log.w(tag, "reqAuthLogin failed,exp=" + e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url, obj, verifyCode, RequestId.ID_AUTH_GET_LOGINLIST2);
    }

    /**解绑学生
     */
    public void removeBindStudent(String studentId, String phone) {
        // studentId and phone are put both in the query string, appended as given, and in the JSON
        // body; no token is passed.
        final String urlAbs = "/sports-app/student/removeBindStudent?studentId="+studentId+"&phone="+phone;
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("studentId", studentId);
            obj.put("phone", phone);
        }catch (Exception e){
            Log.w(tag, "reqAuthLogin failed,exp=" + e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url, obj, null, RequestId.ID_REMOVE_BINDSTUDENT);
    }

    /**解绑教师
     */
    public void removeBindTeacher(String teacherId, String phone) {
        // Mirrors removeBindStudent for teachers: the ids go in both the query string and the
        // body, with no token.
        final String urlAbs = "/sports-app/teacher/removeBindTeacher?teacherId="+teacherId+"&phone="+phone;
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("teacherId", teacherId);
            obj.put("phone", phone);
        }catch (Exception e){
            Log.w(tag, "reqAuthLogin failed,exp=" + e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url, obj, null, RequestId.ID_REMOVE_BINDTEACHER);
    }
    /**查询二维码对应的学生
     */
    public void queryStudentQr(String studentId) {
        // An empty id returns silently, without even a log line, so no ID_QR_WHO reply follows.
        if (TextUtils.isEmpty(studentId)) {
            return;
        }

        final String urlAbs = "/sports-app/student/qrWho";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("studentId", studentId);
        }catch (Exception e){
            Log.w(tag, "reqAuthLogin failed,exp=" + e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url, obj, null, RequestId.ID_QR_WHO);
    }

    /**查询二维码对应的教师
     */
    public void queryTeacherQr(String teacherId) {
        // Like queryStudentQr: an empty teacherId drops the call without logging.
        if (TextUtils.isEmpty(teacherId)) {
            return;
        }

        final String urlAbs = "/sports-app/teacher/qrWho";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("teacherId", teacherId);
        }catch (Exception e){
            Log.w(tag, "reqAuthLogin failed,exp=" + e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url, obj, null, RequestId.ID_QR_WHO_TEACHER);
    }


    public void createStudentQrCode(String token) {
        // Sends an empty body and lets the token identify the caller; the token is not checked
        // here.
        final String urlAbs = "/sports-app/student/createQRCode";
        JSONObject obj;
            obj = new JSONObject();
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url, obj, token, RequestId.ID_STUDENT_QRCODE);
    }

    /**登录
     */
    public void requestLoginNew(String phone, String pinCode) {

        // There is no argument check. The first parameter, named phone, is sent under the key
        // studentId, and the second, named pinCode, under phone; no token is passed.
        final String urlAbs = "/sports-app/auth/loginNew";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("studentId", phone);
            obj.put("phone", pinCode);
        }catch (Exception e){
            Log.w(tag, "reqAuthLogin failed,exp=" + e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url, obj, null, RequestId.ID_AUTH_LOGIN_NEW);
    }

    /**退出登录
     */
    public void requestLogout(String tokenStr) {
        // Requires a non-empty token and sends an empty body, so the token alone identifies the
        // session being ended.
        if (TextUtils.isEmpty(tokenStr)) {
            Log.w(tag, "reqAuthLogout wrong parm;token=" + tokenStr);
            return;
        }

        final  String urlAbs = "/sports-app/auth/logout";
        JSONObject obj;
        try{
            obj = new JSONObject();
        }catch (Exception e){
            Log.w(tag, "reqAuthLogout failed,exp=" + e.getMessage());
            e.printStackTrace();
            return;
        }
        final  String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url, obj, tokenStr, RequestId.ID_AUTH_LOGOUT);
    }



    /**刷新的token
     */
    public void requestLoginRefresh(String tokenStr) {
        // Same shape as requestLogout: a non-empty token is required, the body is empty, and the
        // reply is labelled ID_Auth_Login_Refresh.
        if (TextUtils.isEmpty(tokenStr)) {
            Log.w(tag, "reqAuthLoginRefresh no token");
            return;
        }

        final String urlAbs = "/sports-app/auth/loginRefresh";
        JSONObject obj;
        try{
            obj = new JSONObject();
        }catch (Exception e){
            Log.w(tag, "reqAuthLoginRefresh failed,exp=" + e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url, obj, tokenStr, RequestId.ID_Auth_Login_Refresh);
    }


    /**学校分页查询
     */
    public void querySchoolPage(int pageInt, String schoolName, String province,String city,String area) {
        // No filter is checked. Passing null for area, city, province or schoolName removes that
        // key, because JSONObject.put with a null value drops the mapping.
        final String urlAbs = "/sports-app/school/page";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("area", area);
            obj.put("city", city);
            obj.put("province", province);
            obj.put("schoolName", schoolName);
            // pageNum goes out as a number while pageSize is the fixed string 20. The token slot
            // below gets an empty string rather than null.
            obj.put("pageNum", pageInt);
            obj.put("pageSize", "20");
        }catch (Exception e){
            Log.w( tag, "reqSchoolQuery failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        Log.v( "reqSchoolQueryPage", obj.toString());
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, "", RequestId.ID_SCHOOL_QUERYPAGE);
    }

    /**班级查询
     */
    public void queryClassPage(String schoolId,  String grade) {
        // Both schoolId and grade are required and both are sent as strings, with no token.
        if (TextUtils.isEmpty(schoolId) || TextUtils.isEmpty(grade)) {
            Log.w( tag, "reqClassQuery wrong parm,schoolCode="+schoolId+" grade="+grade);
            return;
        }

        final String urlAbs = "/sports-app/class/query";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("grade", grade);
            obj.put("schoolId", schoolId);
        }catch (Exception e){
            Log.w( tag, "reqClassQuery failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        Log.v( "parmJ", obj.toString());
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, null, RequestId.ID_CLASS_QUERY);
    }

    /**当学生在项目最大值
     * @param studentId
     * @param sportsItemId
     * @param token
     */
    public void queryFunSportMax(String studentId, String sportsItemId,String token) {
        // An empty studentId or sportsItemId returns without logging. The token is not checked and
        // is passed on as given.
        if (TextUtils.isEmpty(studentId) || TextUtils.isEmpty(sportsItemId)) {
            return;
        }

        final String urlAbs = "/sports-app/task/bestV2";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("studentId", studentId);
            obj.put("sportsItemId", sportsItemId);
        }catch (Exception e){
            Log.w( tag, "reqClassQuery failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        Log.v( "parmJ", obj.toString());
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_FUNSPORT_MAX);
    }



    /**学生注册
     */
    public void registerStudent(String classId, boolean genderState,String image,String name,String phone) {
        // classId, name and phone are required. A null image removes the image key instead of
        // sending null.
        if (TextUtils.isEmpty(classId) || TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
            Log.w( tag, "reqStudentReg wrong parm,classId="+classId+" name="+name+" phone="+phone);
            return;
        }

        final String urlAbs = "/sports-app/student/reg";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("classId", classId);
            // A true genderState sends "0" and a false one sends "1".
            obj.put("gender", genderState?"0":"1");
            obj.put("image", image);
            obj.put("name", name);
            obj.put("phone", phone);
        }catch (Exception e){
            Log.w( tag, "reqStudentReg failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, null, RequestId.ID_STUDENT_REG);
    }



    /**新闻分页查询
     */
    public void queryNewsPage(String token, int pageIndex, int pageSize) {
        // pageIndex may be 0 but pageSize must be at least 1. Both go out as strings, e.g. index 0
        // and size 10 send num "0" and size "10". The token is not checked.
        if (pageIndex < 0 ||  pageSize < 1) {
            Log.w( tag, "reqNewsPageSelect wrong pageIndex,num="+pageIndex+" size="+pageSize);
            return;
        }

        final String urlAbs = "/sports-app/news/pageSelect";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("num", String.valueOf(pageIndex));
            obj.put("size", String.valueOf(pageSize));

        }catch (Exception e){
            Log.w( tag, "reqNewsPageSelect failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_NEWS_PAGESELECT);
    }



    /**学生排名
     */
    public void queryStudentRank(boolean  city,boolean  schoolDistrict,boolean  school,boolean grade,boolean  clazz, int num, int size, int type,String token) {
        // Needs a token and a type from 1 to 4 inclusive; e.g. type 0 or 5 is only logged and no
        // request is made.
        if (TextUtils.isEmpty(token) || type <1 || type >4) {
            Log.w( tag, "reqStudentRank wrong parm type="+type+" token="+token);
            return;
        }

        final String urlAbs = "/sports-app/student/rankV2";
        JSONObject obj;
        try{
            obj = new JSONObject();
            // Each scope flag becomes 1 or 0 under its key; e.g. city and school true with the
            // rest false gives cityId 1, areaId 0, schoolId 1, grade 0, classId 0. num and size
            // pass through without checks.
            obj.put("cityId", city?1:0);
            obj.put("areaId",schoolDistrict?1:0);
            obj.put("schoolId", school?1:0);
            obj.put("grade", grade?1:0);
            obj.put("classId", clazz?1:0);
            obj.put("num", num);
            obj.put("size", size);
            obj.put("type", type);
        }catch (Exception e){
            Log.w( tag, "reqStudentRank failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_STUDENT_RANK);
    }


    /**我的排名
     */
    public void queryMyRank(int type,String token) {
        // Same token and type range 1 to 4 as queryStudentRank; only type goes in the body.
        if (TextUtils.isEmpty(token) || type <1 || type >4) {
            Log.w( tag, "reqStudentMyRank wrong parm type="+type+" token="+token);
            return;
        }

        final String urlAbs = "/sports-app/student/MyRankV2";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("type", type);
        }catch (Exception e){
            Log.w( tag, "reqStudentMyRank failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_STUDENT_MYRANK);
    }

    /**我的排名详情
     */
    public void queryMyRankDetails(String id,int type,String token) {
        // Adds a required non-empty id to the queryMyRank checks, and both id and type are sent.
        if (TextUtils.isEmpty(token) || type <1 || type >4 || TextUtils.isEmpty(id)) {
            Log.w( tag, "reqStudentMyRankDetails wrong parm id="+id+" type="+type+" token="+token);
            return;
        }

        final String urlAbs = "/sports-app/student/rankDetailsV2";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("type", type);
            obj.put("id", id);
        }catch (Exception e){
            Log.w( tag, "reqStudentMyRankDetails failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_STUDENT_RANKDETAILS);
    }

    /**我的勋章
     */
    public void queryMyMedal( String token,int width,int height) {
        // Width or height below 10 is rejected, e.g. 9 by 100 only logs; 10 by 10 or larger is
        // sent as numbers.
        if (TextUtils.isEmpty(token) || (width < 10) || (height < 10)) {
            Log.w( tag, "reqStudentMyMedal wrong parm token="+token+" width="+width+" height="+height);
            return;
        }

        final String urlAbs = "/sports-app/student/MyMedal";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("width", width);
            obj.put("height", height);
        }catch (Exception e){
            Log.w( tag, "reqStudentMyMedal failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_STUDENT_MYMEDAL);
    }


    /**我的简介
     */
    public void queryMyIntroduce(String token) {
        // Token-only call: the body is empty and an empty token is logged and dropped.
        if (TextUtils.isEmpty(token) ) {
            Log.w( tag, "reqStudentMyIntroduce wrong parm token="+token);
            return;
        }
        final String urlAbs = "/sports-app/student/MyIntroduce";
        JSONObject obj;
        try{
            obj = new JSONObject();
        }catch (Exception e){
            Log.w( tag, "reqStudentMyIntroduce failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_STUDENT_MYINTRODUCE);
    }

    /**疾病列表
     */
    public void queryPathologyList(String token) {
        // Token-only call with an empty body; its warning lines reuse the reqStudentMyIntroduce
        // text, so match failures by RequestId rather than by log text.
        if (TextUtils.isEmpty(token) ) {
            Log.w( tag, "reqStudentMyIntroduce wrong parm token="+token);
            return;
        }

        final String urlAbs = "/sports-app/pathology/list";
        JSONObject obj;
        try{
            obj = new JSONObject();
        }catch (Exception e){
            Log.w( tag, "reqStudentMyIntroduce failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_AUTH_PATHOLOGY);
    }


    /**添加问题反馈或帮助
     */
    public void addQuestions(String token, int evaluation,String questions ) {
        // token and questions must be non-empty; evaluation is sent as given with no range check.
        if (TextUtils.isEmpty(token) ||TextUtils.isEmpty(questions) ) {
            Log.w( tag, "reqClockQuery wrong parm startTime="+questions+" endTime="+questions+" token="+token);
            return;
        }

        final String urlAbs = "/sports-app/questionsAndHelp/addQuestions";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("evaluation", evaluation);
            obj.put("questions", questions );
        }catch (Exception e){
            Log.w( tag, "reqClockQuery failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_FEEDBANK_UPDATE);
    }



    /**锻炼打卡日历
     */
    public void queryClock(String token, String startTime,String endTime ) {
        // All three values are required. start and end go out exactly as passed, so the caller
        // supplies whatever date format the server expects.
        if (TextUtils.isEmpty(token) ||TextUtils.isEmpty(startTime) ||TextUtils.isEmpty(endTime) ) {
            Log.w( tag, "reqClockQuery wrong parm startTime="+startTime+" endTime="+endTime+" token="+token);
            return;
        }

        final String urlAbs = "/sports-app/clock/query";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("end", endTime);
            obj.put("start", startTime );
        }catch (Exception e){
            Log.w( tag, "reqClockQuery failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_CLOCK_QUERY);
    }

    /**体测首页
     */
    public void queryExaminationHome(String token, int num) {
        // num is appended to the path as a query parameter and the body stays empty. This is the
        // only method that goes through requestWithoutHeaders, and it does not check the token.
        final String urlAbs = "/sports-app/Examination/home?num="+num;
        JSONObject obj;
        try{
            obj = new JSONObject();
        }catch (Exception e){
            Log.w( tag, "reqClockQuery failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);

        requestWithoutHeaders( url,obj, token, RequestId.ID_SELFTEST_EXAM);
    }
    /**自测项备
     */
    public void querySelfTestIndex(String token) {
        // No token check; an empty body goes out with whatever token is given.
        final String urlAbs = "/sports-app/self/index";
        JSONObject obj;
        try{
            obj = new JSONObject();
        }catch (Exception e){
            Log.w( tag, "reqClockQuery failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_SELFTESTINDEX_QUERY);
    }

    /**NavIndex
     */
    public void queryNavIndex(String token) {
        // Same as querySelfTestIndex: no checks, empty body, reply labelled ID_NAV_INDEX.
        final String urlAbs = "/sports-app/nav/index";
        JSONObject obj;
        try{
            obj = new JSONObject();
        }catch (Exception e){
            Log.w( tag, "reqClockQuery failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_NAV_INDEX);
    }

    /**锻炼打卡
     */
    public void reportClock(String token ) {
        // Requires a non-empty token; the empty body means the token alone identifies whose
        // clock-in this is.
        if (TextUtils.isEmpty(token)) {
            Log.w( tag, "reqClockReport wrong parm "+" token="+token);
            return;
        }

        final String urlAbs = "/sports-app/clock/report";
        JSONObject obj;
        try{
            obj = new JSONObject();
        }catch (Exception e){
            Log.w( tag, "reqClockReport failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_CLOCK_REPORT);
    }

    /**项目分页查询
     */
    public void queryItemPage(String token, int pageNum, int pageSize) {
        // Only negatives are rejected, so unlike queryNewsPage a pageSize of 0 is sent. Both
        // numbers go out as strings and the token is not checked.
        if (pageNum < 0 ||  pageSize < 0) {
            Log.w( tag, "reqItemPage wrong parm "+" token="+token+" pageNum="+pageNum+" pageSize="+pageSize);
            return;
        }

        final String urlAbs = "/sports-app/item/page";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("pageNum", String.valueOf(pageNum));
            obj.put("pageSize", String.valueOf(pageSize));
        }catch (Exception e){
            Log.w( tag, "reqItemPage failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_ITEM_PAGE);
    }

    /**隐私协议检查
     */
    public void checkPrivacyPolicy(String token) {
        // type 1 is carried twice, in the query string and in the body.
        if (TextUtils.isEmpty(token) )  {
            Log.w( tag, "reqCheckPrivacyPolicy wrong parm "+" token="+token);
            return;
        }

        final String urlAbs = "/sports-app/privacy/check?type=1";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("type", 1);
        }catch (Exception e){
            Log.w( tag, "reqHighestRecord failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token,RequestId.ID_PRIVACYPOLICY);
    }
    /**隐私协议同意
     */
    public void agreePrivacyPolicy(String token) {
        // Mirrors checkPrivacyPolicy with the agree path: type 1 in both the query string and the
        // body, and a required token.
        if (TextUtils.isEmpty(token) )  {
            Log.w( tag, "reqCheckPrivacyPolicyAgree wrong parm "+" token="+token);
            return;
        }

        final String urlAbs = "/sports-app/privacy/agree?type=1";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("type", 1);
        }catch (Exception e){
            Log.w( tag, "reqHighestRecord failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token,RequestId.ID_PRIVACYPOLICY_AGREE);
    }
    /**查询当前用户当前项目最高分目录
     */
    public void queryTaskBest(String token, String studentId) {
        // Both token and studentId must be non-empty; only studentId goes in the body.
        if (TextUtils.isEmpty(token) ||TextUtils.isEmpty(studentId) )  {
            Log.w( tag, "reqHighestRecord wrong parm "+" token="+token+" studentId="+studentId);
            return;
        }

        final String urlAbs = "/sports-app/task/best";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("studentId", studentId);
        }catch (Exception e){
            Log.w( tag, "reqHighestRecord failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token,RequestId.ID_TASK_BEST);
    }

    /**上传文件(后台线程)
     */
    public void uploadFile(final File f) {
        // Rejects null, missing or non-regular files before any background work starts.
        if (null==f || !f.exists() || !f.isFile()) {
            Log.w(tag, "reqFileUpload no file");
            return;
        }

        // The upload runs on ApiParser's background executor, so dispatchResponse and every
        // listener are called off the main thread for ID_FILE_UPLOAD. Listeners that touch views
        // must post back to the main thread.
        ApiParser.executeAsync(new Runnable() {
            @Override
            public void run() {
                final String url = String.format("%s%s", baseUrl, "/sports-app/file/upload");
                // Whatever HttpUploader returns is passed on with a null error, so listeners judge
                // success from the body alone. A null or empty body also skips the not-logged-in
                // check.
                String res = new HttpUploader().uploadFile(url, f);
                Log.i(tag, RequestId.ID_FILE_UPLOAD.name() + " resp=" + res);
                dispatchResponse(RequestId.ID_FILE_UPLOAD, null, res);
            }
        });
    }


    /**上传文件字节(后台线程)
     */
    public void uploadFileBytes(final String fn, final byte[] fileBlob) {
        // Needs a non-empty name and at least 256 bytes; e.g. a 255-byte array is only logged and
        // nothing is sent.
        if (TextUtils.isEmpty(fn) || null==fileBlob || fileBlob.length<256) {
            Log.w(tag, "reqFileUpload wrong parm fileName="+fn);
            return;
        }

        ApiParser.executeAsync(new Runnable() {
            @Override
            public void run() {
                // Same endpoint and RequestId as uploadFile, so a listener cannot tell which of
                // the two methods produced a reply.
                final String url = String.format("%s%s", baseUrl, "/sports-app/file/upload");
                String res = new HttpUploader().uploadBytes(url, fn, fileBlob);
                Log.i(tag, RequestId.ID_FILE_UPLOAD.name() + " resp=" + res);
                dispatchResponse(RequestId.ID_FILE_UPLOAD, null, res);
            }
        });
    }



    /**模块分页查询
     */
    public void queryModelPage(String token, int modelType) {
        // The object exists before the try, and the catch does not return, so a failed put still
        // sends whatever keys were set. The page is fixed at 0 with size 10 and deviceType
        // android, and modelType is sent as a string.
        if (TextUtils.isEmpty(token) )  {
            Log.w( tag, "reqSportsRewardInfo wrong parm "+" token="+token);
            return;
        }

        final String urlAbs = "/sports-app/model/page";
        JSONObject obj = new JSONObject();
        try{

            obj.put("activeFlag", 1);
            obj.put("deviceType", "android");
            obj.put("modelType", String.valueOf(modelType));
            obj.put("pageNum", 0);
            obj.put("pageSize", 10);
        }catch (JSONException e){
            Log.w( tag, "reqSportsRewardInfo failed,exp="+e.getMessage());
            e.printStackTrace();
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token,RequestId.ID_SEARCH_PAGE);
    }
    /**添加运动记录
     */
    public void addSportsRecord(String token,String studentId, int sportsItemId, int playNum,int duration, String completionTime,int realDuration) {
        // Only the token is checked. A null studentId or completionTime drops that key, and as in
        // queryModelPage a JSONException is logged while the partial body is still sent.
        if (TextUtils.isEmpty(token) )  {
            Log.w( tag, "reqSportsRewardInfo wrong parm "+" token="+token);
            return;
        }


        JSONObject obj = new JSONObject();
        try{
            obj.put("studentId", studentId);
            obj.put("sportsItemId", sportsItemId);
            obj.put("playNum", playNum);
            obj.put("realDuration", realDuration);
            obj.put("duration", duration);
            obj.put("completionTime", completionTime);
        }catch (JSONException e){
            Log.w( tag, "reqSportsRewardInfo failed,exp="+e.getMessage());
            e.printStackTrace();
        }
        final String urlAbs = "/sports-app/task/add";
        final String url = String.format("%s%s", baseUrl, urlAbs);
        Log.v("reqSportsRewardInfo",obj.toString()+"===="+url);
        requestByJson( url,obj, token,RequestId.ID_ADD_SPORTS);
    }

    /**任务查询
     */
    public void queryTasks(String token,String studentId,String time) {
        // The single time value fills both startTime and endTime, so the server is asked for one
        // point or one day. put failures are logged but the call still goes out.
        if (TextUtils.isEmpty(token)) {
            Log.w( tag, "reqTaskQuery wrong parm "+" token="+token);
            return;
        }

        final String urlAbs = "/sports-app/task/query";
        JSONObject obj;
        obj = new JSONObject();
        try{
            obj.put("studentId", studentId);
            obj.put("startTime", time);
            obj.put("endTime", time);
        }catch (JSONException e){
            Log.w( tag, "reqTaskQuery failed,exp="+e.getMessage());
            e.printStackTrace();
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_TASK_QUERY);
    }

    /**商品分页查询
     */
    public void queryStorePage(String token, int num, int size) {
        // size must be at least 1 while num is unchecked, so 0 and negative page numbers are sent.
        if (TextUtils.isEmpty(token) || size < 1 ) {
            Log.w( tag, "reqStorePage wrong parm "+" token="+token+" num="+num+" size="+size);
            return;
        }

        final String urlAbs = "/sports-app/store/page";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("num", num);
            obj.put("size", size);
        }catch (Exception e){
            Log.w( tag, "reqStorePage failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_STORE_PAGE);
    }



    /**购买商品
     */
    public void buyStoreItem(String token,  int id,int num) {
        // num must be at least 1; id is not checked, so 0 or a negative id is sent as given.
        if (TextUtils.isEmpty(token) || num < 1 ) {
            Log.w( tag, "reqStoreBuy wrong parm "+" token="+token+" num="+num+" id="+id);
            return;
        }

        final String urlAbs = "/sports-app/store/buy";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("num", num);
            obj.put("id", id);
        }catch (Exception e){
            Log.w( tag, "reqStoreBuy failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_STORE_BUY);
    }



    /**亲子分页查询
     */
    public void queryParentChildMovementPage(String token, int num, int size) {
        // Here both num and size must be at least 1, so pages are counted from 1, unlike
        // queryStorePage.
        if (TextUtils.isEmpty(token) || num < 1 || size < 1) {
            Log.w( tag, "reqParentChildMovementPage wrong parm "+" token="+token+" num="+num+" size="+size);
            return;
        }

        final String urlAbs = "/sports-app/parentChildMovement/page";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("num", num);
            obj.put("size", size);
        }catch (Exception e){
            Log.w( tag, "reqParentChildMovementPage failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_PARENTCHILDMOVEMENT_PAGE);
    }


    /**问题反馈分页查询
     */
    public void queryQuestionsPage(String token, int num, int size) {
        // Same checks as the parent-child page, num and size at least 1, and its log lines reuse
        // that method's text.
        if (TextUtils.isEmpty(token) || num < 1 || size < 1) {
            Log.w( tag, "reqParentChildMovementPage wrong parm "+" token="+token+" num="+num+" size="+size);
            return;
        }

        final String urlAbs = "/sports-app/questionsAndHelp/pageSelect";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("num", num);
            obj.put("size", size);
        }catch (Exception e){
            Log.w( tag, "reqParentChildMovementPage failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_HELPANDQUESTION_PAGE);
    }


    /**5分钟计划查询
     */
    public void queryFiveMinPlan(String token) {
        // The body is empty; the token alone selects the plan.
        if (TextUtils.isEmpty(token) ) {
            Log.w( tag, "reqParentChildMovementPage wrong parm "+" token="+token);
            return;
        }

        final String urlAbs = "/sports-app/5m/plan";
        JSONObject obj;
        obj = new JSONObject();
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_SEARCH_5M_LIST);
    }

    /**生成id
     */
    public void genFiveMinRecordId(String token, String planId) {
        // planId is not checked, and a null one drops the key; the reply is labelled
        // ID_SEARCH_5M_GET_PLANID.
        if (TextUtils.isEmpty(token) ) {
            Log.w( tag, "reqParentChildMovementPage wrong parm "+" token="+token);
            return;
        }

        final String urlAbs = "/sports-app/5m/genRecordId";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("planId", planId);
        }catch (Exception e){
            Log.w( tag, "reqParentChildMovementPage failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_SEARCH_5M_GET_PLANID);
    }




    /**查询new10数据
     */
    public void queryFiveMinLast10(String token) {
        // System type and app version go in the body as well as the copies requestByJson hands the
        // runner.
        if (TextUtils.isEmpty(token) ) {
            Log.w( tag, "reqParentChildMovementPage wrong parm "+" token="+token);
            return;
        }

        final String urlAbs = "/sports-app/5m/new10";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("systemType", DeviceUtils.getSystemType());
            obj.put("version", DeviceUtils.getAppVersion(MyApplication.getInstance()));
        }catch (Exception e){
            Log.w( tag, "reqParentChildMovementPage failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_SEARCH_5M_LAST_10);
    }



    /**作业列表
     */
    public void queryHomework(String token,String time) {
        // Requires a token. The body carries system type and version; time is optional.
        if (TextUtils.isEmpty(token) ) {
            Log.w( tag, "reqParentChildMovementPage wrong parm "+" token="+token);
            return;
        }

        final String urlAbs = "/sports-app/student/homework";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("systemType", DeviceUtils.getSystemType());
            // startTime is added only for a non-empty time, so both null and "" send no startTime
            // key.
            if (null!=time && time.length()>0)
                obj.put("startTime", time);
            obj.put("version", DeviceUtils.getAppVersion(MyApplication.getInstance()));
        }catch (Exception e){
            Log.w( tag, "reqParentChildMovementPage failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_SEARCH_HOMEWORK);
    }

    /**作业历史
     */
    public void queryHomeworkCalendar(String token, String startTime, String endTime) {
        // Only the token is checked. A null startTime or endTime removes that key rather than
        // sending null.
        if (TextUtils.isEmpty(token) ) {
            Log.w( tag, "reqParentChildMovementPage wrong parm "+" token="+token);
            return;
        }

        final String urlAbs = "/sports-app/student/homeworkCalendar";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("systemType", DeviceUtils.getSystemType());
            obj.put("version", DeviceUtils.getAppVersion(MyApplication.getInstance()));
            obj.put("startTime", startTime);
            obj.put("endTime", endTime);
        }catch (Exception e){
            Log.w( tag, "reqParentChildMovementPage failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_SEARCH_HOMEWORK_CALENDAR);
    }


    /**查询5分钟最新的数据
     */
    public void queryFiveMinNewest(String token) {
        // Same body as queryFiveMinLast10, system type and version only, but a different path and
        // RequestId.
        if (TextUtils.isEmpty(token) ) {
            Log.w( tag, "reqParentChildMovementPage wrong parm "+" token="+token);
            return;
        }

        final String urlAbs = "/sports-app/5m/newest";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("systemType", DeviceUtils.getSystemType());
            obj.put("version", DeviceUtils.getAppVersion(MyApplication.getInstance()));
        }catch (Exception e){
            Log.w( tag, "reqParentChildMovementPage failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_SEARCH_5M_LAST_1);
    }


    /**banner查询
     */
    public void queryBanner() {
        // No token and no checks. Paging is fixed at page 1, size 20, under the keys page and size
        // rather than the pageNum and pageSize used elsewhere.
        final String urlAbs = "/sports-app/banner/page";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("systemType", DeviceUtils.getSystemType());
            obj.put("version", DeviceUtils.getAppVersion(MyApplication.getInstance()));
            obj.put("page", 1);
            obj.put("size", 20);
        }catch (Exception e){
            Log.w( tag, "reqParentChildMovementPage failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, null, RequestId.ID_INDEX_BANNER);
    }


    /**查询NOTICE列表
     */
    public void queryNoticePage(String token,  int pageNum,String studentId,int flag,int pageSize) {
        // Only the token is checked; pageNum, pageSize and studentId pass through as given.
        if (TextUtils.isEmpty(token) ) {
            Log.w( tag, "reqParentChildMovementPage wrong parm "+" token="+token);
            return;
        }

        final String urlAbs = "/sports-app/notice/page";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("pageNum", pageNum);
            obj.put("pageSize", pageSize);
            // flag is sent only when it is 0; any other value, e.g. 1, sends no flag key at all.
            if (0==flag) obj.put("flag", 0);
            obj.put("studentId", studentId);
            obj.put("systemType", DeviceUtils.getSystemType());
            obj.put("version", DeviceUtils.getAppVersion(MyApplication.getInstance()));
        }catch (Exception e){
            Log.w( tag, "reqParentChildMovementPage failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_NOTICE_LIST);
    }



    /**编辑NOTICE
     */
    public void editNotice(String token, int noticeId) {
        // Requires a token. The body marks the notice with flag 1 for the current user.
        if (TextUtils.isEmpty(token) ) {
            Log.w( tag, "reqParentChildMovementPage wrong parm "+" token="+token);
            return;
        }

        final String urlAbs = "/sports-app/notice/edit";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("id", noticeId);
            obj.put("flag", 1);
            // The student id comes from MyApplication's current user. If getCurrentUser() returned
            // null, the NullPointerException would be caught below and no request would be sent.
            obj.put("studentId", MyApplication.getCurrentUser().getUId());
            obj.put("systemType", DeviceUtils.getSystemType());
            obj.put("version", DeviceUtils.getAppVersion(MyApplication.getInstance()));
        }catch (Exception e){
            Log.w( tag, "reqParentChildMovementPage failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_NOTICE_UPDATE);
    }

    /**扫二维码
     */
    public void scanQrCode(String token, String studentId,String encodeStr ) {
        // Only the token is checked. studentId and encodeStr are forwarded as given, and a null
        // value drops its key.
        if (TextUtils.isEmpty(token) ) {
            Log.w( tag, "reqParentChildMovementPage wrong parm "+" token="+token);
            return;
        }

        final String urlAbs = "/sports-app/qr/encodeScan";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("systemType", DeviceUtils.getSystemType());
            obj.put("version", DeviceUtils.getAppVersion(MyApplication.getInstance()));
            obj.put("studentId", studentId);
            obj.put("encodeStr", encodeStr);
        }catch (Exception e){
            Log.w( tag, "reqParentChildMovementPage failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_SCAN_QRCODE);
    }



    /**二维码关联学生
     */
    public void bindStudentByQr(String token, String personId, String personPhone) {
        // There is no token check. personId goes under studentId and personPhone under phone.
        final String urlAbs = "/sports-app/student/qrCodeBind";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("systemType", DeviceUtils.getSystemType());
            obj.put("version", DeviceUtils.getAppVersion(MyApplication.getInstance()));
            obj.put("studentId", personId);
            obj.put("phone", personPhone);
        }catch (Exception e){
            Log.w( tag, "reqParentChildMovementPage failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        Log.v("json",obj.toString());
        requestByJson( url,obj, token, RequestId.ID_BIND_STUDENT);
    }

    /**老师扫码授权
     */
    public void bindTeacherByQr(String token, String teacherId, String publisherId) {
        // There is no token check. publisherId is sent under the phone key and teacherId under
        // teacherId.
        final String urlAbs = "/sports-app/teacher/qrCodeBind";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("systemType", DeviceUtils.getSystemType());
            obj.put("version", DeviceUtils.getAppVersion(MyApplication.getInstance()));
            obj.put("teacherId", teacherId);
            obj.put("phone", publisherId);
        }catch (Exception e){
            Log.w( tag, "reqParentChildMovementPage failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        Log.v("json",obj.toString());
        requestByJson( url,obj, token, RequestId.ID_BIND_TEACHER);
    }

    /**上报亲子运动
     */
    public void reportParentChildMovement(String token,int parentChildMovementId) {
        // Requires a token; the movement id is sent as a number without a range check.
        if (TextUtils.isEmpty(token) ) {
            Log.w( tag, "reqParentChildMovementReport wrong parm "+" token="+token);
            return;
        }

        final String urlAbs = "/sports-app/parentChildMovement/report";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("parentChildMovementId", parentChildMovementId);
        }catch (Exception e){
            Log.w( tag, "reqParentChildMovementReport failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_PARENTCHILDMOVEMENT_REPORT);
    }

    /**运动介绍分页查询
     */
    public void querySportsIntroducePage(String token,  int num, int size) {
        // num and size must both be at least 1, the same rule as the other pageSelect calls that
        // count pages from 1.
        if (TextUtils.isEmpty(token) || num < 1 || size < 1) {
            Log.w( tag, "reqSportsIntroducePageSelect wrong parm "+" token="+token+" num="+num+" size="+size);
            return;
        }

        final String urlAbs = "/sports-app/sportsIntroduce/pageSelect";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("num", num);
            obj.put("size", size);
        }catch (Exception e){
            Log.w( tag, "reqSportsIntroducePageSelect failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_SPORTSINTRODUCE_PAGESELECT);
    }

    /**删除学生
     */
    public void deleteStudent(String token) {

        // No token check; an empty body goes out with whatever token is given.
        final String urlAbs = "/sports-app/student/del";
        JSONObject obj;
        obj = new JSONObject();
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_STUDENTINFO_DEL);
    }

    /**提交体测成绩
     */
    public void submitExamination(int duration,String examinationItemId,String playNum,String token) {

        // completionTime is stamped on the device from DateUtils.getCurrentDateTime() when the
        // body is built, not supplied by the caller. playNum is sent as a string while duration is
        // a number.
        final String urlAbs = "/sports-app/Examination/report";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("completionTime", DateUtils.getCurrentDateTime());
            obj.put("duration", duration);
            obj.put("examinationItemId", examinationItemId);
            obj.put("playNum", playNum);
        }catch (Exception e){
            Log.w( tag, "reqAmapRegion failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_SELFTEST_EXAMSUBMIT);
    }

    /**添加团队任务记录
     */
    public void addTeamTask(int duration,int itemId,String playNum,String sportsTeamId,String sportsTeamItemId,String token) {

        // No checks at all. The reply is labelled ID_UPDATE_UPDATERECORD, which is the id
        // listeners must watch for.
        final String urlAbs = "/sports-app/sportsTeam/addSportsTeamTask";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("itemId", itemId);
            obj.put("duration", duration);
            obj.put("playNum", playNum);
            obj.put("sportsTeamId", sportsTeamId);
            obj.put("sportsTeamItemId", sportsTeamItemId);
        }catch (Exception e){
            Log.w( tag, "reqAmapRegion failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_UPDATE_UPDATERECORD);
    }

    /**金币兑换记录
     */
    public void queryExchangeRecord(int pageSize,int pageNum, String token) {

        // Mind the parameter order: pageSize comes before pageNum, although the body lists pageNum
        // first.
        final String urlAbs = "/sports-app/store/record";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("pageNum", pageNum);
            obj.put("pageSize", pageSize);
        }catch (Exception e){
            Log.w( tag, "reqAmapRegion failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_GOLD_EXCHANGE_RECORD);
    }

    /**版本升级
     */
    public void queryVersionNewest() {

        // No token is needed; type is fixed to 1.
        final String urlAbs = "/sports-app/version/newest";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("type", 1);
        }catch (Exception e){
            Log.w( tag, "reqVersionNewest failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, null, RequestId.ID_VERSION_NEWEST);
    }

    /**我的详细简介
     */
    public void queryDetailedIntroduce(String token) {
        // Token-only call with an empty body; an empty token is logged and dropped.
        if (TextUtils.isEmpty(token) ) {
            Log.w( tag, "reqStudentMyDetailedIntroduce wrong parm "+" token="+token);
            return;
        }

        final String urlAbs = "/sports-app/student/MyDetailedIntroduce";
        JSONObject obj;
        try{
            obj = new JSONObject();
        }catch (Exception e){
            Log.w( tag, "reqStudentMyDetailedIntroduce failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_STUDENT_MYDETAILED_INTRODUCE);
    }

    /**更新我的详细简介
     */
    public void updateDetailedIntroduce(String token, Map<String,String> detailedIntroduceMap,List<UserIntroduce.MaLadies> mPathologyMultipleChoice) {
        // Requires a token. The body starts from the caller's map and may have its pathology
        // entries replaced from the list.
        if (TextUtils.isEmpty(token)  ) {
            Log.w( tag, "reqStudentUpdateMyDetailedIntroduce  no  token");
            return;
        }

        final String urlAbs = "/sports-app/student/updateMyDetailedIntroduce";
        JSONObject obj;
        try{
            // Copies every map entry into a new object. A null map makes this constructor throw,
            // which the catch turns into a logged return with no request.
            obj = new JSONObject(detailedIntroduceMap);
            // A null list leaves pathology and other exactly as the map gave them, while a
            // non-null list always rewrites pathology.
            if (null!=mPathologyMultipleChoice) {
                JSONArray arr = new JSONArray();
                String other="";
                for(int i=0;i<mPathologyMultipleChoice.size();i++) {
                    arr.put(i, mPathologyMultipleChoice.get(i).id);
                    // An entry with id 9 also supplies the free-text other, and the last such
                    // entry wins. E.g. ids 3 and 9 with other "x" send pathology [3,9] and other
                    // "x"; an empty text leaves any other from the map in place.
                    if (mPathologyMultipleChoice.get(i).id==9)
                        other = mPathologyMultipleChoice.get(i).other;
                }
                if (!TextUtils.isEmpty(other))
                    obj.put("other",other);

                // An empty list puts null, which removes the pathology key, including one taken
                // from the map, instead of sending an empty array.
                if (arr.length()!=0) obj.put("pathology", arr);
                else obj.put("pathology", null);
            }
        }catch (Exception e){
            Log.w( tag, "reqStudentUpdateMyDetailedIntroduce failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }

        Log.v("parmJ",obj.toString());
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_STUDENT_UPDATE_MYDETAILED_INTRODUCE);

    }


    /**学校邀请查询
     */
    public void inviteSchool(String studentCode) {
        // No token is used; studentCode must be non-empty and is the only body field.
        if (TextUtils.isEmpty(studentCode) ) {
            Log.w( tag, "reqSchoolInvite wrong parm "+" studentCode="+studentCode);
            return;
        }

        final String urlAbs = "/sports-app/school/invite";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("studentCode", studentCode);
        }catch (Exception e){
            Log.w( tag, "reqSchoolInvite failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, null, RequestId.ID_SCHOOL_INVITE);
    }

    /**添加自测项历史
     */
    public void addSelfTestHistory(String token, String completionTime, int duration, String height, String weight,
                                   int playNum , String selfItemId) {

        //添加自测项历史
        if (TextUtils.isEmpty(token)  ) {
            Log.w( tag, "reqAuthUpdateType wrong parm "+" token="+token);
            return;
        }

        // Same endpoint and RequestId as addSelfTestHeart; the two calls differ only in which
        // fields the body carries, so listeners cannot tell their replies apart by id.
        final String urlAbs = "/sports-app/self/add";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("completionTime", completionTime);
            obj.put("duration", duration);
            obj.put("height", height);
            obj.put("weight", weight);
            obj.put("playNum", playNum);
            obj.put("selfItemId", selfItemId);
            Log.v("json",obj.toString());
        }catch (Exception e){
            Log.w( tag, "reqAuthUpdateType failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_SELFTEST_HISTORY_ADD);
    }

    /**添加自测项历史(心肺)
     */
    public void addSelfTestHeart( String token, String completionTime, int  heartLungs,
                                  String selfItemId) {

        //添加自测项历史(心肺)
        if (TextUtils.isEmpty(token)  ) {
            // Requires a token. It sends completionTime, the heartLungs value and selfItemId to
            // the shared self/add endpoint.
            Log.w( tag, "reqAuthUpdateType wrong parm "+" token="+token);
            return;
        }

        final String urlAbs = "/sports-app/self/add";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("completionTime", completionTime);
            obj.put("heartLungs", heartLungs);
            obj.put("selfItemId", selfItemId);
        }catch (Exception e){
            Log.w( tag, "reqAuthUpdateType failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_SELFTEST_HISTORY_ADD);
    }



    /**添加5分钟项备
     */
    public void addFiveMinItem(String token,int itemId,int duration,String planId,String recordId,int type,int realDuration,String playNum) {
        // Only the token is checked. playNum goes out as a string while itemId, duration,
        // realDuration and type are numbers.
        if (TextUtils.isEmpty(token)  ) {
            Log.w( tag, "reqAuthUpdateType wrong parm "+" token="+token);
            return;
        }

        final String urlAbs = "/sports-app/5m/add";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("itemId", itemId);
            obj.put("duration", duration);
            obj.put("planId", planId);
            obj.put("playNum", playNum);
            obj.put("recordId", recordId);
            obj.put("realDuration", realDuration);
            obj.put("type", type);
        }catch (Exception e){
            Log.w( tag, "reqAuthUpdateType failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_SEARCH_5M_ADD);
    }


    /**查询自测项历史
     */
    public void querySelfTestHistory(String token, String selfTestId,int num,int size,String[] dateStr) {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(selfTestId)) {
            Log.w( tag, "reqHighestRecord wrong parm "+" token="+token+" studentId="+selfTestId);
            return;
        }

        final String urlAbs = "/sports-app/self/history";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("id", selfTestId);
            obj.put("pageNum", num);
            obj.put("pageSize", size);
            // dateStr must hold the start at index 0 and the end at index 1. A null or shorter
            // array throws inside the try, the catch logs it, and nothing is sent.
            obj.put("endTime", dateStr[1]);
            obj.put("startTime", dateStr[0]);
        }catch (Exception e){
            Log.w( tag, "reqHighestRecord failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token,RequestId.ID_SELFTEST_HISTORY_QUERY);
    }


    /**查询任务分页
     */
    public void queryTaskPage(String token, String studentId,String itemId,int pageNum,int pageSize,String[] timeRange) {
        if (TextUtils.isEmpty(token)) {
            Log.w( tag, "reqTaskQuery wrong parm "+" token="+token);
            return;
        }

        final String urlAbs = "/sports-app/task/pageQuery";
        JSONObject obj;
        obj = new JSONObject();
        try{
            obj.put("page", pageNum);
            obj.put("studentId", studentId);
            obj.put("sportsItemId", itemId);
            obj.put("size", pageSize);
            // Only JSONException is caught here, so a null or one-element timeRange throws out to
            // the caller instead. Paging uses the page and size keys.
            obj.put("startTime", timeRange[0]);
            obj.put("endTime", timeRange[1]);
        }catch (JSONException e){
            Log.w( tag, "reqTaskQuery failed,exp="+e.getMessage());
            e.printStackTrace();
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_TASK_QUERY_PAGE);
    }


    /**查询体测分页
     */
    public void queryExaminationHistory(String token, String itemId,int num,int size,String[] timeRange) {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(itemId)) {
            Log.w( tag, "reqHighestRecord wrong parm "+" token="+token+" studentId="+itemId);
            return;
        }

        final String urlAbs = "/sports-app/Examination/selectHistory";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("itemId", itemId);
            obj.put("num", num);
            obj.put("size", size);
            // As in querySelfTestHistory, index 1 is the end and index 0 the start, and a short
            // array is caught so the call is dropped.
            obj.put("endTime", timeRange[1]);
            obj.put("startTime", timeRange[0]);
        }catch (Exception e){
            Log.w( tag, "reqHighestRecord failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token,RequestId.ID_SELFTEST_EXAMHISTORY_QUERY);
    }


    /**通过团队码查询团队
     */
    public void searchTeamByCode(String code, String token) {
        // Both values are required; the code is sent in the query string and again in the body.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(code)) {
            Log.w( tag, "reqHighestRecord wrong parm "+" token="+token+" studentId="+code);
            return;
        }

        final String urlAbs = "/sports-app/sportsTeam/selectSportsTeamToCode?sportsTeamCode="+code;
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("sportsTeamCode", code);
        }catch (Exception e){
            Log.w( tag, "reqHighestRecord failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token,RequestId.ID_SEARCH_TEAM_BYWORD);
    }



    /**加入团队
     */
    public void joinTeam(String code, String token) {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(code)) {
            Log.w( tag, "reqHighestRecord wrong parm "+" token="+token+" studentId="+code);
            return;
        }

        // The code argument is sent as sportsTeamId, in the query string and in the body together
        // with the device fields.
        final String urlAbs = "/sports-app/sportsTeam/JoinSportsTeam?sportsTeamId="+code;
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("sportsTeamId", code);
            obj.put("systemType", DeviceUtils.getSystemType());
            obj.put("version", DeviceUtils.getAppVersion(MyApplication.getInstance()));
        }catch (Exception e){
            Log.w( tag, "reqHighestRecord failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token,RequestId.ID_UPDATE_TEAMJOIN_BYID);
    }

    /**创建团队
     */
    public void createTeam(String teamId, String logo, String name,String content, String token) {
        // Only the token is checked; a null logo, name or content drops its key.
        if (TextUtils.isEmpty(token) ) {
            Log.w( tag, "reqHighestRecord wrong parm "+" token="+token+" studentId=");
            return;
        }
        final String urlAbs = "/sports-app/sportsTeam/addSportsTeam";
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("sportsTeamId", teamId);
            obj.put("image", logo);
            obj.put("name", name);
            obj.put("sportsPurpose", content);
        }catch (Exception e){
            Log.w( tag, "reqHighestRecord failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token,RequestId.ID_Update_TEAMCREATE);
    }


    /**退出团队
     */
    public void quitTeam(String teamId, String token) {
        if (TextUtils.isEmpty(token) ) {
            Log.w( tag, "reqHighestRecord wrong parm "+" token="+token+" studentId=");
            return;
        }

        // teamId is appended to the query string under sportsItemId and also sent in the body as
        // sportsTeamId.
        final String urlAbs = "/sports-app/sportsTeam/quitSportsTeam?sportsItemId="+teamId;
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("sportsTeamId", teamId);
        }catch (Exception e){
            Log.w( tag, "reqHighestRecord failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token,RequestId.ID_Update_TEAMQUIT);
    }


    /**按日期查询团队列表
     */
    public void searchTeamByDate(String date, String token) {
        // Both are required; the date goes in the query string and in the body, in whatever format
        // the caller gives.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(date)) {
            Log.w( tag, "reqHighestRecord wrong parm "+" token="+token+" date="+date);
            return;
        }

        final String urlAbs = "/sports-app/sportsTeam/selectSportsTeam?date="+date;
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("date", date);
        }catch (Exception e){
            Log.w( tag, "reqHighestRecord failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token,RequestId.ID_SEARCHLIST_TEAM_BYID);
    }

    /**查询团队成员
     */
    public void queryTeamMembers(String token, String id) {
        if (TextUtils.isEmpty(token) ) {
            Log.w( tag, "reqHighestRecord wrong parm "+" token="+token+" studentId=");
            return;
        }

        final String urlAbs = "/sports-app/sportsTeam/selectTeamMember?sportsTeamId="+id;
        JSONObject obj;
        try{
            obj = new JSONObject();
            // id must parse as an int; e.g. "12a" throws NumberFormatException, which the catch
            // below turns into a log line with no request. The query string still carries id as
            // text.
            obj.put("sportsTeamId", Integer.parseInt(id));
            obj.put("systemType", DeviceUtils.getSystemType());
            obj.put("version", DeviceUtils.getAppVersion(MyApplication.getInstance()));
        }catch (Exception e){
            Log.w( tag, "reqHighestRecord failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token,RequestId.ID_SEARCH_USERGROUP_LIST);
    }


    /**查询团队当天任务项信息
     */
    public void queryTeamItemInfo(String token, String id) {
        if (TextUtils.isEmpty(token) ) {
            Log.w( tag, "reqHighestRecord wrong parm "+" token="+token+" studentId=");
            return;
        }
        // Today's date comes from the device clock via DateUtils.getToday() and appears in both
        // the query string and the body; size is fixed at 1.
        String time = DateUtils.getToday();
        final String urlAbs = "/sports-app/sportsTeam/selectSportsTeamItem?date="+time+"&size=1&sportsTeamId="+id;
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("sportsTeamItemId", id);
            obj.put("date", time);
            obj.put("size", 1);
        }catch (Exception e){
            Log.w( tag, "reqHighestRecord failed,exp="+e.getMessage());
            e.printStackTrace();
            return;
        }
        final String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token,RequestId.ID_SEARCH_USERGROUP_INFO);
    }



    /**查询所有团队任务项
     */
    public void queryTeamTaskAll(String token) {
        if (TextUtils.isEmpty(token) ) {
            Log.w( tag, "reqTaskQuery wrong parm "+" token="+token);
            return;
        }

        // Token-only call with an empty body; the reply is labelled ID_SEARCH_TASKALL_LIST.
        final String urlAbs = "/sports-app/sportsTeam/selectTeamItem";
        JSONObject obj;
        obj = new JSONObject();
        String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_SEARCH_TASKALL_LIST);
    }

    /**添加团队任务项
     */
    public void addTeamItem(String token, String itemNum,int time,int num,int state,String id) {
        if (TextUtils.isEmpty(token) ) {
            Log.w( tag, "reqTaskQuery wrong parm "+" token="+token);
            return;
        }

        final String urlAbs = "/sports-app/sportsTeam/addSportsTeamItem";
        JSONObject obj;
        obj = new JSONObject();
        try {
            obj.put("itemId", itemNum);
            // A zero means not set: duration and playNum are left out when 0, so a count-only item
            // sends playNum without duration. state is sent under num.
            if (time!=0)
                obj.put("duration", time);
            if (num!=0)
                obj.put("playNum", num);
            obj.put("num", state);
            obj.put("sportsTeamId", id);

        }catch (JSONException e){
            Log.w( tag, "reqTaskQuery failed,exp="+e.getMessage());
            e.printStackTrace();
        }
        String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_UPDATE_ADDTASK);
    }

    /**团队任务点赞
     */
    public void giveTeamLike(String token, String id,String sportsItemId,String sportsTeamId) {
        if (TextUtils.isEmpty(token) ) {
            Log.w( tag, "reqTaskQuery wrong parm "+" token="+token);
            return;
        }

        final String urlAbs = "/sports-app/sportsTeam/giveLike?sportsTeamTaskId="+id;
        JSONObject obj;
        obj = new JSONObject();
        try {
            // A non-numeric id makes parseInt throw NumberFormatException, which this catch of
            // JSONException does not handle, so it reaches the caller and no request is sent.
            obj.put("sportsTeamTaskId", Integer.parseInt(id));
            obj.put("systemType", DeviceUtils.getSystemType());
            obj.put("version", DeviceUtils.getAppVersion(MyApplication.getInstance()));

        }catch (JSONException e){
            Log.w( tag, "reqTaskQuery failed,exp="+e.getMessage());
            e.printStackTrace();
        }
        String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_UPDATE_TEAM_GIVELIKE);
    }


    /**删除团队任务项
     */
    public void deleteTeamItem(String token, int id) {
        if (TextUtils.isEmpty(token) ) {
            Log.w( tag, "reqTaskQuery wrong parm "+" token="+token);
            return;
        }

        // id goes in the query string and in the body; only the token is checked.
        final String urlAbs = "/sports-app/sportsTeam/delSportsTeamItem?id="+id;
        JSONObject obj;
        obj = new JSONObject();
        try {
            obj.put("id", id);
        }catch (JSONException e){
            Log.w( tag, "reqTaskQuery failed,exp="+e.getMessage());
            e.printStackTrace();
        }
        String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_UPDATE_DELETETASK);
    }

    /**查询团队动态
     */
    public void queryTeamDynamic(String token, int num,String id) {
        if (TextUtils.isEmpty(token) ) {
            Log.w( tag, "reqTaskQuery wrong parm "+" token="+token);
            return;
        }

        final String urlAbs = "/sports-app/sportsTeam/PageSportsTeamItemStudent";
        JSONObject obj;
        obj = new JSONObject();
        // num is the page number and the page size is fixed at 20. A JSONException is logged but
        // the request is still sent.
        try {
            obj.put("pageNum", num);
            obj.put("pageSize", 20);
            obj.put("sportsTeamId", id);
        }catch (JSONException e){
            Log.w( tag, "reqTaskQuery failed,exp="+e.getMessage());
            e.printStackTrace();
        }
        String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_SEARCH_DYNAMIC);
    }

    /**按日期查询团队任务
     */
    public void queryTeamTaskByDate(String token, String startTime,String endTime,int pageNum,String id, int updateType) {
        if (TextUtils.isEmpty(token) ) {
            Log.w( tag, "reqTaskQuery wrong parm "+" token="+token);
            return;
        }

        final String urlAbs = "/sports-app/sportsTeam/querySportsTeamTask";
        JSONObject obj;
        obj = new JSONObject();
        try {
            // updateType is sent under type and the page size is fixed at 20. The dates go out as
            // the caller gives them.
            obj.put("startDate", startTime);
            obj.put("endDate", endTime);
            obj.put("pageNum", pageNum);
            obj.put("pageSize", 20);
            obj.put("sportsTeamId", id);
            obj.put("type", updateType);
        }catch (JSONException e){
            Log.w( tag, "reqTaskQuery failed,exp="+e.getMessage());
            e.printStackTrace();
        }
        String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_SEARCH_TEAM_BYID);
    }

    /**AI运动详情
     */
    public void queryAiSportDetail(String id,String token) {
        if (TextUtils.isEmpty(token) ) {
            Log.w( tag, "reqTaskQuery wrong parm "+" token="+token);
            return;
        }

        final String urlAbs = "/sports-app/ai/detail";
        JSONObject obj;
        obj = new JSONObject();
        try {
           // Only the token is checked; a null id drops the key and the body goes out empty.
           obj.put("id",id);
        }catch (JSONException e){
            Log.w( tag, "reqTaskQuery failed,exp="+e.getMessage());
            e.printStackTrace();
        }
        String url = String.format("%s%s", baseUrl, urlAbs);
        requestByJson( url,obj, token, RequestId.ID_AI_SPORT_DETAIL);
    }

}
