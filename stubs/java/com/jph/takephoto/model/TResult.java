/* Stand-in for TakePhoto's TResult (com.jph.takephoto.model): the images a pick handed back. */
package com.jph.takephoto.model;

import java.util.ArrayList;

public class TResult {
    private final ArrayList<TImage> images;

    public TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    public ArrayList<TImage> getImages() {
        return images;
    }
}
