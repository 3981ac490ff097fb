/*
 * Shows a two-column grid of the subcategories of the category whose id arrives in the intent.
 * onCreate checks that id, styles the toolbar, sets up the adapter and sends the request;
 * onSuccess fills the adapter once the CATEGORIES_WIKI reply arrives, and onItemClick routes a
 * tapped subcategory according to selectType. Every failure path, whether a missing id, an error
 * callback, or an unsuccessful or empty reply, shows a message and finishes the screen.
 */
package com.zenmeren.wikiquiz.wikiquiz;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api2.CategoryResponse;
import app.api2.LoginRequest;
import app.api2.RequestParams;
import app.base.BaseActivity;
import app.category.CategoryAdapter;
import app.model.ColoredSection;
import app.ui.Navigator;
import app.ui.SessionManager;
import app.ui.TranslationUtils;
import app.util2.StringUtils;

import com.iseazy.esgapp.R;

import errors.ErrorResponse;

import listeners.ItemCallback;

import service.ServiceResponse;

/**
 * The subcategories of a quiz category, opened by SelectWikiquizCategoryActivity with the parent's
 * id, name, colour and image and the select type. A subcategory opens the add-question flow
 * (select type 6688) or the answer flow; both answer 7812, which closes the category screen too.
 */
public class SelectWikiquizSubcategoryActivity extends BaseActivity implements ItemCallback {

    /**
     * Read once in onCreate and used twice: it sets the adapter's progress display and picks the
     * flow a tap opens. It is Integer.MIN_VALUE when the extra is absent, which counts as anything
     * but 6688.
     */
    public int selectType;
    public CategoryAdapter adapter;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_select_category;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Long.MIN_VALUE marks a missing extra; without a parent id no request can be built, so
        // the screen closes and the return skips the remaining setup.
        long parentOid = intent.getLongExtra("PARENT_CATEGORY_OID", Long.MIN_VALUE);
        if (parentOid == Long.MIN_VALUE) {
            showMessageAndFinish(this, TranslationUtils.getTranslation(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
            return;
        }
        selectType = intent.getIntExtra("SELECT_TYPE", Integer.MIN_VALUE);
        String name = intent.getStringExtra("PARENT_CATEGORY_NAME");
        setTitle2(StringUtils.isEmpty(name) ? TranslationUtils.getTranslation(R.string.TR_SELECCIONA_UNA_CATEGORIA) : name);
        // Without a colour extra the toolbar keeps the app-wide colour from appSettings.
        setToolbarColor(intent.getIntExtra("PARENT_CATEGORY_COLOR", appSettings.getColorValue()));
        RecyclerView recyclerView = findViewById(R.id.recycler_tokens);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new CategoryAdapter(this);
        // For example, selectType 6688 gives showProgress false; any other value, including a
        // missing extra, gives true.
        adapter.showProgress = selectType != 6688;
        adapter.hasHeader = false;
        adapter.itemsVisible = false;
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
        // The loading indicator shown here is hidden only inside the UI runnable in onSuccess; the
        // error path finishes the screen instead.
        showLoading2();
        executeRequest(new LoginRequest(SessionManager.getInstance().getStoredValue(), parentOid, 0), new RequestParams(0), this);
    }

    @Override
    public final void onSuccess(String tag, final ServiceResponse response) throws Exception {
        super.onSuccess(tag, response);
        // Replies with other tags go only to the base class.
        if (!"CATEGORIES_WIKI".equals(tag)) {
            return;
        }
        // The adapter and views are touched on the main thread, so the update is posted with
        // runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading2();
                // The || short-circuits, so the cast to CategoryResponse only happens for a
                // successful reply. An empty list is treated like a failure, and the server
                // message is used when one is present.
                if (!response.success || ((CategoryResponse) response).categories.isEmpty()) {
                    showMessageAndFinish(SelectWikiquizSubcategoryActivity.this, StringUtils.isEmpty(response.message)
                            ? TranslationUtils.getTranslation(R.string.TR_NO_EXISTEN_CATEGORIAS) : response.message);
                    return;
                }
                // Clearing first replaces the list, so a second reply never duplicates items.
                adapter.items.clear();
                adapter.items.addAll(((CategoryResponse) response).categories);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public final void onError(ErrorResponse error) {
        showMessageAndFinish(this, TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_CATEGORIAS));
    }

    @Override
    public final void onItemClick(ColoredSection item) {
        // The add-question flow also receives the title; the answer flow gets only id, colour and
        // image.
        if (selectType == 6688) {
            Navigator.openAddQuestion(this, item.getId(), item.getTitle(), item.getColor(), item.getImageUrl());
        } else {
            Navigator.openRightQuestion(this, item.getId(), item.getColor(), item.getImageUrl());
        }
    }

    @Override
    public final void onRandomClick() {
    }
}
