// Plain stand-in for the AMap map SDK: an icon. A resource icon is not decoded (the stand-in draws no icons and has
// no Context here), so its bitmap is null; a bitmap icon returns the bitmap it was made from.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
