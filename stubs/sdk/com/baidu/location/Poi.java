// Stand-in for the Baidu location SDK (outside code that no registry serves), written from its
// callers (DeviceMapActivity, SignActivity).
package com.baidu.location;

/**
 * 周边 POI
 */
public class Poi {
    private final String id;
    private final String name;
    private final double rank;

    public Poi(String id, String name, double rank) {
        this.id = id;
        this.name = name;
        this.rank = rank;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getRank() {
        return rank;
    }
}
