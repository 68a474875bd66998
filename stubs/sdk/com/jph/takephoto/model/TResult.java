// Stand-in for the TakePhoto library (outside code that no registry serves), written from its
// callers (com.jph.takephoto.CustomHelper, BaseTakePhoto and the screens that extend it).
package com.jph.takephoto.model;

import java.util.ArrayList;

/**
 * 取图结果；getImage() 为第一张
 */
public class TResult {
    private final ArrayList<TImage> images;

    private TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    public static TResult of(TImage image) {
        ArrayList<TImage> images = new ArrayList<>(1);
        images.add(image);
        return new TResult(images);
    }

    public static TResult of(ArrayList<TImage> images) {
        return new TResult(images);
    }

    public ArrayList<TImage> getImages() {
        return images;
    }

    public TImage getImage() {
        return images == null || images.isEmpty() ? null : images.get(0);
    }
}
