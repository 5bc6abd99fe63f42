/*
 * Plays a fixed chain of recordings from one play button: auzobilla, then bissmillah, then
 * surahfateha, where each later player is created and started only from the completion listener of
 * the one before. onViewCreated binds the button and makes this fragment its click listener.
 * onClick then either starts the chain or, if any player is playing, tears all three down. onPause
 * and a false visibility hint run the same teardown, so the page falls silent and the icon shows
 * play again. The three player fields are the only playback state these methods share.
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

class AlQayyamStepTwo : Fragment(), View.OnClickListener {
    companion object

    private var playButton: ImageView? = null
    /**
     * Each player field stays set from creation until a teardown nulls it; a player that finished
     * on its own keeps its field set.
     */
    private var auzobillahPlayer: MediaPlayer? = null
    private var bismillahPlayer: MediaPlayer? = null
    private var fatihaPlayer: MediaPlayer? = null

    override fun onClick(v: View) {
        if (v == playButton) {
            // A player is non-null from creation until stopped here, in onPause or in
            // setUserVisibleHint; finishing does not clear it. So a tap mid-chain stops it. After
            // the whole chain ends, none is playing, and the next tap starts over.
            if (auzobillahPlayer?.isPlaying != true && bismillahPlayer?.isPlaying != true && fatihaPlayer?.isPlaying != true) {
                // If no audio is playing, start playing auzobilla
                auzobillahPlayer?.release()
                // The release just above frees a player left from a chain that ended by itself,
                // since finishing does not null the field.
                auzobillahPlayer = MediaPlayer.create(activity, R.raw.auzobilla)
                auzobillahPlayer!!.start()
                playButton?.setImageResource(R.drawable.pause)

                // The later players exist only once this listener fires, so stopping
                // auzobillahPlayer in the else branch means bismillah and fatiha never start.
                auzobillahPlayer!!.setOnCompletionListener {
                    // Start playing bismillah after auzobilla completes
                    bismillahPlayer?.release()
                    bismillahPlayer = MediaPlayer.create(activity, R.raw.bissmillah)
                    bismillahPlayer!!.start()

                    bismillahPlayer!!.setOnCompletionListener {
                        // Start playing fatiha after bismillah completes
                        fatihaPlayer?.release()
                        fatihaPlayer = MediaPlayer.create(activity, R.raw.surahfateha)
                        fatihaPlayer!!.start()

                        // The pause icon set at the start covers the whole chain and is reset to
                        // play only here, when the last recording ends.
                        fatihaPlayer!!.setOnCompletionListener {
                            // Reset the UI when fatiha completes
                            playButton?.setImageResource(R.drawable.play)
                        }
                    }
                }
            } else {
                // If any audio is playing, stop all of them
                auzobillahPlayer?.let {
                    // Worked case: a tap while bismillahPlayer plays finds auzobillahPlayer
                    // finished but still set and fatihaPlayer null, so the first two are stopped,
                    // released and nulled, the third is skipped, and the next tap restarts at
                    // auzobilla.
                    it.stop()
                    it.release()
                    auzobillahPlayer = null
                }
                bismillahPlayer?.let {
                    it.stop()
                    it.release()
                    bismillahPlayer = null
                }
                fatihaPlayer?.let {
                    it.stop()
                    it.release()
                    fatihaPlayer = null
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
        // onViewCreated casts the ivPlay lookup to ImageView with no null check, so this layout
        // must hold that view.
        return inflater.inflate(R.layout.fragment_al_qayyam_step_two, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // viewCache is emptied on every view teardown, so its entries never outlive the view they
        // came from.
        clearViewCache()
    }

    override fun onPause() {
        // Any player still set is stopped and released here, whether it is playing or already
        // finished, so after a resume onClick finds all three null and starts the chain from the
        // beginning.
        playButton!!.setImageResource(R.drawable.play)
        auzobillahPlayer?.let {
            it.stop()
            it.release()
            auzobillahPlayer = null
        }
        bismillahPlayer?.let {
            it.stop()
            it.release()
            bismillahPlayer = null
        }
        fatihaPlayer?.let {
            it.stop()
            it.release()
            fatihaPlayer = null
        }
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playButton = view.findViewById<View>(R.id.ivPlay) as ImageView
        playButton?.setOnClickListener(this)
    }

    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The same teardown as onPause runs whenever the fragment is reported as not visible, even
        // while it is still resumed.
        if (!isVisibleToUser) {
            // The hint can turn false before the view exists, while playButton is still unbound.
            playButton?.setImageResource(R.drawable.play)
            auzobillahPlayer?.let {
                it.stop()
                it.release()
                auzobillahPlayer = null
            }
            bismillahPlayer?.let {
                it.stop()
                it.release()
                bismillahPlayer = null
            }
            fatihaPlayer?.let {
                it.stop()
                it.release()
                fatihaPlayer = null
            }
        }
    }
}
