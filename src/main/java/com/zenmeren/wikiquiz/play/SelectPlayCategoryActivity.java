/*
 * Lets the player choose a category for a game, or skips the choice and plays a random category.
 * The selectType extra decides the next screen: 5577 leads to points selection, and any other
 * value leads to the individual game. onCreate either jumps straight ahead or requests the
 * top-level categories. Responses reach onSuccess/onError, which post their UI work to handler20;
 * refreshData then fills the grid and installs the click handling. Results from later screens come
 * back through onActivityResult, which closes this screen and passes 5566 up to the caller where
 * the flow calls for it.
 */
package com.zenmeren.wikiquiz.play;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;

import app.base.BaseActivity;
import app.category.CategoryAdapter;
import app.model.ColoredSection;
import app.model.UserSession;
import app.util2.DialogUtils;
import app.ui.Navigator;
import app.ui.SessionManager;
import app.ui.TranslationUtils;
import app.util.AppLogger;
import app.util2.StringUtils;
import gameui.GameSession;
import errors.ErrorResponse;
import listeners.ItemCallback;
import service.ServiceResponse;
import app.api2.CategoryRequest;
import app.api2.CategoryResponse;
import app.api2.RequestParams;

import java.util.List;

public class SelectPlayCategoryActivity extends BaseActivity {

    /**
     * Page index passed in RequestParams when the top-level categories are requested.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Latest non-empty list from a CATEGORY_ITEM response; while it is null, refreshData leaves
     * the adapter's items unchanged.
     */
    public List<ColoredSection> categories;
    public RecyclerView recyclerView;
    public CategoryAdapter adapter;
    /**
     * Created in onCreate before any request is sent, so it is bound to the main thread's looper
     * and every posted UI update runs there.
     */
    public Handler handler20;
    /**
     * 5577 sends a chosen category to SelectPointsActivity; any other value, including the default
     * 5588, opens the individual game.
     */
    public int selectType;

    @Override public final int getLayoutResId() {
        return R.layout.activity_select_category;
    }

    @Override
    public final void onSuccess(String tag, final ServiceResponse response) {
        // If the base handling throws, nothing below runs, so no dialog, list update or error
        // message follows.
        try {
            super.onSuccess(tag, response);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The checks run in a fixed order (maintenance, version error, success, failure), and only
        // the first match acts.
        if (response.serviceUnavailable) {
            handler20.post(new Runnable() {
                public void run() {
                    AppLogger.info("[SelectPlayCategoryActivity] appInMaintenance");
                    app.ui.DialogUtils.showMaintenanceDialog(SelectPlayCategoryActivity.this);
                }
            });
        } else if (response.versionError) {
            handler20.post(new Runnable() {
                public void run() {
                    AppLogger.warning("[SelectPlayCategoryActivity] received version_error: ", Boolean.toString(response.versionError));
                    app.ui.DialogUtils.showUpdateDialog(SelectPlayCategoryActivity.this);
                }
            });
        } else if (Boolean.TRUE.equals(response.success)) {
            // A successful response with any other tag is ignored.
            if ("CATEGORY_ITEM".equals(tag)) {
                handler20.post(new Runnable() {
                    public void run() {
                        CategoryResponse categoryResponse = (CategoryResponse) response;
                        hideLoading2();
                        // A null or empty list shows a dialog whose button closes the screen; the
                        // dialog is skipped if the activity is already finishing.
                        if (categoryResponse.categories != null && categoryResponse.categories.size() > 0) {
                            categories = categoryResponse.categories;
                            refreshData();
                        } else if (!isFinishing()) {
                            DialogUtils.showListenerDialog(SelectPlayCategoryActivity.this, TranslationUtils.getTranslation(R.string.TR_NO_EXISTEN_CATEGORIAS), TranslationUtils.getTranslation(R.string.TR_ACEPTAR),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    });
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
        // A null response or empty message falls back to the generic text; either way the screen
        // closes.
        if (errorResponse == null || StringUtils.isEmpty((String) errorResponse.message)) {
            showMessageAndFinish(this, TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_CATEGORIAS));
        } else {
            showMessageAndFinish(this, (String) errorResponse.message);
        }
    }

    /**
     * Called from onResume and after each successful load, so it can run before any data arrives.
     * It reuses the adapter already attached to the RecyclerView, creating one only if none is
     * set. It then replaces the adapter's items with categories when loaded, reinstalls the
     * listener and redraws.
     */
    public final void refreshData() {
        System.out.println("Refresh data");
        adapter = (CategoryAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            adapter = new CategoryAdapter(this);
            recyclerView.setAdapter(adapter);
        }
        if (categories != null) {
            adapter.items.clear();
            adapter.items.addAll(categories);
        }
        // The header flag and listener are set on every call, so the adapter is configured the
        // same whether it was made in onCreate or here.
        adapter.hasHeader = true;
        adapter.listener = new ItemCallback() {
            @Override
            public void onRandomClick() {
                handler20.post(new Runnable() {
                    @Override
                    public void run() {
                        // The random pick is a synthetic category with id 0, titled from
                        // translations and given its icons and date from appSettings. It is stored
                        // in GameSession.instance.player for the next screen.
                        ColoredSection category = new ColoredSection();
                        category.setId(0L);
                        category.setTitle(TranslationUtils.getTranslation(R.string.TR_CATEGORIA_ALEATORIA));
                        category.setIcon(appSettings.getIcon());
                        category.setIconList(appSettings.getIconList());
                        category.setCreatedDate(appSettings.getFechaalta());
                        GameSession.instance.player = category;
                        if (selectType == 5577) {
                            Navigator.openSelectPoints(SelectPlayCategoryActivity.this);
                        } else {
                            Navigator.openIndividualGameForResult(SelectPlayCategoryActivity.this);
                        }
                    }
                });
            }

            @Override
            public void onItemClick(final ColoredSection category) {
                handler20.post(new Runnable() {
                    @Override
                    public void run() {
                        // The hasChildren value must be non-null, or unboxing throws. A leaf
                        // category starts play directly; a parent opens the subcategory screen
                        // with request code 7845.
                        if (!(Boolean) category.fieldValues.get(category.table2.hasChildrenColumn)) {
                            GameSession.instance.player = category;
                            if (selectType == 5577) {
                                Navigator.openSelectPoints(SelectPlayCategoryActivity.this);
                            } else {
                                Navigator.openIndividualGameForResult(SelectPlayCategoryActivity.this);
                            }
                        } else {
                            FragmentActivity activity = SelectPlayCategoryActivity.this;
                            long categoryId = category.getId();
                            String categoryTitle = category.getTitle();
                            int categoryColor = category.getColor();
                            String categoryImage = category.getImageUrl();
                            // These extra keys must match the ones SelectPlaySubcategoryActivity
                            // reads in its onCreate.
                            Intent intent = new Intent(activity, SelectPlaySubcategoryActivity.class);
                            intent.putExtra("PARENT_CATEGORY_OID", categoryId);
                            intent.putExtra("PARENT_CATEGORY_NAME", categoryTitle);
                            intent.putExtra("PARENT_CATEGORY_COLOR", categoryColor);
                            intent.putExtra("PARENT_CATEGORY_IMAGE", categoryImage);
                            intent.putExtra("SELECT_TYPE", selectType);
                            activity.startActivityForResult(intent, 7845);
                        }
                    }
                });
            }
        };
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8866 from request 8855 closes this screen and reports 5566 to the caller.
        if (requestCode == 8855 && resultCode == 8866) {
            setResult(5566);
            finish();
        } else if (requestCode == 7845 && resultCode == 7812) {
            if (selectType == 5577) {
                setResult(5566);
            }
            finish();
        } else if (resultCode == 9876) {
            finish();
        }
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra("SELECT_CATEGORY_TYPE")) {
            // The extra is known to be present here, so Integer.MIN_VALUE appears only if it holds
            // a non-int value. Such a value takes the non-5577 path.
            selectType = intent.getIntExtra("SELECT_CATEGORY_TYPE", Integer.MIN_VALUE);
        } else {
            // Without the extra, 5588 is used, which follows the individual-game path.
            selectType = 5588;
        }
        super.setTitle(TranslationUtils.getTranslation(R.string.TR_SELECCIONA_UNA_CATEGORIA));
        handler20 = new Handler();
        UserSession userSession;
        // With no session, or with categories turned off, the list is skipped and a random
        // category is played at once. can_select_category must be non-null here, or unboxing
        // throws.
        if (UserSession.getCurrent() == null || !(Boolean) (userSession = UserSession.getCurrent()).fieldValues.get(userSession.table13.canSelectCategoryColumn)) {
            ColoredSection category = new ColoredSection();
            category.setId(0L);
            category.setTitle(TranslationUtils.getTranslation(R.string.TR_CATEGORIA_ALEATORIA));
            // appSettings is checked here. Without it, the random category has only its id and
            // title.
            if (appSettings != null) {
                category.setIcon(appSettings.getIcon());
                category.setIconList(appSettings.getIconList());
                category.setCreatedDate(appSettings.getFechaalta());
            }
            GameSession.instance.player = category;
            // In the 5577 flow this screen closes after opening points selection. Otherwise it
            // stays underneath the game, so onActivityResult can act on the game's result.
            if (selectType == 5577) {
                Navigator.openSelectPoints(this);
                finish();
            } else {
                Navigator.openIndividualGameForResult(SelectPlayCategoryActivity.this);
            }
        } else {
            // Parent id 0 asks for the top level; the answer arrives through onSuccess or onError.
            showLoading2();
            executeRequest(new CategoryRequest(SessionManager.getInstance().getStoredValue(), 0), new RequestParams(DEFAULT_INDEX), SelectPlayCategoryActivity.this);
        }
        if (appSettings != null) {
            findViewById(android.R.id.content).setBackgroundColor(appSettings.getTextColorValue());
        }
        // Posted callbacks and onResume both run after onCreate returns, so recyclerView is
        // assigned before refreshData reads it.
        recyclerView = (RecyclerView) findViewById(R.id.recycler_tokens);
        recyclerView.setHasFixedSize(true);
        // refreshData later finds this adapter through getAdapter and reuses it rather than making
        // a new one.
        adapter = new CategoryAdapter(this);
        GridLayoutManager glm = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(glm);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshData();
    }
}
