package zenronor.creativestudio.fakecall.videocallfake.Utils_;

import com.squareup.seismic.ShakeDetector;

/**
 * The shake detector behind Shake_Service: seismic's ShakeDetector, which reports each shake of
 * the accelerometer to the listener.
 */
public class Shake extends ShakeDetector {

    /**
     * Declares nothing of its own, so a shake calls hearShake, inherited from seismic's listener.
     */
    public interface Listener extends ShakeDetector.Listener {
    }

    public Shake(Listener listener) {
        super(listener);
    }
}
