/*
 * Shows the user's gold balance and a two-column grid of store goods, loaded in pages of 10
 * through ApiClient. initData creates the client and adapter, shows the gold count and requests
 * the first page. initListener dereferences exchangeManager, so it relies on initData having run
 * first. onResponse sends page results to processGoodsPage, which appends goods and advances
 * currentPage, and sends purchase results to processExchangeResult. A purchase request goes out
 * only after the user confirms a dialog for a tapped item.
 */
package com.lorrera.sportsapp.activity.mainuser;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.fragments.adapter.StoreExchangeAdapter;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.view.ConfirmDialog;
import com.lorrera.sportsapp.view.NotifyDialog;
import com.lorrera.sportsapp.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoldExchangeActivity extends BaseActivity implements ResponseCallback, StoreExchangeAdapter.OnExchangeClickListener {


    private String logTag = "GoldsExchange";
    @BindView(R.id.tvGoldNumber)
    TextView tvGoldNumber;
    @BindView(R.id.goodsList)
    RecyclerView goodsList;

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;

    private StoreExchangeAdapter goodsAdapter;
    private ApiClient exchangeManager;
    private List<StoreExchangeAdapter.GoodsItem> goodsItems;
    /**
     * Starts at 0 as an int default, so the first request asks for page 0. After each successful
     * page it is recomputed from the number of goods held.
     */
    private int currentPage;

    @Override
    public void onStart() {
        super.onStart();
        Log.i(logTag, "onStart");
        // A missing user or empty token only shows a toast; the activity carries on.
        if (MyApplication.getCurrentUser() != null && !TextUtils.isEmpty(MyApplication.getCurrentUser().getToken())) {
            return;
        }
        Toast.makeText(this, "没有token", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(logTag, "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (exchangeManager != null) {
            exchangeManager.removeListener(this);
        }
    }

    private void setupGoodsList() {

        // A refresh requests currentPage and appends to the list; it does not clear what is
        // already shown.
        swiperefreshlayout.setOnRefreshListener(() -> requestGoodsPage());

        goodsItems = new ArrayList<>();
        // The adapter gets the same list object that processGoodsPage appends to. The raw cast
        // works because goodsItems is created as an ArrayList.
        goodsAdapter = new StoreExchangeAdapter(this, (ArrayList) goodsItems);
        goodsAdapter.setOnExchangeListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        goodsList.setLayoutManager(layoutManager);
        goodsList.setAdapter(goodsAdapter);

    }

    private void requestGoodsPage() {
        // The page size 10 also appears in isAllPagesLoaded and in the currentPage formula, so
        // change all three together.
        exchangeManager.queryStorePage(MyApplication.getCurrentUser().getToken(), currentPage, 10);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_golds_exchange;
    }

    @Override
    protected void initListener() {
        exchangeManager.addListener(this);
    }

    @Override
    protected void initData() {
        exchangeManager = ApiClient.getInstance(this);
        setupGoodsList();
        tvGoldNumber.setText(String.valueOf(MyApplication.getCurrentUser().getGold()));
        requestGoodsPage();
    }

    @OnClick(R.id.goBack)
    public void goBack() {
        handleBackPressed();
    }

    @OnClick(R.id.tvExchamgeRecord)
    public void tvExchamgeRecord() {
        launchActivity(new Intent(GoldExchangeActivity.this, GoldExchangeRecordActivity.class));
    }

    @Override
    public void onExchangeClick(int position, StoreExchangeAdapter.GoodsItem item) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleAndMessage("兑换需知", "每学期每人仅能兑换一次奖品");
        dialog.setButtonTexts("确定兑换", "再等等");
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This runs only when the dialog's confirm button is pressed, and it buys one unit
                // of the tapped item's id.
                exchangeManager.buyStoreItem(MyApplication.getCurrentUser().getToken(), item.id, 1);
            }
        });
        dialog.show();
    }

    /**
     * Turns the number of goods held into whole pages and compares it with the server's page
     * count. For example, 25 goods give 2 full pages plus 1, which is 3, so a server value of 3
     * returns true. With no goods, totalPages stays -1 and the result is false, so the first
     * response is always processed.
     */
    private boolean isAllPagesLoaded(int pages) {

        int mPageSize = 10;
        int totalPages = -1;
        if (goodsItems != null && goodsItems.size() > 0) {
            totalPages = goodsItems.size();
            totalPages = totalPages / mPageSize + (totalPages % mPageSize == 0 ? 0 : 1);
        }
        return totalPages > 0 && totalPages >= pages;
    }

    private void processGoodsPage(String data) {
        if (TextUtils.isEmpty(data)) {
            ToastUtil.showToast(this, "获取兑换物品消息为空!");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.optInt("code") == 200) {
                JSONObject jsonData = jsonObject.optJSONObject("data");
                // The server's "pages" value is checked against what is loaded. currentPage is
                // then set to the page after the ones loaded, for the next request.
                int pageNo = jsonData.optInt("pages");
                // When every page is already held, the response's list is discarded.
                if (isAllPagesLoaded(pageNo)) {
                    ToastUtil.showToast(this, "已经全部加载!");
                    return;
                }

                // getJSONArray throws if "list" is missing, and a missing "data" object makes
                // jsonData null. Either case lands in the catch below.
                JSONArray list = jsonData.getJSONArray("list");
                if (list == null || list.length() < 1) {
                    ToastUtil.showToast(this, "暂无兑换商品!");
                    return;
                }
                for (int i = 0; i < list.length(); i++) {
                    JSONObject item = list.optJSONObject(i);
                    StoreExchangeAdapter.GoodsItem goodsItem = new StoreExchangeAdapter.GoodsItem();
                    goodsItem.id = item.optInt("id");
                    // The item fields do not share names with the JSON keys: stock is read from
                    // "del" and status from "num".
                    goodsItem.stock = item.optInt("del");
                    goodsItem.golds = item.optInt("gold");
                    // isNull is true for an absent key or a JSON null, and both leave imageUrl
                    // null instead of a string from optString.
                    goodsItem.imageUrl = item.isNull("image") ? null : item.optString("image");
                    goodsItem.name = item.optString("name");
                    goodsItem.status = item.optInt("num");
                    goodsItems.add(goodsItem);
                }
                // For example, 10 goods give (19 / 10) + 1 = 2, and 15 goods give (24 / 10) + 1 =
                // 3.
                currentPage = (goodsItems.size() + 9) / 10 + 1;
                if (goodsAdapter != null) {
                    goodsAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtil.showToast(this, jsonObject.optString("msg"));
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            Log.e(logTag, "processStorePage exp=" + exp.getMessage());
            ToastUtil.showToast(this, "获取兑换物品消息格式异常!");
        }
    }

    private void processExchangeResult(String data) {
        if (TextUtils.isEmpty(data)) {
            ToastUtil.showToast(this, "兑换失败,响应消息为空!");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // On success only a dialog is shown; tvGoldNumber keeps the balance read in initData.
            if (jsonObject.optInt("code") == 200) {
                NotifyDialog dialog = new NotifyDialog(this);
                dialog.setTexts("兑换成功", "我们将在新学期开始后将奖品送至您所在的学校,并由老师统一安排发放，感谢您的支持。");
                dialog.show();
            } else {
                ToastUtil.showToast(this, jsonObject.optString("msg"));
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            Log.w(logTag, "processStoreBuy exp=" + exp.getMessage());
            ToastUtil.showToast(this, "兑换失败,接口响应非法消息!");
        }
    }

    @Override
    public void onResponse(RequestId requestId, VolleyError error, String data) {
        switch (requestId) {
            case ID_STORE_PAGE:
                // The refresh spinner stops on every page response, success or failure, before any
                // parsing.
                swiperefreshlayout.setRefreshing(false);
                if (error == null) {
                    processGoodsPage(data);
                } else {
                    ToastUtil.showToast(this, "获取兑换物品失败!");
                }
                break;
            case ID_STORE_BUY:
                // A network error skips parsing and shows the network toast; otherwise the body
                // decides success.
                if (error == null) {
                    processExchangeResult(data);
                } else {
                    ToastUtil.showToast(this, "兑换失败,请检查网络!");
                }
                break;
            default:
                break;
        }
    }
}
