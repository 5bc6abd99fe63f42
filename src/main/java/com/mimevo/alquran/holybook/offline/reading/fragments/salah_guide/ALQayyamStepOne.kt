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
 * Page with one clip, subhanakallah, behind a single play/pause toggle. Playback is stopped
 * whenever the page pauses or leaves view.
 */
class ALQayyamStepOne : Fragment(), View.OnClickListener {

    companion object

    private var playButton: ImageView? = null
    private var mediaPlayer: MediaPlayer? = null

    override fun onClick(v: View) {

        if (v == playButton) {
            // isPlaying is false once the clip has finished, so a tap after completion lands in
            // the else branch and plays the clip again from the start.
            if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                mediaPlayer!!.stop()
                mediaPlayer!!.release()
                mediaPlayer = null
                playButton!!.setImageResource(R.drawable.play)
            } else {
                mediaPlayer?.release()
                mediaPlayer = MediaPlayer.create(activity, R.raw.subhanakallah)
                mediaPlayer!!.start()
                playButton?.setImageResource(R.drawable.pause)
                // This only resets the icon. The player stays assigned after finishing, until
                // onClick, onPause or setUserVisibleHint frees it.
                mediaPlayer!!.setOnCompletionListener {
                    playButton!!.setImageResource(R.drawable.play)
                }
        }
    }
}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_al_qayyam_step_one, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onPause() {
        // below line is to check
        // if media player is null.
        if (mediaPlayer != null) {
            // The icon is reset here so the page shows play on return, because the player is gone
            // by then.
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
        // The fragment itself is the click listener, and onClick acts only when the click comes
        // from this button.
        playButton = view.findViewById<View>(R.id.ivPlay) as ImageView
        playButton?.setOnClickListener(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if(isVisibleToUser == false){
            if (mediaPlayer != null) {
                // playButton is always set when mediaPlayer is, because a player is only created
                // from a click on that button.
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

    /**
     * Called from onDestroyView so cached views don't outlive the layout they came from.
     */
    fun clearViewCache() {
        viewCache.clear()
    }


}
