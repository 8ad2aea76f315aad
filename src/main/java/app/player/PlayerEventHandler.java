package app.player;

public interface PlayerEventHandler {
}
