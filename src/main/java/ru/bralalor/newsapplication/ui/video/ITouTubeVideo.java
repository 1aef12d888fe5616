/*
 * An empty class that declares no fields or methods.
 */
package ru.bralalor.newsapplication.ui.video;

public class ITouTubeVideo {
}
