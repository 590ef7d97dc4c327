/*
 * Shows party group centers as markers on a Tencent map. afterViews centers the map on a fixed
 * starting point and observes the view model's list of centers. initMap then adds one titled
 * marker per center that has coordinates. It also moves the camera so that all of those points fit
 * on screen, when there are any. Until the list arrives, the fixed starting point is all the map
 * shows. onDestroy is passed on to the map view.
 */
package cn.com.jalrero.zyt.ui.activity.cloud;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.model.pb.PartyGroupCenter;
import cn.com.jalrero.zyt.ui.view.model.PbCloudViewModel;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.brimetec.chat.kit.R2;
import cn.brimetec.chat.kit.WfcBaseActivity;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.LatLngBounds;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.util.ArrayList;
import java.util.List;

public class PartyGroupCenterActivity extends WfcBaseActivity {


    @BindView(R2.id.map)
    MapView mMap;

    private PbCloudViewModel pbCloudViewModel;
    private TencentMap mTencentMap;
    private LatLng center;

    @Override
    protected int contentLayout() {
        return R.layout.activity_party_group_center;
    }

    @Override
    protected void afterViews() {
        setTitle("党群中心");
        mTencentMap = mMap.getMap();
        center = new LatLng(29.653408, 91.172165);
        mTencentMap.setCenter(center);
        pbCloudViewModel = new ViewModelProvider(this).get(PbCloudViewModel.class);
        pbCloudViewModel.getPartyGroupCenters(this).observe(this, this::initMap);

    }

    private void initMap(List<PartyGroupCenter> list) {
        // A null or empty list leaves the map at its starting center with no markers.
        if (CollectionUtil.isEmpty(list)) return;
        List<LatLng> latLngs = new ArrayList<>();
        for (PartyGroupCenter partyGroupCenter : list) {
            // Centers whose latitude or longitude is missing are skipped, so they get no marker
            // and do not widen the camera bounds.
            if (ObjectUtil.hasEmpty(partyGroupCenter.getLat(), partyGroupCenter.getLon())) continue;
            LatLng point = new LatLng(partyGroupCenter.getLat(), partyGroupCenter.getLon());
            latLngs.add(point);
            mTencentMap.addMarker(new MarkerOptions().position(point)
                    .title(partyGroupCenter.getName()));
        }
        // With no located center there is no box to show.
        if (latLngs.isEmpty()) return;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        LatLngBounds bounds = builder.include(latLngs).build();
        // Animates to the smallest box that holds every added point, passing 100 as the edge
        // padding.
        mTencentMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
    }

    @Override
    protected void onDestroy() {
        mMap.onDestroy();
        super.onDestroy();
    }
}
