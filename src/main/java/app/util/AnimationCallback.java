package app.util;

public interface AnimationCallback {
    void onStep(int step, int steps);
}
