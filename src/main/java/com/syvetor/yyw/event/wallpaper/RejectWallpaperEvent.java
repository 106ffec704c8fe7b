/*
 * An instance holds no data; only its type tells it apart.
 */
package com.syvetor.yyw.event.wallpaper;

public class RejectWallpaperEvent {
}
