/*
 * Receives position updates through the n.a callback and, only while owner.n is set, turns them
 * into a floor-level coordinate fix. The x, y and direction values, together with the floor
 * owner.w_2, go through mapversion.a.a.a. An accepted result updates owner.H and owner.I and adds
 * an entry to owner.M. A BDLocation built from the result is then sent two ways: a "dr2" copy goes
 * to owner.U or owner.b, and the "dr" original goes to owner.ad.
 */
package com.baidu.location.indoor;

import com.baidu.location.BDLocation;

import java.util.Date;

class DrLocationListener implements n.a {
    final g owner;

    DrLocationListener(g owner) {
        this.owner = owner;
    }

    /**
     * Synchronized, so updates on this listener run one at a time and each one touches the owner's
     * fields as a single step.
     */
    @Override
    public synchronized void a(double x, double y, double direction, long time) {
        // While owner.n is false the update is dropped, and no field of the owner is changed.
        if (!this.owner.n) {
            return;
        }

        this.owner.J = 0.4D;
        this.owner.ad.a(x, y, direction, time);
        double[] result = com.baidu.location.indoor.mapversion.a.a.a(this.owner.w_2, x, y, direction);
        // A result counts only when result[0] is 0.0. Later lines read indexes 1, 2, 5, 6 and 8,
        // so the array must hold at least nine values.
        if (result != null && result[0] != -1.0D && result[0] == 0.0D) {
            g current = this.owner;
            current.I = result[2];
            current.H = result[1];
            // Once owner.M holds more than 50 entries it is emptied before the add, so it never
            // holds more than 51.
            if (this.owner.M.size() > 50) {
                this.owner.M.clear();
            }

            this.owner.M.add(this.owner.new h(this.owner.j.d(), x, direction, y));
            ++this.owner.u;

            try {
                BDLocation location = new BDLocation();
                location.setLocType(161);
                location.setLatitude(result[2]);
                location.setLongitude(result[1]);
                location.setDirection((float)direction);
                location.setTime(this.owner.b_3.format(new Date()));
                location.setFloor(this.owner.w_2);
                location.setBuildingID(this.owner.x);
                location.setBuildingName(this.owner.z);
                location.setParkAvailable(this.owner.C);
                location.setIndoorLocMode(true);
                if (this.owner.T) {
                    location.setRadius(8.0F);
                } else {
                    location.setRadius(15.0F);
                }

                location.setFusionLocInfo("res", result);
                location.setRadius((float)result[5]);
                location.setDirection((float)result[6]);
                location.setSpeed((float)result[8]);
                location.setNetworkLocationType("dr");
                // copy reported with the "dr2" network location type
                BDLocation drLocation = new BDLocation(location);
                drLocation.setNetworkLocationType("dr2");
                // The "dr2" copy goes to owner.U only when U is non-null and U.c() returns true.
                // Otherwise it goes to owner.b with code 21.
                if (this.owner.U != null && this.owner.U.c()) {
                    this.owner.U.a(drLocation);
                } else {
                    this.owner.b(drLocation, 21);
                }

                // The "dr" original is passed to owner.ad with the radius result[5]. When that
                // call returns false, owner.d() runs.
                if (!this.owner.ad.a(location, result[5], "dr")) {
                    this.owner.d();
                }
            } catch (Exception e) {
                ;
            }

        }
    }
}
