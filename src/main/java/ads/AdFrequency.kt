/*
 * Keeps per-feature click counts in memory for the dashboard's free-use rule. They start at zero
 * in each process and are lost when it ends.
 */
package ads

/**
 * Free-use rule of the dashboard: while free use is on, each feature's first click in this run of
 * the app opens it without an interstitial; the counters count those clicks.
 */
object AdFrequency {
    private var qiblaClicks = 0
    private var notificationClicks = 0
    private var audioClicks = 0
    private var readingClicks = 0

    /**
     * Always true here, so this object never switches the free-use path off.
     */
    fun isFreeUseEnabled(): Boolean = true

    fun getQiblaClicks(): Int = qiblaClicks
    fun setQiblaClicks(value: Int) { qiblaClicks = value }
    fun getNotificationClicks(): Int = notificationClicks
    fun setNotificationClicks(value: Int) { notificationClicks = value }
    fun getAudioClicks(): Int = audioClicks
    fun setAudioClicks(value: Int) { audioClicks = value }
    fun getReadingClicks(): Int = readingClicks
    fun setReadingClicks(value: Int) { readingClicks = value }
}
