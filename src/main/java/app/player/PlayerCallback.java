package app.player;

public interface PlayerCallback {
    void onStart();
    void onStop();
}
