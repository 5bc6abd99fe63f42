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
 * Plays a two-step sequence: the intro clip, then the Sajdah recitation once the intro completes.
 * The one button both starts and stops it.
 */
class SajdahFragment : Fragment(), View.OnClickListener {
    private var introPlayer: MediaPlayer? = null
    private var sajdahPlayer: MediaPlayer? = null
    private var playButton: ImageView? = null

    // Cache of looked-up views, cleared when the view is destroyed
    var viewCache = mutableMapOf<Int, View>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_sajdah, container, false)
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
                if (introPlayer?.isPlaying != true && sajdahPlayer?.isPlaying != true) {
                    // Play intro first
                    introPlayer?.release()
                    introPlayer = MediaPlayer.create(activity, R.raw.allahhoakber)
                    introPlayer!!.start()

                    // Update UI
                    playButton?.setImageResource(R.drawable.pause)

                    // Play Sajdah recitation after intro
                    introPlayer!!.setOnCompletionListener {
                        // Runs when the intro finishes, handing playback over to sajdahPlayer.
                        playSajdahRecitation()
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
                    sajdahPlayer?.let {
                        sajdahPlayer?.stop()
                        sajdahPlayer?.release()
                        sajdahPlayer = null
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
    private fun playSajdahRecitation() {
        sajdahPlayer?.release()
        sajdahPlayer = MediaPlayer.create(activity, R.raw.subhanarabiyalala)
        sajdahPlayer!!.start()

        // Reset button when recitation completes
        sajdahPlayer!!.setOnCompletionListener {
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
        sajdahPlayer?.let {
            sajdahPlayer?.stop()
            sajdahPlayer?.release()
            sajdahPlayer = null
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
            sajdahPlayer?.let {
                it.stop()
                it.release()
                sajdahPlayer = null
            }
        }
    }

    companion object
}
