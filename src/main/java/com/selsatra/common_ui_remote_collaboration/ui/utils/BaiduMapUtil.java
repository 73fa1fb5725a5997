/*
 * Reduces an ambulance track to a short list of Baidu route plan nodes in three passes. The first
 * pass drops points closer than 500 m to any point already kept. The second thins tracks longer
 * than ten points to every (size/5)-th index plus the first and last. The third wraps each
 * remaining point as a PlanNode. getDistance supplies the flat-earth metre distance used by the
 * first pass.
 */
package com.selsatra.common_ui_remote_collaboration.ui.utils;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.PlanNode;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model_remote_collaboration.response.referral.ReferralAmbulanceDto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BaiduMapUtil {

    // 转诊救护车轨迹片段平滑优化
    public static List<PlanNode> toPlanNodes(ReferralAmbulanceDto referralAmbulanceDto) {
        List<PlanNode> planNodes = new ArrayList<>();
        // 轨迹去重：与已保留轨迹点距离小于500m的轨迹点不再保留
        List<ReferralAmbulanceDto.PointsBean> srcPoints = referralAmbulanceDto.getPoints();
        List<ReferralAmbulanceDto.PointsBean> distincPoints = new ArrayList<>(); // 轨迹去重集合
        if (CollectionVerify.isNotEmpty(srcPoints)) {
            // Each candidate is compared with every kept point, up to n squared checks, and the
            // first point is always kept. For example, A, then B 300 m from A, then C 600 m from A
            // gives A and C.
            for (ReferralAmbulanceDto.PointsBean point : srcPoints) {
                if (distincPoints.size() > 0) {
                    boolean isDistinc = true;
                    for (ReferralAmbulanceDto.PointsBean point1 : distincPoints) {
                        // The candidate is passed as the first coordinate pair, so a candidate
                        // whose latitude or longitude is exactly 0 gets distance 0 and is dropped
                        // unless it comes first.
                        double distance = getDistance(point.getLatitude(), point.getLongitude(), point1.getLatitude(), point1.getLongitude());
                        if (distance < 500) {
                            isDistinc = false;
                            break;
                        }
                    }
                    if (isDistinc){ // 与已保留点距离均不小于500m才保留
                        distincPoints.add(point);
                    }
                } else { // 轨迹去重首个存入
                    distincPoints.add(point);
                }
            }
        }

        // 10个以上轨迹点才进行采样优化
        List<ReferralAmbulanceDto.PointsBean> pointsList = new ArrayList<>();
        int allSize = distincPoints.size();
        if (allSize > 10) { // 超过10个点才进行切分优化
            // allSize above 10 keeps average at least 2. With 12 kept points average is 2, so
            // indices 0, 2, 4, 6, 8, 10 and the last index 11 survive, seven nodes in all.
            int average = allSize / 5; // 平均切分5段

            pointsList.add(distincPoints.get(0)); // 添加首位
            for (int j = 1; j < allSize; j++) {
                if (j == 0) {
                    pointsList.add(distincPoints.get(j));
                } else {
                    // The last index is added here and skips the modulo test, so it is added only
                    // once.
                    if (allSize == j + 1) { // 末位
                        pointsList.add(distincPoints.get(j));
                    } else {
                        if (j % average == 0) { // 均分点位
                            pointsList.add(distincPoints.get(j));
                        }
                    }
                }
            }
        } else {
            pointsList.addAll(distincPoints);
        }

        if (CollectionVerify.isNotEmpty(pointsList)) {
            for (ReferralAmbulanceDto.PointsBean bean : pointsList) {
                planNodes.add(PlanNode.withLocation(new LatLng(bean.getLatitude(), bean.getLongitude())));
            }
        }
        Log.i("BaiduMapUtil", "getRoutePlaoutenNode: planNodes.size=" + planNodes.size());
        return planNodes;
    }

    /**
     * 2点GPS坐标计算距离，单位为米
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        // Returns 0 when the first point's latitude or longitude is zero; the second point's
        // coordinates are not checked.
        if (0 != lat1 && 0 != lng1) {
            double earth_radius = 6370996.81; // 按平面近似计算

            // East-west span in metres, scaled by the cosine of the mean latitude so it shrinks
            // away from the equator. One degree of latitude works out to about 111195 m, so 0.01
            // degree north gives 1111.95.
            double x = (Math.PI * (lng2 - lng1)) * earth_radius;
            x = x * (Math.cos((Math.PI * (lat1 + lat2) / 2) / 180));
            x = x / 180;

            double y = (Math.PI * (lat2 - lat1)) * earth_radius / 180;
            double d = Math.hypot(x, y);
            // The result is rounded half-up to two decimal places, that is, to the centimetre.
            return new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        return 0;
    }
}
