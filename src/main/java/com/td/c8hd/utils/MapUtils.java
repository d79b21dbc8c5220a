/*
 * Opens driving-route navigation between two Positions in an installed map app. getList keeps the
 * installed MapApp constants in declaration order, and start then shows a toast if there are none,
 * launches the only one directly, or shows a chooser whose item index maps back into that same
 * list. Each constant turns a MapBean into its own URI scheme and starts an ACTION_VIEW intent
 * pinned to its package.
 */
package com.td.c8hd.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.td.c8hd.interfaces.Startable;
import com.td.c8hd.manager.Toast;
import com.td.c8hd.model.Position;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开地图
 *
 */
public class MapUtils {


    /**
     * Carries what each MapApp.start needs: the context that launches the intent and the two
     * endpoints.
     */
    static class MapBean {
        Context context = null;
        Position start = null;
        Position end = null;

        public MapBean(Context context, Position start, Position end) {
            this.context = context;
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Each constant pairs the package name that getList checks for installation with the display
     * name shown in the chooser, and overrides start with its own URI format.
     */
    static enum MapApp implements Startable<MapBean> {
        GAODE("com.autonavi.minimap", "高德地图") {
            @Override
            public void start(MapBean bean) {
                StringBuilder uri = new StringBuilder("amapuri://route/plan?sourceApplication=c8hd");
                // The start point is optional in this branch; when it is null only destination
                // parameters are sent.
                if (bean.start != null) {
                    uri.append("&sname=").append(bean.start.mesage())
                            .append("&slat=").append(bean.start.latitude())
                            .append("&slon=").append(bean.start.longitude());
                }
                uri.append("&dlat=").append(bean.end.latitude())
                        .append("&dlon=").append(bean.end.longitude())
                        .append("&dname=").append(bean.end.mesage())
                        .append("&dev=0").append("&t=0");

                Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri
                        .parse(uri.toString()));
                intent.setPackage("com.autonavi.minimap");
                // FLAG_ACTIVITY_NEW_TASK allows the launch from a Context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                bean.context.startActivity(intent);
            }
        },
        TENCENT("com.tencent.map", "腾讯地图") {
            @Override
            public void start(MapBean bean) {
                // Coordinates go as "latitude,longitude" pairs beside the names; this branch reads
                // start without a null check, so start must be set.
                String uri = "qqmap://map/routeplan?"
                        + "type=drive"
                        + "&policy=0"
                        + "&referer=" + "C8货滴"
                        + "&from=" + bean.start.mesage()
                        + "&fromcoord=" + bean.start.latitude() + "," + bean.start.longitude()
                        + "&to=" + bean.end.mesage()
                        + "&tocoord=" + bean.end.latitude() + "," + bean.end.longitude();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage(getPkg());
                intent.setData(Uri.parse(uri));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                bean.context.startActivity(intent);
            }
        },
        BAIDU("com.baidu.BaiduMap", "百度地图") {
            @Override
            public void start(MapBean bean) {
                // Converts both points before they are read below, writing into the caller's
                // Position objects, so each call shifts them again.
                baiduConvert(bean.start);
                baiduConvert(bean.end);

                String uri = "baidumap://map/direction"
                        + "?mode=driving"
                        + "&origin=latlng:" + bean.start.latitude() + "," + bean.start.longitude()
                        + "|name:" + bean.start.mesage()
                        + "&destination=latlng:" + bean.end.latitude() + "," + bean.end.longitude()
                        + "|name:" + bean.end.mesage();

                Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri
                        .parse(uri));
                intent.setPackage(getPkg());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                bean.context.startActivity(intent); //启动调用

            }
        };

        String pkg = null;
        String name = null;

        MapApp(String pkg, String name) {
            this.pkg = pkg;
            this.name = name;
        }

        public String getPkg() {
            return pkg;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * The chooser is an AlertDialog built on this Activity; list and mapBean are final so the
     * click listener can read them.
     */
    public static void start(final Activity context, Position start, Position end) {
        final List<MapApp> list = getList(context);
        if (list.isEmpty()) {
            Toast.showLong("没有找到支持的地图应用");
            return;
        }
        final MapBean mapBean = new MapBean(context, start, end);
        if (list.size() == 1) {
            list.get(0).start(mapBean);
        } else {
            // Items follow list order, so the clicked index selects the matching app: with Gaode
            // and Baidu installed, item 1 starts Baidu.
            String[] items = new String[list.size()];
            for (int i = 0; i < items.length; i++) {
                items[i] = list.get(i).getName();
            }
            new AlertDialog.Builder(context)
                    .setTitle("选择地图")
                    .setItems(items, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            list.get(which).start(mapBean);
                        }
                    })
                    .create()
                    .show();
        }

    }

    /**
     * Builds a new list on each call, in the order GAODE, TENCENT, BAIDU, keeping only packages
     * that AppUtils.isInstall finds.
     */
    public static List<MapApp> getList(final Context context) {
        List<MapApp> list = new ArrayList<>();
        for (final MapApp eachApp : MapApp.values()) {
            if (AppUtils.isInstall(context, eachApp.getPkg())) {
                list.add(eachApp);
            }
        }
        return list;
    }

    /**
     * 百度坐标转换
     */
    public static void baiduConvert(Position p) {
        final double pi = 3.14159265358979324 * 3000.0 / 180.0;

        // Treats (longitude, latitude) as a plane point, nudges its radius by 0.00002·sin(lat·k)
        // and its angle by 0.000003·cos(lon·k) with k from the line above, then shifts it by
        // 0.0065 in longitude and 0.006 in latitude.
        double x = p.longitude();
        double y = p.latitude();
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        // Both inputs were read before these writes, so the order of the two setters does not
        // change the result; the passed Position is overwritten, not copied.
        p.latitude(bd_lat);
        p.longitude(bd_lon);
    }


}
