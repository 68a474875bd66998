// Stand-in for the TakePhoto library (outside code that no registry serves), written from its
// callers (com.jph.takephoto.CustomHelper, BaseTakePhoto and the screens that extend it).
package com.jph.takephoto.model;

/**
 * 取图选项：是否用自带相册、是否纠正拍照旋转角度
 */
public class TakePhotoOptions {
    private boolean withOwnGallery;
    private boolean correctImage;

    private TakePhotoOptions() {
    }

    public boolean isWithOwnGallery() {
        return withOwnGallery;
    }

    public boolean isCorrectImage() {
        return correctImage;
    }

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            options.withOwnGallery = withOwnGallery;
            return this;
        }

        public Builder setCorrectImage(boolean correctImage) {
            options.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
