/*
 * Shows the friends list so the player can pick an opponent, with the toolbar tinted from the
 * current color record. The screen closes itself when a screen it launched reports that the flow
 * is complete.
 */
package com.zenmeren.wikiquiz.play;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.base.BaseActivity;
import app.friends.FriendsFragment;
import app.model.CurrentColorRecord;
import app.ui.TranslationUtils;

import com.iseazy.esgapp.R;

public class SelectFriendActivity extends BaseActivity {

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_select_friend;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes on result 8866 from any request, or on 5566 only when the request code was
        // 5555; any other result keeps the list open.
        if (resultCode == 8866 || (requestCode == 5555 && resultCode == 5566)) {
            finish();
        }
    }

    @SuppressLint("StringFormatInvalid")
    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle2(TranslationUtils.getTranslation(R.string.TR_SELECCIONA_OPONENTE));
        CurrentColorRecord currentColor = CurrentColorRecord.findCurrent();
        // Without a current color record there is no toolbar color, so an error message is shown
        // and the screen closes before any fragment is added.
        if (currentColor == null) {
            showMessageAndFinish(this, TranslationUtils.getTranslation(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
            return;
        }
        setToolbarColor(currentColor.getColorValue());
        {
            FriendsFragment friendsFragment = new FriendsFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.fragment_settings, friendsFragment).commit();
            // commit() only schedules the transaction, so setting the flag after it still reaches
            // the fragment before it is attached.
            friendsFragment.isGroup = true;
        }
    }
}
