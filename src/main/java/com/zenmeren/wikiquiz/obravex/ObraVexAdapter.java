/*
 * Fills the content-type grid: items holds NamedIcon entries, and each is bound to its icon,
 * loaded from iconUrl through ImageLoader, and its name label. Each view holder widens its item to
 * a quarter of the screen width minus 40dp, to fit the four-column grid, and attaches an
 * ItemClickListener to the icon. The context passed in must implement ContentTypeListener, since
 * the constructor casts it to that type.
 */
package com.zenmeren.wikiquiz.obravex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;

import imageloader.ImageLoader;
import listeners.ItemClickListener;
import app.model.NamedIcon;
import app.util.DimensionUtils;
import app.ui.AppFonts;
import app.ui.ScreenUtils;

import java.util.ArrayList;

public final class ObraVexAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * A raw list: onBindViewHolder casts each element to NamedIcon, so any other type throws
     * ClassCastException when bound.
     */
    public ArrayList items;
    public ContentTypeListener listener;

    /**
     * Content view holder.
     */
    public final class ContentViewHolder extends RecyclerView.ViewHolder {

        public ImageView typeIcon;
        public TextView nameText;
        /**
         * Keeps a reference to the enclosing adapter on the holder itself.
         */
        public final ObraVexAdapter adapter = ObraVexAdapter.this;

        public ContentViewHolder(final View view) {

            super(view);

            // Calcular ancho cada item contenido.
            final int width = ScreenUtils.getScreenWidth(ObraVexAdapter.this.context) - DimensionUtils.dpToPx(40);

            // Cambiar ancho items.
            final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Integer division sets each width, e.g. a 1080px screen with 40dp = 105px gives (1080
            // - 105) / 4 = 243px.
            layoutParams.width = width / 4;
            view.setLayoutParams(layoutParams);

            this.typeIcon = (ImageView) view.findViewById(R.id.iv_type);
            this.nameText = (TextView) view.findViewById(R.id.tv_name);
            this.nameText.setTypeface(AppFonts.getInstance().mediumTypeface);

            // Click
            this.typeIcon.setOnClickListener(new ItemClickListener(this, 1));

        }

    }

    /**
     * Content adapter para el RecyclerView.
     * @param context Context
     */
    public ObraVexAdapter(final Context context) {

        super();

        this.context = context;
        // Throws ClassCastException if the context does not implement ContentTypeListener.
        this.listener = (ContentTypeListener) this.context;
        // Starts empty, so the grid shows no items until the list is filled.
        this.items = new ArrayList();

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        // Inflating against the parent without attaching gives the view layout params, which the
        // holder's constructor reads and resizes.
        final View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_external, parent, false);
        return new ContentViewHolder(view);

    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        final ContentViewHolder holder = (ContentViewHolder) viewHolder;

        // Obtener item.
        final NamedIcon type = (NamedIcon) this.items.get(position);

        // Imagen.
        ImageLoader.with(this.context).load(type.iconUrl).fitCenter().into(holder.typeIcon);

        // Titulo.
        holder.nameText.setText(type.itemName);

    }

    @Override
    public final int getItemCount() {
        // Counts the raw list, so each element must be bindable as a NamedIcon.
        return this.items.size();
    }

    public interface ContentTypeListener {
        void onContentTypeSelected();
    }

}
