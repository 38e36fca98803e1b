/*
 * Stand-in for the scroll gallery library, which no package registry serves. Written from the
 * app's callers (GalleryActivity): one gallery entry and the loader of its image.
 */
package com.veinhorn.scrollgalleryview;

public class MediaInfo {

    private final MediaLoader loader;

    private MediaInfo(MediaLoader loader) {
        this.loader = loader;
    }

    public static MediaInfo mediaLoader(MediaLoader loader) {
        return new MediaInfo(loader);
    }

    MediaLoader getLoader() {
        return loader;
    }
}
