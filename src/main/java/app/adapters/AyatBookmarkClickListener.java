/*
 * Handles a tap on a bookmark row's action text. It saves the row position as "key1_currPos",
 * commits it synchronously and shows a "Loading..." dialog. It then starts AyatOpenThread, which
 * later dismisses that dialog.
 */
package app.adapters;

import android.app.ProgressDialog;
import android.view.View;

class AyatBookmarkClickListener implements View.OnClickListener {
    final AyatBookmarkAdapter adapter;
    final int position;

    AyatBookmarkClickListener(AyatBookmarkAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        adapter.prefsEditor.putInt("key1_currPos", position);
        adapter.prefsEditor.commit();
        adapter.progressDialog = ProgressDialog.show(adapter.context, "", "Loading...");
        new AyatOpenThread(this).start();
    }
}
