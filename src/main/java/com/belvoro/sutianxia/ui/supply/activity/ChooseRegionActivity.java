/*
 * Lets the user pick a region and returns it to the caller as the region extra of a RESULT_OK
 * result. A left list of provinces, headed by a 全国 placeholder, drives a right list of cities
 * headed by 全部; the cities are fetched from the server for each province. The province field
 * tracks the chosen province's name. Separately, a location request starts once permission is held
 * and writes the found city into the location text, and tapping that text returns it as the
 * region. The location client is created in onCreate and stopped and unregistered in onDestroy.
 */
package com.belvoro.sutianxia.ui.supply.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.CommonAdapter;
import com.belvoro.sutianxia.common.CommonViewHolder;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.LogUtils;
import com.belvoro.sutianxia.ui.home.entity.CityListEntity;
import com.belvoro.sutianxia.ui.home.entity.ProvinceListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地区
 */

public class ChooseRegionActivity extends MyBaseActivity {

    @Bind(R.id.area_lv_left)
    ListView poopupAreaLvLeft;
    @Bind(R.id.area_tv_location)
    TextView popupAreaTvLocation;
    @Bind(R.id.area_lv_right)
    ListView poopupAreaLvRight;
    /**
     * Both adapters wrap provinceList and cityList directly, so changes to those lists appear only
     * after notifyDataSetChanged.
     */
    private CommonAdapter leftAdapter, rightAdapter;
    private LocationClient locationClient;
    private MyLocationListener myLocationListener;

    private List<ProvinceListEntity.ProvinceListBean> provinceList = new ArrayList<>();
    private List<CityListEntity.CityListBean> cityList = new ArrayList<>();

    /**
     * Starts as the name of the 全国 placeholder and changes only when a province that was not
     * already chosen is tapped. The city list's 全部 entry reports this name.
     */
    private String province = "全国";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_chooseregion);
        ButterKnife.bind(this);

        setIvBack();
        setTvTitle("选择地区");
        // setAdapter runs before getProvince because the request callbacks notify leftAdapter and
        // rightAdapter.
        setAdapter();
        getProvince();

        // initLocationOption must come before both branches below, since each branch starts the
        // client it creates. Below API level M, location permissions are granted at install time,
        // so the client starts straight away.
        initLocationOption();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getPermission();
        } else {
            locationClient.start();
        }
    }

    //获取权限
    private void getPermission() {
        // Starts at once only if both coarse and fine location are already granted. Otherwise both
        // are requested together under request code 100, and starting waits for
        // onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationClient.start();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest
                    .permission.ACCESS_FINE_LOCATION}, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 100, the one getPermission uses, is handled. The client starts when the first
        // entry of grantResults, the coarse permission in request order, is granted. An empty
        // array, as after a cancelled dialog, falls through to the failure toast.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationClient.start();
            } else {
                Toast.makeText(getApplicationContext(),"获取位置权限失败，请手动开启",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 百度定位
     */
    private void initLocationOption() {
        //定位服务的客户端
        locationClient = new LocationClient(getApplicationContext());
        //定位参数
        LocationClientOption locationOption = new LocationClientOption();
        // The listener is kept in a field so that onDestroy can unregister this same instance.
        myLocationListener = new MyLocationListener();
        //注册监听函数
        locationClient.registerLocationListener(myLocationListener);
        //设置定位模式：高精度
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //设置返回经纬度坐标类型，bd09ll：百度经纬度坐标
        locationOption.setCoorType("bd09ll");

        //设置为0，则代表单次定位，即仅定位一次
        locationOption.setScanSpan(0);

        //设置是否需要返回地址信息
        locationOption.setIsNeedAddress(true);
        locationOption.setLocationNotify(true);
        locationOption.setOpenGps(true);

        //设置定位参数
        locationClient.setLocOption(locationOption);
    }

    @OnClick(R.id.area_tv_location)
    public void onViewClicked() {
        Intent intent = new Intent();
        // Returns whatever the location text shows at the moment of the tap: the city from the
        // latest location result, or the layout's own text if no result has come yet.
        intent.putExtra("region", popupAreaTvLocation.getText().toString());
        setResult(RESULT_OK, intent);
        finishActivity();
    }

    //获取省列表
    private void getProvince() {
        CommonOkhttp commonOkhttp = new CommonOkhttp();
        commonOkhttp.putUrl("https://api.example/gqpt/api/glo/area/gloArea/getProvince");
        commonOkhttp.putCallback(new MyGenericsCallback<ProvinceListEntity>(this) {
            @Override
            public void onSuccess(ProvinceListEntity response, int id) {
                super.onSuccess(response, id);
                // The list is rebuilt rather than appended to. The 全国 placeholder goes first and
                // is marked chosen, which matches the starting value of the province field.
                provinceList.clear();
                provinceList.add(new ProvinceListEntity.ProvinceListBean("全国", ""));
                provinceList.addAll(response.getProvinceList());
                provinceList.get(0).setChoose(true);
                leftAdapter.notifyDataSetChanged();
                // Requests cities for the first entry, the placeholder, as soon as the provinces
                // arrive.
                getCity(provinceList.get(0).getID());
            }
        });
        commonOkhttp.Execute();
    }

    //获取市列表
    private void getCity(String parentId) {
        CommonOkhttp commonOkhttp = new CommonOkhttp();
        commonOkhttp.putUrl("https://api.example/gqpt/api/glo/area/gloArea/getCity");
        commonOkhttp.putParams("parentId", parentId);
        commonOkhttp.putCallback(new MyGenericsCallback<CityListEntity>(this) {
            @Override
            public void onSuccess(CityListEntity response, int id) {
                super.onSuccess(response, id);
                // Each response replaces the whole list behind a leading 全部. When several requests
                // are in flight after quick taps, whichever response arrives last decides the
                // list.
                cityList.clear();
                cityList.add(new CityListEntity.CityListBean("全部"));
                cityList.addAll(response.getCityList());
                rightAdapter.notifyDataSetChanged();
            }
        });
        commonOkhttp.Execute();
    }

    private void setAdapter() {
        //左边adapter
        leftAdapter = new CommonAdapter<ProvinceListEntity.ProvinceListBean>(this, provinceList, R.layout.item_province) {
            @Override
            public void convert(CommonViewHolder holder, ProvinceListEntity.ProvinceListBean item, int position) {
                // A chosen province gets the C_FFFFFF background and every other one C_F7F7F7.
                // This choose flag is the selection state that the list draws.
                TextView tv = (TextView) holder.getConvertView().findViewById(R.id.province_tv_name);
                tv.setText(item.getName());
                if (item.isChoose()) {
                    tv.setBackgroundColor(getResources().getColor(R.color.C_FFFFFF));
                } else {
                    tv.setBackgroundColor(getResources().getColor(R.color.C_F7F7F7));
                }
            }
        };
        poopupAreaLvLeft.setAdapter(leftAdapter);
        poopupAreaLvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the province that is already chosen leaves the flags and the province
                // field untouched, but its cities are still reloaded below.
                if (!provinceList.get(position).isChoose()) {
                    // Leaves exactly one entry chosen and copies its name into province. Example:
                    // with 全国 chosen at index 0, tapping index 3 clears index 0, sets index 3 and
                    // stores index 3's name.
                    for (int i = 0; i < provinceList.size(); i++) {
                        if (i == position) {
                            provinceList.get(i).setChoose(true);
                            province = provinceList.get(i).getName();
                        } else {
                            provinceList.get(i).setChoose(false);
                        }
                    }
                }
                leftAdapter.notifyDataSetChanged();
                // An entry whose ID is null or empty gets a local city list holding only 全部
                // instead of a server request, so no cities from the previous province stay
                // visible.
                if (TextUtils.isEmpty(provinceList.get(position).getID())) {
                    cityList.clear();
                    cityList.add(new CityListEntity.CityListBean("全部"));
                    rightAdapter.notifyDataSetChanged();
                } else {
                    getCity(provinceList.get(position).getID());
                }
            }
        });

        //右边adapter
        rightAdapter = new CommonAdapter<CityListEntity.CityListBean>(this, cityList, R.layout.item_city) {
            @Override
            public void convert(CommonViewHolder holder, CityListEntity.CityListBean item, int position) {
                holder.setText(R.id.city_tv_name, item.getName());
            }
        };
        poopupAreaLvRight.setAdapter(rightAdapter);
        poopupAreaLvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // A real city returns its own name. 全部 returns the chosen province's name, or 全部地区
                // while the province is still 全国. Example: after choosing province P, tapping 全部
                // returns P and tapping city C returns C.
                if (cityList.get(position).getName().equals("全部")) {
                    if (province.equals("全国")) {
                        intent.putExtra("region", "全部地区");
                    } else {
                        intent.putExtra("region", province);
                    }
                } else {
                    intent.putExtra("region", cityList.get(position).getName());
                }
                setResult(RESULT_OK, intent);
                finishActivity();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Locating started in onCreate ends with this screen, whichever way it is left.
        locationClient.stop();
        locationClient.unRegisterLocationListener(myLocationListener);
    }

    /**
     * A non-static inner class, so it can write to the enclosing activity's popupAreaTvLocation.
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            LogUtils.logE("定位结果====", location.getCity() + location.getProvince() + location.getCountry());
            // Only the city part of the result is shown, and this text is what onViewClicked
            // returns as the region.
            popupAreaTvLocation.setText(location.getCity());
        }

    }
}
