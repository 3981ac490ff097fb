/*
 * Shows the user's achievements in a list. onCreate sets the title, shows the loading wheel with
 * the list hidden, and sends one request with this activity as callback. Both callbacks first post
 * an AchievementsViewSwapper to handler4. A successful GET_ACHIEVEMENTS response refills the
 * shared achievements list and posts an ActionRunnable; any failure shows a message and finishes
 * the activity.
 */
package com.zenmeren.wikiquiz.achievements;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import app.achievements.ActionRunnable;
import app.achievements.AchievementsViewSwapper;
import app.achievements2.AchievementAdapter;
import app.base.BaseActivity;
import app.model.HomeScreen;
import app.model.ParcelableRecordBase;
import app.model.ScreenFactory;
import app.ui.SessionManager;
import app.ui.TranslationUtils;
import app.util2.StringUtils;
import errors.ErrorResponse;
import service.ServiceResponse;
import responses.AchievementsResponse;
import app.api2.CategoryRequest;
import app.api2.RequestParams;

import java.util.ArrayList;

public class AchievementsActivity extends BaseActivity {
   /**
    * Shared with the runnables that receive this activity; it is replaced by each successful
    * GET_ACHIEVEMENTS response.
    */
   public ArrayList achievements;
   public RelativeLayout loadingContainer2;
   public RecyclerView achievementsRecycler;
   public AchievementAdapter adapter;
   /**
    * Created in onCreate, so posted runnables run on the looper of the thread that ran onCreate.
    */
   public Handler handler4;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // When no screen comes back, the translated fallback string is used as the title.
      ParcelableRecordBase screen = (ScreenFactory)HomeScreen.homeInstance.findScreen(8);
      String title;
      if (screen != null) {
         title = screen.getTitle();
      } else {
         title = TranslationUtils.getTranslation(R.string.TR_LOGROS);
      }

      super.setTitle(title);
      this.setToolbarColor(this.appSettings.getPrimaryColorValue());
      this.handler4 = new Handler();
      // Must exist before the request is sent, because onSuccess clears and fills it.
      this.achievements = new ArrayList();
      this.loadingContainer2 = (RelativeLayout)this.findViewById(R.id.container_achievements_progress_loading);
      ((ProgressWheel)this.findViewById(R.id.progress_achievements)).setBarColor(this.appSettings.getPrimaryColorValue());
      this.achievementsRecycler = (RecyclerView)this.findViewById(R.id.recycler_achievements);
      this.achievementsRecycler.setHasFixedSize(true);
      LinearLayoutManager layoutManager = new LinearLayoutManager(this);
      this.achievementsRecycler.setLayoutManager(layoutManager);
      AchievementAdapter achievementAdapter = new AchievementAdapter(this);
      this.adapter = achievementAdapter;
      this.achievementsRecycler.setAdapter(achievementAdapter);
      // Loading stays visible and the list stays INVISIBLE, keeping its layout space, until a
      // callback posts the swapper.
      this.loadingContainer2.setVisibility(View.VISIBLE);
      this.achievementsRecycler.setVisibility(View.INVISIBLE);
      CategoryRequest request = new CategoryRequest(SessionManager.getInstance().getStoredValue(), 2);
      RequestParams params = new RequestParams(2);
      this.executeRequest(request, params, this);
   }

   @Override
   public final int getLayoutResId() {
      return R.layout.activity_achievements;
   }

   @Override
   public final void onSuccess(String method, ServiceResponse response) {
      // Posted before the base handling, so it is queued even when super.onSuccess throws and the
      // method returns early.
      this.handler4.post(new AchievementsViewSwapper(this));

      try {
         super.onSuccess(method, response);
      } catch (Exception e) {
         // A failure in the base handling is only printed; the response is then ignored without a
         // message or finish.
         e.printStackTrace();
         return;
      }

      if (response.success) {
         if ("GET_ACHIEVEMENTS".equals(method)) {
            AchievementsResponse achievementsResponse = (AchievementsResponse)response;
            // Clearing first makes a repeated response replace the list rather than append
            // duplicates.
            this.achievements.clear();
            this.achievements.addAll(achievementsResponse.items);
            this.handler4.post(new ActionRunnable(this, 0));
         }
      } else {
         String message;
         // The server message wins when non-empty; otherwise the translated error text is used.
         label24: {
            String responseMessage = response.message;
            if (!StringUtils.isEmpty(responseMessage)) {
               message = response.message;
               break label24;
            }

            message = TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_LOGROS);
         }

         this.showMessageAndFinish(this, message);
      }
   }

   @Override
   public final void onError(ErrorResponse error) {
      this.handler4.post(new AchievementsViewSwapper(this));
      String message;
      // A null error, or one with an empty message, falls back to the translated error text.
      if (error != null && !StringUtils.isEmpty((String)error.message)) {
         message = (String)error.message;
      } else {
         message = TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_LOGROS);
      }

      this.showMessageAndFinish(this, message);
   }
}
