/*
 * Keeps one parsed afsaytimes.txt entry as the two raw strings set on it, unconverted.
 */
package aa;

/**
 * One entry of afsaytimes.txt: an ayah's index and its start time in the surah's recitation.
 */
public class AyaTime {

    private String index;
    private String time;

    public void setIndex(String index) {
        this.index = index;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
