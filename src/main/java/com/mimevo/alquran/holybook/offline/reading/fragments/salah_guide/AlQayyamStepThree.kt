package com.mimevo.alquran.holybook.offline.reading.fragments.salah_guide

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.mimevo.alquran.holybook.offline.reading.R

/**
 * Page that plays surahikhlaas from one play/pause toggle. The clip is stopped and released when
 * the page pauses or is no longer the visible one.
 */
class AlQayyamStepThree : Fragment(), View.OnClickListener {
    companion object

    private var playButton: ImageView? = null
    private var mediaPlayer: MediaPlayer? = null

    override fun onClick(v: View) {

        if (v == playButton) {
            // After the clip ends, mediaPlayer is still set but not playing, so the next tap goes
            // to the else branch and starts the clip again.
            if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                mediaPlayer!!.stop()
                mediaPlayer!!.release()
                mediaPlayer = null
                playButton!!.setImageResource(R.drawable.play)
            } else {
                mediaPlayer?.release()
                mediaPlayer = MediaPlayer.create(activity, R.raw.surahikhlaas)
                mediaPlayer!!.start()
                playButton?.setImageResource(R.drawable.pause)
                // Only the icon is reset on completion. The finished player stays assigned until a
                // later tap, pause or hide frees it.
                mediaPlayer!!.setOnCompletionListener {
                    playButton!!.setImageResource(
                        R.drawable.play
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_al_qayyam_step_three, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }


    override fun onPause() {
        if (mediaPlayer != null) {
            // Showing play here keeps the icon right when the user returns, since no player exists
            // afterwards.
            playButton!!.setImageResource(R.drawable.play)
            // if it is not null then
            // we are stopping our media player.
            mediaPlayer!!.stop()
            // below line is to release
            // our media player.
            mediaPlayer!!.release()
            // after releasing we are
            // making it null.
            mediaPlayer = null

        }
        super.onPause()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playButton = view.findViewById<View>(R.id.ivPlay) as ImageView
        playButton?.setOnClickListener(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // False is passed when this page stops being the visible one in a pager. Audio is stopped
        // so it doesn't carry over to the next page.
        if(isVisibleToUser == false){
            if (mediaPlayer != null) {
                // Safe to dereference: a player exists only after a click on playButton, so the
                // button is bound.
                playButton!!.setImageResource(R.drawable.play)
                // if it is not null then
                // we are stopping our media player.
                mediaPlayer!!.stop()
                // below line is to release
                // our media player.
                mediaPlayer!!.release()
                // after releasing we are
                // making it null.
                mediaPlayer = null

            }
        }
    }

    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    fun clearViewCache() {
        viewCache.clear()
    }


}
