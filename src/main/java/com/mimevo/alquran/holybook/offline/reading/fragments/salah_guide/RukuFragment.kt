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
 * Plays a two-step sequence: the intro clip, then the Ruku recitation once the intro completes.
 * The one button both starts and stops it.
 */
class RukuFragment: Fragment(), View.OnClickListener {
    private var introPlayer: MediaPlayer? = null
    private var rukuPlayer: MediaPlayer? = null
    private var playButton: ImageView? = null

    // Cache of looked-up views, cleared when the view is destroyed
    var viewCache = mutableMapOf<Int, View>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_ruku, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initialize views AFTER layout inflation
        playButton = view.findViewById<View>(R.id.ivPlay) as ImageView
        playButton?.setOnClickListener(this)
    }
    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onClick(v: View) {
        when (v) {
            playButton -> {
                // Neither player playing means nothing has started or the sequence has finished,
                // so the tap starts the sequence. A playing one turns the tap into a stop.
                if (introPlayer?.isPlaying != true && rukuPlayer?.isPlaying != true) {
                    // Play intro first
                    introPlayer?.release()
                    introPlayer = MediaPlayer.create(activity, R.raw.allahhoakber)
                    introPlayer!!.start()

                    // Update UI
                    playButton?.setImageResource(R.drawable.pause)

                    // Play Ruku recitation after intro
                    introPlayer!!.setOnCompletionListener {
                        // Runs when the intro finishes, handing playback over to rukuPlayer.
                        playRukuRecitation()
                    }

                } else {
                    // Stop all sounds
                    introPlayer?.let {
                        introPlayer?.stop() // stop playback
                        introPlayer?.release() // free memory
                        // Nulling after release keeps the next tap's isPlaying check off a
                        // released player, so it starts over.
                        introPlayer = null // clear reference
                    }
                    rukuPlayer?.let {
                        rukuPlayer?.stop()
                        rukuPlayer?.release()
                        rukuPlayer = null
                    }
                    // Update UI
                    playButton?.setImageResource(R.drawable.play)
                }
            }
        }
    }
    /**
     * Second step of the sequence. The icon goes back to play only when this clip ends.
     */
    private fun playRukuRecitation() {
        rukuPlayer?.release()
        rukuPlayer = MediaPlayer.create(activity, R.raw.subhanarabiyalazeem)
        rukuPlayer!!.start()

        // Reset button when recitation completes
        rukuPlayer!!.setOnCompletionListener {
            resetPlayButton()
        }
    }
    private fun resetPlayButton() {
        playButton?.setImageResource(R.drawable.play)
    }

    /**
     * Stops and frees both players so audio does not continue once the fragment is paused. Both
     * end up null, so the next tap starts fresh.
     */
    override fun onPause() {
        playButton!!.setImageResource(R.drawable.play)
        introPlayer?.let {
            introPlayer?.stop() // stop playback
            introPlayer?.release() // free memory
            introPlayer = null
        }
        rukuPlayer?.let {
            rukuPlayer?.stop()
            rukuPlayer?.release()
            rukuPlayer = null
        }
        super.onPause()
    }

    /**
     * When the fragment is reported hidden, it does the same teardown as onPause.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            playButton?.setImageResource(R.drawable.play)
            introPlayer?.let {
                it.stop()
                it.release()
                introPlayer = null
            }
            rukuPlayer?.let {
                it.stop()
                it.release()
                rukuPlayer = null
            }
        }
    }

    companion object
}
