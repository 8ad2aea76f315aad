package app.player;

public interface ResultListener {
    void onResult(boolean isChannel, String chInfo);
}
