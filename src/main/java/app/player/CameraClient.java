package app.player;

import app.player.core.AppResources;

public class CameraClient extends AppResources {
}
