package ru.bralalor.newsapplication.events;

/**
 * Posted when the last favourite has been removed from the list.
 */
public class FavouriteEmptyEvent {
}
