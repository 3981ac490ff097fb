/*
 * Shows a document's image on a black, zoomable view, with Glide loading the bitmap.
 * readIntentExtras picks the URL: a user document's own URL when both user extras are present, and
 * the document's content URL otherwise. loadImage fetches whatever imageUrl holds when it is
 * called. onCreate starts the first load only when document or pathItemId is null, while
 * refreshContent and onDocumentReloaded reset imageUrl to the document's content URL before
 * loading again.
 */
package com.zenmeren.wikiquiz.docs.details;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.detail.DocumentDetailActivity;
import app.model.ContentItem;
import app.model.Course;
import app.ui.DialogUtils;
import app.ui.TranslationUtils;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.custom.ZoomableImageView;
import com.iseazy.esgapp.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageDetailActivity extends DocumentDetailActivity
{
    public static final int INITIAL_VALUE = 0;

    /**
     * Looked up again on each loadImage call; getBottomSheetView returns it, so it is null before
     * the first load.
     */
    public ZoomableImageView imageView;
    public String imageUrl;

    @Override
    public final int getLayoutResId2()
    {
        return (R.id.activity_image_detail);
    }

    @Override
    public final int getLayoutResId()
    {
        return (R.layout.activity_image_detail);
    }

    @Override
    public final void setupViews()
    {
        super.setupViews();

        final ViewGroup viewGroup = findViewById(android.R.id.content);
        // The content root is painted black so the image sits on a dark backdrop.
        viewGroup.setBackgroundColor(Color.BLACK);
    }

    @Override
    public final void onResume2()
    {
        // ignore
    }

    @Override
    public final void onPause2()
    {
        // ignore
    }

    @Override
    public final void refreshContent()
    {
        // Overwrites any user document URL with the document's content URL.
        imageUrl = document.getContentUrl();
        loadImage();
    }

    @Override
    public final void onDocumentReloaded()
    {
        imageUrl = document.getContentUrl();
        loadImage();
    }

    @Override
    public final View getBottomSheetView()
    {
        return (imageView);
    }

    @Override
    public final Course getPagerAdapter()
    {
        return (null);
    }

    @Override
    public final void readIntentExtras()
    {
        super.readIntentExtras();

        if (getIntent() != null)
        {
            // Both extras are needed; a user document flag without the URL falls back to the
            // document, if there is one.
            if (getIntent().hasExtra("IS_USER_DOCUMENT") && getIntent().hasExtra("USER_DOCUMENT_IMAGE_URL"))
            {
                imageUrl = getIntent().getStringExtra("USER_DOCUMENT_IMAGE_URL");
            }
            else if (document != null)
            {
                imageUrl = document.getContentUrl();
            }
        }
    }

    public final void loadImage()
    {
        imageView = findViewById(R.id.img_image_detail);

        // The target shows the progress indicator while loading and dismisses it on both success
        // and failure; a failure also shows an error message.
        final SimpleTarget<Bitmap> imageTarget = new SimpleTarget<Bitmap>()
        {
            @Override
            public final void onLoadStarted(final Drawable placeholder)
            {
                showProgress();
            }

            @Override
            public final void onResourceReady(final Bitmap resource, final Transition<? super Bitmap> transition)
            {
                final Bitmap bitmapResource = resource;

                dismissProgress2();

                imageView.setImageBitmap(bitmapResource);
            }

            @Override
            public final void onLoadFailed(final Drawable errorDrawable)
            {
                dismissProgress2();
                DialogUtils.showMessage(ImageDetailActivity.this, TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
            }
        };

        // No load is started for an activity that is finishing.
        if (!isFinishing())
        {
            Glide.with(this).asBitmap().load(imageUrl).placeholder(R.drawable.ic_trans).into(imageTarget);
        }
    }

    @Override
    public final void onUpdate(final ContentItem contentItem, final long pageId)
    {
        // ignore - not required
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // hideOptions hides the image and skips both loading and the completion mark.
        if(hideOptions)
        {
            findViewById(R.id.img_image_detail).setVisibility(View.GONE);
        }
        else
        {
            if (document == null || pathItemId == null)
            {
                loadImage();
            }

            // Opening the screen marks the document completed whenever a document is present,
            // whether or not the image loads.
            if(document != null)
            {
                WikiQuizApplication.appComponent.setCompleted(this, document);
            }
        }
    }
}
