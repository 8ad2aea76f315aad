package app.player;

public interface RetryTask {
    void retry();
}
