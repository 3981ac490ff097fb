/*
 * Base screen for a paged list shown under a collapsing header with a title, an icon, a count line
 * and a search box. onCreate wires the header views to their listeners, lets the subclass prepare
 * the RecyclerView through setupRecycler, hooks two end-of-list listeners and asks for the first
 * page with loadData. Subclasses supply the title, the icon and the loading code, and they share
 * offset, loading and handler14 with this class. Scrolling to the end sets loading when it asks
 * for a page; onSuccess and onError clear it before the subclass handles the answer. The screen
 * slides in from the right and leaves to the right.
 */
package com.zenmeren.wikiquiz.lists;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.iseazy.esgapp.R;

import app.base.BaseActivity;
import app.lists.swipe.BackClickListener;
import app.lists.swipe.CollapseStateListener;
import app.lists.swipe.EndlessScrollListener;
import app.lists.swipe.HeaderToggleClickListener;
import app.lists.swipe.SearchEditorActionListener;
import app.lists.swipe.ToolbarFadeOffsetListener;
import app.model.ContentItem;
import app.ui.AppFonts;
import app.ui.TranslationUtils;
import app.util.DimensionUtils;
import app.util.NetworkUtils;
import errors.ErrorResponse;
import service.ServiceResponse;

import java.util.Objects;

public abstract class ListActivity extends BaseActivity {

    /**
     * Paging position passed in requests; this class never changes it, and subclasses advance or
     * reset it.
     */
    public int offset;
    /**
     * Flag for a page asked for by scrolling to the end and not yet answered; cleared on the
     * answer or an error.
     */
    public boolean loading;

    public Toolbar toolbar3;
    public TextView usersNumber;
    public ImageView titleIcon;
    public CollapsingToolbarLayout collapsingToolbar;
    public ImageView searchIcon;
    public EditText searchInput;
    public RecyclerView recyclerView;
    public NestedScrollView scrollView;
    public TextView placeholderText;
    /**
     * Item from the DOCUMENT intent extra; it is null when the extra is absent.
     */
    public ContentItem document;
    /**
     * Created before any request is sent, so the callbacks can always post to it.
     */
    public Handler handler14;


    @Override
    public final void finish() {
        super.finish();
        // Applies the reverse of the opening slide when the screen closes.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Requests the slide-in from the right for this screen's entry.
        super.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        super.onCreate(savedInstanceState);

        handler14 = new Handler();

        document = getIntent().getParcelableExtra("DOCUMENT");

        AppBarLayout mAppBarLayout = findViewById(R.id.app_bar);
        collapsingToolbar = findViewById(R.id.toolbar_layout);
        titleIcon = findViewById(R.id.ctl_icon);
        usersNumber = findViewById(R.id.users_number);

        View searcherContainer = findViewById(R.id.container_searcher);

        searchInput = findViewById(R.id.et_search);
        toolbar3 = findViewById(R.id.toolbar);

        View backIconView = findViewById(R.id.iv_back);
        View searchIconView = findViewById(R.id.iv_search);

        searchIcon = findViewById(R.id.fragment_search_icon);
        usersNumber.setTextColor(Color.BLACK);
        usersNumber.setTypeface(AppFonts.getInstance().mediumTypeface);

        // The plain toolbar becomes the action bar, while the collapsing layout around it draws
        // the title.
        setSupportActionBar(toolbar3);

        titleIcon.setImageResource(getTitleIconRes());

        mAppBarLayout.addOnOffsetChangedListener(new ToolbarFadeOffsetListener(ListActivity.this));

        searchInput.setOnEditorActionListener(new SearchEditorActionListener(ListActivity.this));

        backIconView.setOnClickListener(new BackClickListener(ListActivity.this));

        collapsingToolbar.setTitleEnabled(true);
        collapsingToolbar.setTitle(TranslationUtils.getTranslation(getTitleRes()));
        collapsingToolbar.setCollapsedTitleTextColor(Color.BLACK);
        collapsingToolbar.setCollapsedTitleGravity(Gravity.CENTER);
        collapsingToolbar.setCollapsedTitleTypeface(AppFonts.getInstance().blackTypeface);
        collapsingToolbar.setExpandedTitleGravity(Gravity.CENTER);
        collapsingToolbar.setExpandedTitleColor(Color.BLACK);
        collapsingToolbar.setExpandedTitleTypeface(AppFonts.getInstance().blackTypeface);
        // 218 dp goes through dpToPx before it is used as the expanded title's top margin.
        collapsingToolbar.setExpandedTitleMarginTop(DimensionUtils.dpToPx(218));

        // The layout params of the toolbar, the count line and the icon are captured once and
        // handed to the search icon's click listener.
        final ViewGroup.LayoutParams params = toolbar3.getLayoutParams();
        final CollapsingToolbarLayout.LayoutParams containerUserNumberLayoutParam = (CollapsingToolbarLayout.LayoutParams) usersNumber.getLayoutParams();
        final CollapsingToolbarLayout.LayoutParams containerIconLayoutParam = (CollapsingToolbarLayout.LayoutParams) titleIcon.getLayoutParams();

        mAppBarLayout.addOnOffsetChangedListener(new CollapseStateListener(ListActivity.this));

        searchIconView.setOnClickListener(new HeaderToggleClickListener(
                ListActivity.this,
                searcherContainer,
                mAppBarLayout,
                params,
                containerUserNumberLayoutParam,
                containerIconLayoutParam
        ));


        scrollView = (NestedScrollView)findViewById(R.id.nested_scroll_view);
        placeholderText = (TextView) findViewById(R.id.tv_show_doc_placeholder);

        recyclerView = findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ListActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setNestedScrollingEnabled(false);


        // A divider is added only when the list has no decoration yet, so dividers are not
        // stacked.
        if (recyclerView.getItemDecorationCount() == 0)
        {
            // Dividers follow the layout manager's orientation, which is vertical here;
            // requireNonNull cannot fail because the manager was set just above.
            DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(
                    recyclerView.getContext(),
                    ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager())).getOrientation()
            );
            recyclerView.addItemDecoration(mDividerItemDecoration);
        }

        // Runs after the layout manager and divider are set and before the scroll listeners are
        // added, so the subclass gets a configured list.
        setupRecycler();

        recyclerView.addOnScrollListener(new EndlessScrollListener(ListActivity.this));
        // The list lies at its whole height in scrollView, which does the scrolling, so the list's own
        // listener never hears of it: scrollView reaching its end asks for the next page.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> {
            // Example: at the bottom with loading false, loading turns true while connected and
            // loadData runs; further scroll events at the bottom are ignored until an answer
            // clears the flag.
            if (!loading && !v.canScrollVertically(1)) {
                // Offline no request is sent (executeRequest shows its dialog instead), so no answer clears the flag.
                loading = NetworkUtils.isConnected(this);
                loadData();
            }
        });
        // The first page is requested without setting loading.
        loadData();
    }

    @Override
    public void onSuccess(String requestName, ServiceResponse response) throws Exception {
        // Posted before the subclass posts its handling of the page, which advances the offset.
        handler14.post(() -> loading = false);
        super.onSuccess(requestName, response);
    }

    @Override
    public void onError(ErrorResponse error) {
        // Cleared on failure too, so scrolling to the end can ask for the page again.
        handler14.post(() -> loading = false);
        super.onError(error);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_list;
    }

    public abstract void setupRecycler();
    /**
     * Called from onCreate for the first page and from the scroll listener at the end of the list;
     * it reads offset as the subclass left it.
     */
    public abstract void loadData();
    public abstract int getTitleRes();
    public abstract int getTitleIconRes();
}
