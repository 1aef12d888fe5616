package ru.bralalor.newsapplication.events;

/**
 * Posted when a publication was added to or removed from the favourites.
 */
public class FavouriteUpdateEvent {
}
