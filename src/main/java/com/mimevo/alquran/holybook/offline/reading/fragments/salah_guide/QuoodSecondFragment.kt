/*
 * Plays daroodosalam1 through daroodosalam4 in order from one button, keeping each clip's
 * MediaPlayer in its own field. onClick starts the first clip, and each completion listener builds
 * and starts the next clip's player, until the last listener only restores the play icon. Tapping
 * during playback, a hidden-page hint and onPause all share one teardown: stop, release and null
 * each non-null slot, then show the play icon. Finished players stay in their slots until the next
 * run releases and replaces them.
 */
package com.mimevo.alquran.holybook.offline.reading.fragments.salah_guide

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.mimevo.alquran.holybook.offline.reading.R
import java.util.LinkedHashMap

/**
 * Plays the four daroodosalam clips back to back from one button. A player still playing in any
 * slot counts as playback in progress.
 */
class QuoodSecondFragment : Fragment(), View.OnClickListener {

    /**
     * Set once the view exists. The drawable mirrors the run state, and onClick compares the
     * tapped view to this field.
     */
    private var playButton: ImageView? = null
    /**
     * openingPlayer plays daroodosalam1, secondClipPlayer daroodosalam2, thirdClipPlayer
     * daroodosalam3 and fourthClipPlayer daroodosalam4. Each is created only when the clip before
     * it completes.
     */
    private var openingPlayer: MediaPlayer? = null
    private var secondClipPlayer: MediaPlayer? = null
    private var thirdClipPlayer: MediaPlayer? = null
    private var fourthClipPlayer: MediaPlayer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_second_quood, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initialize playButton and set its onClick listener
        playButton = view.findViewById<View>(R.id.ivPlay) as ImageView
        playButton?.setOnClickListener(this)
    }

    /**
     * When the host reports this page hidden, the same teardown as onPause runs, so playback stops
     * on an off-screen page.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            // Code to handle when the fragment is not visible
            playButton?.setImageResource(R.drawable.play)
            // Each released player is set to null, because onClick asks every non-null slot
            // whether it is playing.
            openingPlayer?.let {
                it.stop()
                it.release()
                openingPlayer = null
            }
            secondClipPlayer?.let {
                it.stop()
                it.release()
                secondClipPlayer = null
            }
            thirdClipPlayer?.let {
                it.stop()
                it.release()
                thirdClipPlayer = null
            }
            fourthClipPlayer?.let {
                it.stop()
                it.release()
                fourthClipPlayer = null
            }
        }
    }


    override fun onPause() {
        // Resetting the icon here means the button reads play when the page is resumed. All slots
        // are released before super.onPause.
        playButton!!.setImageResource(R.drawable.play)
        if (openingPlayer != null) {
            openingPlayer!!.stop()
            openingPlayer!!.release()
            openingPlayer = null
        }
        if (secondClipPlayer != null) {
            secondClipPlayer!!.stop()
            secondClipPlayer!!.release()
            secondClipPlayer = null
        }
        if (thirdClipPlayer != null) {
            thirdClipPlayer!!.stop()
            thirdClipPlayer!!.release()
            thirdClipPlayer = null
        }
        if (fourthClipPlayer != null) {
            fourthClipPlayer!!.stop()
            fourthClipPlayer!!.release()
            fourthClipPlayer = null
        }
        super.onPause()
    }

    override fun onClick(v: View) {
        if (v == playButton) {
            // A tap with no slot playing starts from daroodosalam1. A tap with any slot playing
            // stops everything.
            if (openingPlayer?.isPlaying != true && secondClipPlayer?.isPlaying != true && thirdClipPlayer?.isPlaying != true && fourthClipPlayer?.isPlaying != true) {
                // A finished opening player from the last run may still be in the slot, and
                // releasing it frees it before the field is reassigned.
                openingPlayer?.release()
                openingPlayer = MediaPlayer.create(activity, R.raw.daroodosalam1)
                // create returns an already prepared player, so it starts at once, and the icon
                // switches to pause right after.
                openingPlayer!!.start()
                playButton?.setImageResource(R.drawable.pause)
                // Completion of daroodosalam1 triggers playDaroodosalam2.
                openingPlayer!!.setOnCompletionListener(MediaPlayer.OnCompletionListener { it: MediaPlayer? ->
                    playDaroodosalam2(
                        it
                    )
                })
            } else {
                // Example: the user taps while daroodosalam2 plays. secondClipPlayer.isPlaying is
                // true, so the stop path runs. Slot one holds the finished first player and slots
                // three and four are null, so two players are stopped, released and nulled. The
                // next tap starts again from daroodosalam1.
                if (openingPlayer != null) {
                    openingPlayer!!.stop()
                    openingPlayer!!.release()
                    openingPlayer = null
                }
                if (secondClipPlayer != null) {
                    secondClipPlayer!!.stop()
                    secondClipPlayer!!.release()
                    secondClipPlayer = null
                }
                if (thirdClipPlayer != null) {
                    thirdClipPlayer!!.stop()
                    thirdClipPlayer!!.release()
                    thirdClipPlayer = null
                }
                if (fourthClipPlayer != null) {
                    fourthClipPlayer!!.stop()
                    fourthClipPlayer!!.release()
                    fourthClipPlayer = null
                }
                playButton?.setImageResource(R.drawable.play)
            }
        }
    }

    private fun playDaroodosalam2(mediaPlayer: MediaPlayer?) {
        // A second-slot player from an earlier full run is released before a new one is created.
        secondClipPlayer?.release()
        secondClipPlayer = MediaPlayer.create(activity, R.raw.daroodosalam2)
        secondClipPlayer!!.start()
        secondClipPlayer!!.setOnCompletionListener(MediaPlayer.OnCompletionListener { it: MediaPlayer? ->
            playDaroodosalam3(
                it
            )
        })
    }

    private fun playDaroodosalam3(mediaPlayer: MediaPlayer?) {
        // This is the third step of the chain, built like the second, and its completion hands off
        // to playDaroodosalam4.
        thirdClipPlayer?.release()
        thirdClipPlayer = MediaPlayer.create(activity, R.raw.daroodosalam3)
        thirdClipPlayer!!.start()
        thirdClipPlayer!!.setOnCompletionListener(MediaPlayer.OnCompletionListener { it: MediaPlayer? ->
            playDaroodosalam4(
                it
            )
        })
    }

    private fun playDaroodosalam4(mediaPlayer: MediaPlayer?) {
        try {
            // A null from create means the fourth clip is not started. Any exception in creating
            // or starting is caught and shown as a short toast.
            fourthClipPlayer?.release()
            fourthClipPlayer = MediaPlayer.create(activity, R.raw.daroodosalam4)
            if (fourthClipPlayer != null) {
                fourthClipPlayer!!.start()
                // Only the icon is reset when the last clip ends. The slots stay filled but none
                // is playing, so the following tap restarts.
                fourthClipPlayer!!.setOnCompletionListener(MediaPlayer.OnCompletionListener {
                    resetPlayButton(
                        it
                    )
                })
            }
        } catch (e: Exception) {
            Toast.makeText(activity, "Unable to play the audio", Toast.LENGTH_SHORT).show()
        }
    }

    private fun resetPlayButton(mediaPlayer: MediaPlayer?) {

        if (playButton != null) {
            playButton!!.setImageResource(R.drawable.play)
        }
    }

    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    private fun clearViewCache() {
        viewCache.clear()
    }

    companion object


}
