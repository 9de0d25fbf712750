/*
 * Shows a paged product search list filtered by type, label and area. onCreate sets up the
 * location client, asks for location permission, reads the intent's type and search word, attaches
 * the list adapter and loads page 1. getDatas reads the shared page, typeIndex, lableId, areaLabel
 * and search text at call time. Each filter choice and each refresh resets page to 1 before
 * calling getDatas. The label and area popups are built only after their network lists arrive; the
 * type popup uses a fixed list. The last located city is offered as a quick pick in the area
 * popup.
 */
package com.belvoro.sutianxia.ui.home.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.CommonAdapter;
import com.belvoro.sutianxia.common.CommonViewHolder;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.JsonResult;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.CheckLoginUtils;
import com.belvoro.sutianxia.myutils.LogUtils;
import com.belvoro.sutianxia.myutils.SoftKeyboardUtil;
import com.belvoro.sutianxia.myviews.ClearEditText;
import com.belvoro.sutianxia.myviews.SupportPopupWindow;
import com.belvoro.sutianxia.ui.home.adpter.ProductListAdapter;
import com.belvoro.sutianxia.ui.home.entity.CityListEntity;
import com.belvoro.sutianxia.ui.home.entity.ProductListEntity;
import com.belvoro.sutianxia.ui.home.entity.ProvinceListEntity;
import com.belvoro.sutianxia.ui.home.entity.TableListEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

/**
 * 功能： 搜索结果页面<p>
 */

public class SearchResultActivity extends MyBaseActivity {
    /**
     * The generated binder fills these view fields during ButterKnife.bind in onCreate, and
     * ButterKnife.unbind in onDestroy clears them.
     */
    @Bind(R.id.search_tv_type)
    TextView searchTvType;
    @Bind(R.id.searchresult_tv_classify)
    TextView searchresultTvClassify;
    @Bind(R.id.searchresult_ll_classify)
    LinearLayout searchresultLlClassify;
    @Bind(R.id.searchresult_tv_region)
    TextView searchresultTvRegion;
    @Bind(R.id.searchresult_ll_region)
    LinearLayout searchresultLlRegion;
    @Bind(R.id.searchresult_ll_nodata)
    LinearLayout searchresultLlNodata;
    @Bind(R.id.searchresult_lv)
    PullToRefreshListView searchresultLv;
    @Bind(R.id.searchresult_ll_top)
    LinearLayout searchresultLlTop;
    @Bind(R.id.searchresult_et)
    ClearEditText searchresultEt;
    /**
     * Each flag flips on a header click: a click while it is false opens the popup, and a click
     * while it is true only clears it. Choosing an item also clears it.
     */
    private boolean isShowType;//是否展示筛选类型
    private boolean isShowClassify;//是否展示筛选标签
    private boolean isShowArea;//是否展示筛选地区
    private String type="供应";//筛选类型
    /**
     * Sent as the request "type"; set from type both in init and in the type popup.
     */
    private String typeIndex = "1";//筛选类型 0：需求；1：供应；2：其他
    private String classify = "全部";//筛选标签
    private String searchword = "";//搜索词
    private SupportPopupWindow typePopwindow;
    private SupportPopupWindow areaPopwindow;

    private List<TableListEntity.ListBean> lableList = new ArrayList<>();
    private List<ProvinceListEntity.ProvinceListBean> provinceList = new ArrayList<>();
    private List<CityListEntity.CityListBean> cityList = new ArrayList<>();
    /**
     * Next page to request: reset to 1 by every refresh or filter change, and raised by one only
     * when a non-empty page arrives.
     */
    private int page = 1;
    private String lableId = "";
    /**
     * Empty for the "全国" choice, otherwise a province or city name, or the located city.
     */
    private String areaLabel ="";
    private List<ProductListEntity.DataBean> productList = new ArrayList<>();
    private ProductListAdapter adapter;
    private CommonAdapter rightAdapter;

    /**
     * The call order matters: initLocationOption must create locationClient before getPermission
     * may start it. init and setAdapter must run before getDatas, because getDatas reads typeIndex
     * and the edit text and its callback refreshes adapter.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_searchresult);
        ButterKnife.bind(this);
        initLocationOption();
        getPermission();
        init();
        setAdapter();
        getDatas();
    }

    private void init() {
        // The "type" extra picks typeIndex: "供应" gives "1", "需求" gives "0", and any other text
        // gives "2".
        type = getIntent().getStringExtra("type");
        searchTvType.setText(type);
        if(type.equals("供应")){
            typeIndex = "1";
        }else if(type.equals("需求")){
            typeIndex = "0";
        }else {
            typeIndex = "2";
        }
        searchword = getIntent().getStringExtra("search");
        searchresultEt.setText(searchword);
        getRlTitle().setVisibility(View.GONE);

        searchresultEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // A search key press restarts at page 1 so the new results replace the old list;
                // returning false leaves the key to default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    getDatas();
                }
                return false;
            }
        });
    }
    /**
     * 商品列表
     */
    private void getDatas() {
        // Each call builds a new request from the current filter state, 10 items per page. The
        // name is read from the edit text, so edits since the screen opened are used.
        CommonOkhttp commonOkhttp = new CommonOkhttp();
        commonOkhttp.putUrl("https://app.example/gqpt/api/gqpt/product/gqptProduct/productList");
        commonOkhttp.putParams("type", typeIndex);
        commonOkhttp.putParams("name", searchresultEt.getText().toString());
        commonOkhttp.putParams("pageNo",page+"");
        commonOkhttp.putParams("pageSize","10");
        commonOkhttp.putParams("lableId",lableId);
        commonOkhttp.putParams("areaLabel",areaLabel);
        commonOkhttp.putParams("userId","");
        commonOkhttp.putCallback(new MyGenericsCallback<ProductListEntity>(this,false) {
            @Override
            public void onSuccess(ProductListEntity entity, int id) {
                super.onSuccess(entity, id);
                //刷新页数为1的时候，清空数据
                if(page==1){
                    productList.clear();
                }
                // Example: page 1 returns 10 items, so the list holds 10 and page becomes 2. A
                // pull-up then asks for pageNo 2; if that comes back empty, page stays 2 and
                // nothing is added.
                if(entity.getData().size()>0){
                    searchresultLlNodata.setVisibility(View.GONE);
                    productList.addAll(entity.getData());
                    page++;//加载成功之后，让页数加1
                }else{
                    //如果没有数据且是上拉加载更多时
                  commonOkhttp.showNoData(SearchResultActivity.this,page);
                    //如果没有数据且是下拉刷新时，显示暂无任何数据
                    if(page==1)
                        searchresultLlNodata.setVisibility(View.VISIBLE);

                }
                // onRefreshComplete runs on success, on a code error and on a request error, so
                // the pull indicator stops in every outcome.
                searchresultLv.onRefreshComplete();
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onCodeError(JsonResult<ProductListEntity> response) {
                super.onCodeError(response);
                searchresultLv.onRefreshComplete();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                searchresultLv.onRefreshComplete();
            }
        });
        commonOkhttp.Execute();
    }

    private void setAdapter() {
        // The adapter shares productList itself, so clearing or appending to that list followed by
        // notifyDataSetChanged is all that updates the rows.
        adapter = new ProductListAdapter(this, productList, R.layout.item_home_hot_lv);
        searchresultLv.setAdapter(adapter);
        // BOTH turns on pull-down, which reloads from page 1, and pull-up, which requests the
        // already advanced page.
        searchresultLv.setMode(PullToRefreshBase.Mode.BOTH);
        searchresultLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getDatas();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getDatas();
            }
        });
        searchresultLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // The detail screen opens only when isLoginAndJump returns true.
                if(CheckLoginUtils.isLoginAndJump(SearchResultActivity.this)) {
                    // List positions count one row ahead of the products, so the first product
                    // arrives as i = 1 and reads productList index 0.
                    startActivity(new Intent(SearchResultActivity.this, GXDetailsActivity.class)
                        .putExtra("id",productList.get(i-1).getID())
                        .putExtra("type",productList.get(i-1).getType()));
                    // After 2000 ms the row's view count string is raised by one locally, for
                    // example "5" becomes "6", and the row is redrawn.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            productList.get(i-1).setViewNum((Integer.parseInt(productList.get(i-1).getViewNum())+1)+"");
                            adapter.notifyDataSetChanged();
                        }
                    },2000);
                }
            }
        });
    }

    @OnClick({R.id.search_tv_type, R.id.searchresult_ll_classify, R.id.searchresult_ll_region,R.id.search_tv_cancle})
    public void onViewClicked(View view) {
        // Each case toggles its flag, so the popup opens only on a click that finds the flag
        // false.
        switch (view.getId()) {
            case R.id.search_tv_type:
                if (isShowType)
                    isShowType = false;
                else {
                    isShowType = true;
                    SoftKeyboardUtil.hideSoftKeyboard(this);
                    initPopupWindow();
                }
                break;
            case R.id.searchresult_ll_classify:
                if (isShowClassify)
                    isShowClassify = false;
                else {
                    isShowClassify = true;
                    SoftKeyboardUtil.hideSoftKeyboard(this);
                    // The classify popup is not shown here; getLables builds it once the labels
                    // arrive.
                    getLables();//获取全部标签
                }
                break;
            case R.id.searchresult_ll_region:
                if (isShowArea)
                    isShowArea = false;
                else {
                    isShowArea = true;
                    SoftKeyboardUtil.hideSoftKeyboard(this);
                    getProvince();
                }
                break;
            case R.id.search_tv_cancle:
                finishActivity();
                break;
        }
    }

    /**
     * 初始化弹出框
     */
    private void initPopupWindow() {
        // A new popup is inflated on every open and shown full width below the top bar.
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_search_type, null);
        ListView typeListView = (ListView) popupView.findViewById(R.id.popup_type_lv);
        typePopwindow = new SupportPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The background drawable is set so that outside touches can dismiss the window.
        typePopwindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        typePopwindow.setOutsideTouchable(true);
        typePopwindow.showAsDropDown(searchresultLlTop);
        List<String> typelise = new ArrayList<>();
        final List<String> finalTypelise = Arrays.asList("供应", "需求", "其他");
        typeListView.setAdapter(new CommonAdapter<String>(this, finalTypelise, R.layout.item_type_lv) {
            @Override
            public void convert(CommonViewHolder holder, String entity, int position) {
                holder.setText(R.id.item_type_tv_name, entity);
                ImageView ivIsSelect = (ImageView) holder.getConvertView().findViewById(R.id.item_type_iv_select);
                // The check mark is shown only on the row whose text equals the current type.
                if (type.equals(entity))
                    ivIsSelect.setVisibility(View.VISIBLE);
                else ivIsSelect.setVisibility(View.GONE);
            }
        });
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                isShowType = false;
                type = finalTypelise.get(position);
                // The position uses the same mapping as init: 0 ("供应") gives "1", 1 ("需求") gives
                // "0", and 2 ("其他") gives "2".
                if(position == 0){
                    typeIndex = "1";
                }else if(position == 1) {
                    typeIndex = "0";
                }else {
                    typeIndex = "2";
                }
                searchTvType.setText(type);
                typePopwindow.dismiss();
                page = 1;
                getDatas();
            }
        });
    }

    /**
     * 获取省
     */
    private void getProvince() {
        // On success the list is rebuilt with "全国" and an empty ID first, followed by the fetched
        // provinces. That first entry is marked chosen, its cities are requested, and the area
        // popup is built.
        CommonOkhttp commonOkhttp = new CommonOkhttp();
        commonOkhttp.putUrl("https://app.example/gqpt/api/glo/area/gloArea/getProvince");
        commonOkhttp.putCallback(new MyGenericsCallback<ProvinceListEntity>(this) {
            @Override
            public void onSuccess(ProvinceListEntity entity, int id) {
                super.onSuccess(entity, id);
                provinceList.clear();
                provinceList.add(new ProvinceListEntity.ProvinceListBean("全国", ""));
                provinceList.addAll(entity.getProvinceList());
                provinceList.get(0).setChoose(true);
                // The city request goes out before initAreaPopupWindow assigns rightAdapter, so
                // its callback relies on the reply arriving after the popup is built.
                getCity(provinceList.get(0).getID());
                initAreaPopupWindow();
            }
        });
        commonOkhttp.Execute();
    }

    /**
     * 根据省获取市
     * @param proID
     */
    private void getCity(String proID) {
        // Each reply replaces cityList with "全部" followed by the returned cities, in place,
        // because rightAdapter shares the same list.
        CommonOkhttp commonOkhttp = new CommonOkhttp();
        commonOkhttp.putUrl("https://app.example/gqpt/api/glo/area/gloArea/getCity");
        commonOkhttp.putParams("parentId",proID);
        commonOkhttp.putCallback(new MyGenericsCallback<CityListEntity>(this) {
            @Override
            public void onSuccess(CityListEntity entity, int id) {
                super.onSuccess(entity, id);
                cityList.clear();
                cityList.add(new CityListEntity.CityListBean("全部"));
                cityList.addAll(entity.getCityList());
                rightAdapter.notifyDataSetChanged();
            }
        });
        commonOkhttp.Execute();
    }

    /**
     * 定位
     */
    private LocationClient locationClient;
    private MyLocationListener myListener;
    private TextView tvLoaction;
    private String loactioncity = "";

    /**
     * Keeps only the city of the latest fix. The area popup reads it when the popup is built and
     * when its location text is tapped.
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            LogUtils.logE( "定位结果====",location.getCity()+location.getProvince()+location.getCountry());
            loactioncity = location.getCity();
        }
    }
    /**
     * 检查权限
     */
    private void getPermission() {
        // If either location permission is missing, both are requested under code 100 and
        // onRequestPermissionsResult decides whether to start. Otherwise locating starts right
        // away.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //提示用户开启权限
            String[] permissions = new String[]{
                    android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION
            };
            ActivityCompat.requestPermissions(this, permissions, 100);
        } else {
            locationClient.start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //百度地图定位
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Only the first result, the coarse location permission, decides whether locating
            // starts.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationClient.start();
            } else {
                Toast.makeText(getApplicationContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //初始化定位
    private void initLocationOption() {
        //声明LocationClient类
        locationClient = new LocationClient(getApplicationContext());
        //声明LocationClientOption类
        LocationClientOption option = new LocationClientOption();
        //注册监听函数
        myListener = new MyLocationListener();
        locationClient.registerLocationListener(myListener);
        // The listener is registered before setLocOption, and neither starts locating; that waits
        // for getPermission or the permission result.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置定位模式，默认高精度（Hight_Accuracy）
        option.setCoorType("bd09ll");
        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setScanSpan(0);
        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        option.setIsNeedAddress(true);
        //可选，设置是否需要地址信息
        option.setLocationNotify(true);
        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setOpenGps(true);
        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true
        locationClient.setLocOption(option);
    }

    /**
     * 获取全部标签
     */
    private void getLables() {
        // Labels are fetched for the current typeIndex, so a type change gives a different label
        // set the next time this popup opens.
        CommonOkhttp commonOkhttp = new CommonOkhttp();
        commonOkhttp.putUrl("https://app.example/gqpt/api/gqpt/mobile/index/lableList");
        commonOkhttp.putParams("type", typeIndex);
        commonOkhttp.putCallback(new MyGenericsCallback<TableListEntity>(this) {
            @Override
            public void onSuccess(TableListEntity entity, int id) {
                super.onSuccess(entity, id);
                lableList.clear();
                lableList.add(new TableListEntity.ListBean("全部",""));
                lableList.addAll(entity.getList());
                // A "全部" entry is placed first, so tag position 0 always means no specific label.
                initClassifyPopupWindow();
            }
        });
        commonOkhttp.Execute();
    }

    /**
     * 初始化分类弹窗
     */
    private void initClassifyPopupWindow() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_classify, null);
        TagFlowLayout myTag = (TagFlowLayout) popupView.findViewById(R.id.searchresult_tag);
        TagAdapter tagAdapter = new TagAdapter<TableListEntity.ListBean>(lableList) {
            @Override
            public View getView(FlowLayout parent, int position, TableListEntity.ListBean entity) {
                TextView tv = (TextView) LayoutInflater.from(SearchResultActivity.this).inflate(R.layout.tag_tv, parent, false);
                tv.setText(entity.getName());
                return tv;
            }
        };
        myTag.setAdapter(tagAdapter);
        // This popup is stored in typePopwindow, the same field the type popup uses, and that
        // field refers to whichever of the two was built last.
        typePopwindow = new SupportPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        typePopwindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        // Unlike the type popup, this one is focusable, so it takes touch and key input while
        // shown.
        typePopwindow.setFocusable(true);
        typePopwindow.setOutsideTouchable(true);
        typePopwindow.showAsDropDown(searchresultLlClassify);
        myTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                isShowClassify = false;
                typePopwindow.dismiss();
                // The "全部" entry shows "全部分类" in the header; any other label shows its own name.
                if(lableList.get(position).getName().equals("全部")){
                    searchresultTvClassify.setText("全部分类");
                }else{
                    searchresultTvClassify.setText(lableList.get(position).getName());
                }
                // lableId takes the chosen bean's ID, and the next request starts again from page
                // 1.
                lableId = lableList.get(position).getID();
                page = 1;
                getDatas();
                return false;
            }
        });
    }

    /**
     * 初始化地区弹出框
     */
    private void initAreaPopupWindow() {
        // The left list always starts with "全国" chosen, so province is reset to match it.
        province = "全国";
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_area, null);
        tvLoaction = (TextView) popupView.findViewById(R.id.popup_area_tv_location);
        // The location text is set once, when the popup is built, so a fix that arrives later
        // appears only when the popup is opened again.
        tvLoaction.setText(loactioncity);
        tvLoaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isShowArea=false;
                searchresultTvRegion.setText(loactioncity);
                areaPopwindow.dismiss();
                // Choosing the located city filters by its name directly, bypassing the province
                // and city lists.
                areaLabel=loactioncity;
                page=1;
                getDatas();
            }
        });
        ListView leftListView = (ListView) popupView.findViewById(R.id.poopup_area_lv_left);
        ListView rightListView = (ListView) popupView.findViewById(R.id.poopup_area_lv_right);
        areaPopwindow = new SupportPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        areaPopwindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        areaPopwindow.setOutsideTouchable(true);
        areaPopwindow.showAsDropDown(searchresultLlRegion);
        CommonAdapter leftAdapter = new CommonAdapter<ProvinceListEntity.ProvinceListBean>(this,provinceList, R.layout.item_province) {
            @Override
            public void convert(CommonViewHolder holder, ProvinceListEntity.ProvinceListBean entity, int position) {
                TextView tvName = (TextView) holder.getConvertView().findViewById(R.id.province_tv_name);
                tvName.setText(entity.getName());
                if (entity.isChoose())
                    tvName.setBackgroundColor(getResources().getColor(R.color.C_FFFFFF));
                else tvName.setBackgroundColor(getResources().getColor(R.color.C_F7F7F7));
            }
        };
        leftListView.setAdapter(leftAdapter);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping a row that is not yet chosen marks only that row chosen and records its
                // name in province. Tapping the chosen row leaves the flags as they are.
                if(!provinceList.get(i).isChoose()){
                    for (int j=0;j<provinceList.size();j++) {
                        if (j == i){
                            province = provinceList.get(i).getName();
                            provinceList.get(j).setChoose(true);
                        }    else {
                            provinceList.get(j).setChoose(false);
                        }
                    }
                }
                leftAdapter.notifyDataSetChanged();
                // The "全国" entry has an empty ID, so no request is sent and the city list drops to
                // just "全部".
                if(TextUtils.isEmpty(provinceList.get(i).getID())){
                    cityList.clear();
                    cityList.add(new CityListEntity.CityListBean("全部"));
                    rightAdapter.notifyDataSetChanged();
                }else{
                    getCity(provinceList.get(i).getID());
                }
            }
        });

        rightAdapter = new CommonAdapter<CityListEntity.CityListBean>(this, cityList, R.layout.item_city) {
            @Override
            public void convert(CommonViewHolder holder, CityListEntity.CityListBean entity, int position) {
                holder.setText(R.id.city_tv_name, entity.getName());
            }
        };
        rightListView.setAdapter(rightAdapter);
        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                isShowArea = false;
                // For "全部" the filter is the province name, or "" when the province is "全国". For
                // example, choosing a province and then "全部" sends that province's name, while
                // choosing "全国" and then "全部" sends an empty area.
                if(cityList.get(i).getName().equals("全部")){
                    searchresultTvRegion.setText(province);
                    //是否为全国，是的话上传空字符串，不是的话上传区域名称
                    if(province.equals("全国")){
                        areaLabel="";
                    }else {
                        areaLabel=province;
                    }

                }else {
                    searchresultTvRegion.setText(cityList.get(i).getName());
                    areaLabel=cityList.get(i).getName();
                }
                areaPopwindow.dismiss();
                page=1;
                getDatas();
            }
        });
    }
    /**
     * Name of the province currently chosen in the left list; the right list's "全部" row reads it.
     */
    private String province = "全国";


    //销毁
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields before the location client is released.
        ButterKnife.unbind(this);
        // Locating ends with this screen.
        locationClient.stop();
        // Unregistering the listener stops location callbacks from reaching this activity after it
        // is destroyed.
        locationClient.unRegisterLocationListener(myListener);
    }
}
