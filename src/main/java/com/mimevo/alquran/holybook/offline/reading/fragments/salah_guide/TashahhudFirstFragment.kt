/*
 * Runs one clip behind a play/pause image button on this guide page. onClick keeps at most one
 * MediaPlayer in the player field, building a new one on each start and tearing it down on a stop
 * tap. The completion listener returns the icon to play without releasing the player, which the
 * next tap or lifecycle callback frees. Leaving the page through onPause or a hidden visibility
 * hint stops and releases any player.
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

class TashahhudFirstFragment: Fragment(), View.OnClickListener {
    private var player: MediaPlayer? = null
    private var playButton: ImageView? = null

    // Cache of looked-up views, cleared when the view is destroyed
    var viewCache = mutableMapOf<Int, View>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragement_first_tashahhud, container, false)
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
                // Only a live, playing player turns the tap into a stop; after completion the tap
                // restarts instead.
                player?.let {
                    if (it.isPlaying) {
                        it.stop()
                        it.release()
                        player = null
                        playButton!!.setImageResource(R.drawable.play)
                        // Returns so the stop tap doesn't go on to create a new player.
                        return
                    }
                }
                // A player kept after its clip completed is released here, before the new one is
                // assigned.
                player?.release()
                player = MediaPlayer.create(activity, R.raw.allahhoakber)
                player!!.start()
                playButton?.setImageResource(R.drawable.pause)
                player!!.setOnCompletionListener {
                    resetPlayButton()
                }
            }
        }
    }
    private fun resetPlayButton() {
        playButton!!.setImageResource(R.drawable.play)
    }

    override fun onPause() {
        // Skipped when no player exists, since each path that sets player to null also sets the
        // play icon.
        if (player != null) {
            playButton!!.setImageResource(R.drawable.play)
            player!!.stop()
            player!!.release()
            player = null
        }
        super.onPause()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A visible hint, or a hidden hint with no player, leaves everything as it is.
        if (!isVisibleToUser && player != null) {
            playButton!!.setImageResource(R.drawable.play)
            player!!.stop()
            player!!.release()
            player = null
        }

    }

    companion object
}
