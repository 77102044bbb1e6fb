/*
 * Shows store goods in a two-column grid and sends an exchange request for an item once the user
 * confirms it in a dialog. Requests go through the shared ApiClient, and replies come back to
 * onResponse, which passes store page replies to parseGoodsPage and buy replies to
 * parseExchangeResult. The fragment listens for replies only between onStart and onStop, and
 * onStart asks for the page held in pageCount each time it runs. Loaded goods build up in
 * goodsList, which the adapter shares. pageCount moves forward after each page that adds goods, so
 * each later query asks for a later page.
 */
package com.lorrera.sportsapp.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.fragments.adapter.StoreExchangeAdapter;
import com.lorrera.sportsapp.view.ConfirmDialog;
import com.lorrera.sportsapp.view.NotifyDialog;
import com.lorrera.sportsapp.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoldsExchangeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ResponseCallback, StoreExchangeAdapter.OnExchangeClickListener {
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    private String TAG = "GoldsExchange";
    private ApiClient storeManager;
    private List<StoreExchangeAdapter.GoodsItem> goodsList;
    private StoreExchangeAdapter adapter;
    /**
     * Starts at 0 (the server's first page) and is set to the page after the goods loaded after
     * each store page response that adds goods. Every page query sends it as the page argument.
     */
    private int pageCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_golds_exchange, container, false);
        ButterKnife.bind(this, root);
        storeManager = ApiClient.getInstance(getActivity());
        initView();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");
        // Pairs with removeListener in onStop, so this fragment is a registered listener only
        // while it is started.
        storeManager.addListener(this);
        if (MyApplication.getCurrentUser() != null && !TextUtils.isEmpty(MyApplication.getCurrentUser().getToken())) {
            // The spinner is turned on by hand because setRefreshing does not call onRefresh; the
            // ID_STORE_PAGE reply turns it off.
            swiperefreshlayout.setRefreshing(true);
            // Page size is fixed at 10, which hasMorePages and the pageCount formula also assume;
            // a first start sends page 0.
            storeManager.queryStorePage(MyApplication.getCurrentUser().getToken(), pageCount, 10);
        } else {
            Toast.makeText(getActivity(), "没有token", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
        if (storeManager != null) {
            storeManager.removeListener(this);
        }
    }

    private void initView() {
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swiperefreshlayout.setSize(SwipeRefreshLayout.LARGE);
        swiperefreshlayout.setProgressBackgroundColorSchemeResource(android.R.color.background_light);
        // The spinner scales in while moving from 100 to 200 pixels down, and a 100-pixel pull
        // starts a refresh.
        swiperefreshlayout.setProgressViewOffset(true, 100, 200);
        swiperefreshlayout.setDistanceToTriggerSync(100);
        swiperefreshlayout.setOnRefreshListener(this);
        // The list and adapter are built once per fragment instance. A recreated view keeps the
        // goods already loaded; each view's list gets a layout manager and the adapter.
        if (adapter == null) {
            if (goodsList == null) {
                goodsList = new ArrayList<>();
            }
            adapter = new StoreExchangeAdapter(getContext(), goodsList);
            adapter.setOnExchangeListener(this);
        }
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The RecyclerView is looked up inside the SwipeRefreshLayout rather than bound by
        // ButterKnife, so goodsList has to be nested under it in the layout or setLayoutManager
        // fails on null.
        RecyclerView goodsView = swiperefreshlayout.findViewById(R.id.goodsList);
        goodsView.setLayoutManager(mLayoutManager);
        goodsView.setAdapter(adapter);
    }


    /**
     * Without arguments the user goes to the main menu on its personal-info page. A from of
     * DailyLockInFragment is removed and the same bundle goes back to that fragment, and any other
     * from goes to the main menu. Arguments that lack from lead to no navigation.
     */
    @OnClick(R.id.goBack)
    void goBack() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
            bundle.putString("showpage", "PersonInfoFragment");
            jumpToFragment(MainMenuFragment.class, bundle);
        } else if (bundle.containsKey("from")) {
            String previous = bundle.getString("from");
            if ("DailyLockInFragment".equals(previous)) {
                bundle.remove("from");
                jumpToFragment(DailyLockInFragment.class, bundle);
            } else {
                bundle.putString("showpage", "PersonInfoFragment");
                jumpToFragment(MainMenuFragment.class, bundle);
            }
        }
    }

    /**
     * A pull asks for the page in pageCount, so new goods are appended to goodsList rather than
     * replacing what is shown.
     */
    @Override
    public void onRefresh() {
        if (MyApplication.getCurrentUser() == null) {
            // No request is sent on this path, so no reply will come to stop the spinner; it is
            // stopped here instead.
            swiperefreshlayout.setRefreshing(false);
            Toast.makeText(getActivity(), "没有token", Toast.LENGTH_SHORT).show();
            return;
        }
        storeManager.queryStorePage(MyApplication.getCurrentUser().getToken(), pageCount, 10);
    }

    /**
     * Only the confirm button sends a buy, for one unit of the clicked goods; the position is not
     * used.
     */
    @Override
    public void onExchangeClick(int position, StoreExchangeAdapter.GoodsItem goods) {
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setTitleAndMessage("兑换需知", "暑假期间每人仅能兑换一次奖品");
        dialog.setButtonTexts("确定兑换", "再等等");
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply arrives as ID_STORE_BUY and is shown by parseExchangeResult; the goods
                // list is not reloaded afterwards.
                storeManager.buyStoreItem(MyApplication.getCurrentUser().getToken(), goods.id, 1);
            }
        });
        dialog.show();
    }

    // True when the pages already loaded (10 items each) reach the given page count.
    private boolean hasMorePages(int currentPage) {
        // The -1 for an empty list makes the method return false, so a first page is always
        // parsed. Example: 25 goods give 25 / 10 = 2 plus 1 for the partial page, so 3 pages; a
        // server total of 3 returns true and 4 returns false.
        int pages = -1;
        if (goodsList != null && goodsList.size() > 0) {
            pages = goodsList.size() / 10 + ((goodsList.size() % 10 == 0) ? 0 : 1);
        }
        return pages > 0 ? (pages >= currentPage) : false;
    }

    /**
     * Expects code 200 with data.pages and data.list; any other code shows the server's msg.
     */
    private void parseGoodsPage(final String response) {
        if (TextUtils.isEmpty(response)) {
            ToastUtil.showToast(getActivity(), "获取兑换物品消息为空!");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("code") == 200) {
                JSONObject data = jsonObject.optJSONObject("data");
                int pages = data.optInt("pages");
                // When the goods already held cover the server's page total, nothing is added and
                // the user is told everything is loaded.
                if (hasMorePages(pages)) {
                    ToastUtil.showToast(getActivity(), "已经全部加载!");
                    return;
                }
                // getJSONArray throws when list is missing, and a missing data object fails on
                // data.optInt above; both end in the catch with the format toast.
                JSONArray array = data.getJSONArray("list");
                if (array == null || array.length()<1) {
                    ToastUtil.showToast(getActivity(), "暂无兑换商品!");
                    return;
                }
                for (int index = 0; index < array.length(); index++) {
                    JSONObject item = array.optJSONObject(index);
                    StoreExchangeAdapter.GoodsItem goods = new StoreExchangeAdapter.GoodsItem();
                    goods.id = item.optInt("id");
                    goods.stock = item.optInt("del");
                    goods.golds = item.optInt("gold");
                    // isNull is true for both a missing key and a JSON null, so imageUrl is a Java
                    // null in either case rather than a string.
                    goods.imageUrl = item.isNull("image") ? null : item.optString("image");
                    goods.name = item.optString("name");
                    goods.status = item.optInt("num");
                    goodsList.add(goods);
                }
                // Example: 25 goods give (25 + 9) / 10 = 3 pages held, so pageCount becomes 4;
                // exactly 10 goods give 1, so it becomes 2.
                pageCount = (goodsList.size() + 9) / 10 + 1;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                ToastUtil.showToast(getActivity(), jsonObject.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "processStorePage exp=" + e.getMessage());
            ToastUtil.showToast(getActivity(), "获取兑换物品消息格式异常!");
        }

    }


    /**
     * A code of 200 opens a notice dialog; other codes show the server's msg, and an empty or
     * non-JSON reply shows a failure toast.
     */
    private void parseExchangeResult(final String response) {
        if (TextUtils.isEmpty(response)) {
            ToastUtil.showToast(getActivity(), "兑换失败,响应消息为空!");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("code") == 200) {
                NotifyDialog dialog = new NotifyDialog(getActivity());
                dialog.setTexts("兑换成功", "我们将在新学期开始后将奖品送至您所在的学校,并由老师统一安排发放，感谢您的支持。");
                dialog.show();
            } else {
                ToastUtil.showToast(getActivity(), jsonObject.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w(TAG, "processStoreBuy exp=" + e.getMessage());
            ToastUtil.showToast(getActivity(), "兑换失败,接口响应非法消息!");
        }


    }

    @Override
    public void onResponse(RequestId id, VolleyError error, String response) {
        // Only the store page and buy ids are handled; other ids pass through the switch with no
        // effect.
        switch (id) {
            case ID_STORE_PAGE:
                // Stopping the spinner before parsing clears it on errors and on every early
                // return in parseGoodsPage.
                swiperefreshlayout.setRefreshing(false);
                if (error == null) {
                    parseGoodsPage(response);
                } else {
                    ToastUtil.showToast(getActivity(), "获取兑换物品失败!");
                }
                break;
            case ID_STORE_BUY:
                if (error == null) {
                    parseExchangeResult(response);
                } else {
                    ToastUtil.showToast(getActivity(), "兑换失败,请检查网络!");
                }
                break;
        }
    }

    public boolean jumpToFragment(Class<? extends BaseFragment> fragmentClass, Bundle bundle) {
        return false;
    }
}
