/*
 * Toggles a single raw clip from one button, holding one MediaPlayer. A tap while it plays stops,
 * releases and nulls the player and shows the play icon. Any other tap releases a finished player,
 * creates a fresh one and starts it. When the clip ends only the icon resets, and the finished
 * player stays in the field until the next tap, onPause or a hidden-page hint.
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
import java.util.LinkedHashMap

class QuoodThirdFragment : Fragment(), View.OnClickListener {

    private var playButton : ImageView? = null
    private var player: MediaPlayer? = null

    override fun onClick(v: View) {
        if (v == playButton) {
            // A player that finished on its own is non-null but not playing, so it falls through
            // to the restart branch.
            if (player != null && player!!.isPlaying) {
                player!!.stop()
                player!!.release()
                player = null
                playButton!!.setImageResource(R.drawable.play)
            } else {
                // Frees the previous finished player before the field is reassigned.
                player?.release()
                player = MediaPlayer.create(activity, R.raw.rabbi_jalni_muqimas_salati)
                player!!.start()
                playButton?.setImageResource(R.drawable.pause)
                // Completion only restores the play icon and does not release the player.
                player!!.setOnCompletionListener(MediaPlayer.OnCompletionListener {
                    it: MediaPlayer? -> playButton!!.setImageResource(
                    R.drawable.play
                )
                })
            }

        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_third_quood, container, false)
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


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // This runs only when a player exists, so hiding a page that never played leaves the icon
        // untouched.
        if (!isVisibleToUser && player != null) {
            playButton!!.setImageResource(R.drawable.play)
            // Code to handle when the fragment is not visible
            player!!.stop()
            player!!.release()
            player = null

        }

    }

    override fun onPause() {
        // As in the hidden-page path, the icon and player are touched only when a player exists,
        // and teardown finishes before super.onPause.
        if (player != null) {
            playButton!!.setImageResource(R.drawable.play)
            player!!.stop()
            player!!.release()
            player = null
        }
        super.onPause()
    }

    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    private fun clearViewCache() {
        viewCache.clear()
    }

    companion object


}
