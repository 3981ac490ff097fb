package imagecache;

/**
 * The pool of bitmaps that the image loader hands to bitmap transformations, so that they can
 * reuse bitmaps instead of allocating new ones.
 */
public class BitmapCache {
}
