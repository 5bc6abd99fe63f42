/*
 * Lets a compass screen receive rotation matrices without handling sensors itself.
 */
package compass;

/** Receives the device's rotation matrix each time SensorListener can compute one. */
public interface OrientationCallback {
    void onOrientationChanged(float[] rotationMatrix);
}
