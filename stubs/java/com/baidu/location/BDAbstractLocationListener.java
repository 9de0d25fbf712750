// Stand-in for Baidu location's BDAbstractLocationListener: receives located places.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
