/*
 * Shows the subcategories of a parent category that SelectPlayCategoryActivity passes in through
 * intent extras. It requests the children of that parent id and shows them in a two-column grid of
 * SubcategoryAdapter items tinted with the parent's color. The adapter receives selectType so it
 * follows the same flow as the parent screen. Responses arrive in onSuccess, which posts UI work
 * to handler21, and refreshData copies the loaded list into the adapter. Every closing result from
 * a later screen is turned into 7812, the code the parent screen waits for.
 */
package com.zenmeren.wikiquiz.play;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.iseazy.esgapp.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import app.base.BaseActivity;
import app.model.ColoredSection;
import app.util2.DialogUtils;
import app.ui.SessionManager;
import app.ui.TranslationUtils;
import app.util.AppLogger;
import app.util2.StringUtils;
import errors.ErrorResponse;
import subcategory.SubcategoryAdapter;
import service.ServiceResponse;
import app.api2.CategoryRequest;
import app.api2.CategoryResponse;
import app.api2.RequestParams;

import java.util.List;

public class SelectPlaySubcategoryActivity extends BaseActivity {

    /**
     * Children from the last successful response; null until one arrives.
     */
    public List<ColoredSection> categories;
    /**
     * Copied from the SELECT_TYPE extra; if that extra is missing, the value is Integer.MIN_VALUE.
     */
    public int selectType;
    /**
     * Set only when extras are present; it tints both the toolbar and the progress wheel.
     */
    public int parentColor;

    @Override public final int getLayoutResId() {
        return R.layout.activity_select_category;
    }

    @Override
    public final void onSuccess(String tag, final ServiceResponse response) {
        try {
            super.onSuccess(tag, response);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Checks run in a fixed order (maintenance, version error, success, failure), and only the
        // first match acts.
        if (response.serviceUnavailable) {
            handler21.post(new Runnable() {
                public void run() {
                    AppLogger.info("[SelectPlaySubcategoryActivity] appInMaintenance");
                    app.ui.DialogUtils.showMaintenanceDialog(SelectPlaySubcategoryActivity.this);
                }
            });
        } else if (response.versionError) {
            handler21.post(new Runnable() {
                public void run() {
                    AppLogger.warning("[SelectPlaySubcategoryActivity] received version_error: ", Boolean.toString(response.versionError));
                    app.ui.DialogUtils.showUpdateDialog(SelectPlaySubcategoryActivity.this);
                }
            });
        } else if (Boolean.TRUE.equals(response.success)) {
            if ("CATEGORY_ITEM".equals(tag)) {
                handler21.post(new Runnable() {
                    public void run() {
                        CategoryResponse categoryResponse = (CategoryResponse) response;
                        // A non-empty list hides the loading container and fills the grid. An
                        // empty one hides only the wheel and shows a dialog that closes the
                        // screen.
                        if (categoryResponse.categories.size() > 0) {
                            loadingContainer3.setVisibility(View.INVISIBLE);
                            categories = categoryResponse.categories;
                            refreshData();
                        } else {
                            progressWheel.setVisibility(View.GONE);
                            if (SelectPlaySubcategoryActivity.this != null &&
                                    SelectPlaySubcategoryActivity.this instanceof Activity &&
                                    !SelectPlaySubcategoryActivity.this.isFinishing()) {
                                DialogUtils.showListenerDialog(SelectPlaySubcategoryActivity.this, TranslationUtils.getTranslation(R.string.TR_NO_EXISTEN_CATEGORIAS), TranslationUtils.getTranslation(R.string.TR_ACEPTAR),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        });
                            }
                        }
                    }
                });
            }
        } else {
            // On failure the server's message is shown if non-empty, otherwise a generic text, and
            // the screen closes.
            showMessageAndFinish(this, !StringUtils.isEmpty(response.message) ? response.message : TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_CATEGORIAS));
        }
    }

    @Override
    public final void onError(ErrorResponse errorResponse) {
        // A null response or empty message falls back to the generic text.
        if (errorResponse == null || StringUtils.isEmpty((String) errorResponse.message)) {
            showMessageAndFinish(this, TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_CATEGORIAS));
        } else {
            showMessageAndFinish(this, (String) errorResponse.message);
        }
    }

    public final void refreshData() {
        System.out.println("Refresh data");
        // onResume calls this even when onCreate took the error path and never created the list,
        // so a null recyclerView skips everything.
        if (recyclerView != null) {
            adapter = (SubcategoryAdapter) recyclerView.getAdapter();
            if (adapter == null) {
                adapter = new SubcategoryAdapter(this);
                recyclerView.setAdapter(adapter);
            }
            // sourceItems keeps the last loaded list. items is rebuilt from it on each call, so
            // the grid redraws the same data on every resume.
            if (categories != null) {
                adapter.sourceItems = categories;
            }
            adapter.isPlay = selectType;
            adapter.items.clear();
            adapter.items.addAll(adapter.sourceItems);
            adapter.refresh();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches report 7812. The second one also accepts 8866 from any request, as well as
        // 9876 from any request.
        if (requestCode == 8855 && resultCode == 8866) {
            setResult(7812);
            finish();
        } else if (resultCode == 9876 || resultCode == 8866) {
            setResult(7812);
            finish();
        }
    }

    /**
     * Created in onCreate, so posted response handling runs on the main thread.
     */
    public Handler handler21;
    public RecyclerView recyclerView;
    public SubcategoryAdapter adapter;
    /**
     * The loading container and the wheel are assigned only when a parent id was given.
     */
    public RelativeLayout loadingContainer3;
    public ProgressWheel progressWheel;

    @SuppressLint("StringFormatInvalid")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar((Toolbar) findViewById(R.id.toolbar), (AppBarLayout) findViewById(R.id.app_bar_layout));
        resetActionBar();
        handler21 = new Handler();
        // Long.MIN_VALUE means "no parent id" and leads to the error message below.
        long categoryOid = Long.MIN_VALUE;
        Intent intent = getIntent();
        // With the extra present, selectType and parentColor come from the intent. In the other
        // branch the id is read again, and since the extra is absent that read yields
        // Long.MIN_VALUE.
        if (intent.hasExtra("PARENT_CATEGORY_OID")) {
            categoryOid = intent.getLongExtra("PARENT_CATEGORY_OID", Long.MIN_VALUE);
            selectType = intent.getIntExtra("SELECT_TYPE", Integer.MIN_VALUE);
            String categoryName = intent.getStringExtra("PARENT_CATEGORY_NAME");
            // A missing color extra gives Integer.MIN_VALUE, which is then used as the tint.
            parentColor = intent.getIntExtra("PARENT_CATEGORY_COLOR", Integer.MIN_VALUE);
            String categoryImage = intent.getStringExtra("PARENT_CATEGORY_IMAGE");
        } else {
            categoryOid = intent.getLongExtra("PARENT_CATEGORY_OID", Long.MIN_VALUE);
        }
        if (categoryOid != Long.MIN_VALUE) {
            super.setTitle(TranslationUtils.getTranslation(R.string.TR_SELECCIONA_UNA_CATEGORIA));
            setToolbarColor(parentColor);
            loadingContainer3 = (RelativeLayout) findViewById(R.id.container_fragment_challenges_progress_loading);
            progressWheel = (ProgressWheel) findViewById(R.id.progress_view_fragment_challenge);
            progressWheel.setBarColor(parentColor);
            recyclerView = (RecyclerView) findViewById(R.id.recycler_tokens);
            recyclerView.setHasFixedSize(true);
            // GridLayoutManager
            {
                GridLayoutManager glm = new GridLayoutManager(this, 2);
                recyclerView.setLayoutManager(glm);
            }
            adapter = new SubcategoryAdapter(this);
            recyclerView.setAdapter(adapter);
            // The listener lets every touch through to the items.
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener());
            // The request carries the parent id; the answer returns through onSuccess or onError.
            executeRequest(new CategoryRequest(SessionManager.getInstance().getStoredValue(), categoryOid), new RequestParams(0), SelectPlaySubcategoryActivity.this);
        } else {
            showMessageAndFinish(this, TranslationUtils.getTranslation(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshData();
    }
}
