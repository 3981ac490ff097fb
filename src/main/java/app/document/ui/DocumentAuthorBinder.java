/*
 * Binds the author, date and progress parts of a document row. The constructor fills the avatar,
 * name, date and time once and keeps the progress views. bindDocument later sets the progress
 * status from the item and the session. Taps on the avatar or name open the author's profile,
 * using the context as the Activity.
 */
package app.document.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import app.model.CurrentColorRecord;
import app.model.ContentItem;
import app.model.UserSession;
import app.model.WorldRecord;
import app.util2.StringUtils;
import app.ui.AppFonts;
import app.ui.Navigator;
import app.ui.TranslationUtils;

import app.util3.ColorUtils;

import com.zenmeren.commons.widget.CircularImageView;
import com.iseazy.esgapp.R;

import app.util.KeyboardUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.util.LocalBroadcast;

public final class DocumentAuthorBinder implements View.OnClickListener {
  public Context context;
  public TextView progressText;
  public ImageView progressImage;
  /**
   * Author record; null hides the avatar and name and disables profile opening.
   */
  public WorldRecord document;

  public DocumentAuthorBinder(final Context context, View itemView, final ContentItem bean, WorldRecord document) {
    this.context = context;
    this.document = document;
    final CircularImageView authorImageView = (CircularImageView) itemView.findViewById(R.id.img_show_doc_author_avatar);
    // Avatar source order: the record's own avatar URL when it is non-empty, else the current
    // color record's avatar when a record exists; with no record the image is hidden.
    if(document != null && !StringUtils.isEmpty((String) document.values.get(document.keys.avatar))) {
      Glide.with(context).load((String) document.values.get(document.keys.avatar)).centerCrop().into(authorImageView);
      authorImageView.setVisibility(View.VISIBLE);
    }
    else if(document != null) {
		Glide.with(context).load(CurrentColorRecord.findCurrent().getAvatar()).centerCrop().into(authorImageView);
		authorImageView.setVisibility(View.VISIBLE);
	}
	else {
      authorImageView.setVisibility(View.GONE);
    }
    // The click listener is set even when the image is hidden, but a view that is gone receives no
    // taps.
    authorImageView.setBorder(false);
    authorImageView.setOnClickListener(this);
    final TextView authorTextView = (TextView) itemView.findViewById(R.id.tv_item_document_author_name);
    // The name is shown in bold and made tappable only when the record has a non-empty name.
    if(document != null && !StringUtils.isEmpty((String) document.values.get(document.keys.name))) {
      authorTextView.setTypeface(AppFonts.getInstance().boldTypeface);
      authorTextView.setOnClickListener(this);
      authorTextView.setText((String) document.values.get(document.keys.name));
      authorTextView.setVisibility(View.VISIBLE);
    }
    else {
      authorTextView.setVisibility(View.GONE);
    }
    TextView date = (TextView) itemView.findViewById(R.id.tv_item_document_doc_date);
    TextView time = (TextView) itemView.findViewById(R.id.tv_item_document_doc_time);
    // A null date or one at epoch zero hides both date and time, so a zero timestamp counts as no
    // date.
    if (bean.getDate() == null || bean.getDate().getTime() == 0) {
      date.setVisibility(View.GONE);
      time.setVisibility(View.GONE);
    } else {
      date.setText(String.format("%s", KeyboardUtils.formatDate(context, bean.getDate().getTime())));
      date.setTypeface(AppFonts.getInstance().regularTypeface);
      date.setVisibility(View.VISIBLE);

      time.setText(String.format("%s", KeyboardUtils.formatTime(context, bean.getDate().getTime())));
      time.setTypeface(AppFonts.getInstance().regularTypeface);
      time.setVisibility(View.VISIBLE);
    }
    // Kept as fields so bindDocument can update them after construction.
    progressText = (TextView) itemView.findViewById(R.id.tv_content_progress_text);
    progressImage = (ImageView) itemView.findViewById(R.id.iv_progress);
  }

  /**
   * isAccessBlocked() true shows the completed label in the ok color; otherwise isInProgress()
   * picks in progress or not started. A user who is not logged in sees neither view.
   */
  public void bindDocument(final ContentItem bean) {
    if (UserSession.getCurrent().isLoggedIn()) {
      if(bean.isAccessBlocked()) {
        progressText.setText(TranslationUtils.getTranslation(R.string.TR_COMPLETADO));
        ColorUtils.setTextColor(context, R.color.colorOk, progressText);
        progressImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_completed_32));
        // Each bind of such an item sends a local REFRESH_BARS broadcast carrying the item id
        // under DOC_ID, so receivers in the same process can update their bars.
        Intent intent = new Intent();
        intent.setAction("REFRESH_BARS");

        Bundle extras = new Bundle();
        extras.putLong("DOC_ID", bean.getId());
        intent.putExtras(extras);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
      } else {
        if (bean.isInProgress()) {
          progressText.setText(TranslationUtils.getTranslation(R.string.TR_EN_PROCESO));
          ColorUtils.setTextColor(context, R.color.colorSEMDark, progressText);
          progressImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_in_process_32));
        } else {
          progressText.setText(TranslationUtils.getTranslation(R.string.TR_SIN_INICIAR));
          ColorUtils.setTextColor(context, R.color.colorTextDarkerGray, progressText);
          progressImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_not_attempted_32));
        }
      }
      progressText.setVisibility(View.VISIBLE);
      progressImage.setVisibility(View.VISIBLE);
    } else {
      progressText.setVisibility(View.GONE);
      progressImage.setVisibility(View.GONE);
    }
  }

  @Override
  public void onClick(View view) {
    // Only avatar or name taps count, and only when the session allows opening profiles; a world
    // id of 0 counts as absent and nothing opens.
    if ((view.getId() == R.id.img_show_doc_author_avatar || view.getId() == R.id.tv_item_document_author_name) && UserSession.getCurrent().canOpenProfiles()) {
      if (document != null && document.getWorldId() != 0) {
        // Casts the context, so the binder must be built with an Activity context.
        Navigator.openProfile((Activity) context, document.getWorldId());
      }
    }
  }
}
