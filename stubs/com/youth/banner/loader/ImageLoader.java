/*
 * Stand-in for Banner's ImageLoader (the library is served by no registry), written from the
 * app's callers with only the members the app calls: the app subclasses it to load one banner
 * image into the page's ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
