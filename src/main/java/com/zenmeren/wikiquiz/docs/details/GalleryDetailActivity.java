/*
 * readIntentExtras fills images and currentPosition from the intent before setupViews builds the
 * list, and showImages hands the list to the adapter and scrolls. Both refreshContent and
 * onDocumentReloaded just call showImages again with the same list, so the images shown are only
 * those that came in the intent.
 */
package com.zenmeren.wikiquiz.docs.details;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.GalleryImageAdapter;
import app.detail.DocumentDetailActivity;
import app.model.ContentItem;
import app.model.Course;
import app.model.GalleryImageEntity;

import com.iseazy.esgapp.R;

import java.util.ArrayList;

/**
 * The images of a gallery document (the IMAGE_GALLERY extra) in a scrolling list, starting at the
 * image given by CURRENT_POSITION.
 */
public class GalleryDetailActivity extends DocumentDetailActivity {
    /**
     * Starts empty, so showImages works even when the intent has no gallery.
     */
    public ArrayList<GalleryImageEntity> images = new ArrayList<>();
    public int currentPosition;
    public RecyclerView galleryList;
    public GalleryImageAdapter adapter;

    @Override
    public final void readIntentExtras() {
        super.readIntentExtras();
        // CURRENT_POSITION is read only when IMAGE_GALLERY is present; otherwise the position
        // stays 0.
        if (getIntent() != null && getIntent().hasExtra("IMAGE_GALLERY")) {
            ArrayList<GalleryImageEntity> extra = getIntent().getParcelableArrayListExtra("IMAGE_GALLERY");
            // A null list from the extra keeps the empty list instead of replacing it with null.
            if (extra != null) {
                images = extra;
            }
            currentPosition = getIntent().getIntExtra("CURRENT_POSITION", 0);
        }
    }

    @Override
    public final void setupViews() {
        super.setupViews();
        galleryList = findViewById(R.id.recycler_gallery_detail);
        galleryList.setLayoutManager(new LinearLayoutManager(this));
        // Each image takes the screen's width as its target edge.
        adapter = new GalleryImageAdapter(this, getResources().getDisplayMetrics().widthPixels, 0);
        galleryList.setAdapter(adapter);
        showImages();
    }

    public final void showImages() {
        // The adapter is given the images and then sorted and redrawn before any scroll happens.
        adapter.setItems(images);
        adapter.sortAndRefresh();
        // Position 0 is already the top, and a position outside the list is ignored. For example,
        // with 5 images, position 5 does not scroll.
        if (currentPosition > 0 && currentPosition < images.size()) {
            galleryList.scrollToPosition(currentPosition);
        }
    }

    @Override
    public final void refreshContent() {
        // A refresh shows the same images from the intent again.
        showImages();
    }

    @Override
    public final void onDocumentReloaded() {
        showImages();
    }

    @Override
    public final void onUpdate(ContentItem document, long complete) {
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_gallery_detail;
    }

    @Override
    public final int getLayoutResId2() {
        return R.id.activity_gallery_detail;
    }

    @Override
    public final Course getPagerAdapter() {
        return null;
    }

    @Override
    public final View getBottomSheetView() {
        return galleryList;
    }
}
