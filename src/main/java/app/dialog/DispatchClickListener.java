/*
 * Dispatches clicks by an action code: 0 closes a GenericResultDialog and refreshes its listener,
 * 1 opens a feed item, marking it read and opening a profile, and any other code validates a
 * ProfileActivity's form and starts saving it. The target is cast to the type its code expects, so
 * a mismatched pair throws ClassCastException on click.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import app.util.KeyboardUtils;
import app.model.User;
import app.ui.EmailValidator;
import app.ui.Navigator;
import app.ui.SessionManager;
import app.ui.TranslationUtils;
import app.util2.BitmapUtils;
import app.util2.StringUtils;
import com.zenmeren.wikiquiz.lists.FeedAdapter;
import com.zenmeren.wikiquiz.profile.ProfileActivity;
import com.iseazy.esgapp.R;

import java.util.Objects;

public final class DispatchClickListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    public DispatchClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    final public void onClick(View view) {
        switch (action) {
            case 0: {
                // GenericResultDialog's close icon is wired with this code.
                final GenericResultDialog dialog = (GenericResultDialog) target;
                Objects.requireNonNull(dialog);
                try {
                    dialog.dialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dialog.listener != null) {
                    dialog.listener.refresh();
                }
                break;
            }
            case 1: {
                final FeedAdapter.FeedViewHolder holder = (FeedAdapter.FeedViewHolder) target;
                // onGenericItemOpened fires only on the first open of an item. The adapter's context must
                // implement GenericItemListener.
                if (!holder.item.isRead) {
                    FeedAdapter.GenericItemListener itemListener = (FeedAdapter.GenericItemListener) holder.adapter.context;
                    itemListener.onGenericItemOpened(holder.item.id);
                }

                // Set before notifyItemChanged so the rebound row shows the item as read; a later
                // click on it no longer fires onGenericItemOpened.
                holder.item.isRead = true;
                holder.adapter.notifyItemChanged(holder.position);
                long timeStamp = holder.item.timeStamp;
                // A zero or negative timeStamp skips navigation, but the item is still marked
                // read; the adapter's context must be an Activity here.
                if (timeStamp > 0L) {
                    Navigator.openProfile((Activity) holder.adapter.context, timeStamp);
                }

                break;
            }
            default: {
                final ProfileActivity activity = (ProfileActivity) target;
                // Validaciones
                if (!StringUtils.isBlank(activity.usernameInput.getText().toString()) && activity.usernameInput.getText().toString().trim().length() != 0) {

                    KeyboardUtils.hideKeyboard(activity);
                    activity.scrollView.fullScroll(33);
                    activity.scrollView.smoothScrollBy(0, 0);
                    activity.scrollView.scrollTo(0, 0);

                    // The edited values are written into the session's current user before
                    // validation, so that user keeps them even when an email check fails and no
                    // save starts.
                    User user = SessionManager.getInstance().getCurrentUser();

                    user.setUsername(activity.usernameInput.getText().toString());
                    user.setName(activity.nameInput.getText().toString());
                    user.setLastName(activity.lastNameInput.getText().toString());
                    Boolean myNotifications = activity.emailNotificationsCheck.isChecked();
                    // The notifications flag has no setter here; it goes straight into the user's
                    // fieldValues map under the profile table's email-notifications column.
                    user.fieldValues.put(user.profileTable.emailNotificationsColumn, myNotifications);

                    user.setEmail(activity.emailInput.getText().toString());
                    user.setPhone(activity.phoneInput.getText().toString());

                    // A non-blank malformed email is rejected first; a blank email passes this
                    // test and is refused only if isEmailRequired(), so an empty email with no
                    // requirement goes straight to saving.
                    if (!StringUtils.isBlank(user.getEmail()) && !EmailValidator.isValid(user.getEmail())) {
                        Toast.makeText(activity, TranslationUtils.translate(R.string.TR_DEBE_INTRODUCIR_UN_EMAIL_CORRECTO), Toast.LENGTH_LONG).show();

                    } else if (user.isEmailRequired() && StringUtils.isBlank(user.getEmail())) {
                        Toast.makeText(activity, TranslationUtils.translate(R.string.TR_DEBE_INTRODUCIR_SU_EMAIL), Toast.LENGTH_LONG).show();

                    } else {
                        // Loading is shown before the photo at photoPath is compressed to Base64
                        // and passed, with avatarUrl and false, to saveProfile.
                        activity.showLoading2();
                        String encodedPhoto = BitmapUtils.compressImageToBase64(activity.photoPath);
                        activity.saveProfile(user, encodedPhoto, activity.avatarUrl, false);
                    }
                }

                break;
            }
        }
    }
}
