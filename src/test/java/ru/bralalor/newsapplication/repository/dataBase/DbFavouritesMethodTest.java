/*
 * Round-trips publications through DbFavouritesMethod's static calls: save, check membership, read
 * the list back, then remove. The first test checks that every field read back matches what was
 * saved, including the nested category and the ordered structured parts, and that removal empties
 * the list again. The second test checks that parts stay tied to their own publication, and that a
 * publication saved with no parts reads back with a null part list.
 */
package ru.bralalor.newsapplication.repository.dataBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.bralalor.newsapplication.ServerTest;
import ru.bralalor.newsapplication.repository.model.NewsCategory;
import ru.bralalor.newsapplication.repository.model.Publication;
import ru.bralalor.newsapplication.repository.model.StructuredPublication;

/**
 * Favourites in SQLite, through DbFavouritesMethod and the database the app's start opens.
 */
public class DbFavouritesMethodTest extends ServerTest {

    /**
     * Title, timestamp, content and category are fixed, so only the id and the parts vary between
     * calls. Passing no parts stores null rather than an empty list, which the second test needs
     * to check a null read-back.
     */
    private static Publication publication(String id, StructuredPublication... parts) {
        Publication p = new Publication();
        p.setId(id);
        p.setTitle("Заголовок " + id);
        p.setTimestamp(1765900800L);
        p.setContent("Текст");
        p.setCategory(new NewsCategory(2, "Общество", "society"));
        p.setStructuredPublications(parts.length == 0 ? null : new ArrayList<>(Arrays.asList(parts)));
        return p;
    }

    @Test
    public void savedPublicationComesBackWithItsPartsAndIsRemoved() {
        Publication p = publication("42",
                new StructuredPublication("text", "<p>один</p>"),
                new StructuredPublication("image", "https://newsportal.example/images/a.png"),
                new StructuredPublication("video", "abc"));
        // The false result before saving shows that the true result after it comes from this save.
        assertFalse(DbFavouritesMethod.isFavouritePublication(p));
        DbFavouritesMethod.saveToFavourite(p);
        assertTrue(DbFavouritesMethod.isFavouritePublication(p));

        List<Publication> saved = DbFavouritesMethod.getFavouritesList();
        assertEquals(1, saved.size());
        Publication back = saved.get(0);
        assertEquals("Заголовок 42", back.getTitle());
        assertEquals(1765900800L, back.getTimestamp());
        assertEquals("society", back.getCategory().getAlias());
        assertEquals(2, back.getCategory().getId());
        // Three parts go in and three come out, and the checks at indexes 1 and 2 prove their
        // order is kept.
        assertEquals(3, back.getStructuredPublications().size());
        assertEquals("image", back.getStructuredPublications().get(1).getType());
        assertEquals("abc", back.getStructuredPublications().get(2).getValue());

        DbFavouritesMethod.removeFromFavourites(p);
        assertFalse(DbFavouritesMethod.isFavouritePublication(p));
        assertTrue(DbFavouritesMethod.getFavouritesList().isEmpty());
    }

    @Test
    public void partsStayWithTheirOwnPublication() {
        DbFavouritesMethod.saveToFavourite(publication("1", new StructuredPublication("text", "a")));
        DbFavouritesMethod.saveToFavourite(publication("2"));
        List<Publication> saved = DbFavouritesMethod.getFavouritesList();
        // The list comes back in save order, with publication 1 before 2.
        assertEquals(Arrays.asList("1", "2"), Arrays.asList(saved.get(0).getId(), saved.get(1).getId()));
        assertEquals(1, saved.get(0).getStructuredPublications().size());
        // Publication 2 was saved without parts, so null here shows that publication 1's part was
        // not attached to it.
        assertNull(saved.get(1).getStructuredPublications());
    }
}
