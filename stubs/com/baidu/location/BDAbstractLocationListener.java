// Stand-in for the Baidu location SDK's BDAbstractLocationListener (com.baidu.location), which can't be had.
package com.baidu.location;

/**
 * Receives the fixes a {@link LocationClient} finds.
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
