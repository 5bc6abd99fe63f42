/*
 * Runs off the main thread to open one bookmarked verse. It copies the clicked row's fields from
 * AyatBookmarkAdapter.bookmarks into the adapter's static strings and into the Intent extras
 * "urdu", "arabic", "suraName" and "ayatNo". It then starts MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP. Any exception is logged and swallowed, and the progress dialog is
 * dismissed afterwards in every case.
 */
package app.adapters;

import android.content.Intent;
import android.util.Log;

import com.mimevo.alquran.holybook.offline.reading.activites.MainActivity;

class AyatOpenThread extends Thread {
    final AyatBookmarkClickListener clickListener;

    AyatOpenThread(AyatBookmarkClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        try {
            clickListener.adapter.intent = new Intent(clickListener.adapter.context, MainActivity.class);
            AyatBookmarkAdapter.arabicText = AyatBookmarkAdapter.bookmarks.get(clickListener.position).getArabic();
            AyatBookmarkAdapter.surahName = AyatBookmarkAdapter.bookmarks.get(clickListener.position).getSurahName();
            // Converted to String, so MainActivity receives "ayatNo" as a String extra rather than
            // an Integer.
            AyatBookmarkAdapter.ayatNumber = AyatBookmarkAdapter.bookmarks.get(clickListener.position).getAyatNo().toString();

            clickListener.adapter.intent.putExtra("urdu", AyatBookmarkAdapter.bookmarks.get(clickListener.position).getUrdu());
            clickListener.adapter.intent.putExtra("arabic", AyatBookmarkAdapter.arabicText);
            clickListener.adapter.intent.putExtra("suraName", AyatBookmarkAdapter.surahName);
            clickListener.adapter.intent.putExtra("ayatNo", AyatBookmarkAdapter.ayatNumber);
            clickListener.adapter.intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            clickListener.adapter.context.startActivity(clickListener.adapter.intent);
            // Reached only if every earlier step succeeded, because an exception jumps straight to
            // the catch block.
            AyatBookmarkAdapter.lastOpenedIndex = clickListener.position;

        } catch (Exception e) {
            Log.e("1122334", e.getMessage());
        }
        // Runs after both success and a caught exception, so the dialog shown by the click
        // listener is always closed.
        clickListener.adapter.progressDialog.dismiss();
    }
}
