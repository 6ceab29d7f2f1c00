/*
 * Public-field holder for one drive record: ids, begin/end timestamps, distance, speed, route
 * points, soc and route file path.
 */
package com.mirelix.manager.drivedata.rest;

import java.util.ArrayList;

public class DriveDataBean {
    public long id;// 本地数据Id
    public long serverId;//同步到服务器后数据id
    public long begintime; //时间戳
    public long endtime;
    public float distance;

    public float speed;



    public ArrayList<RoutePoint> routePoints;
    public float soc;

    /**
     * 路线描述文件路径
     */
    public String routefile;

}
