package zenronor.creativestudio.fakecall.videocallfake;

/**
 * State shared by the call screens and the parts that open them.
 */
public class Utils {
    /**
     * True while a call screen is showing, so that no second one opens.
     */
    public static boolean fake_call_actvie = false;
    /**
     * The picture key of the last logged call.
     */
    public static String path;
}
