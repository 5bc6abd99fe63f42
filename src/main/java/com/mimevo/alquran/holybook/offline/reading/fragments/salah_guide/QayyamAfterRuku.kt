/*
 * Plays two recordings in sequence from one play button: samiallah first, then rabanahlakalhamd,
 * which is created and started only from samiallah's completion listener. A tap while neither
 * plays starts the chain and shows the pause icon. A tap while either plays stops, releases and
 * nulls both players and shows play. onPause and a false visibility hint do the same teardown. The
 * icon returns to play on its own only when the second recording ends.
 */
package com.mimevo.alquran.holybook.offline.reading.fragments.salah_guide

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.mimevo.alquran.holybook.offline.reading.R

class QayyamAfterRuku : Fragment(), View.OnClickListener {
    companion object

    private var playButton: ImageView? = null
    /**
     * Both fields stay set after their recording finishes, so each create is preceded by releasing
     * any leftover player.
     */
    private var samiallahPlayer: MediaPlayer? = null
    private var rabanahPlayer: MediaPlayer? = null


    override fun onClick(v: View) {
        if (v == playButton) {
            // Check if either samiallahPlayer or rabanahPlayer is currently playing
            if (samiallahPlayer?.isPlaying != true && rabanahPlayer?.isPlaying != true) {
                // Start the samiallahPlayer if neither audio is playing
                samiallahPlayer?.release()
                samiallahPlayer = MediaPlayer.create(activity, R.raw.samiallah)
                samiallahPlayer!!.start()
                playButton?.setImageResource(R.drawable.pause)
                // Stopping samiallahPlayer before it completes keeps this listener from firing, so
                // rabanahPlayer is then never created.
                samiallahPlayer!!.setOnCompletionListener {
                    // Start the rabanahPlayer when samiallahPlayer completes
                    rabanahPlayer?.release()
                    rabanahPlayer = MediaPlayer.create(activity, R.raw.rabanahlakalhamd)
                    rabanahPlayer!!.start()
                    // Once this fires, neither player reports isPlaying, so the next tap goes to
                    // the start branch and not the stop branch.
                    rabanahPlayer!!.setOnCompletionListener {
                        // Change the button icon to play when rabanahPlayer completes
                        playButton?.setImageResource(R.drawable.play)
                    }
                }
            } else {
                // Stop and release both audios if one of them is playing
                samiallahPlayer?.let {
                    // Example: a tap during rabanah stops and releases the finished
                    // samiallahPlayer and the playing rabanahPlayer, then nulls both.
                    it.stop()
                    it.release()
                    samiallahPlayer = null
                }
                rabanahPlayer?.let {
                    it.stop()
                    it.release()
                    rabanahPlayer = null
                }
                playButton?.setImageResource(R.drawable.play)
            }
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout must contain an ImageView with id ivPlay, since onViewCreated casts the
        // lookup directly.
        return inflater.inflate(R.layout.fragment_qayyam_after_ruku, container, false)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onPause() {
        // Teardown on pause matches the stop branch of onClick, so after a resume the first tap
        // always starts at samiallah.
        playButton!!.setImageResource(R.drawable.play)
        samiallahPlayer?.let {
            it.stop()
            it.release()
            samiallahPlayer = null
        }
        rabanahPlayer?.let {
            it.stop()
            it.release()
            rabanahPlayer = null
        }

        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playButton = view.findViewById<View>(R.id.ivPlay) as ImageView
        playButton?.setOnClickListener(this)
    }

    /**
     * Emptied by clearViewCache from onDestroyView, so no entry outlives its view.
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The button is reached through a safe call here because the hint can change while
        // playButton is still unbound.
        if (!isVisibleToUser) {
            playButton?.setImageResource(R.drawable.play)
            samiallahPlayer?.let {
                it.stop()
                it.release()
                samiallahPlayer = null
            }
            rabanahPlayer?.let {
                it.stop()
                it.release()
                rabanahPlayer = null
            }
        }
    }
}
