/*
 * Sequences four raw audio clips behind one play button, each clip in its own MediaPlayer field. A
 * tap with nothing playing creates the opening player. Each player's completion listener then
 * creates and starts the next slot, and the last listener only swaps the icon back to play. A tap
 * during playback, a hidden-page hint and onPause each stop, release and null every filled slot,
 * so later isPlaying checks skip released players.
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
 * Plays four raw clips in sequence from one button. Each clip has its own player field, and any
 * field still playing means a run is in progress.
 */
class QuoodFirstFragment : Fragment(), View.OnClickListener {

    /**
     * Assigned in onViewCreated. Its drawable switches between play and pause to show whether a
     * run is active, and onClick matches the tapped view against it.
     */
    private var playButton: ImageView? = null
    /**
     * Filled in order by onClick, playTashahud1, playTashahud3 and playTashahud4. A clip that
     * finishes normally stays in its slot unreleased until the next run overwrites it or a stop
     * path clears it.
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
        return inflater.inflate(R.layout.fragment_first_quood, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast to ImageView lets the icon be swapped with setImageResource, and registering
        // the fragment itself routes taps to onClick.
        playButton = view.findViewById<View>(R.id.ivPlay) as ImageView
        playButton?.setOnClickListener(this)

    }

    /**
     * When the host marks this page hidden, the same stop, release and null sequence as onPause
     * runs, so audio does not continue off screen.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            // Code to handle when the fragment is not visible
            playButton?.setImageResource(R.drawable.play)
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

        // The icon goes back to play before teardown so the button reads correctly when the
        // fragment resumes, and super.onPause runs only after all four slots are released.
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
            // None playing means idle, so the tap starts the run. Otherwise the tap acts as stop.
            if (openingPlayer?.isPlaying != true && secondClipPlayer?.isPlaying != true && thirdClipPlayer?.isPlaying != true && fourthClipPlayer?.isPlaying != true) {
                // After a completed run every slot still holds a finished player, so the old
                // opening player is released before the slot is overwritten.
                openingPlayer?.release()
                // MediaPlayer.create hands back a prepared player, so start can follow with no
                // separate prepare call.
                openingPlayer = MediaPlayer.create(activity, R.raw.tashahud)
                openingPlayer!!.start()
                playButton?.setImageResource(R.drawable.pause)
                // When the opening clip ends, control passes to playTashahud1.
                openingPlayer!!.setOnCompletionListener(MediaPlayer.OnCompletionListener { it: MediaPlayer? ->
                    playTashahud1(
                        it
                    )
                })
            } else {
                // Example: a tap while clip three plays. thirdClipPlayer.isPlaying is true, so
                // this branch runs. Slots one and two hold finished players and slot four is null,
                // so three players are stopped and released. All four fields end null, and the
                // next tap finds none playing and starts from the opening clip.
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

    private fun playTashahud1(mediaPlayer: MediaPlayer?) {
        // A second-slot player left from an earlier finished run is released before the field is
        // replaced.
        secondClipPlayer?.release()
        secondClipPlayer = MediaPlayer.create(activity, R.raw.tashahud1)
        secondClipPlayer!!.start()
        secondClipPlayer!!.setOnCompletionListener(MediaPlayer.OnCompletionListener { it: MediaPlayer? ->
            playTashahud3(
                it
            )
        })
    }

    private fun playTashahud3(mediaPlayer: MediaPlayer?) {
        thirdClipPlayer?.release()
        thirdClipPlayer = MediaPlayer.create(activity, R.raw.tashahud3)
        thirdClipPlayer!!.start()
        thirdClipPlayer!!.setOnCompletionListener(MediaPlayer.OnCompletionListener { it: MediaPlayer? ->
            playTashahud4(
                it
            )
        })
    }

    private fun playTashahud4(mediaPlayer: MediaPlayer?) {
        try {
            // Here a null from create skips starting the fourth clip. An exception while creating
            // or starting shows a short toast instead of propagating.
            fourthClipPlayer?.release()
            fourthClipPlayer = MediaPlayer.create(activity, R.raw.tashahud4)
            if (fourthClipPlayer != null) {
                fourthClipPlayer!!.start()
                // The end of the run resets the icon only. All fields stay set but none is
                // playing, so the next tap starts over.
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
