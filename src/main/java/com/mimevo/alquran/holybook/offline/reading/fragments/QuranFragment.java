/*
 * Shows one page image. On every resume, not just once when the view is created, it reads a PNG
 * named after the page number from the pages folder and decodes it into the pageImage view.
 */
package com.mimevo.alquran.holybook.offline.reading.fragments;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.mimevo.alquran.holybook.offline.reading.R;
import com.mimevo.alquran.holybook.offline.reading.activites.QaedaFragmentActivity1;

import java.io.File;

public class QuranFragment extends Fragment {
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.quran_fragment, container, false);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Read on each resume, so the image shows once DownloadActivity has unzipped the pages.
    int printedPage = QaedaFragmentActivity1.PAGES - requireArguments().getInt("page");
    File image = new File(QaedaFragmentActivity1.pagesFolder(requireContext()), printedPage + ".png");
    ((ImageView) requireView().findViewById(R.id.pageImage)).setImageBitmap(BitmapFactory.decodeFile(image.getPath()));
  }
}
