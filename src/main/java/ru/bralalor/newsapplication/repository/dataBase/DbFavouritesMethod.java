/*
 * Keeps favourite publications in two DBFlow tables: one PublicationDB row per publication, with
 * its category flattened into three columns, and one StructuredPublicationDB row per part, tied to
 * the publication through the server's string id rather than through rowId. Saving writes the
 * parts first and the main row last. Removing deletes the parts first and then the main row.
 * Reading loads every main row and then queries its parts by that string id.
 * isFavouritePublication and removeFromFavourites also look rows up by the same string id.
 */
package ru.bralalor.newsapplication.repository.dataBase;

import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

import ru.bralalor.newsapplication.repository.model.NewsCategory;
import ru.bralalor.newsapplication.repository.model.Publication;
import ru.bralalor.newsapplication.repository.model.StructuredPublication;

public class DbFavouritesMethod {

    /**
     * Rows whose id column is null are left out. The result holds one Publication per remaining
     * row, in query order, with its parts attached; an empty table gives an empty list.
     */
    public static List<Publication> getFavouritesList() {
        List<PublicationDB> list = new Select().from(PublicationDB.class)
                .where(PublicationDB_Table.id.isNotNull())
                .queryList();
        if (list != null) {
            return convertToNormalPublications(list);
        } else {
            return null;
        }
    }

    public static void saveToFavourite(Publication publication) {

        PublicationDB publicationDB = new PublicationDB();
        publicationDB.setAnnounce(publication.getAnnounce());
        // getCategory() is dereferenced three times, so a publication without a category cannot be
        // saved.
        publicationDB.setCategory_alias(publication.getCategory().getAlias());
        publicationDB.setCategory_id(publication.getCategory().getId());
        publicationDB.setCategory_title(publication.getCategory().getTitle());
        publicationDB.setContent(publication.getContent());
        publicationDB.setFull_image(publication.getFull_image());
        publicationDB.setFull_image_copyright(publication.getFull_image_copyright());
        publicationDB.setId(publication.getId());
        publicationDB.setList_image(publication.getList_image());
        publicationDB.setStart_at(publication.getStart_at());
        publicationDB.setStop_at(publication.getStop_at());
        publicationDB.setTimestamp(publication.getTimestamp());
        publicationDB.setTitle(publication.getTitle());
        publicationDB.setUrl(publication.getUrl());

        StructuredPublicationDB structuredPublicationDB = new StructuredPublicationDB();
        // A publication without parts saves no structured row.
        if (publication.getStructuredPublications() != null && !publication.getStructuredPublications().isEmpty()) {

            for (int i = 0; i < publication.getStructuredPublications().size(); i++) {
                structuredPublicationDB.setType(publication.getStructuredPublications().get(i).getType());
                structuredPublicationDB.setValue(publication.getStructuredPublications().get(i).getValue());
                // Parts are linked by the publication's string id, which is copied above by setId.
                // Linking therefore does not wait for publicationDB.save or the rowId it assigns.
                structuredPublicationDB.setPublicationId(publicationDB.getId());
                structuredPublicationDB.insert();
            }
            structuredPublicationDB.save();
        }
        publicationDB.save();
    }

    public static void removeFromFavourites(Publication publication) {
        PublicationDB publicationDB;
        // Parts are found by the string id held in mPublicationId, since the parts table has no
        // foreign key to PublicationDB rows.
        List<StructuredPublicationDB> structuredPublications = new Select().from(StructuredPublicationDB.class)
                .where(StructuredPublicationDB_Table.mPublicationId.eq(publication.getId()))
                .queryList();
        publicationDB = new Select().from(PublicationDB.class)
                .where(PublicationDB_Table.id.eq(publication.getId()))
                .querySingle();

        for (int i = 0; i < structuredPublications.size(); i++) {
            structuredPublications.get(i).delete();
        }
        publicationDB.delete();
    }

    /**
     * True when at least one PublicationDB row carries this string id; rowId plays no part in the
     * check.
     */
    public static boolean isFavouritePublication(Publication publication) {
        return new Select().from(PublicationDB.class)
                .where(PublicationDB_Table.id.eq(publication.getId()))
                .querySingle() != null;
    }

    /**
     * Keeps the order of dbPublications and gives an empty list when it is empty.
     */
    private static List<Publication> convertToNormalPublications(List<PublicationDB> dbPublications) {
        List<Publication> publications = new ArrayList<>(dbPublications.size());

        for (PublicationDB publicationDB : dbPublications) {

            // Runs one extra query per stored publication, so n favourites cost n + 1 queries in
            // all.
            List<StructuredPublicationDB> structuredDb = new Select().from(StructuredPublicationDB.class)
                    .where(StructuredPublicationDB_Table.mPublicationId.eq(publicationDB.getId()))
                    .queryList();
            publications.add(convertStoredToNormal(publicationDB, structuredDb));
        }

        return publications;
    }

    /**
     * rowId is not copied back. The category is rebuilt from its three flattened columns. An empty
     * structuredDb gives null, as for a publication without parts from the server.
     */
    private static Publication convertStoredToNormal(PublicationDB publicationDB, List<StructuredPublicationDB> structuredDb) {
        Publication bean = new Publication();
        bean.setUrl(publicationDB.getUrl());
        bean.setTitle(publicationDB.getTitle());
        bean.setTimestamp(publicationDB.getTimestamp());
        bean.setStart_at(publicationDB.getStart_at());
        bean.setStop_at(publicationDB.getStop_at());
        bean.setAnnounce(publicationDB.getAnnounce());
        bean.setContent(publicationDB.getContent());
        bean.setFull_image(publicationDB.getFull_image());
        bean.setFull_image_copyright(publicationDB.getFull_image_copyright());
        bean.setId(publicationDB.getId());
        bean.setList_image(publicationDB.getList_image());
        bean.setCategory(new NewsCategory(publicationDB.getCategory_id(), publicationDB.getCategory_title(), publicationDB.getCategory_alias()));

        ArrayList<StructuredPublication> structuredPublications = new ArrayList<>();
        for (int i = 0; i < structuredDb.size(); i++) {
            structuredPublications.add(new StructuredPublication(structuredDb.get(i).getType(), structuredDb.get(i).getValue()));
        }
        bean.setStructuredPublications(structuredPublications.isEmpty() ? null : structuredPublications);

        return bean;
    }
}
