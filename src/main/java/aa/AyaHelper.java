package aa;

/**
 * Created by the translation screen while it loads translations; it holds nothing.
 */
public class AyaHelper {
}
