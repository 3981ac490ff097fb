/*
 * Shows the wiki categories in a two-column grid and sends a tap to the next screen. onCreate
 * reads the select type, sets up the grid with a CategoryAdapter and requests the categories. The
 * reply tagged CATEGORIES_WIKI stores the list, and refreshCategories copies it into the adapter,
 * which onResume also calls. A category with children opens the subcategory screen for a result;
 * otherwise the select type picks the add-question or right-question screen. The random option
 * opens RightQuestionActivity without extras.
 */
package com.zenmeren.wikiquiz.wikiquiz;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;

import app.base.BaseActivity;

import app.category.CategoryAdapter;

import listeners.ItemCallback;

import app.model.ColoredSection;

import app.ui.Navigator;
import app.ui.SessionManager;
import app.ui.TranslationUtils;

import app.util.AppLogger;

import app.util2.DialogUtils;
import app.util2.StringUtils;

import errors.ErrorResponse;

import service.ServiceResponse;

import java.util.List;

import app.api2.CategoryResponse;
import app.api2.LoginRequest;
import app.api2.RequestParams;

public class SelectWikiquizCategoryActivity extends BaseActivity {

    /**
     * Passed as the last argument of the category request.
     */
    public static final int DEFAULT_CODE = 0;

    public RecyclerView recyclerView;

    public Handler handler;

    public CategoryAdapter adapter;

    /**
     * Null until the first non-empty reply; while it is null, refreshCategories leaves the
     * adapter's items untouched.
     */
    public List<ColoredSection> categories;

    /**
     * Compared with 6688 to pick the next screen and to set the adapter's showProgress, and
     * forwarded to the subcategory screen. It stays 0 when the extra is missing.
     */
    public int selectType;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_select_category;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (!intent.hasExtra("SELECT_CATEGORY_TYPE")) {
            //Error
            showMessageAndFinish(this, TranslationUtils.getTranslation(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
        } else {
            selectType = intent.getIntExtra(
                    "SELECT_CATEGORY_TYPE",
                    Integer.MIN_VALUE
            );
        }
        setTitle2(TranslationUtils.getTranslation(R.string.TR_SELECCIONA_UNA_CATEGORIA));
        handler = new Handler();
        // appSettings comes from the base activity and must be non-null here; its text color value
        // paints the root content background.
        findViewById(android.R.id.content).setBackgroundColor(
                appSettings.getTextColorValue());
        // Our recyclerView object
        recyclerView = findViewById(R.id.recycler_tokens);
        recyclerView.setHasFixedSize(true);
        // Initialize the Adapter and set it to RecyclerView

        adapter = new CategoryAdapter(this);

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        showLoading2();
        // Category request built with Long.MIN_VALUE and DEFAULT_CODE, and marked not cacheable
        // before it is executed.
        LoginRequest req = new LoginRequest(SessionManager.getInstance().getStoredValue(), Long.MIN_VALUE, DEFAULT_CODE);
        req.cacheable = false;
        executeRequest(req,
                new RequestParams(
                        0
                ),
                this);

    }

    /**
     * Re-applies the adapter's items, flags and listener each time the screen comes back. Before
     * the first reply, categories is null, so only the flags and listener change.
     */
    @Override
    public final void onResume() {
        super.onResume();
        refreshCategories();
    }

    @Override
    public final void onSuccess(String tag, ServiceResponse response) {
        try {
            super.onSuccess(tag, response);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Maintenance and version errors are checked before success. Each one shows its dialog on
        // the main thread and stops further handling of the reply.
        if (response.serviceUnavailable) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    AppLogger.logWarning("[SelectWikiquizCategoryActivity] appInMaintenance");
                    app.ui.DialogUtils.showMaintenanceDialog(SelectWikiquizCategoryActivity.this);
                }
            });
            return;
        }
        if (response.versionError) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    AppLogger.logDebug("[SelectWikiquizCategoryActivity] received version_error: ", Boolean.toString(response.versionError));
                    app.ui.DialogUtils.showUpdateDialog(SelectWikiquizCategoryActivity.this);
                }
            });
            return;
        }

        if (Boolean.TRUE.equals(response.success)) {
            // Successful replies with any other tag are ignored.
            if ("CATEGORIES_WIKI".equals(tag)) {
                handler.post(new Runnable() {

                    @Override
                    public final void run() {
                        CategoryResponse r = (CategoryResponse) response;
                        hideLoading2();
                        // An empty list shows a dialog whose button finishes the activity. It is
                        // skipped when the activity is already finishing, so no dialog is attached
                        // to a closing window.
                        if (r.categories.size() > 0) {
                            categories = r.categories;
                            refreshCategories();
                        } else {
                            if (!isFinishing()) {
                                DialogUtils.showListenerDialog(
                                        SelectWikiquizCategoryActivity.this,
                                        TranslationUtils.getTranslation(R.string.TR_NO_EXISTEN_CATEGORIAS),
                                        TranslationUtils.getTranslation(R.string.TR_ACEPTAR),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public final void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        });
                            }
                        }
                    }
                });
            }
        } else {
            // The server's message is preferred, with a translated fallback when it is empty.
            showMessageAndFinish(this, StringUtils.isEmpty(response.message) ? TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_CATEGORIAS) : response.message);
        }

    }

    @Override
    public final void onError(ErrorResponse response) {
        if (response != null && !StringUtils.isEmpty((String) response.message)) {
            showMessageAndFinish(this, (String) response.message);
        } else {
            showMessageAndFinish(this, TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_CATEGORIAS));
        }
    }

    /**
     * Reuses the adapter already set on the view and creates one only when none is set. It then
     * replaces the items with categories, sets the flags and a fresh click listener, and notifies
     * the change. It can run before or after the reply, so every step tolerates a null categories.
     */
    public final void refreshCategories() {
        System.out.println("Refresh data");
        adapter = (CategoryAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            adapter = new CategoryAdapter(SelectWikiquizCategoryActivity.this);
            recyclerView.setAdapter(adapter);
        }

        if (categories != null) {
            adapter.items.clear();
            adapter.items.addAll(categories);
        }
        // showProgress is true for every select type except 6688.
        adapter.showProgress = selectType != 6688;
        adapter.hasHeader = false;
        adapter.itemsVisible = false;
        adapter.listener = new ItemCallback() {
            @Override
            public final void onItemClick(final ColoredSection item) {
                handler.post(new Runnable() {

                    @Override
                    public final void run() {
                        // hasChildrenColumn must hold a non-null Boolean, because unboxing null
                        // would throw.
                        if ((Boolean) item.fieldValues.get(item.table2.hasChildrenColumn)) {
                            Intent intent = new Intent(
                                    SelectWikiquizCategoryActivity.this,
                                    SelectWikiquizSubcategoryActivity.class);
                            intent.putExtra("PARENT_CATEGORY_OID", item.getId());
                            intent.putExtra("PARENT_CATEGORY_NAME", item.getTitle());
                            intent.putExtra("PARENT_CATEGORY_COLOR", item.getColor());
                            intent.putExtra("PARENT_CATEGORY_IMAGE", item.getImageUrl());
                            intent.putExtra("SELECT_TYPE", selectType);
                            // Request code 7845 is matched in onActivityResult.
                            startActivityForResult(intent, 7845);
                        } else {
                            // A category without children goes to the add-question screen for type
                            // 6688, and to the right-question screen for any other type.
                            if (selectType == 6688) {
                                Navigator.openAddQuestion(
                                        SelectWikiquizCategoryActivity.this,
                                        item.getId(),
                                        item.getTitle(),
                                        item.getColor(),
                                        item.getImageUrl()
                                );
                            } else {
                                Navigator.openRightQuestion(
                                        SelectWikiquizCategoryActivity.this,
                                        item.getId(),
                                        item.getColor(),
                                        item.getImageUrl()
                                );
                            }
                        }
                    }
                });
            }

            @Override
            public final void onRandomClick() {
                handler.post(new Runnable() {

                    @Override
                    public final void run() {
                        // Starts RightQuestionActivity with no extras, so that screen takes its
                        // no-CATEGORY_ID branch, then closes this one.
                        startActivity(
                                new Intent(
                                        SelectWikiquizCategoryActivity.this,
                                        RightQuestionActivity.class
                                )
                        );
                        finish();

                    }
                });

            }
        };
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes only when request 7845 returns result 7812; any other result keeps this screen
        // open for another choice.
        if (requestCode == 7845
                && resultCode == 7812) {
            finish();
        }

    }

}
